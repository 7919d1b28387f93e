/*
 * On each global layout where the list's height has changed, this restores the remembered anchor
 * row, unless anchorPosition is -1, and then records the new height. The anchored row keeps its
 * place as the list shrinks or grows.
 */
package com.pelvano.common.rongcloud;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    private final MyConversationFragment f;

    KeyboardLayoutListener(MyConversationFragment f) {
        this.f = f;
    }

    public void onGlobalLayout() {
        int height;
        if (f.listView != null && f.lastListHeight != (height = f.listView.getHeight())) {
            if (f.anchorPosition != -1) {
                // For example, anchorListHeight 800, anchorOffset 100 and a new height of 500 put
                // the row at 500 - 800 + 100 = -200 from the top.
                f.listView.setSelectionFromTop(f.anchorPosition, height - f.anchorListHeight + f.anchorOffset);
            }
            f.lastListHeight = height;
        }


    }
}
