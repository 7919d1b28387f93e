/*
 * Dialog button listener holding the save listener that showed the prompt; its onClick is empty.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class QiyeEditCancelClickListener implements View.OnClickListener {
    final QiyeEditSaveClickListener qiyeEdit;

    QiyeEditCancelClickListener(QiyeEditSaveClickListener qiyeEdit) {
        this.qiyeEdit = qiyeEdit;
    }

    @Override
    public void onClick(View v) {
    }
}
