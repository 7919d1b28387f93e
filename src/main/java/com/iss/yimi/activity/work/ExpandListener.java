/*
 * Marks TestActivity's intro as expanded in expandedStates and switches the toggle label to the
 * collapse text. It does this only when the expanded view's Integer tag equals introPosition.
 */
package com.iss.yimi.activity.work;

import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class ExpandListener implements ExpandableTextView.OnExpandListener {

    final  TestActivity activity;
    ExpandListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand(ExpandableTextView textView) {
        if (((Integer) textView.getTag()).intValue() == this.activity.introPosition) {
            this.activity.expandedStates.put(this.activity.introPosition, true);
            ((TextView) this.activity.findViewById(R.id.company_page_intro_all)).setText("收缩");
        }
    }
}
