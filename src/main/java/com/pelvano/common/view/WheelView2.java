package com.pelvano.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** Wheel picker whose selected row can be shown in the plain colour, when its choice is not in force. */
public class WheelView2 extends WheelView {

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the selected row in the focus colour. */
    public void setFoucsColor() {
        setFocusColor(true);
    }

    /** Shows every row in the plain colour. */
    public void setClearFoucsColor() {
        setFocusColor(false);
    }
}
