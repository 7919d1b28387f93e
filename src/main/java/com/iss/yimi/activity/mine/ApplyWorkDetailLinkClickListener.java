/*
 * Click listener that opens a work reward dialog with the captured title and content, using the
 * adapter's context.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;

class ApplyWorkDetailLinkClickListener implements View.OnClickListener {
    final ApplyWorkDetailActivity.ApplyListAdapter holder;
    final String title;
    final String content;

    ApplyWorkDetailLinkClickListener(ApplyWorkDetailActivity.ApplyListAdapter holder, String title, String content) {
        this.holder = holder;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens when either string is non-empty, so an empty title with content set
        // still shows it. Only when both are empty does the click do nothing.
        if (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(content)) {
            DialogUtils.showWorkRewardDialog(holder.getContext(), title, content);
        }
    }
}
