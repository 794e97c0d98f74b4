/*
 * Click handler that opens the store listing for one fixed package id. It tries the market: URI
 * first and, if no activity can handle it, falls back to the R.string.market prefix joined with
 * the same details path.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PartometerLinkListener implements View.OnClickListener {
    final CameraActivity activity;

    PartometerLinkListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	    Uri uri = Uri.parse("market://details?id=com.velvovik.partometer");
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    try {
        	activity.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        intent = new Intent(Intent.ACTION_VIEW);
	        // The fallback call is unguarded, so if it also finds no handler, its
	        // ActivityNotFoundException reaches the caller.
	        intent.setData(Uri.parse(activity.getString(R.string.market)+"details?id=com.velvovik.partometer"));
        	activity.startActivity(intent);
	    }
    }
}
