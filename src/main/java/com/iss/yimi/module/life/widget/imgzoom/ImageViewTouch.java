/*
 * Image view that lets the user pinch to zoom, double-tap through zoom steps, and drag or fling to
 * pan. Every touch goes first to a ScaleGestureDetector, and to a GestureDetector only while no
 * pinch is under way; that detector's listener calls handleScroll, handleFling and nextZoom.
 * currentScale is the scale a pinch multiplies from, and the drawable, finished programmatic zooms
 * and each pinch step all set it. zoomDirection makes double-tap step upward and then back to the
 * default scale. A zoom left below the minimum is animated back when the finger lifts or a zoom
 * ends.
 */
package com.iss.yimi.module.life.widget.imgzoom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.iss.yimi.activity.service.PicActivity;

public class ImageViewTouch extends ImageViewTouchBase { 
	
	protected GestureDetector gestureDetector;
	protected GestureDetector.OnGestureListener gestureListener;
	protected ScaleGestureDetector scaleDetector;
	protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
	
	/**
	 * These flags gate the gesture handlers, but the detectors keep receiving events either way.
	 */
	protected boolean doubleTapEnabled = true;
	protected boolean scaleEnabled = true;
	protected boolean scrollEnabled = true;
	
	private DoubleTapListener doubleTapListener;

	//当前的缩放
	protected float currentScale;
	static final float defaultScale = 1;
	
	/**
	 * Set to a third of the max zoom each time a drawable is applied, so a max of 3 gives a step
	 * of 1.
	 */
	protected float zoomStep;
	
	/**
	 * 1 means the next double tap zooms in; -1 means it returns to defaultScale. A pinch resets it
	 * to 1.
	 */
	protected int zoomDirection;

	
	//手指触碰最小滑动距离
	protected int touchSlop;
	
	
	public ImageViewTouch(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	protected void init() 
	{
		super.init();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		gestureListener = getGestureListener();
		scaleListener = getScaleListener();
				
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		// Passing true makes the gesture detector ignore multi-touch, leaving two-finger input to
		// the scale detector.
		gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
		
		this.currentScale = defaultScale;
		zoomDirection = 1;
	}


	/**
	 * While zooming in, this steps up by zoomStep as long as two more steps still fit under
	 * maxScale; otherwise it jumps to maxScale and reverses. Example with maxScale 3 and zoomStep
	 * 1: from 1, 1+2 <= 3 so it returns 2; from 2, 2+2 > 3 so it flips direction and returns 3;
	 * the next call flips back and returns 1 whatever the scale is.
	 */
	protected float nextZoom(float scale,float maxScale)
	{
		if(zoomDirection == 1)
		{
			if (scale + (float)2 * zoomStep <= maxScale)
				return scale + zoomStep;
			else
			{
				zoomDirection = -1;
				return maxScale;
			}
		}
		else
		{
			zoomDirection = 1;
			return defaultScale;
		}
	}

	public boolean getDoubleTapEnabled()
	{
		return doubleTapEnabled;
	}

	protected GestureDetector.OnGestureListener getGestureListener()
	{
		return new GestureListener();
	}

	protected ScaleGestureDetector.OnScaleGestureListener getScaleListener()
	{
		return new ScaleListener();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Any exception in gesture handling is printed and dropped, and the method still returns
		// true, so this view consumes every touch event it receives.
		try
		{
			// The scale detector sees every event so its span tracking stays intact. The gesture
			// detector is skipped mid-pinch so a pinch is not also read as a scroll or fling.
			scaleDetector.onTouchEvent(event);
			if(!scaleDetector.isInProgress())
			{
				gestureDetector.onTouchEvent(event);
			}

			int ps = event.getAction() & MotionEvent.ACTION_MASK;
			switch (ps) 
			{
			case MotionEvent.ACTION_UP:
				// A pinch can leave the scale slightly under the minimum; lifting the finger
				// animates it back over 50 ms.
				if (getScale() < getMinZoom())
					animateZoomTo(getMinZoom(), 50);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	public void setDoubleTapEnabled(boolean value)
	{
		doubleTapEnabled = value;
	}

	public void setDoubleTapListener(DoubleTapListener listener)
	{
		doubleTapListener = listener;
	}

	public void setScaleEnabled(boolean value)
	{
		scaleEnabled = value;
	}

	public void setScrollEnabled(boolean value)
	{
		scrollEnabled = value;
	}
	

	@Override
	protected void onDrawableChanged(Drawable drawable) 
	{
		super.onDrawableChanged(drawable);
		float[] v = new float[9];
		baseMatrix.getValues(v);
		// Takes the X scale of the base matrix so the next pinch multiplies from the scale the new
		// drawable starts at.
		currentScale = v[Matrix.MSCALE_X];
	}
	
	@Override
	protected void applyImageDrawable(Drawable bitmap, boolean reset, Matrix mSuppMatrix,
			float maxZoom) {
		super.applyImageDrawable(bitmap, reset, mSuppMatrix, maxZoom);
		zoomStep = getMaxZoom() / 3f;
	}
	
	@Override
	protected void onZoom(float scale) {
		super.onZoom(scale);
		// During a pinch onScale sets currentScale itself, so updates from the zoom animation are
		// ignored then.
		if (!scaleDetector.isInProgress())
			currentScale = scale;
	}
	
	@Override
	protected void onZoomFinished(float scale) {
		super.onZoomFinished(scale);
		if (!scaleDetector.isInProgress())
			currentScale = scale;
		if (scale < getMinZoom())
			animateZoomTo(getMinZoom(), 50);
	}

	public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		if (!scrollEnabled) 
		{
			return false;
		}
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
			return false;
		}
		if (scaleDetector.isInProgress()) {
			return false;
		}

		float diffX = e2.getX() - e1.getX();
		float diffY = e2.getY() - e1.getY();

		// Speed above 800 px/s on either axis counts as a fling. The view then pans by half the
		// finger's travel over 300 ms; a 200 px drag right pans 100 px. Slower flings return false
		// and go unhandled.
		if (Math.abs(velocityX) > 800f || Math.abs(velocityY) > 800) {
			animatePanBy(diffX / 2,
					diffY / 2, 300);
			invalidate();
			return true;
		} 
		else {
			return false;
		}
	}

	public boolean handleScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) 
	{
		if (!scrollEnabled) 
		{
			return false;
		}
	    if (e1==null || e2==null) return false;
	    if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
	    if (scaleDetector.isInProgress()) return false;
		// Panning is refused only when the scale is exactly 1.
		if (getScale() == 1f) return false;

		// GestureDetector reports distance as the previous position minus the current one, so
		// negating it moves the image with the finger.
		panBy(-distanceX, -distanceY);
		invalidate();

		return true;
	}
	
	

	/**
	 * True when the compared image edge is more than 1 px from where its bounds put it. A negative
	 * direction checks the right edge; any other value checks the left edge.
	 */
	public boolean canScroll(int direction) {

		RectF r = getBitmapRect();
		if (r == null) return false;
		
		computeBounds(r, bounds);
		

	    if(direction < 0)
	    {
	    	if (Math.abs(r.right - bounds.right) > 1)
			{
				return true;
			} 
	    }
	    else
	    {
	    	if (Math.abs(r.left - bounds.left) > 1)
			{
				return true;
			} 
	    }

		return false;
	}

	public interface DoubleTapListener 
	{
		void onDoubleTapped();
	}
	
	public class GestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onDoubleTap(MotionEvent e) 
		{
			if (doubleTapEnabled) 
			{
				float scale = getScale();
				float targetScale = scale;
				targetScale = nextZoom(targetScale, getMaxZoom());
				// nextZoom can return defaultScale or a stepped value, so the result is clamped
				// into the min..max zoom range.
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom()));
				currentScale = targetScale;
				animateZoomAt(targetScale, e.getX(), e.getY(), 200);
				invalidate();
			}

			// The listener is told of every double tap, even when double-tap zoom is disabled.
			if (doubleTapListener != null) 
			{
				doubleTapListener.onDoubleTapped();
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return handleFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (ImageViewTouch.this.isLongClickable()) {
				// A long press that happens during a pinch is not reported as a long click.
				if (!scaleDetector.isInProgress()) {
					setPressed(true);
					performLongClick();
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return handleScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Only when the view's context is a PicActivity does a confirmed single tap finish
			// that activity.
			if(getContext() instanceof PicActivity)
			{
				((Activity)getContext()).finish();
			}
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

	}

	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
	{
		@Override
		public boolean onScale(ScaleGestureDetector detector) 
		{
			float span = detector.getCurrentSpan() - detector.getPreviousSpan();
			// The detector reports the factor since the last event this method handled, and
			// returning true resets that baseline. So the target is built by multiplying the
			// running currentScale.
			float targetScale = currentScale * detector.getScaleFactor();
			if (scaleEnabled) 
			{
				// The lower bound sits 0.1 below the minimum so a pinch can overshoot slightly;
				// the snap back comes on finger up or when a zoom finishes.
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 0.1f));
				
				zoomAt(targetScale, detector.getFocusX(), detector.getFocusY());
				
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 1f));
				
				currentScale = targetScale;
				// After a pinch, the next double tap zooms in again.
				zoomDirection = 1;
				invalidate();
				return true;
			}
			// While scaling is disabled, returning false leaves the factor to accumulate in the
			// detector.
			return false;
		}
	}


}
