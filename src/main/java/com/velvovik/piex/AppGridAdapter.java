/*
 * Supplies a grid with one fixed-size icon per position, where each position indexes two parallel
 * arrays: iconResources for the image drawn and packageNames for the value getPackageName returns.
 * getCount follows the icon array, so both arrays must keep the same length and order for a tapped
 * position to map to the right package name.
 */
package com.velvovik.piex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class AppGridAdapter extends BaseAdapter {
	
	private Context context;
	private Integer[] iconResources = {
			R.drawable.cm_gr,
			R.drawable.sm_gr,
			R.drawable.plm_gr,
			R.drawable.pdm_gr,
			R.drawable.pm_ldm_gr,
			R.drawable.tm_gr,
			R.drawable.pm_gold_gr,
			R.drawable.dm_gold_gr,
			R.drawable.partometer3d_ico_gold_gr,
			R.drawable.millimeterpro_gr,
			R.drawable.maptrack_gr,
			R.drawable.d2m_gr,
			R.drawable.mm_gr,
			R.drawable.c4u_gr,
			R.drawable.happytimer_gr,
			R.drawable.cm_free_gr
	};
	
	/**
	 * Sixteen entries, matched to iconResources one for one by index.
	 */
	private String[] packageNames = {
			"com.velvovik.colormeter",
			"com.velvovik.solarmeter",
			"com.velvovik.planimeter",
			"com.velvovik.pupildistancemeter",
			"com.velvovik.laserdistancemeter",
			"com.velvovik.telemeter",
			"com.velvovik.partometer",
			"com.velvovik.diskometer",
			"com.velvovik.partometer3d",
			"com.velvovik.millimeterpro",
			"com.velvovik.maptrack",
			"com.velvovik.distancometer",
			"com.velvovik.millimeter",
			"com.velvovik.converter4u",
			"com.velvovik.timer",
			"com.velvovik.colormeterfree"
	};
	
	public AppGridAdapter(Context context) {
        this.context = context;
    }
	
	/**
	 * Has no bounds check, so a position outside 0 to getCount()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final String getPackageName(int position){
		return packageNames[position];
	}

	@Override
	public final int getCount() {
		return iconResources.length;
	}

	/**
	 * Every position gives a null item and id 0, so callers can identify an entry only by its
	 * position, through getPackageName.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
        if (convertView == null) {  // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            // The 80 by 80 size is in raw pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(3, 3, 3, 3);
        } else {
            imageView = (ImageView) convertView;
        }

        // Set on every call, because a recycled view still shows the icon of the position it last
        // held.
        imageView.setImageResource(iconResources[position]);
        return imageView;
	}
}
