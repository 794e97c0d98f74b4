/*
 * Owns the camera for the preview surface. surfaceCreated opens the camera, hands it to the
 * current overlay and binds it to the holder. surfaceChanged picks a preview size and starts the
 * preview, and surfaceDestroyed stops and releases the camera. The activity may swap the overlay
 * at any time through setMeasureView, which passes along whatever camera is open then, possibly
 * null.
 */
package com.velvovik.piex;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	SurfaceHolder			holder;
	Camera					camera;
	int						fetchCount					= 0;
	CameraOverlayView	measureView;

	// status flags
	boolean					released, surfaceValid, previewing	= false;
	boolean					previewEnabled				= true;

	long					createdTime;

	/**
	 * Default size. surfaceChanged overwrites both with the surface size, but only for a landscape
	 * surface.
	 */
	int						previewWidth=480, previewHeight=320;

	/**
	 * Constructor for camera preview class.<br>
	 * The measureView receives the camera once it is opened
	 */
	CameraPreview(Context context, CameraOverlayView measureView)
	{
		super(context);
		this.measureView = measureView;
		// Initialize state
		released = false;
		surfaceValid = false;

		holder = getHolder();
		holder.addCallback(this);
		// The push-buffer type lets the camera feed frames straight into the surface on older
		// platform levels.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		createdTime = System.currentTimeMillis();
	}

	/**
	 * Method to swap current overlay shown on camera preview
	 */
	public final void setMeasureView(CameraOverlayView measureView)
	{
		this.measureView = measureView;
		this.measureView.setCamera(camera);
	}

	/**
	 * Chooses the preview size closest to the surface aspect ratio and
	 * restarts the preview
	 */
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		// Parameters are changed only while the preview is stopped, so a running preview is halted
		// here and restarted further down.
		if (previewing)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}

		// attempt to set preview size nearest to aspect ratio of surface
		if (w > h) // Landscape only
		{
			previewWidth = w;
			previewHeight = h;
			try
			{

				List<Camera.Size> sizes = null;
				Camera.Parameters parameters = camera.getParameters();

				// supported preview sizes are queried by reflection
				int sdkVer = Integer.parseInt(Build.VERSION.SDK);
				// Build.VERSION.SDK is a string, hence the parse. Up to DONUT, the surface size is
				// set as is, without consulting a list of supported sizes.
				if (sdkVer > Build.VERSION_CODES.DONUT)
				{
					try
					{
						previewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes", new Class[] {});
					}
					catch (NoSuchMethodException nsme)
					{
						// keep the previously found method, if any
					}

					Object obj = previewSizesMethod.invoke(parameters, new Object[] {});

					if (obj instanceof List)
					{
						sizes = (List<Camera.Size>) obj;
						// The first pass keeps only sizes whose ratio is within 0.001 of the
						// surface's ratio, and picks the one whose height is closest. Example: for
						// an 800x480 surface the target is about 1.667, so 640x480 at 1.333 is
						// skipped and 800x480 wins with a height difference of 0. If no size
						// matches the ratio, the second pass ignores ratio and takes the closest
						// height alone.
						double targetRatio = (double) w / h;
						Camera.Size optimalSize = null;
						double minDiff = Double.MAX_VALUE;

						if (sizes != null)
						{
							for (Camera.Size size : sizes)
							{

								Log.logString("Checking size " + size.width + "w " + size.height + "h");
								double ratio = (double) size.width / size.height;
								if (Math.abs(ratio - targetRatio) > 0.001) continue;
								if (Math.abs(size.height - h) < minDiff)
								{
									optimalSize = size;
									minDiff = Math.abs(size.height - h);
								}
							}
							if (optimalSize == null)
							{
								minDiff = Double.MAX_VALUE;
								for (Camera.Size size : sizes)
								{
									if (Math.abs(size.height - h) < minDiff)
									{
										optimalSize = size;
										minDiff = Math.abs(size.height - h);
									}
								}
							}
						} // endif sizes

						// preview size
						parameters.setPreviewSize(optimalSize.width, optimalSize.height);
					}
				}// endif sdkVer>4
				else
				{
					parameters.setPreviewSize(w, h);
				}

				camera.setParameters(parameters);

				// Starts only when enabled and not already running. On a failure the camera is
				// released and set to null, and released records that.
				if (previewEnabled && !previewing)
				{
					Camera.Parameters p = camera.getParameters();
					try
					{
						camera.setParameters(p);
						camera.startPreview();
						previewing = true;
					}
					catch (Exception e)
					{
						released = true;
						camera.setPreviewCallback(null);
						camera.stopPreview();
						camera.release();
						camera = null;
						previewing = false;
					}
				}

				Log.logNote("Camera Parameters changed in surfaceChanged");
			}
			catch (Exception ex)
			{
				Log.logNote("Camera Parameters change is not correct!");
				ex.printStackTrace();
			}
		}
	}

	public final void surfaceCreated(SurfaceHolder holder)
	{
		// The camera is opened here, so it is held only while the surface exists.
		camera = Camera.open();
		measureView.setCamera(camera);
		try
		{
			// If binding fails, the camera is released and the field is set to null.
			camera.setPreviewDisplay(holder);
		}
		catch (IOException ioex)
		{
			camera.release();
			camera = null;
		}
	}

	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		released = true;
		if (camera != null)
		{
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	// Camera.Parameters.getSupportedPreviewSizes, looked up by reflection
	private static Method	previewSizesMethod	= null;
}
