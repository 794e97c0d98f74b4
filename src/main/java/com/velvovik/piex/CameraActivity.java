/*
 * Runs the camera screen: a CameraPreview fills the window and a measuring overlay sits on top of
 * it. The options menu swaps that overlay or opens the tools, share, help and about screens.
 * onCreate also counts launches in the tools preferences and, from the third launch once a day has
 * passed since the first, shows a grid of market listings whose buttons write back through the
 * same editor. The toaster and the grid are published through SharedState so listeners without the
 * activity can reach them, and onDestroy drops the grid again.
 */
package com.velvovik.piex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * Main activity of PIE+.<br>
 * Contains the measuring modes shown over the camera preview
 */
public class CameraActivity extends Activity implements View.OnKeyListener
{
	/**
	 * Static, so the selected measuring kind outlives a single activity instance. It starts as
	 * CIRCLE.
	 */
	private static MeasureKind			mode	= MeasureKind.CIRCLE;
	private CameraOverlayView			measureView;
	private CameraPreview				cameraPreview;
	Dialog								shareDialog;
	private Dialog						toolsDialog;
	/**
	 * Package-private so the tools dialog's listeners can show their messages. It is assigned
	 * last in onCreate and is null before that.
	 */
	ToastHelper toaster;
	
	MenuItem	selectedItem	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Show the other tools dialog after at least 3 launches
		SharedPreferences pref = getSharedPreferences("tools", MODE_PRIVATE);
		// Once the dialog's do-not-show button has stored true, this whole counting block is
		// skipped, so the counter and first-launch date stop changing.
		boolean dontShow = pref.getBoolean("dontshowagain", false);

		if (!dontShow)
		{
			SharedPreferences.Editor editor = pref.edit();

			// Increment launch counter
			long launch_count = pref.getLong("launch_count", 0) + 1;
			// The counter reads as 0 when absent, so the very first launch stores 1.
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			long date_firstLaunch = pref.getLong("date_firstlaunch", 0);
			// A stored 0 means no first launch has been recorded. The later button writes 0 back
			// here, so the one-day wait restarts from the next launch.
			if (date_firstLaunch == 0)
			{
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Wait at least one day before showing dialog
			if (launch_count >= 3 && System.currentTimeMillis() >= (date_firstLaunch + DateUtils.DAY_IN_MILLIS))
			{
				// Example: the first launch at time T stores count 1 and date T. A third launch
				// two hours later has count 3 but fails the one-day test. The first launch with a
				// count of at least 3 after T plus one day reaches this point. The dialog then
				// shows on each such launch until one of its buttons stores new values.
				final Dialog dialog = new Dialog(this);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.tools_dialog_grid);

				// Kept in a static SharedState field until onDestroy lets it go.
				SharedState.gridView = (GridView) dialog.findViewById(R.id.gridview);
				SharedState.gridView.setAdapter(new AppGridAdapter(this));
				SharedState.gridView.setOnItemClickListener(new MarketItemClickListener(this));

				// Both buttons get the editor used above. It is committed right after show, and
				// each button commits again with its own values when pressed.
				dialog.findViewById(R.id.btnDontShow).setOnClickListener(new DontShowClickListener(editor, dialog));
				dialog.findViewById(R.id.btnLater).setOnClickListener(new LaterClickListener(editor, dialog));
				dialog.show();
			}

			// Apply changes
			editor.commit();
		}

		// Show without titlebar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requested before the first setContentView below, as the platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Create our Preview view and set it as the content of our activity.
		measureView = new ProtractorView(this);
		// The preview keeps the overlay so that, once its surface is created and the camera
		// opened, it can hand the camera to it.
		cameraPreview = new CameraPreview(this, measureView);
		setContentView(cameraPreview);
		// Added after the preview so the overlay is drawn above it.
		addContentView(measureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		measureView.showToast(R.string.circle_start_info);

		// Create toaster helper, shared with MarketItemClickListener
		toaster = new ToastHelper(getApplicationContext());
		// MarketItemClickListener reaches the toaster only through SharedState, and this is the
		// only place it is set, at the end of onCreate.
		SharedState.toaster = toaster;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cam_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		measureView = null;
		cameraPreview = null;
		// Clears the static reference to the dialog's grid. Otherwise that view, and the activity
		// context it was created with, would stay reachable after this instance is gone.
		SharedState.gridView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Reports every key as handled without acting on it.
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the camera key stops its default handling. All other keys get the normal
		// behaviour.
		if (keyCode == KeyEvent.KEYCODE_CAMERA)
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		selectedItem = item;
		switch (item.getItemId())
		{
			case R.id.mode_circle:
			{
				// Each measuring case follows the same order. Resetting the content to the preview
				// alone drops the previous overlay, then a fresh overlay is added over it.
				// setMeasureView then gives the new overlay the preview's current camera; without
				// that call, the new overlay would not get the camera.
				setContentView(cameraPreview);
				measureView = new ProtractorView(this);
				addContentView(measureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mode = MeasureKind.CIRCLE;
				cameraPreview.setMeasureView(measureView);
				measureView.showToast(R.string.circle_start_info);
				break;
			}
			case R.id.mode_segment:
			{
				setContentView(cameraPreview);
				measureView = new TriangleView(this);
				addContentView(measureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mode = MeasureKind.CIRCLE;
				cameraPreview.setMeasureView(measureView);
				measureView.showToast(R.string.circle_segment_start_info);
				break;
			}
			case R.id.mode_bars:
			{
				setContentView(cameraPreview);
				measureView = new CircleRatioView(this);
				addContentView(measureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mode = MeasureKind.CIRCLE;
				cameraPreview.setMeasureView(measureView);
				measureView.showToast(R.string.circle_segment_start_info);
				break;
			}
			case R.id.mode_length:
			{
				setContentView(cameraPreview);
				measureView = new RatioSlider(this);
				addContentView(measureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mode = MeasureKind.LENGTH;
				cameraPreview.setMeasureView(measureView);
				measureView.showToast(R.string.length_start_info);
				break;
			}
			case R.id.mode_tools:
			{
				// A new dialog is built on each selection. Every button's listener holds this
				// activity to start a market view; some of them instead show a message through
				// toaster on platform levels that are too old.
				toolsDialog = new Dialog(this);

				toolsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				toolsDialog.setContentView(R.layout.tools_dialog);

				toolsDialog.findViewById(R.id.btnMillimeterPro).setOnClickListener(new MillimeterProClickListener(this));
				toolsDialog.findViewById(R.id.btnLDM).setOnClickListener(new LaserDistanceMeterClickListener(this));
				toolsDialog.findViewById(R.id.btnSolarMeter).setOnClickListener(new SolarMeterLinkListener(this));
				toolsDialog.findViewById(R.id.btnPlanimeter).setOnClickListener(new PlanimeterLinkListener(this));
				toolsDialog.findViewById(R.id.btnPartometer3d).setOnClickListener(new Partometer3dLinkListener(this));
				toolsDialog.findViewById(R.id.btnPDM).setOnClickListener(new PupilDistanceLinkListener(this));
				toolsDialog.findViewById(R.id.btnMapTrack).setOnClickListener(new MapTrackLinkListener(this));
				toolsDialog.findViewById(R.id.btnTelemeter).setOnClickListener(new TelemeterLinkListener(this));
				toolsDialog.findViewById(R.id.btnPartometer).setOnClickListener(new PartometerLinkListener(this));
				toolsDialog.findViewById(R.id.btnDistance2Meter).setOnClickListener(new DistanceMeterClickListener(this));
				toolsDialog.findViewById(R.id.btnColormeter).setOnClickListener(new ColorMeterClickListener(this));
				toolsDialog.findViewById(R.id.btnDiskometer).setOnClickListener(new DiskometerClickListener(this));

				toolsDialog.show();
				break;
			}
			case R.id.mode_share:
			{
				// Kept in a field rather than a local, because the rate and share listeners
				// dismiss it through activity.shareDialog before leaving.
				shareDialog = new Dialog(this);

				shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				shareDialog.setContentView(R.layout.share_dialog);

				shareDialog.findViewById(R.id.btnRateApp).setOnClickListener(new RateAppClickListener(this));
				shareDialog.findViewById(R.id.btnShareApp).setOnClickListener(new ShareAppClickListener(this));

				shareDialog.show();
				break;
			}
			case R.id.mode_help:
			{
				Intent iHelpActivity = new Intent(this, HelpActivity.class);

				startActivity(iHelpActivity);
				break;
			}
			case R.id.mode_about:
			{
				AboutDialog about = new AboutDialog(this);
				about.show();
				break;
			}
			default:
			{
				// Unknown ids go to the framework's handling. Every case above returns true to
				// mark the item as handled.
				return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}
}
