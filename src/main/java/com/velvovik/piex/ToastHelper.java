package com.velvovik.piex;

import android.content.Context;
import android.widget.Toast;

/**
 * A Toast is a view containing a quick little message for the user.
 * The toast class helps you create and show those.
 */
public final class ToastHelper
{

	private Toast toast;

	public ToastHelper(Context context)
	{
		// One Toast is reused, and this placeholder text is replaced by each showMessage.
		toast = Toast.makeText(context, "VtpToaster", Toast.LENGTH_SHORT);
	}

	protected final void showMessage(String message)
	{
		// Cancelling first hides a toast still on screen, so a new message replaces it instead of
		// queuing.
		toast.cancel();
		toast.setText(message);
		toast.show();
	}
}
