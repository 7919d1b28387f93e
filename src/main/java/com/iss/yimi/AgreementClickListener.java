/*
 * Shows a three-button prompt when tapped, warning that the app cannot be used without agreeing;
 * agreeing goes to AgreeClickListener and declining-and-exiting goes to CancelClickListener, each
 * built with this listener.
 */
package com.iss.yimi;

import android.view.View;

import com.iss.yimi.util.DialogUtils;

class AgreementClickListener implements View.OnClickListener {
    AgreementClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    final IndexActivity activity;

    @Override
    public void onClick(View v) {
        DialogUtils.showTripleButtonDialog(activity.context, 0, false,
            activity.getString(R.string.prompt),
            "若不同意，很遗憾将无法使用。",
            "同意并继续",
            "不同意并退出应用",
            null,
            new AgreeClickListener(this),
            new CancelClickListener(this),null,null);
    }
}
