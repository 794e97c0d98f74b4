package com.velvovik.piex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Class for drawing string labels with a transparent dark gray background
 */
public final class LabelDrawer
{
	/**
	 * One static Paint is reset and reused by every call, so calls must not overlap across
	 * threads.
	 */
	private static Paint	paint	= new Paint();

	/**
	 * Method to draw a string on a canvas Used with math and measures formatted
	 * in strings
	 * 
	 * @param context
	 * @param canvas
	 * @param startx
	 * @param starty
	 * @param scale
	 * @param labels
	 */
	public static void drawLabels(Context context, Canvas canvas, float startx, float starty, float scale, List<String> labels)
	{
		// x is scaled, but y is 10% of starty; for example, starty 500 puts the first baseline at
		// 50.
		float textX = scale * startx;
		float textY = starty * .1f;

		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		float fscale = context.getResources().getDisplayMetrics().density;
		// 16 dp converted to pixels and rounded; density 1.5 gives 24 px.
		int textSize = (int) (16 * fscale + 0.5f);
		paint.setTextSize(textSize);

		Rect textBounds = new Rect();

		RectF outline = new RectF();

		int height = 0;
		int maxtextWidth = 0;
		int totalHeight = 0;
		for (String label : labels)
		{
			// Get text size
			paint.getTextBounds(label, 0, label.length(), textBounds);
			// Only the last label's height survives, and it is used as the line step for all
			// labels.
			height = textBounds.height();
			int textWidth = textBounds.width();
			totalHeight += height + 5;
			if (textWidth > maxtextWidth) maxtextWidth = textWidth;
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setAlpha(100);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(1f);

		// The box has 10 px margins at the sides and 5 px at top and bottom, and its top is one
		// line above the first baseline. With an empty list a 20x10 box is still drawn and no
		// text.
		outline.set(textX - 10, textY - height - 5, textX + maxtextWidth + 10, textY + totalHeight - height + 5);
		canvas.drawRoundRect(outline, 10, 10, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(textSize);

		textBounds.set(0, 0, 0, 0);
		for (String label : labels)
		{
			canvas.drawText(label, textX, textY, paint);
			textY += height + 5;
		}
	}
}
