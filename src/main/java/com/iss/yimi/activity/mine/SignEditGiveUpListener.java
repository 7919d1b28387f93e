/*
 * Restores originalContent into the signature field, so the field holds the unedited text when the
 * activity finishes.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

class SignEditGiveUpListener implements OnClickListener {

    final MineSingEditActivity activity;

    SignEditGiveUpListener(MineSingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 把原内容重新设置回去
        activity.contentEdit.setText(activity.originalContent);
        activity.finish();

    }

}
