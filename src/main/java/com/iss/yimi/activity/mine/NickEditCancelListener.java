/*
 * Discards a nickname edit by putting the original text back into the field and closing the
 * activity.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;

class NickEditCancelListener implements OnClickListener {

    final NickEditActivity activity;

    NickEditCancelListener(NickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputFilter[] filters = activity.contentEdit.getFilters();
        // Filters are removed around setText because the field applies them to text set in code,
        // which could cut the original value. They are restored afterwards.
        activity.contentEdit.setFilters(new InputFilter[0]);
        activity.contentEdit.setText(activity.originalContent);
        activity.contentEdit.setFilters(filters);
        activity.finish();
    }
}
