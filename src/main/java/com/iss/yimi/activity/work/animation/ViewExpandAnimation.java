/*
 * Animates a view inside a LinearLayout between shown and hidden by interpolating its bottom
 * margin. The constructor reads the current bottomMargin and height: a margin of 0 collapses
 * toward minus the height, and any other margin expands back to 0. applyTransformation writes the
 * interpolated margin and requests layout on each frame. When a collapse finishes, it hides the
 * view.
 */
package com.iss.yimi.activity.work.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.iss.yimi.util.LogUtil;

/**
 * 展开、收缩的扩展动画，通过设置bottom margin改变view
 */
public class ViewExpandAnimation extends Animation {
	
	private View targetView = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int endMargin = 0;
	
	public ViewExpandAnimation(View view) {
		// Default duration of 500 ms.
		this.initAnimation(view, 500);
	}
	
	public ViewExpandAnimation(View view, int duration) {
		this.initAnimation(view, duration);
	}
	
	private void initAnimation(View view, int duration) {
		this.setDuration(duration);
		this.targetView = view;
		// The cast requires LinearLayout.LayoutParams; this same object is changed in place on
		// each frame.
		this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.startMargin = layoutParams.bottomMargin;
		// The height is read here, so the view must already be laid out. For example, height 120
		// with margin 0 gives an endMargin of -120, while a margin of -120 gives 0.
		this.endMargin = (startMargin == 0) ? (0 - view.getHeight()) : 0;
		LogUtil.log("ViewExpandAnimation",
				"animationSettings mStart:" + startMargin + "  mEnd:"
						+ endMargin);
		// The view is made visible at once so that an expand starting from a hidden state can be
		// seen.
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// For a 0 to -120 run, an interpolatedTime of 0.5 gives a margin of -60.
		if (interpolatedTime < 1.0f) {
			layoutParams.bottomMargin = startMargin
					+ (int) ((endMargin - startMargin) * interpolatedTime);
			LogUtil.log("ViewExpandAnimation", "mViewLayoutParams.bottomMargin 1:"
					+ layoutParams.bottomMargin);
			targetView.requestLayout();
		}
		else {
			// The last frame sets endMargin exactly. A non-zero end means a collapse, so the view
			// is also set to GONE.
			layoutParams.bottomMargin = endMargin;
			LogUtil.log("ViewExpandAnimation", "mViewLayoutParams.bottomMargin 2:"
					+ layoutParams.bottomMargin);
			targetView.requestLayout();
			if (endMargin != 0)
				targetView.setVisibility(View.GONE);
		}
	}
	
}
