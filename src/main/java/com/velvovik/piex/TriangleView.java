/*
 * Overlay in which the user places a vertical dashed chord in a circle by touching inside it, and
 * which reports how that chord splits the circle's area. The share right of the chord (b) is
 * printed beyond the right edge and the left share (a) beyond the left edge. Three labels give
 * a/c, b/c and a/b as fractions, where c is the whole circle, so a + b = 1. The circle is centred
 * with a radius of 45% of the height and is recomputed on resize. Every touch event triggers a
 * redraw.
 */
package com.velvovik.piex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class TriangleView extends CameraOverlayView implements View.OnTouchListener {
	float radius = 0;
	PointF center;
	List labels = new ArrayList();
	
	public TriangleView(Context context) {
		super(context);
		this.updateGeometry();
		strokePaint.setStrokeWidth(2);
		// Field initializers run before this constructor body, so markerPoint already exists here
		// even though it is declared further down. Starting it at the centre makes the first frame
		// a diameter that halves the area.
		markerPoint.set(center.x, center.y);
		labels.add("a/c = 1/2");
		labels.add("b/c = 1/2");
		labels.add("a/b = 1");
	}

	private void updateGeometry() {
		radius = this.viewHeight/2 - 0.05f*viewHeight;
		center = new PointF(viewWidth/2, viewHeight/2);
	}
	
	private PointF pressPoint = new PointF(0,0);
	private PointF markerPoint = new PointF(0,0);
	private boolean pressed = false;
	@SuppressLint("DrawAllocation")
	@Override 
    final protected void onDraw(Canvas canvas) {
    	canvas.drawCircle(center.x, center.y, radius, fillPaint);
    	strokePaint.setStrokeWidth(3);
    	canvas.drawCircle(center.x, center.y, radius, strokePaint);
    	strokePaint.setStrokeWidth(2);
    	float r = 0.01f*viewHeight;
    	canvas.drawLine(center.x - r, center.y, center.x + r, center.y, strokePaint);
    	canvas.drawLine(center.x, center.y - r, center.x, center.y + r, strokePaint);
		PathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
		strokePaint.setPathEffect(pathEffect);
    	// The endpoints are centre y ± sqrt(r² - dx²), so the dashed line spans the circle exactly
    	// at the marker's x.
    	canvas.drawLine(markerPoint.x, center.y - (float) Math.sqrt(radius*radius-(markerPoint.x - center.x)*(markerPoint.x - center.x)), 
    			markerPoint.x, center.y + (float) Math.sqrt(radius*radius-(markerPoint.x - center.x)*(markerPoint.x - center.x)), strokePaint);
		strokePaint.setPathEffect(null);
		float x = markerPoint.x - center.x;  
		// y is the half-chord at x, so the shares depend on the chord alone.
		float y = (float) Math.sqrt(radius*radius - x*x);
		// With the marker on the centre line, x = 0, giving sSegment = 0.5. This matches the
		// initial labels 1/2, 1/2 and 1.
		float sSegment = (float) ((Math.acos((double) x/radius)-x*y/radius/radius)/Math.PI);
		// ar is the share left of the chord; for example, sSegment = 0.25 gives 0.75.
		float ar = 1-sSegment;
    	textPaint.setTextAlign(Paint.Align.LEFT); 
    	// The right-hand share is drawn 10 px beyond the right edge, and the left share 10 px
    	// beyond the left edge, right-aligned so it ends there.
    	canvas.drawText(String.format("%.2f", sSegment), center.x + radius + 10, center.y, textPaint);
    	textPaint.setTextAlign(Paint.Align.RIGHT);
    	canvas.drawText(String.format("%.2f", ar), center.x - radius - 10, center.y, textPaint);
    	// Alignment is restored to LEFT so that later text drawn with textPaint is not affected by
    	// the RIGHT setting above.
    	textPaint.setTextAlign(Paint.Align.LEFT);
    	
		String a2c = FractionFormatter.formatRatio(ar);
		String b2c = FractionFormatter.formatRatio(sSegment);
		// With the marker at the centre this is 0.5/0.5 = 1; with sSegment = 0.25 it is 0.75/0.25
		// = 3.
		String a2b = FractionFormatter.formatRatio(ar/sSegment);
    	labels.set(0, "a/c = " + a2c);
    	labels.set(1, "b/c = " + b2c);
    	labels.set(2, "a/b = " + a2b);
	    LabelDrawer.drawLabels(this.getContext(), canvas, viewWidth, viewHeight, 0.03f, labels);
    	super.onDraw(canvas);
    }
	@Override
	protected final void onSizeChanged (int w, int h, int oldw, int oldh) {
	   	super.onSizeChanged(w, h, oldw, oldh);
	   	this.updateGeometry();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		PointF touchPoint = new PointF();
		touchPoint.x = event.getX();
		touchPoint.y = event.getY();
		// Only touches strictly inside the circle move the marker; touches outside leave it in
		// place but still redraw.
		if ((float) Math.sqrt((center.x - touchPoint.x)*(center.x - touchPoint.x)+
				(center.y - touchPoint.y)*(center.y - touchPoint.y))<radius)
			markerPoint = touchPoint;
		// pressed and pressPoint record the current press and are reset when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	pressed = true;
        	pressPoint.set(touchPoint.x, touchPoint.y);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
        	pressed = false;
        	pressPoint.x = 0;
        	pressPoint.y = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
		}
		// Redrawing on every event keeps the chord and labels in step with the finger during a
		// drag.
		this.invalidate();
		// Returning true consumes the gesture, so MOVE events keep arriving and keep moving the
		// marker.
		return true;
	}
}
