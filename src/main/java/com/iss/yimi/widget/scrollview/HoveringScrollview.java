package com.iss.yimi.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position, so a screen can restyle or float a bar
 * while the content moves under it.
 */
public class HoveringScrollview extends ScrollView {

    private OnScrollListener onScrollListener;

    public HoveringScrollview(Context context) {
        super(context);
    }

    public HoveringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        /** @param scrollY how far the content has scrolled up, in pixels */
        void onScroll(int scrollY);
    }
}
