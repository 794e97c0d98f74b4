/*
 * Closes the share dialog if it is open, then opens the market listing of this app, whose package
 * name comes from getPackageName at run time. On ActivityNotFoundException it retries with the web
 * prefix from the market string resource.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener
{
    final CameraActivity activity;

	RateAppClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		// shareDialog is assigned just before this listener is attached to one of its buttons.
		if (activity.shareDialog.isShowing())
		{
            activity.shareDialog.dismiss();
		}
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
            activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent launchMarket = new Intent(Intent.ACTION_VIEW);
			launchMarket.setData(Uri.parse(activity.getString(R.string.market) + "details?id=" + activity.getPackageName()));
            activity.startActivity(launchMarket);
		}
	}
}
