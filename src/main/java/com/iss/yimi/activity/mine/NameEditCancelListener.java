/*
 * Puts NameEditActivity's original text back into the edit field, then finishes the activity.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.view.View;

class NameEditCancelListener implements View.OnClickListener {
    NameEditCancelListener(NameEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputFilter[] filters = activity.contentEdit.getFilters();
        // Filters are removed while restoring so none of them can reject or trim originalText; the
        // same filters are then put back.
        activity.contentEdit.setFilters(new InputFilter[0]);
        activity.contentEdit.setText(activity.originalText);
        activity.contentEdit.setFilters(filters);
        activity.finish();
    }

    final NameEditActivity activity;
}
