/*
 * Overlay that splits a full turn into N equal sectors drawn as dashed radii, where N is a counter
 * changed by tapping. A tap well inside the circle increments N and a tap well outside decrements
 * it. Taps within tolerance pixels of the rim change neither; instead, a drag that enters that
 * band resizes the circle. Labels show the sector angle in degrees and N, and the radius goes back
 * to its default whenever the view size changes.
 */
package com.velvovik.piex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class ProtractorView extends CameraOverlayView implements View.OnTouchListener {
	float radius = 0;
	/**
	 * This is the half-width in pixels of the rim band that separates counting taps from resizing
	 * drags.
	 */
	float tolerance = 20;
	PointF center;
	public BoundedCounter counter = new BoundedCounter();
	List labels = new ArrayList();
	/**
	 * The flag is set once a MOVE falls inside the rim band and cleared only on UP, so a resize
	 * continues even if the finger drifts away from the rim mid-drag.
	 */
	private boolean dragging = false;
	
	public ProtractorView(Context context) {
		super(context);
		this.updateGeometry();
		strokePaint.setStrokeWidth(2);
		labels.add("Angle = 360");
		labels.add("N = 1");
		counter.setMax(360);
	}
	
	private static float distance(PointF p1, PointF p2) {
		return (float) Math.sqrt((p1.x - p2.x)*(p1.x - p2.x) + (p1.y - p2.y)*(p1.y - p2.y));
	}
	
	private void updateGeometry() {
		// This also discards any radius set by dragging, returning to 45% of the height; for
		// example, a height of 320 gives 144.
		radius = this.viewHeight/2 - 0.05f*viewHeight;
		center = new PointF(viewWidth/2, viewHeight/2);
	}
	
	@Override 
    final protected void onDraw(Canvas canvas) {
    	canvas.drawCircle(center.x, center.y, radius, fillPaint);
    	strokePaint.setStrokeWidth(3);
    	// A dashed outline marks N = 1, where no radii are drawn.
    	if (this.counter.getValue()==1) {
    		PathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
    		strokePaint.setPathEffect(pathEffect);
    	}
    	canvas.drawCircle(center.x, center.y, radius, strokePaint);
    	strokePaint.setStrokeWidth(2);
    	strokePaint.setPathEffect(null);
    	float r = 0.01f*viewHeight;
    	canvas.drawLine(center.x - r, center.y, center.x + r, center.y, strokePaint);
    	canvas.drawLine(center.x, center.y - r, center.x, center.y + r, strokePaint);
    	String angleStr;
    	if (this.counter.getValue()>1) {
    		PathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
    		strokePaint.setPathEffect(pathEffect);
    		// The sector angle is in radians; for example, N = 6 gives π/3.
    		double angle = 2*Math.PI/this.counter.getValue();
    		double baseAngle = 0;
    		// The walk starts at angle 0, pointing right. Because canvas y grows downward,
    		// increasing angles run clockwise on screen.
    		while (baseAngle < 2*Math.PI) {
    			float cx = (float) (radius*Math.cos(baseAngle)); 
    			float cy = (float) (radius*Math.sin(baseAngle)); 
    			canvas.drawLine(center.x, center.y, cx+center.x, cy+center.y, strokePaint);
    			baseAngle += angle;
    		}
    		// Multiplying by 180/π converts to degrees; for example, N = 8 gives "45.00".
    		angleStr = String.format("%.2f", 180*angle/Math.PI);
    	} else {
    		angleStr = "360";
    	}
		String sNumbExp = "" + this.counter.getValue();
		if (!angleStr.equals(""))
			labels.set(0, "\u03b1 = " + angleStr + "\u00b0");
		else
			labels.set(0, "");
		labels.set(1, "N = " + sNumbExp);
        LabelDrawer.drawLabels(this.getContext(), canvas, viewWidth, viewHeight, 0.03f, labels);
    	strokePaint.setPathEffect(null);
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
		// Every event asks for a redraw, whichever branch below runs.
		this.invalidate();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The inner threshold is radius - tolerance; with a radius of 144 and a tolerance of
			// 20, taps closer than 124 px increment.
			if (distance(center, touchPoint) < radius-tolerance) { 
				this.counter.increment();
				this.invalidate();
			}
			// In the same example, taps beyond 164 px decrement; at N = 1 a hint toast appears
			// first.
			if (distance(center, touchPoint) > radius+tolerance) {
				if (this.counter.getValue()==1)
					this.showToast(R.string.circle_mode_msg);
				this.counter.decrement();
				this.invalidate();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Entering the band between the two thresholds is what starts a resize.
			if (distance(center, touchPoint) > radius-tolerance && 
				distance(center, touchPoint) < radius+tolerance)
			{
				dragging = true;
			}
			if (dragging) {
				// The radius is capped at half the larger side (integer halves), for example 240
				// for a 480×320 view, so the circle can grow past the short side but not beyond
				// that.
				float maxRadius = Math.max(viewWidth/2, viewHeight/2);
				radius = Math.min(distance(center, touchPoint), maxRadius);
				this.invalidate();
			}
		}
		// Consuming every event keeps MOVE and UP coming, which the drag state depends on.
		return true;
	}
}
