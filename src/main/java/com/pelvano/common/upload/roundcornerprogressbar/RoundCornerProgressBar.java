package com.pelvano.common.upload.roundcornerprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded progress bar of com.iss.yimi.view, under the name the upload dialog layout uses. */
public class RoundCornerProgressBar extends com.iss.yimi.view.roundcornerprogressbar.RoundCornerProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
