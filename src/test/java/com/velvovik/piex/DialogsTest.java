/*
 * Checks the tools, share and other-tools dialogs, including the store links they open and the
 * messages they show when Android is too old for an app. Links open as market: pages unless
 * browserOnly leaves only a browser able to resolve them, in which case the web store page opens
 * instead. Tests lower the reported platform level by writing Build.VERSION.SDK, and restoreLevel
 * puts it back after each test. The other-tools dialog depends on the launch count and
 * first-launch time that launched writes to the "tools" preferences before the activity starts.
 */
package com.velvovik.piex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
	private static final String	STORE	= "https://play.google.com/store/apps/details?id=";
	/**
	 * One day in milliseconds: 24*60*60*1000 = 86,400,000.
	 */
	private static final long	DAY		= 24 * 60 * 60 * 1000;

	/**
	 * Each row pairs a tools-dialog button with the package suffix its store page should name.
	 */
	private static final Object[][] TOOLS = {
			{ R.id.btnMillimeterPro, "millimeterpro" }, { R.id.btnLDM, "laserdistancemeter" },
			{ R.id.btnSolarMeter, "solarmeter" }, { R.id.btnPlanimeter, "planimeter" },
			{ R.id.btnPartometer3d, "partometer3d" }, { R.id.btnPDM, "pupildistancemeter" },
			{ R.id.btnMapTrack, "maptrack" }, { R.id.btnTelemeter, "telemeter" },
			{ R.id.btnPartometer, "partometer" }, { R.id.btnDistance2Meter, "distancometer" },
			{ R.id.btnColormeter, "colormeter" }, { R.id.btnDiskometer, "diskometer" } };

	@After
	public void restoreLevel()
	{
		// The level is a static field that outlives a single test, so it is reset to keep later
		// tests at a normal level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "35");
	}

	private static String nextPage(CameraActivity activity)
	{
		// This takes the oldest intent still queued, so each call consumes one started activity,
		// and it throws if none was started.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private static Dialog open(CameraActivity activity, int item)
	{
		shadowOf(activity).clickMenuItem(item);
		return ShadowDialog.getLatestDialog();
	}

	/** Lets a browser handle the web store's pages and nothing handle market: links. */
	private static void browserOnly(CameraActivity activity)
	{
		// With this check on, the shadow application's startActivity throws
		// ActivityNotFoundException for any intent that no registered activity resolves.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	@Test
	public void toolsButtonsOpenTheirStorePages()
	{
		CameraActivity activity = Host.start();
		Dialog tools = open(activity, R.id.mode_tools);
		for (Object[] tool : TOOLS)
		{
			tools.findViewById((Integer) tool[0]).performClick();
			// Without that check every intent counts as resolved, so the market: link is the one
			// that opens.
			assertEquals("market://details?id=com.velvovik." + tool[1], nextPage(activity));
		}
		browserOnly(activity);
		for (Object[] tool : TOOLS)
		{
			tools.findViewById((Integer) tool[0]).performClick();
			// Once market: links no longer resolve, every button falls back to the https store
			// page.
			assertEquals(STORE + "com.velvovik." + tool[1], nextPage(activity));
		}
	}

	@Test
	public void toolsButtonsBelowTheirLevelShowAMessage()
	{
		CameraActivity activity = Host.start();
		Dialog tools = open(activity, R.id.mode_tools);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "7");
		tools.findViewById(R.id.btnLDM).performClick();
		assertEquals("LaserDistanceMeter requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());
		tools.findViewById(R.id.btnPDM).performClick();
		assertEquals("PupilDistanceMeter requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());
		tools.findViewById(R.id.btnMapTrack).performClick();
		// LDM and PDM started nothing, so the next queued intent is MapTrack's, which opens the
		// web page and shows its message as well.
		assertEquals(STORE + "com.velvovik.maptrack", nextPage(activity));
		assertEquals("MapTrack requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());
		tools.findViewById(R.id.btnColormeter).performClick();
		assertEquals("market://details?id=com.velvovik.colormeter", nextPage(activity));
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "6");
		tools.findViewById(R.id.btnColormeter).performClick();
		assertEquals("ColorMeter requires Android 2.0 and up.", ShadowToast.getTextOfLatestToast());
		// Nothing is left in the queue, so the level-6 ColorMeter click also started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareRatesOrTellsAFriend()
	{
		CameraActivity activity = Host.start();
		Dialog share = open(activity, R.id.mode_share);
		share.findViewById(R.id.btnRateApp).performClick();
		// Rating closes the dialog before it opens the app's own market page.
		assertFalse(share.isShowing());
		assertEquals("market://details?id=com.velvovik.piex", nextPage(activity));

		share = open(activity, R.id.mode_share);
		share.findViewById(R.id.btnShareApp).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries a SEND intent whose text ends with the app's web store page.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.velvovik.piex"));
	}

	private static SharedPreferences launched(long count, long firstLaunch)
	{
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("tools", Context.MODE_PRIVATE);
		// commit writes synchronously, so the activity started next reads these values.
		pref.edit().putLong("launch_count", count).putLong("date_firstlaunch", firstLaunch).commit();
		return pref;
	}

	@Test
	public void otherToolsShowOnTheThirdLaunchAfterADay()
	{
		// With a count of 2 and only half a day gone, the next launch shows no dialog.
		launched(2, System.currentTimeMillis() - DAY / 2);
		Host.start();
		assertNull(ShadowDialog.getLatestDialog());

		// A count of 2 with a full day gone brings the dialog up on this launch.
		SharedPreferences pref = launched(2, System.currentTimeMillis() - DAY);
		CameraActivity activity = Host.start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView grid = dialog.findViewById(R.id.gridview);
		// The grid holds 16 entries, and position 10 opens MapTrack; at level 7 it shows a generic
		// message instead.
		assertEquals(16, grid.getAdapter().getCount());
		grid.performItemClick(null, 10, 0);
		assertEquals("market://details?id=com.velvovik.maptrack", nextPage(activity));
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "7");
		grid.performItemClick(null, 10, 0);
		assertEquals("It requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());

		dialog.findViewById(R.id.btnLater).performClick();
		assertFalse(dialog.isShowing());
		// Later sets both the count and the first-launch time to 0, so counting starts over.
		assertEquals(0, pref.getLong("launch_count", -1));
		assertEquals(0, pref.getLong("date_firstlaunch", -1));

		launched(2, System.currentTimeMillis() - DAY);
		Host.start();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnDontShow).performClick();
		assertFalse(dialog.isShowing());
		Host.start();
		// After Don't show, another launch brings no new dialog and leaves the count at 3, so that
		// launch was not counted.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(3, pref.getLong("launch_count", 0));
	}
}
