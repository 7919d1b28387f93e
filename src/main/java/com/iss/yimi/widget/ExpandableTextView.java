package com.iss.yimi.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iss.yimi.R;

/**
 * TextView that shows its first lines only until it is expanded. After each layout of new text it
 * tells whether the text is longer than the collapsed lines (so a "show all" toggle is worth
 * showing), with the position kept in its Integer tag.
 */
public class ExpandableTextView extends TextView {

    private final int collapsedLines;
    private boolean expanded;
    private boolean needsReport = true;
    private OnExpandListener onExpandListener;
    private OnCollapseListener onCollapseListener;
    private OnShowChangeListener onShowChangeListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedLines = getResources().getInteger(R.integer.expandable_text_collapsed_lines);
        setMaxLines(collapsedLines);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        needsReport = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Sets the state without calling the expand or collapse listener. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        needsReport = true;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }

    public void toggle() {
        setExpanded(!expanded);
        if (expanded) {
            if (onExpandListener != null) {
                onExpandListener.onExpand(this);
            }
        } else if (onCollapseListener != null) {
            onCollapseListener.onCollapse(this);
        }
    }

    public ExpandableTextView setOnExpandListener(OnExpandListener l) {
        onExpandListener = l;
        return this;
    }

    public ExpandableTextView setOnCollapseListener(OnCollapseListener l) {
        onCollapseListener = l;
        return this;
    }

    public ExpandableTextView setOnShowChangeListener(OnShowChangeListener l) {
        onShowChangeListener = l;
        needsReport = true;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (needsReport && layout != null && onShowChangeListener != null) {
            // an ellipsized layout holds only the lines shown, the last one cut short
            final boolean longer = layout.getLineCount() > collapsedLines
                    || (layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
            needsReport = false;
            final Object tag = getTag();
            final boolean isExpanded = expanded;
            // reported after layout, as the listener changes other views
            post(new Runnable() {
                @Override
                public void run() {
                    if (onShowChangeListener != null) {
                        onShowChangeListener.onChange(longer, isExpanded,
                                tag instanceof Integer ? (Integer) tag : -1);
                    }
                }
            });
        }
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);
    }

    public interface OnCollapseListener {
        void onCollapse(ExpandableTextView view);
    }

    public interface OnShowChangeListener {
        /**
         * @param hasShow  the text is longer than the collapsed lines
         * @param isExpand the text is shown whole
         * @param position the view's Integer tag
         */
        void onChange(boolean hasShow, boolean isExpand, int position);
    }
}
