package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 该类不拦截子view的点击事件
 */
public class MyScrollView extends ScrollView {
	/**
	 * Touch-down coordinates, kept for the tap test on ACTION_UP.
	 */
	float mStartX = 0 , mStartY = 0 ;
	
	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The parent still sees the event so its scroll state stays current, but returning false
		// means this view never takes a gesture away from its children.
		super.onInterceptTouchEvent(ev) ;
		return false ;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev) ;
		int action = ev.getAction() ;
		switch(action){
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX() ;
			mStartY = ev.getY() ;
			break ;
		case MotionEvent.ACTION_UP:
			// An up event within 20 pixels of the down point on both axes counts as a tap and
			// reports false; a larger move falls through to return true.
			if(Math.abs(ev.getX() - mStartX) < 20 && Math.abs(ev.getY() - mStartY) < 20){
				return false ;
			}
		}
		return true ;
	}
	
}
