package com.pelvano.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The square image view of com.iss.yimi.view, under the name the album layouts use. */
public class RectImageView extends com.iss.yimi.view.RectImageView {

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
