/*
 * Marks TestActivity's intro as collapsed in expandedStates and resets the toggle label to the
 * expand text. It does this only when the collapsed view's Integer tag equals introPosition.
 */
package com.iss.yimi.activity.work;

import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class CollapseListener implements ExpandableTextView.OnCollapseListener {
    final  TestActivity activity;

    CollapseListener(TestActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onCollapse(ExpandableTextView textView) {
        // The tag must be a non-null Integer; TestActivity sets it before attaching this listener.
        if (((Integer) textView.getTag()).intValue() == this.activity.introPosition) {
            this.activity.expandedStates.put(this.activity.introPosition, false);
            ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setText("展开");
        }
    }
}
