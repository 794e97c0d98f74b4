package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MillimeterProClickListener implements View.OnClickListener
{
    final CameraActivity activity;

	MillimeterProClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{

		// The store app is tried first through the market: scheme. Without a handler, the same
		// details path is opened with the R.string.market prefix.
		Uri uri = Uri.parse("market://details?id=com.velvovik.millimeterpro");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
            activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent launchMarket = new Intent(Intent.ACTION_VIEW);
			launchMarket.setData(Uri.parse(activity.getString(R.string.market) + "details?id=com.velvovik.millimeterpro"));
            activity.startActivity(launchMarket);
		}
	}
}
