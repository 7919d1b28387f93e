package com.sobot.chat.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded button of com.iss.yimi.view, under the name the gallery layout uses. */
public class CircularButton extends com.iss.yimi.view.CircularButton {

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
