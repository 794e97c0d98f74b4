/*
 * Opens the market listing of one fixed package when its tools-dialog button is tapped. It tries
 * the market: scheme first; if no app handles it, it retries with the web prefix from the market
 * string resource. On platform levels below ECLAIR_MR1 it only shows a toast through the
 * activity's toaster.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class ColorMeterClickListener implements View.OnClickListener
{
    final CameraActivity activity;

    ColorMeterClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{

		int level = Integer.parseInt(Build.VERSION.SDK);
		if (level >= Build.VERSION_CODES.ECLAIR_MR1)
		{
			Uri uri = Uri.parse("market://details?id=com.velvovik.colormeter");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			try
			{
                activity.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				Intent launchMarket = new Intent(Intent.ACTION_VIEW);
				launchMarket.setData(Uri.parse(activity.getString(R.string.market) + "details?id=com.velvovik.colormeter"));
                activity.startActivity(launchMarket);
			}
		}
		else
		{
            activity.toaster.showMessage("ColorMeter requires Android 2.0 and up.");
		}

	}
}
