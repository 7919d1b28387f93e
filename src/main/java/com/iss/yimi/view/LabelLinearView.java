/*
 * Lays out a list of text labels as wrapped rows of tappable chips, filling each row until the
 * next chip would reach the available width, then starting a new row. Data enters through setData
 * or setDataArray, is copied into beanList, and showKeyLinear rebuilds every child view from that
 * list. The wrap width comes from the most recent onMeasure, so where rows break depends on
 * whether a measure pass ran before the data was set. A tap on a chip goes to the IOnClickListener
 * together with the bean that chip shows.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelLinearView extends LinearLayout {
    private LinearLayout.LayoutParams layoutParams = null;
    private LinearLayout.LayoutParams txtParams = null;
    /**
     * Content width in pixels that decides where rows wrap; stays at 800 until onMeasure has run
     * once.
     */
    private int width = 800;
    /**
     * Running width of the row being built; reset to 0 whenever a row is committed.
     */
    private int layout_width = 0;
    private int margin = 6;
    private int padding = 5;
    private int drawpadding = 5;
    private float textSize = 11;
    /**
     * Maximum number of rows; Integer.MAX_VALUE means rows are never cut off.
     */
    private int maxLines = Integer.MAX_VALUE;
    IOnClickListener onClickListener = null;
    ArrayList<LabelLinearBean> beanList = new ArrayList<LabelLinearBean>();

    public static class LabelLinearBean implements Serializable {
        public static final int TYPE_PAY = 1;
        public static final int TYPE_LUNCH = 2;
        public static final int TYPE_DORMITORY = 3;
        public static final int TYPE_BAOSONG = 4;
        public static final int TYPE_NEW = 5;
        public static final int TYPE_NEARBY = 6;
        public static final int TYPE_KEYWORDS = 7;

        private int type = TYPE_KEYWORDS;
        private String value = "";

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public interface IOnClickListener {
        void onClick(View v, LabelLinearBean bean);
    }

    public LabelLinearView(Context context) {
        super(context);
        init();
    }

    public LabelLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Converts the dp defaults to pixels once: with density 2.0, margin 6 becomes 12 and
        // padding 5 becomes 10. Values passed to the setters later are not scaled.
        float scaledDensity = getResources().getDisplayMetrics().density;
        margin = (int) (margin * scaledDensity);
        padding = (int) (padding * scaledDensity);
        drawpadding = (int) (drawpadding * scaledDensity);
        // Row params: each row spans the full width, is centred, and sits padding pixels below the
        // row above it.
        layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = padding;
        // A single params object shared by every chip after the first in a row, which leaves
        // margin pixels of space on the chip's left.
        txtParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txtParams.gravity = Gravity.CENTER;
        txtParams.leftMargin = margin;
    }

    public int getMargin() {
        return margin;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public IOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getPadding() {
        return padding;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the width offered by the parent, less this view's horizontal padding, for the
        // next showKeyLinear call; super.onMeasure then measures the children and sets the final
        // size.
        setMeasuredDimension(LinearLayout.getDefaultSize(0, widthMeasureSpec),
                LinearLayout.getDefaultSize(0, heightMeasureSpec));
        width = this.getMeasuredWidth() - this.getPaddingLeft()
                - this.getPaddingRight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Wraps each string in a bean with the default TYPE_KEYWORDS type and skips entries that
     * StringUtils.isEmpty rejects, so {"a", "", "b"} yields two labels.
     */
    public void setData(String[] data) {
        int size = data.length;
        ArrayList<LabelLinearBean> beanArr = new ArrayList<LabelLinearBean>();
        for (int i = 0; i < size; i++) {
            if (StringUtils.isEmpty(data[i]))
                continue;
            LabelLinearBean b = new LabelLinearBean();
            b.setValue(data[i]);
            beanArr.add(b);
        }
        setDataArray(beanArr);
    }

    /**
     * Replaces the current beans with the contents of the given list and rebuilds the views
     * immediately.
     */
    public void setDataArray(ArrayList<? extends LabelLinearBean> array) {
        beanList.clear();
        beanList.addAll(array);
        showKeyLinear();
    }

    /**
     * This setter and the ones below only affect the next showKeyLinear call; chips that are
     * already built keep their old values.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * One-argument overload, separate from View.setPadding(int, int, int, int), so it sets the
     * padding inside each chip and not this view's own padding.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * The first chip of a row is always placed, even when it is wider than width. Each later chip
     * is added only if the row width plus margin plus the chip's width stays below width.
     * Otherwise the row is committed and the same index is retried on a fresh row.
     */
    public void showKeyLinear() {
        int count = beanList.size();
        LinearLayout childLinear = null;
        this.removeAllViews();
        LayoutParams childParams = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            if (childLinear == null) {
                childLinear = new LinearLayout(getContext());
            }
            final LabelLinearBean bean = beanList.get(i);
            TextView childTxt = new TextView(getContext());
            // Integer division comes first: padding 10 gives a bottom padding of 10/5*2 = 4
            // pixels.
            childTxt.setPadding(padding, 0, padding, padding / 5 * 2);
            childTxt.setText(bean.getValue());
            childTxt.setTextSize(textSize);
            childTxt.setSingleLine(true);
            childTxt.setTextColor(Color.rgb(35, 35, 35));
            childTxt.setBackgroundResource(R.drawable.button_background_grayed);
            childTxt.setGravity(Gravity.CENTER);
            // Measures the chip at its natural single-line width, using a near-unbounded AT_MOST
            // width and an unspecified height, so the wrap test uses the real text width.
            int mw = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            childTxt.measure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST), mw);
            int child_width = childTxt.getMeasuredWidth();
            int childCount = childLinear.getChildCount();
            if (childCount == 0) {
                childParams.gravity = Gravity.CENTER;
                childLinear.addView(childTxt, childParams);
                layout_width += child_width;
            } else {
                // Example with width 300 and margin 12: after a 100-pixel chip, a second one gives
                // 212 and fits; a third gives 324, which is not below 300, so it wraps.
                int total = layout_width + margin + child_width;
                if (total < width) {
                    childLinear.addView(childTxt, txtParams);
                    layout_width += child_width + margin;
                } else {
                    // line is full: commit it and retry this item on a new line
                    LinearLayout child = childLinear;
                    childLinear = null;
                    LinearLayout.LayoutParams pChild = layoutParams;
                    this.addView(child, pChild);
                    layout_width = 0;
                    // Stops once maxLines rows are committed; the chip that did not fit is
                    // dropped, and because childLinear is now null no partial row is added after
                    // the loop.
                    if (this.getChildCount() == maxLines) {
                        break;
                    }
                    // Steps back so the same bean is tried again as the first chip of a new row;
                    // the TextView built in this pass is discarded.
                    i--;
                    continue;
                }
            }
            // onClickListener is read at tap time, so a listener set after the chips were built
            // still receives taps.
            childTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v, bean);
                    }
                }
            });
        }
        // Commits the last, partly filled row; with an empty beanList no row exists and the view
        // is left with no children.
        if (childLinear != null) {
            this.addView(childLinear, layoutParams);
            layout_width = 0;
        }
    }
}
