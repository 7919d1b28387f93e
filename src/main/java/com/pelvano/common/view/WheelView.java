/*
 * Vertical wheel picker built on a ScrollView that holds a column of TextViews, each itemHeight
 * tall. onMeasure fixes the height at offset * 2 + 1 rows. onScrollChanged recolours the row
 * nearest the middle. When the finger lifts, settleTask polls the scroll position until it stops,
 * rounds it to the nearest row, animates the snap and notifies the listener. setOffset must come
 * before setItems, because the padding and the row count use the offset in force when setItems
 * runs.
 */
package com.pelvano.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a vertical column of items of which the middle one is selected. Scrolling snaps to
 * the nearest item and reports it. The list is padded with {@code offset} blank rows at each end,
 * so the first and last items can reach the middle; the index reported to the listener counts
 * those rows.
 */
public class WheelView extends ScrollView {

    /**
     * Scrolling counts as stopped when two polls this far apart read the same Y.
     */
    private static final int SETTLE_CHECK_DELAY = 50;
    private static final int SNAP_DURATION = 200;

    private LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int displayItemCount;
    /**
     * Starts at 1, which with the default offset of 1 is the first real item.
     */
    private int selectedIndex = 1;
    private int itemHeight;
    /**
     * The scroll Y seen at the previous poll.
     */
    private int initialY;
    private boolean focusColor = true;
    private final Paint linePaint = new Paint();
    private OnWheelViewListener onWheelViewListener;
    private ValueAnimator snapAnimator;

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // Still moving, for example during a fling: remember the new Y and check again later.
            if (initialY != newY) {
                initialY = newY;
                postDelayed(settleTask, SETTLE_CHECK_DELAY);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Example with itemHeight 100, offset 1 and y 260: remainder 60 > 50, so the index is
            // 2+1+1 = 4 and the wheel snaps to 300. With y 240, remainder 40 gives index 3 and a
            // snap to 200.
            int remainder = initialY % itemHeight;
            int divided = initialY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
            } else if (remainder > itemHeight / 2) {
                selectedIndex = divided + offset + 1;
                scrollSmoothlyTo(initialY - remainder + itemHeight);
            } else {
                selectedIndex = divided + offset;
                scrollSmoothlyTo(initialY - remainder);
            }
            // The listener is called as soon as the target is chosen, before the snap animation
            // ends.
            onSelectedCallBack();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // createView and onMeasure use this height, so it is read before any items are added.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
        linePaint.setColor(getResources().getColor(R.color.wheel_line));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one blank at each end. With offset 2, ["a","b"] becomes
        // ["","","a","b","",""].
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Clamps the index to the real items, from offset to size-offset-1: 2 to 3 in that
        // example. For an empty list the upper bound is offset-1, so the index lands on the blank
        // row at offset.
        selectedIndex = Math.min(Math.max(selectedIndex, offset), Math.max(offset, items.size() - offset - 1));
        refreshItemView(getScrollY());
        requestLayout();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // shows exactly offset * 2 + 1 rows
        int rows = displayItemCount > 0 ? displayItemCount : offset * 2 + 1;
        // The parent's height spec is ignored. Three rows of 100 px always measure 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * rows, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        // Adding half a row rounds to the nearest row. With itemHeight 100, y 160 and offset 1,
        // (160+50)/100 = 2, so row 3 is coloured.
        int position = offset + (itemHeight == 0 ? 0 : (y + itemHeight / 2) / itemHeight);
        int focus = getResources().getColor(focusColor ? R.color.wheel_text_focus : R.color.wheel_text_normal);
        int normal = getResources().getColor(R.color.wheel_text_normal);
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? focus : normal);
        }
    }

    /** Selects the item at {@code position} of the list given to {@link #setItems}. */
    public void setSeletion(int position) {
        final int p = position;
        // setSeletion updates the index at once but never posts settleTask, so the listener is not
        // called.
        selectedIndex = p + offset;
        // Posting defers the scroll until the view has been laid out and can scroll.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling to p rows down puts padded row p+offset, the chosen item, in the
                // middle, because offset blank rows sit above it.
                scrollSmoothlyTo(p * itemHeight);
            }
        });
    }

    /** Animates the scroll on the animation clock, so it runs wherever frames are timed. */
    private void scrollSmoothlyTo(int y) {
        // Cancelling the running animation stops two animators from fighting over the scroll
        // position.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        snapAnimator = ValueAnimator.ofInt(getScrollY(), y);
        snapAnimator.setDuration(SNAP_DURATION);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        snapAnimator.start();
    }

    public String getSeletedItem() {
        // An index past the list, possible before setItems, yields "" instead of throwing.
        return selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /** Shows the selected row in the focus colour (the default). */
    protected void setFocusColor(boolean focus) {
        focusColor = focus;
        refreshItemView(getScrollY());
    }

    private void onSelectedCallBack() {
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public void fling(int velocityY) {
        // Passing a third of the velocity makes a fling travel a shorter distance, so the wheel
        // stops near fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch drops any pending settle and stops the snap, so the finger takes over.
            removeCallbacks(settleTask);
            if (snapAnimator != null) {
                snapAnimator.cancel();
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A fling may still be running after release, so the poll starts from the Y at this
            // moment.
            initialY = getScrollY();
            removeCallbacks(settleTask);
            postDelayed(settleTask, SETTLE_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // two lines frame the selected row
        int top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    public static class OnWheelViewListener {
        /** @param selectedIndex index of the item in the padded list, that is its position plus the offset */
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
