package com.velvovik.piex;

import android.widget.GridView;

/**
 * Shared state Static fields<br>
 * It is a place to share static objects
 */
public final class SharedState
{
	/**
	 * Static, so stored objects stay referenced after the activity that set them is gone, unless
	 * it clears them in onDestroy.
	 */
	static ToastHelper	toaster;
	static GridView		gridView;
}
