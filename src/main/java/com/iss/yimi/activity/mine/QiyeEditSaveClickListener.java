/*
 * Save button listener for the company name edit: it blocks clearing an existing name with a
 * prompt and otherwise submits.
 */
package com.iss.yimi.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

class QiyeEditSaveClickListener implements View.OnClickListener {
    final QiyeEditActivity activity;
    final String text;

    QiyeEditSaveClickListener(QiyeEditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The text is the value captured at construction. A prompt appears only when a previous
        // name exists and that text is empty; with no previous name, an empty text still submits.
        if (activity.originalName != null && TextUtils.isEmpty(text)) {
            DialogUtils.showPromptGoodDialog(activity,
                    activity.getString(R.string.error_resume_qiye_not_null),
                    new QiyeEditCancelClickListener(this), null);
        } else {
            activity.submitName();
        }
    }
}
