package com.velvovik.piex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the help of PIE+: how each mode is used and what Tools, Share and About do.
 */
public final class HelpActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView helpText = new TextView(this);
		helpText.setPadding(10, 10, 10, 10);
		helpText.setText(R.string.help_text);

		// The text is longer than a landscape screen, so it scrolls.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(helpText);
		setContentView(scroll);
	}
}
