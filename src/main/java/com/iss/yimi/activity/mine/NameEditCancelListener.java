package com.iss.yimi.activity.mine;

import android.view.View;

class NameEditCancelListener implements View.OnClickListener {
    NameEditCancelListener(NameEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restores originalText before closing, so contentEdit no longer holds the discarded edit.
        activity.contentEdit.setText(activity.originalText);
        activity.finish();
    }

    final NameEditActivity activity;
}
