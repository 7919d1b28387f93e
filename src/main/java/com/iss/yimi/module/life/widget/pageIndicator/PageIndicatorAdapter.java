package com.iss.yimi.module.life.widget.pageIndicator;

/**
 * A pager adapter that names an icon for each page of its indicator (0 for none).
 */
public interface PageIndicatorAdapter {

    int getIconResId(int index);
}
