package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, seen as its height shrinking or
 * growing back while its width stays.
 */
public class KeyboardLinearLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private IKeyBoardChangeListener listener;

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardChangeListener(IKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        // a keyboard takes more than a few rows of the screen
        int threshold = getResources().getDisplayMetrics().heightPixels / 5;
        if (oldh - h > threshold) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }

    public interface IKeyBoardChangeListener {
        /** @param state {@link #KEYBOARD_STATE_SHOW} or {@link #KEYBOARD_STATE_HIDE} */
        void onKeyBoardStateChange(int state);
    }

    /** The same callback under the name the comment popup uses. */
    public interface OnKeyBoardChangeListener extends IKeyBoardChangeListener {
    }
}
