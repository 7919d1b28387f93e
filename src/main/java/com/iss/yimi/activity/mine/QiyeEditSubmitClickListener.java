/*
 * On click, puts the original name back in the edit field and closes the screen, so the typed
 * change is dropped.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class QiyeEditSubmitClickListener implements View.OnClickListener {
    final QiyeEditActivity activity;

    QiyeEditSubmitClickListener(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText(activity.originalName);
        activity.finish();
    }
}
