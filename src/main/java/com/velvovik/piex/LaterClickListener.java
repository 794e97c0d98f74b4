/*
 * Handles the later button. Writing 0 for both the counter and the first-launch date makes the
 * next launch count as the first, so the dialog waits again for three launches and a full day.
 */
package com.velvovik.piex;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class LaterClickListener implements View.OnClickListener
{
	private final SharedPreferences.Editor	editor;
	private final Dialog					dialog;

	LaterClickListener(SharedPreferences.Editor editor, Dialog dialog)
	{
		this.editor = editor;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		editor.putLong("launch_count", 0);
		editor.putLong("date_firstlaunch", 0);
		editor.commit();
		dialog.dismiss();
	}
}
