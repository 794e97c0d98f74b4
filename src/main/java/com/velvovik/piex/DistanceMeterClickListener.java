/*
 * Opens the market listing of one fixed package from the tools dialog, with no platform level
 * check. If ActivityNotFoundException is thrown for the market: URI, it retries with the market
 * string resource followed by the same details query.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DistanceMeterClickListener implements View.OnClickListener
{
    final CameraActivity activity;

    DistanceMeterClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.distancometer");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
            activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent launchMarket = new Intent(Intent.ACTION_VIEW);
			launchMarket.setData(Uri.parse(activity.getString(R.string.market) + "details?id=com.velvovik.distancometer"));
            activity.startActivity(launchMarket);
		}
	}
}
