package com.iss.yimi.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh list under the name the detail and record screens use. */
public class XListViewOnlyDown extends XListView {

    public XListViewOnlyDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
