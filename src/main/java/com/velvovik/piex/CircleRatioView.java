/*
 * Overlay that splits a circle into N strips of equal area using vertical dashed chords, where N
 * is a counter the user changes by tapping. A tap inside the circle increments N and a tap outside
 * decrements it. The circle is centred in the view with a radius of 45% of the view height, and
 * both are recomputed when the size changes. Each draw renders the circle, a centre cross, the
 * chords and two labels showing 1/N and N.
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
public final class CircleRatioView extends CameraOverlayView implements View.OnTouchListener {
	float radius = 0;
	PointF center;
	public BoundedCounter counter = new BoundedCounter();
	List labels = new ArrayList();
	
	public CircleRatioView(Context context) {
		super(context);
		this.updateGeometry();
		strokePaint.setStrokeWidth(2);
		labels.add("Ratio = 1");
		labels.add("N = 1");
		counter.setMax(50);
	}
	
	private static float distance(PointF p1, PointF p2) {
		return (float) Math.sqrt((p1.x - p2.x)*(p1.x - p2.x) + (p1.y - p2.y)*(p1.y - p2.y));
	}
	
	private void updateGeometry() {
		// Halving the height (integer division) and subtracting 5% of it leaves 45%; for example,
		// a height of 320 gives 160 - 16 = 144.
		radius = this.viewHeight/2 - 0.05f*viewHeight;
		center = new PointF(viewWidth/2, viewHeight/2);
	}
	
	@Override 
    final protected void onDraw(Canvas canvas) {
    	canvas.drawCircle(center.x, center.y, radius, fillPaint);
    	strokePaint.setStrokeWidth(3);
    	// A dashed outline marks the N = 1 state, in which no chords are drawn.
    	if (this.counter.getValue()==1) {
    		PathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
    		strokePaint.setPathEffect(pathEffect);
    	}
    	canvas.drawCircle(center.x, center.y, radius, strokePaint);
    	strokePaint.setStrokeWidth(2);
    	// The path effect is cleared here so that the centre cross is drawn solid.
    	strokePaint.setPathEffect(null);
    	float r = 0.01f*viewHeight;
    	canvas.drawLine(center.x - r, center.y, center.x + r, center.y, strokePaint);
    	canvas.drawLine(center.x, center.y - r, center.x, center.y + r, strokePaint);
    	String ratioStr;
    	if (this.counter.getValue()>1) {
    		PathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
    		strokePaint.setPathEffect(pathEffect);
    		// step is the share of the area each strip must hold; for example, N = 4 gives 0.25.
    		float step = 1f / this.counter.getValue();
    		float r1 = radius;
    		float value = step;
    		float r2;
    		float sSegment;
    		// sweep chords from right to left, drawing one each time the cut-off area passes the next step
    		for (float x=r1; x>=-radius; x=(float) (x-0.5)) {
    			// r2 is the half-height of the chord at horizontal offset x. sSegment is the share
    			// of the circle lying right of that chord, computed as (acos(x/r) - x·r2/r²)/π,
    			// which is 0 at x = r, 0.5 at x = 0 and 1 at x = -r.
    			r2 = (float) Math.sqrt((double) r1*r1-(double) x*x);
    			sSegment = (float) ((Math.acos((double) x/r1) - x*r2/r1/r1)/Math.PI);
    			// Samples are 0.5 px apart, so each chord lands within half a pixel of the point
    			// where the share first exceeds a threshold; for N = 4 those thresholds are 0.25,
    			// 0.5 and 0.75.
    			if (sSegment > value) {
        			canvas.drawLine(center.x + x, center.y - r2, 
        					center.x + x, center.y + r2, strokePaint);
        			value = value + step;
    			}
    		}
    		// The label shows 1/N to two decimals; for example, N = 3 gives "0.33".
    		ratioStr = String.format("%.2f", 1f / this.counter.getValue());
    	} else {
    		ratioStr = "1";
    	}
		String sNumbExp = this.counter.getValue()+"";
		if (!ratioStr.equals(""))
			labels.set(0, "Ratio = " + ratioStr);
		else
			labels.set(0, "");
		labels.set(1, "N = " + sNumbExp);
        LabelDrawer.drawLabels(this.getContext(), canvas, viewWidth, viewHeight, 0.03f, labels);
    	// Clearing the dashed effect means the next frame starts with a solid stroke again.
    	strokePaint.setPathEffect(null);
    	super.onDraw(canvas);
    }
	@Override 
	protected final void onSizeChanged (int w, int h, int oldw, int oldh) {
	   	super.onSizeChanged(w, h, oldw, oldh);
	   	// super runs first so that updateGeometry reads the new width and height.
	   	this.updateGeometry();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		PointF touchPoint = new PointF();
		touchPoint.x = event.getX();
		touchPoint.y = event.getY();
		this.invalidate();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN changes the counter, so holding or dragging a finger never repeats
			// a step. A tap at exactly the radius matches neither branch and changes nothing.
			if (distance(center, touchPoint) < radius) { 
				this.counter.increment();
				this.invalidate();
			}
			if (distance(center, touchPoint) > radius) {
				// At N = 1 a hint toast is shown before decrement is called; how the counter
				// behaves at its lower end is left to BoundedCounter.
				if (this.counter.getValue()==1)
					this.showToast(R.string.circle_mode_msg);
				this.counter.decrement();
				this.invalidate();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}
		// Consuming every event keeps the later MOVE and UP events of the gesture coming to this
		// listener.
		return true;
	}
}
