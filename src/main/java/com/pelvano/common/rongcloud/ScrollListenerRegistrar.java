/*
 * Runnable that adds the fragment's scrollListener to its listView when run. The list view must
 * exist by then.
 */
package com.pelvano.common.rongcloud;

class ScrollListenerRegistrar implements Runnable {
    private final MyConversationFragment f;

    ScrollListenerRegistrar(MyConversationFragment f) {
        this.f = f;
    }

    public void run() {
        f.listView.addOnScrollListener(f.scrollListener);


    }
}
