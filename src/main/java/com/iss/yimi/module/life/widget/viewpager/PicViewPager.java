/*
 * ViewPager for full-size pictures that lets an ImageViewTouch page claim horizontal drags before
 * the pager turns the page.
 */
package com.iss.yimi.module.life.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.iss.yimi.module.life.widget.imgzoom.ImageViewTouch;

/**
 * viewpager用于显示大图
 */
public class PicViewPager extends ViewPager {

    public PicViewPager(Context context) {
        super(context);
    }

    /**
     * 如果子view有滑动 父view不拦截 放行
     *
     * @param v
     * @param checkV
     * @param dx
     * @param x
     * @param y
     * @return
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager asks this during a drag, and a true result leaves the drag to the child, so
        // ImageViewTouch decides through its own canScroll(dx).
        if (v instanceof ImageViewTouch) {
            return ((ImageViewTouch) v).canScroll(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
