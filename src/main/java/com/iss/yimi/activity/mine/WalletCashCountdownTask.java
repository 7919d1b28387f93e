/*
 * Drives the wait countdown on WalletCashResultActivity. Each run lowers the shared waitingCount
 * and writes it into contentText through a formatted string. It then either reposts itself on the
 * activity's handler or shows an error dialog.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

/**
 * Counts waitingCount down by one per second while status is -1; any other status ends the loop
 * because the task is not reposted.
 */
class WalletCashCountdownTask implements Runnable {

    final WalletCashResultActivity activity;

    WalletCashCountdownTask(WalletCashResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.status == -1) {
            activity.waitingCount--;
            TextView contentText = activity.contentText;
            contentText.setText(activity.getString(R.string.v7_wallet_cash_watting_description2, Integer.valueOf(activity.waitingCount)));
            // The count drops before this test, so from 3 the text shows 2, 1, then 0, and the
            // dialog opens on the run that reaches 0.
            if (activity.waitingCount > 0) {
                activity.handler.postDelayed(this, 1000L);
            } else {
                Activity context = activity;
                // The dialog's single button is handled by a QiyeEditFinishClickListener built
                // from this task.
                DialogUtils.showOneButtonDialog(context, 0, false, context.getResources().getString(R.string.prompt), "提现处理异常，请稍后重试。如有疑问，请联系客服。", activity.getResources().getString(R.string.good), new QiyeEditFinishClickListener(this), null);
            }
        }
    }
}
