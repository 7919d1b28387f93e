package com.pelvano.common.rongcloud;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class NewMessageKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyConversationFragment fragment;
    final View view;

    NewMessageKeyboardListener(MyConversationFragment myConversationFragment, View view) {
        this.fragment = myConversationFragment;
        this.view = view;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.view.getWindowVisibleDisplayFrame(rect);
        int height = this.view.getRootView().getHeight();
        // The keyboard counts as open when more than 15% of the root height lies below the visible
        // frame: on a 2000px root, over 300px.
        if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
            // Removes itself on the first detection, so later keyboard openings do not clear the
            // badge.
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (this.fragment.newMessageCount > 0 && this.fragment.newMessageLayout != null) {
                this.fragment.newMessageCount = 0;
                this.fragment.newMessageLayout.setVisibility(View.GONE);
                this.fragment.newMessageCountText.setVisibility(View.GONE);
            }
        }
    }
}
