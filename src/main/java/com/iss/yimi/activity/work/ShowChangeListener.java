/*
 * Keeps TestActivity's toggle label in step with the intro text. For the position equal to
 * introPosition, it shows the collapse text when expanded and the expand text otherwise. It also
 * shows or hides the label according to isShowingAllJob. Other positions are ignored, and unlike
 * the expand and collapse listeners it leaves expandedStates untouched.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class ShowChangeListener implements ExpandableTextView.OnShowChangeListener {
    final TestActivity activity;

    ShowChangeListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isShowingAllJob, boolean isExpanded, int position) {
        if (this.activity.introPosition == position) {
            if (isExpanded) {
                ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setText("收缩");
            } else {
                ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setText("展开");
            }
            // The toggle label is hidden whenever isShowingAllJob is false.
            if (isShowingAllJob) {
                ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setVisibility(View.GONE);
            }
        }
    }
}
