/*
 * Click handler that opens a store listing for a fixed package id, but only on FROYO and later.
 * There it tries the market: URI and, if no app handles it, the R.string.market prefix with the
 * same path. On older versions it shows a message and opens nothing.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class PupilDistanceLinkListener implements View.OnClickListener {
    final CameraActivity activity;

    PupilDistanceLinkListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	// The API level arrives as a string in Build.VERSION.SDK, so it is parsed before being
    	// compared with FROYO (level 8).
    	int osVersion = Integer.parseInt(Build.VERSION.SDK);
    	if (osVersion >= Build.VERSION_CODES.FROYO) {
		    Uri uri = Uri.parse("market://details?id=com.velvovik.pupildistancemeter");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    try {
	        	activity.startActivity(intent);
		    } catch (ActivityNotFoundException e) {
		        intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(activity.getString(R.string.market)+"details?id=com.velvovik.pupildistancemeter"));
	        	// This fallback is outside the try, so a second missing handler throws to the
	        	// caller.
	        	activity.startActivity(intent);
		    }
    	} else {
    		activity.toaster.showMessage("PupilDistanceMeter requires Android 2.2 and up.");
    	}
    }
}
