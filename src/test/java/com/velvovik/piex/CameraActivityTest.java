/*
 * Checks how CameraActivity launches, what its camera preview does as the surface changes, and how
 * its menu swaps overlays and starts help, about and key handling. Most tests start the activity
 * through Host, which creates an 800x480 surface, and then read the preview and overlay out of the
 * content view. One test drives the surface callbacks itself so that it can set the camera's
 * preview sizes before the first size change.
 */
package com.velvovik.piex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest
{
	@Test
	public void launchShowsPreviewWithCircleOverlayAndCountsTheLaunch()
	{
		CameraActivity activity = Host.start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The preview sits at index 0 and the overlay at index 1 of the content view, and
		// Host.preview and Host.overlay rely on this order.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof CameraPreview);
		assertTrue(content.getChildAt(1) instanceof ProtractorView);
		assertEquals(activity.getString(R.string.circle_start_info), ShadowToast.getTextOfLatestToast());
		// A single launch stores a count of 1 under "launch_count" in the "tools" preferences,
		// which are the same preferences DialogsTest seeds to trigger the other-tools dialog.
		assertEquals(1, activity.getSharedPreferences("tools", Context.MODE_PRIVATE).getLong("launch_count", 0));
	}

	@Test
	public void previewOpensSizesStartsAndReleasesTheCamera()
	{
		// The activity is built without Host, so no surface callback has run yet and the preview
		// sizes below can be set before the first surfaceChanged.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		CameraPreview preview = Host.preview(activity);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		Camera camera = preview.camera;
		// Creating the surface opens the camera, and the overlay is handed that same instance.
		assertSame(camera, Host.overlay(activity).camera);
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).initSupportedPreviewSizes();
		// These sizes give one 4:3 size, two 5:3 sizes (1600x960 and 800x480) and one 16:9 size.
		shadowOf(parameters).addSupportedPreviewSize(640, 480);
		shadowOf(parameters).addSupportedPreviewSize(1600, 960);
		shadowOf(parameters).addSupportedPreviewSize(800, 480);
		shadowOf(parameters).addSupportedPreviewSize(1280, 720);
		ShadowCamera shadowCamera = shadowOf(camera);

		// A portrait surface leaves the preview stopped.
		callback.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 800);
		assertFalse(shadowCamera.isPreviewing());
		// Same ratio (5:3), nearest height.
		callback.surfaceChanged(holder, PixelFormat.OPAQUE, 1000, 600);
		// At 1000x600 the 5:3 candidates are 960 high (360 away from 600) and 480 high (120 away),
		// so 800x480 is chosen.
		assertEquals(800, camera.getParameters().getPreviewSize().width);
		assertTrue(shadowCamera.isPreviewing());
		// No size of ratio 7:5: the nearest height regardless of ratio.
		callback.surfaceChanged(holder, PixelFormat.OPAQUE, 700, 500);
		// At 700x500 no size matches the ratio, and both 640x480 and 800x480 are 20 away from 500;
		// the expected 640x480 is the one added first.
		assertEquals(640, camera.getParameters().getPreviewSize().width);
		assertTrue(shadowCamera.isPreviewing());

		callback.surfaceDestroyed(holder);
		assertTrue(shadowCamera.isReleased());
		assertNull(preview.camera);
	}

	@Test
	public void menuSwitchesTheOverlayAndHandsItTheCamera()
	{
		CameraActivity activity = Host.start();
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The menu holds eight entries: four modes plus help, about, tools and share.
		assertEquals(8, menu.size());
		// Each row gives a menu id, the overlay class it should install and the toast it should
		// show; circle comes last, so the loop also checks the switch back to the start mode.
		Object[][] modes = {
				{ R.id.mode_segment, TriangleView.class, R.string.circle_segment_start_info },
				{ R.id.mode_bars, CircleRatioView.class, R.string.circle_segment_start_info },
				{ R.id.mode_length, RatioSlider.class, R.string.length_start_info },
				{ R.id.mode_circle, ProtractorView.class, R.string.circle_start_info } };
		for (Object[] mode : modes)
		{
			shadowOf(activity).clickMenuItem((Integer) mode[0]);
			CameraOverlayView overlay = Host.overlay(activity);
			assertEquals(mode[1], overlay.getClass());
			assertSame(Host.preview(activity).camera, overlay.camera);
			assertEquals(activity.getString((Integer) mode[2]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void helpStartsHelpActivityThatShowsTheHelpText()
	{
		CameraActivity activity = Host.start();
		shadowOf(activity).clickMenuItem(R.id.mode_help);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

		// The help activity is built from the very intent that was started, as the system would
		// build it.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		ScrollView scroll = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getText(R.string.help_text).toString(), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void aboutShowsVersionNameAfterTheHeadAndTheLink()
	{
		CameraActivity activity = Host.start();
		shadowOf(activity).clickMenuItem(R.id.mode_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("PIE+ version 1.0\n", ((TextView) about.findViewById(R.id.AboutMessageHead)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.AboutMessageLink)).getText().toString().contains("http://www.measure-apps.example/app/pie"));
	}

	@Test
	public void cameraKeyIsConsumedAndOtherKeysAreNot()
	{
		CameraActivity activity = Host.start();
		// Returning true tells the platform that the camera key is handled, while a false return
		// leaves other keys to the default handling.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
