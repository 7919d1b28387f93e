/*
 * Runnable that selects the position equal to the list's item count, which scrolls to its end. It
 * does nothing once the fragment is detached or has no list.
 */
package com.pelvano.common.rongcloud;

class ScrollToBottomTask implements Runnable {
    private final MyConversationFragment f;

    ScrollToBottomTask(MyConversationFragment f) {
        this.f = f;
    }

    public void run() {
        if (f.getActivity() != null && f.listView != null) {
            f.listView.setSelection(f.listView.getCount());
        }


    }
}
