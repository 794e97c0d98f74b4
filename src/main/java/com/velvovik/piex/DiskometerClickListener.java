/*
 * Opens the market listing of one fixed package from the tools dialog, with no platform level
 * check. If no activity handles the market: URI, a second view intent is built from the market
 * string resource plus the same details query.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DiskometerClickListener implements View.OnClickListener
{
    final CameraActivity activity;

	DiskometerClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.diskometer");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
            activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent launchMarket = new Intent(Intent.ACTION_VIEW);
			launchMarket.setData(Uri.parse(activity.getString(R.string.market) + "details?id=com.velvovik.diskometer"));
            activity.startActivity(launchMarket);
		}
	}
}
