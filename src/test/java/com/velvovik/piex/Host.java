package com.velvovik.piex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the host's part: starts CameraActivity as the launcher does and gives its preview a surface.
 */
final class Host
{
	static CameraActivity start()
	{
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		surface(activity, 800, 480);
		return activity;
	}

	static CameraPreview preview(CameraActivity activity)
	{
		return (CameraPreview) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static CameraOverlayView overlay(CameraActivity activity)
	{
		return (CameraOverlayView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	/** Creates the preview's surface and sizes it to w x h. */
	static void surface(CameraActivity activity, int w, int h)
	{
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview(activity)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.OPAQUE, w, h);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
