/*
 * Handles the do-not-show button: it stores true under dontshowagain, which makes later onCreate
 * calls skip launch counting entirely. It then commits and closes the dialog.
 */
package com.velvovik.piex;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowClickListener implements View.OnClickListener
{
	private final SharedPreferences.Editor	editor;
	private final Dialog					dialog;

	DontShowClickListener(SharedPreferences.Editor editor, Dialog dialog)
	{
		this.editor = editor;
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		if (editor != null)
		{
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
