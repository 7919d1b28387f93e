/*
 * Shows a fixed long intro text in an ExpandableTextView, with a separate label that toggles it.
 * setupIntroView tags the view with introPosition and attaches the expand, collapse and
 * show-change listeners. Those listeners compare the tag or the reported position against
 * introPosition before updating the label or expandedStates.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseFragmentActivity;
import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

public class TestActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Ties the intro view to its listeners. It must equal the Integer tag set on the view, which
     * is 1 here.
     */
    int introPosition;
    /**
     * Expanded flag per position, written by ExpandListener and CollapseListener.
     */
    SparseBooleanArray expandedStates;

    public TestActivity() {
        expandedStates = new SparseBooleanArray();
        introPosition = 1;
    }

    /**
     * The Integer tag is set before any listener is attached, because the listeners unbox getTag()
     * without a null check.
     */
    private void setupIntroView() {
        ((ExpandableTextView) findViewById(R.id.company_page_intro)).setTag(Integer.valueOf(this.introPosition));
        String introStr = "\u4e1c\u65b9\u7ea2\u4e2a\u5730\u65b9\u5c31\u4f1a\u5676\u5c31\u4e2a\u53d1\u54c8\u4e1c\u65b9\u7ea2\u5c31\u5496\u55b1\u80af\u5fb7\u57fa\u4e2a\u54c8\u4e86\u4e2a\u54c8\u7684\u53d1\u4e2a\u54c8\u554a\u5361\u62c9\u683c\u8d3a\u5361\u4ea4\u7535\u8d39\u4e2a\u54c8\u4e86\u53d1\u53ef\u5c31\u7684\u4e2a\u54c8\u554a\u7684\u79ef\u5206\u96f6\u53e3\u4f9b\u706b\u8fa3\u7684\u5c31\u53d1\u4e2a\u54c8\u5c31\u7684\u53d1\u5361\u8001\u5bb6\u4f19\u54c8\u6839\u5c31\u4e2a\u54c8\u5c31\u6253\u53d1\u7684\u8bdd\u5496\u55b1\u9e21\u8c46\u8150\u5757\u548c\u4e2a\u5c31\u5416\u53d1\u7684\u4e2a\u548c\u963f\u8d39\u5fb7\u52d2\u5f00\u6839\u53f7\u62c9\u5230\u53ef\u5c31\u53d1\u4e2a\u54c8\u7684\u4e86\u53d1\u5c31\u79bb\u5f00\u5bb6\u963f\u864e\u7535\u996d\u9505\u5c31\u5361\u7684\u53d1\u4e2a\u54c8\u7684\u4e86\u53d1\u53ef\u62c9\u5f00\u4ea4\u7535\u8d39\u521a\u597d\u62c9\u5230\u53d1\u4e2a\u548c\u8fa3\u7684\u53d1\u4e2a\u548c\u62c9\u4e01\u75af\u72c2\u8fc7\u540e\u62c9\u5230\u53d1\u5c31\u548c\u4e2a\u53ef\u7684\u53d1\u5c31\u554a\u79bb\u5f00\u54c8\u5409\u675c\u53ef\u98ce\u5e72\u6d3b\u4e86\u5361\u7684\u5c31\u53d1\u4e2a";
        ((ExpandableTextView) findViewById(R.id.company_page_intro)).setText(new SpannableStringBuilder(introStr));
        ((ExpandableTextView) findViewById(R.id.company_page_intro)).setOnExpandListener(new ExpandListener(this)).setOnCollapseListener(new CollapseListener(this)).setOnShowChangeListener(new ShowChangeListener(this));
        ((TextView) findViewById(R.id.company_page_intro_all)).setOnClickListener(new TogglePageIntroClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before setupIntroView looks up its views by id.
        setContentView(R.layout.v600_work_detail_activity);
        setupIntroView();
    }
}
