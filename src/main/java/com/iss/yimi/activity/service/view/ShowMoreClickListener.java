/*
 * Handler for the look-all row that passes the whole post to the owning view's show-more listener;
 * without a listener the tap does nothing.
 */
package com.iss.yimi.activity.service.view;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class ShowMoreClickListener implements android.view.View.OnClickListener {

    final MicunCommentView owner;
    final TalkItem group;

    ShowMoreClickListener(MicunCommentView view, TalkItem group) {
        this.owner = view;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (owner.showMoreClickListener != null) {
            owner.showMoreClickListener.onShowMore(group);
        }
    }

}
