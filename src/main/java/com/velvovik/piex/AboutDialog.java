/*
 * Builds a titleless about box. The constructor reads this app's version from the package manager.
 * onCreate, which runs later when the dialog is first shown, appends that version to the header
 * text and makes the second text view a tappable web link.
 */
package com.velvovik.piex;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class AboutDialog extends Dialog
{
	private String	versionName	= "";
	private int		versionCode	= 0;

	public AboutDialog(Context context)
	{
		super(context);
		try
		{
			// Both values come from the package info of the app's own package. If the lookup
			// throws NameNotFoundException, the fields keep their defaults: an empty name and 0.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0/* flags */).versionName;
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0/* flags */).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.logString(e.getMessage());
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about_dialog);

		TextView tWelcome = ((TextView) findViewById(R.id.AboutMessageHead));
		tWelcome.setText(tWelcome.getText() + versionName + "\n");

		TextView tLink = (TextView) findViewById(R.id.AboutMessageLink);
		tLink.setText(Html.fromHtml("visit the page <br> http://www.measure-apps.example/app/pie"));
		// Linkify wraps the text matching the pattern in a link span. The movement method set next
		// is what lets a tap on that span open it.
		Linkify.addLinks(tLink, Pattern.compile("http://www.measure-apps.example/app/pie"), "http://");
		tLink.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
