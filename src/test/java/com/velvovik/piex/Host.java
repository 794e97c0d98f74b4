/*
 * Test helper that starts CameraActivity the way the host does. start builds the activity, then
 * runs each registered surface callback with created followed by changed at 800x480, so the camera
 * is open and previewing before any test looks at it.
 */
package com.velvovik.piex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the host's part: starts CameraActivity as the launcher does and gives its preview an 800x480 surface.
 */
final class Host
{
	static CameraActivity start()
	{
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview(activity)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.OPAQUE, 800, 480);
		}
		// Idling the main looper runs any work posted during startup, so toasts and dialogs exist
		// once start returns.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static CameraPreview preview(CameraActivity activity)
	{
		// This reads the content view by position and depends on the preview being added before
		// the overlay.
		return (CameraPreview) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static CameraOverlayView overlay(CameraActivity activity)
	{
		return (CameraOverlayView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}
}
