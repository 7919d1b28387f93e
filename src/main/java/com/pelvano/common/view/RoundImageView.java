package com.pelvano.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round image view of com.iss.yimi.view, under the name the profile layout uses. */
public class RoundImageView extends com.iss.yimi.view.RoundImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
