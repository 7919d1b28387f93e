/*
 * Starts a cache clear from the about screen. It sets the activity's clearing flag, shows a
 * progress dialog and runs AboutClearCacheTask on a new thread.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.util.DialogUtils;

class AboutClearCacheClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClearCacheClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cacheClearing = true;
        this.activity.progressDialog = DialogUtils.showProgressDialog(this.activity, false, null, "正在删除缓存...", null);
        // The task clears the flag and dismisses the dialog when it finishes.
        new Thread(new AboutClearCacheTask(this)).start();
    }
}
