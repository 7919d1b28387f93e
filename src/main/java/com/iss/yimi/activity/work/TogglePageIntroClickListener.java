/*
 * Toggles the company_page_intro ExpandableTextView on the test activity, looking the view up by
 * id on each click.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class TogglePageIntroClickListener implements View.OnClickListener {
    final TestActivity activity;

    TogglePageIntroClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ExpandableTextView) this.activity.findViewById(R.id.company_page_intro)).toggle();
    }
}
