/*
 * Base overlay view for the measuring screens. It sets up three paints that subclasses draw with:
 * a white outline stroke, a bold white text fill and a faint gray fill. It also tracks the view
 * size, and it registers itself as its own touch listener so that each subclass's onTouch override
 * receives the events. The size starts from the default display and is replaced by the view's real
 * size once onSizeChanged runs, so subclasses that cache geometry must refresh it there.
 */
package com.velvovik.piex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

@SuppressLint("DrawAllocation")
@SuppressWarnings("rawtypes")
class CameraOverlayView extends View implements View.OnTouchListener {
	/**
	 * These are fallback values only; the constructor overwrites them from the display, and
	 * onSizeChanged overwrites them again.
	 */
	int viewWidth = 480;
	int viewHeight = 320;
    Bitmap bitmap = null;
    Camera camera = null;
    Camera.ShutterCallback shutterCallback = new ShutterNoOpCallback(this);
    Camera.PictureCallback rawPictureCallback = new RawPictureNoOpCallback(this);
    Camera.PictureCallback jpegPictureCallback = new JpegPictureNoOpCallback(this);
    Paint strokePaint = new Paint();
    Paint textPaint;
    Paint fillPaint;
    protected Toast toast;

    public CameraOverlayView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setTextSize(20);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(2);
        
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(21);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFakeBoldText(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.GRAY);
        // An alpha of 50 out of 255 keeps the gray fill faint, so the image behind the view still
        // shows through.
        fillPaint.setAlpha(50);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(2);
        // Because onTouch is overridden, registering this view as its own listener sends touches
        // to whichever subclass implementation is in use.
        this.setOnTouchListener(this);
		// This is the whole display's size, not the view's own, and it only serves until the first
		// onSizeChanged call.
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		viewWidth = display.getWidth();
		viewHeight = display.getHeight();
	    toast = Toast.makeText(getContext(), "DrawView", Toast.LENGTH_SHORT);
    }

    /**
     * The argument is a string resource id. The single Toast is cancelled before being reused, so
     * a quick second call replaces the message instead of waiting behind it.
     */
    protected final void showToast(int text) {
        toast.cancel();
        toast.setText(text);
        toast.show();
    }
    
    public void setCamera(Camera camera) {
    	this.camera = camera;
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
    
    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
    	// Subclasses call super first and then recompute their geometry, so both fields must
    	// already hold the new size when this returns.
    	viewWidth = w;
   		viewHeight = h;
   		super.onSizeChanged(w, h, oldw, oldh);
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed; subclasses return true so they keep
		// receiving the rest of the gesture.
		return false;
	}
}
