/*
 * On click, sets RESULT_OK on the countdown task's activity and finishes it, so the caller sees
 * success.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.view.View;

class QiyeEditFinishClickListener implements View.OnClickListener {
    final WalletCashCountdownTask holder;

    QiyeEditFinishClickListener(WalletCashCountdownTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.setResult(Activity.RESULT_OK);
        holder.activity.finish();
    }
}
