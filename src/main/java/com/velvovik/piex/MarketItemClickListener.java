/*
 * Opens the market entry for the app shown in the tapped grid cell, asking the grid's adapter for
 * the package name at that position. Below FROYO it only shows a message through the toaster in
 * SharedState, which CameraActivity sets at the end of onCreate. A missing market: handler leads
 * to a retry with the web prefix from the market string resource.
 */
package com.velvovik.piex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

final class MarketItemClickListener implements AdapterView.OnItemClickListener
{

	private final Context	context;

	MarketItemClickListener(Context context)
	{
		this.context = context;
	}

	public final void onItemClick(AdapterView adapter, View view, int position, long id)
	{
		int level = Integer.parseInt(Build.VERSION.SDK);
		if (level < Build.VERSION_CODES.FROYO)
		{
			SharedState.toaster.showMessage("It requires Android 2.2 and up.");
		}
		else
		{
			// The cast relies on the grid's adapter being the AppGridAdapter that CameraActivity
			// sets.
			Uri uri = Uri.parse("market://details?id=" + ((AppGridAdapter) adapter.getAdapter()).getPackageName(position));

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			try
			{
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				Intent launchMarket = new Intent(Intent.ACTION_VIEW);
				launchMarket.setData(Uri.parse(context.getString(R.string.market) + "details?id=" + ((AppGridAdapter) adapter.getAdapter()).getPackageName(position)));
				context.startActivity(launchMarket);
			}
		}

	}
}
