/*
 * Click handler that opens a store listing for a fixed package id and picks its route by API
 * level. On FROYO and later it tries the market: URI first; if no app handles it, it retries with
 * the prefix from R.string.market. On older versions it opens the R.string.market link directly
 * and then shows a message that a newer Android is needed.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class MapTrackLinkListener implements View.OnClickListener {
    final CameraActivity activity;

    MapTrackLinkListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	// Build.VERSION.SDK holds the API level as text, so it is parsed before being compared
    	// with FROYO (level 8).
    	int osVersion = Integer.parseInt(Build.VERSION.SDK);
    	if (osVersion >= Build.VERSION_CODES.FROYO) {
		    Uri uri = Uri.parse("market://details?id=com.velvovik.maptrack");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    try {
	        	activity.startActivity(intent);
		    } catch (ActivityNotFoundException e) {
		        intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(activity.getString(R.string.market)+"details?id=com.velvovik.maptrack"));
	        	// This second attempt sits outside the try, so if nothing handles this URI either,
	        	// the ActivityNotFoundException reaches the caller.
	        	activity.startActivity(intent);
		    }
    	} else {
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(activity.getString(R.string.market)+"details?id=com.velvovik.maptrack"));
        	activity.startActivity(intent);
    		activity.toaster.showMessage("MapTrack requires Android 2.2 and up.");
    	}
    }
}
