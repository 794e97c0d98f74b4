/*
 * Closes the share dialog if it is open, then offers a plain-text message with a subject and a
 * link to this app's market page. The system chooser lets the user pick which app sends it.
 */
package com.velvovik.piex;

import android.content.Intent;
import android.view.View;

final class ShareAppClickListener implements View.OnClickListener
{
    final CameraActivity activity;

    ShareAppClickListener(CameraActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		if (activity.shareDialog.isShowing())
		{
            activity.shareDialog.dismiss();
		}
		Intent iShareApp = new Intent(Intent.ACTION_SEND);

		iShareApp.setType("text/plain");

		iShareApp.putExtra(Intent.EXTRA_SUBJECT, "Pie+ - ratio camera measure App");

		String market = activity.getString(R.string.market);
		// The link is the market string resource followed by a details query with this app's
		// package name.
		iShareApp.putExtra(Intent.EXTRA_TEXT, "Ratio measurement with camera " + market + "details?id=" + activity.getPackageName());

		Intent intent = Intent.createChooser(iShareApp, "Tell a friend about Pie+");
        activity.startActivity(intent);
	}
}
