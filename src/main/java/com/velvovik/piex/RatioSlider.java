/*
 * Draws three draggable markers on a horizontal line and shows how the middle marker splits the
 * span between the outer two. A touch near a marker moves only its x, clamped so left, middle and
 * right keep their order with a handleRadius gap, and then triggers a redraw. onDraw turns the
 * marker positions into a/c, b/c and a/b and formats them through FractionFormatter. It passes the
 * three labels to LabelDrawer and then lets the CameraOverlayView superclass draw last.
 */
package com.velvovik.piex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class RatioSlider extends CameraOverlayView implements View.OnTouchListener {
	
	List entries = new ArrayList();
	
	PointF leftHandle = new PointF();
	PointF rightHandle = new PointF();
	PointF middleHandle = new PointF();
	PointF spareA = new PointF();
	PointF spareB = new PointF();
	PointF spareC = new PointF();
	float trackHeight = 1.0f;
	float handleRadius = 0.02f;
	int touchSlop = 40;
	int handleSize = 60;
	int spareCount = 0;
	float spareScale = 8.5f;
	float verticalRatio = 0.5f;
	boolean active = false;
	List labels = new ArrayList();
	
	public RatioSlider(Context context) {
		super(context);
		
		// Markers start at a quarter, half and three quarters of the width that the superclass
		// holds at construction.
		leftHandle.set(viewWidth/4,viewHeight*verticalRatio);
		rightHandle.set(3*viewWidth/4,viewHeight*verticalRatio);
		middleHandle.set(viewWidth/2,viewHeight*verticalRatio);
		
		// Scaled once, here: the radius becomes 2% of the width (1000 px gives 20), and the track
		// spans the full height.
		handleRadius *= viewWidth;
		trackHeight *= viewHeight;
		
		// Placeholders, so that onDraw's set calls at indices 0 to 2 have slots to replace.
		labels.add("a/c = ");
		labels.add("b/c = ");
		labels.add("a/b = ");
	}
	
	@Override
    protected final void onDraw(Canvas canvas) {
		viewWidth = canvas.getWidth();
		viewHeight = canvas.getHeight();
		
		// A verticalRatio of 0.5 puts the line at mid-height. The marker y values are refreshed on
		// every draw from the current canvas height.
		float yOffset = verticalRatio*viewHeight;
		
		leftHandle.y = yOffset;
		rightHandle.y = yOffset;
		middleHandle.y = yOffset;
		
		canvas.drawRect(0, yOffset-4*handleRadius, viewWidth, yOffset+4*handleRadius, fillPaint);
		//draw baseline
		canvas.drawLine(0, yOffset, viewWidth, yOffset, strokePaint);
		//draw handle places
		canvas.drawCircle(leftHandle.x, leftHandle.y, handleRadius, strokePaint);
		canvas.drawCircle(rightHandle.x, rightHandle.y, handleRadius, strokePaint);
		canvas.drawCircle(middleHandle.x, middleHandle.y, handleRadius, strokePaint);
		
		canvas.drawLine(leftHandle.x, yOffset-2*handleRadius, leftHandle.x, yOffset+2*handleRadius, strokePaint);
		canvas.drawLine(rightHandle.x, yOffset-2*handleRadius, rightHandle.x, yOffset+2*handleRadius, strokePaint);
		canvas.drawLine(middleHandle.x, yOffset-2*handleRadius, middleHandle.x, yOffset+2*handleRadius, strokePaint);
		//draw vertical guide lines
		canvas.drawLine(leftHandle.x, 0, leftHandle.x, trackHeight, fillPaint);
		canvas.drawLine(rightHandle.x, 0, rightHandle.x, trackHeight, fillPaint);
		canvas.drawLine(middleHandle.x, 0, middleHandle.x, trackHeight, fillPaint);
		
		canvas.drawText("0.0", leftHandle.x, yOffset-2*handleRadius, this.textPaint);
		canvas.drawText("1.0", rightHandle.x, yOffset-2*handleRadius, this.textPaint);
		
		// With left at 100, middle at 400 and right at 700, a/c is 300/600 = 0.5, b/c is 0.5 and
		// a/b is 300/300 = 1.
		float aToC = (middleHandle.x-leftHandle.x)/(rightHandle.x-leftHandle.x);
		
		canvas.drawText(String.format("%.2f", aToC), middleHandle.x, yOffset-2*handleRadius, this.textPaint);
		
		float bToC = (rightHandle.x-middleHandle.x)/(rightHandle.x-leftHandle.x);
		float aToB = (middleHandle.x-leftHandle.x)/(rightHandle.x-middleHandle.x);
		
		String a2c = FractionFormatter.formatRatio(aToC);
		String b2c = FractionFormatter.formatRatio(bToC);
		String a2b = FractionFormatter.formatRatio(aToB);
		
		labels.set(0, "a/c = "+a2c);
		labels.set(1, "b/c = "+b2c);
		labels.set(2, "a/b = "+a2b);
		
		LabelDrawer.drawLabels(getContext(), canvas, viewWidth, viewHeight, 0.05f, labels);
		
		
		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		PointF p = new PointF();
		p.x = event.getX();
		p.y = event.getY();
		
		// Since trackHeight equals the view height, this test covers touches anywhere inside the
		// view. The three marker tests run in order, and each one sees positions that an earlier
		// test may have just moved.
		if (p.y < trackHeight) {
			//stay within bounds
			if ( Math.abs(p.x-leftHandle.x) < touchSlop ) {
				// With the middle marker at 400 and a radius of 20, the left marker accepts x
				// values strictly between 0 and 380.
				if ((p.x < middleHandle.x-handleRadius) && (p.x > 0))
				{
					leftHandle.x = p.x;
					invalidate();
				}
			}
			if ( Math.abs(p.x-rightHandle.x) < touchSlop ) {
				if ((p.x > middleHandle.x+handleRadius) && (p.x < viewWidth))
				{
					rightHandle.x = p.x;
					invalidate();
				}
			}
			if ( Math.abs(p.x-middleHandle.x) < touchSlop ) {
				if ((p.x > leftHandle.x+handleRadius) && (p.x < rightHandle.x-handleRadius))
				{
					middleHandle.x = p.x;
					invalidate();
				}
			}
		}
		
		// Returning true consumes the touch, so the move events that follow keep arriving for
		// dragging.
		invalidate();
		return true;
	}
}
