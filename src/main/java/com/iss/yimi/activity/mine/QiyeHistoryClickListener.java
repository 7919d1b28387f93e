/*
 * Applies a picked suggestion to the company-name field. It stores the suggestion's pid as
 * companyId and sets the text with saveEnabled cleared, so QiyeEditTextWatcher skips its search
 * once. It then moves the cursor to the end and reloads the history list.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import java.util.HashMap;

class QiyeHistoryClickListener implements View.OnClickListener {
    final QiyeEditActivity activity;
    final HashMap params;
    final String text;

    QiyeHistoryClickListener(QiyeEditActivity activity, HashMap params, String text) {
        this.activity = activity;
        this.params = params;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Must come before setText, because the watcher reads this flag while setText runs.
        activity.saveEnabled = false;
        activity.companyId = ((String) params.get("pid"));
        activity.nameEdit.setText(text);
        activity.dirty = false;
        activity.selectedIndex = activity.nameEdit.getText().toString().length();
        activity.nameEdit.setSelection(activity.selectedIndex);
        activity.reloadHistory();
    }
}
