/*
 * Checks the four overlays by sending them touches on an 800x480 screen and reading their labels
 * after a draw. startIn starts the activity through Host and switches it to a mode. tap sends a
 * down and an up at one point, and drawn renders the view before returning its label list. Labels
 * are compared as the list's toString.
 */
package com.velvovik.piex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest
{
	private static void touch(View view, int action, float x, float y)
	{
		// Down time and event time are both 0, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void tap(View view, float x, float y, int times)
	{
		for (int i = 0; i < times; i++)
		{
			touch(view, MotionEvent.ACTION_DOWN, x, y);
			touch(view, MotionEvent.ACTION_UP, x, y);
		}
	}

	/** The labels as the overlay draws them on screen. */
	private static List<?> drawn(CameraOverlayView view, List<?> labels)
	{
		// The view is drawn into an offscreen bitmap of its own size, and the labels are read
		// afterwards.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		return labels;
	}

	private static CameraOverlayView startIn(int modeItem)
	{
		CameraActivity activity = Host.start();
		shadowOf(activity).clickMenuItem(modeItem);
		// Idling runs the work posted by the mode switch, such as the mode's toast.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return Host.overlay(activity);
	}

	@Test
	public void circleModeCountsSectorsAndResizesByTheRim()
	{
		ProtractorView view = (ProtractorView) startIn(R.id.mode_circle);
		float cx = view.center.x, cy = view.center.y;
		tap(view, cx, cy, 7);
		// Seven taps at the centre raise N from 1 to 8, so α = 360/8 = 45°.
		assertEquals("[\u03b1 = 45.00\u00b0, N = 8]", drawn(view, view.labels).toString());
		tap(view, cx, cy, 400);
		assertEquals(360, view.counter.getValue());

		// Taps away from the centre lower N, which stops at 1 (α = 360°) and shows the circle-mode
		// message.
		tap(view, 0, 0, 400);
		assertEquals("[\u03b1 = 360\u00b0, N = 1]", drawn(view, view.labels).toString());
		assertEquals(view.getContext().getString(R.string.circle_mode_msg), ShadowToast.getTextOfLatestToast());

		touch(view, MotionEvent.ACTION_DOWN, cx + view.radius, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + view.radius, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + 300, cy);
		// Pressing on the rim and dragging outward sets the radius to the finger's distance from
		// the centre.
		assertEquals(300, view.radius, 0.5);
		touch(view, MotionEvent.ACTION_MOVE, cx + 600, cy);
		// The radius never exceeds half the larger side, which is 400 on an 800x480 screen.
		assertEquals(Math.max(view.viewWidth / 2, view.viewHeight / 2), view.radius, 0.5);
		touch(view, MotionEvent.ACTION_UP, cx + 600, cy);
		// The resizing drag changes no count.
		assertEquals(1, view.counter.getValue());
	}

	@Test
	public void segmentModeLabelsTheAreaSharesOfTheChord()
	{
		TriangleView view = (TriangleView) startIn(R.id.mode_segment);
		float cx = view.center.x, cy = view.center.y, r = view.radius;
		assertEquals("[a/c =   1/2, b/c =   1/2, a/b = 1.000]", drawn(view, view.labels).toString());
		for (float y : new float[] { cy, cy - r / 2, cy + r / 2 })
		{
			tap(view, cx + r / 2, y, 1);
			// A chord at half the radius from the centre cuts off a segment of about 0.195 of the
			// circle, so the shares are close to 1/5 and 4/5, and 0.805/0.195 ≈ 4.11 prints as 4
			// 1/9; only the tap's x matters.
			assertEquals("[a/c =   4/5, b/c =   1/5, a/b = 4  1/9]", drawn(view, view.labels).toString());
		}
		tap(view, cx - r / 2, cy, 1);
		// A tap outside the circle is ignored, so the mirrored shares from the tap at cx - r/2
		// remain.
		tap(view, cx + r + 10, cy, 1);
		assertEquals("[a/c =   1/5, b/c =   4/5, a/b =   1/4]", drawn(view, view.labels).toString());

		// Pressed inside, dragged out and released outside: the marker stays where it was pressed.
		touch(view, MotionEvent.ACTION_DOWN, cx + r / 2, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + r + 10, cy);
		touch(view, MotionEvent.ACTION_UP, cx + r + 10, cy);
		assertEquals("[a/c =   4/5, b/c =   1/5, a/b = 4  1/9]", drawn(view, view.labels).toString());
	}

	@Test
	public void barsModeCountsPartsBetweenOneAndFifty()
	{
		CircleRatioView view = (CircleRatioView) startIn(R.id.mode_bars);
		float cx = view.center.x, cy = view.center.y;
		tap(view, cx, cy, 3);
		// Three centre taps give N = 4, and the ratio is 1/N = 0.25.
		assertEquals("[Ratio = 0.25, N = 4]", drawn(view, view.labels).toString());
		tap(view, cx, cy, 60);
		assertEquals(50, view.counter.getValue());
		tap(view, 0, 0, 60);
		assertEquals("[Ratio = 1, N = 1]", drawn(view, view.labels).toString());
		assertEquals(view.getContext().getString(R.string.circle_mode_msg), ShadowToast.getTextOfLatestToast());
	}

	/** Drags along the line from one x to another in steps a finger could take. */
	private static void drag(RatioSlider view, float from, float to)
	{
		float step = to > from ? 30 : -30;
		touch(view, MotionEvent.ACTION_DOWN, from, 240);
		// Moves advance 30 px at a time until they are within one step of the target, then a final
		// move lands exactly on it.
		for (float x = from; (to - x) * step > 0; x += step)
		{
			touch(view, MotionEvent.ACTION_MOVE, x, 240);
		}
		touch(view, MotionEvent.ACTION_MOVE, to, 240);
		touch(view, MotionEvent.ACTION_UP, to, 240);
	}

	@Test
	public void lengthModeMovesHandlesWithinTheirNeighbours()
	{
		RatioSlider view = (RatioSlider) startIn(R.id.mode_length);
		// The right handle stops short of the edge; the middle one pushes it and stops short of it.
		drag(view, 600, 810);
		// The right handle stops at 780, 20 short of the 800-px edge, and further on the middle
		// handle stops at 730 while the right one reaches 790.
		assertEquals(780, view.rightHandle.x, 0);
		drag(view, 400, 790);
		assertEquals(730, view.middleHandle.x, 0);
		assertEquals(790, view.rightHandle.x, 0);

		drag(view, 200, 100);
		drag(view, 730, 250);
		drag(view, 790, 400);
		// With the handles at 100, 250 and 400, both parts are 150 px long, so each share is 1/2
		// and a/b = 1.000.
		assertEquals("[a/c =   1/2, b/c =   1/2, a/b = 1.000]", drawn(view, view.labels).toString());
	}
}
