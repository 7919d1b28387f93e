package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;

/** The GIF view of com.iss.yimi.view.gif, under the name the work tab's header layout uses. */
public class GifView extends com.iss.yimi.view.gif.GifView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
