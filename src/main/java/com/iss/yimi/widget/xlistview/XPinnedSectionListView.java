package com.iss.yimi.widget.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

import com.iss.yimi.widget.scrollview.HoveringScrollview;

/**
 * Pinned-section pull-to-refresh list for the home tabs: it reports how far it has scrolled, and
 * keeps a chosen header (the category bar) drawn at a fixed height once the list has scrolled past it.
 */
public class XPinnedSectionListView extends PinnedSectionListView {

    private HoveringScrollview.OnScrollListener mHoverListener;
    private final SparseIntArray mItemHeights = new SparseIntArray();
    private View mCurrentHeader;
    private int mCurrentHeaderScrollX;
    private int mCurrentHeaderFloatX;

    public XPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the list's scroll distance in pixels on every scroll. */
    public void setHoverScrollListener(HoveringScrollview.OnScrollListener listener) {
        mHoverListener = listener;
    }

    /** The header that stays drawn at the top once scrolled past. */
    public void setCurrentHeader(View header) {
        mCurrentHeader = header;
    }

    /** Scroll distance from which the current header stays drawn. */
    public void setCurrentHeaderScrollX(int scrollX) {
        mCurrentHeaderScrollX = scrollX;
    }

    /** Distance from the list's top at which the current header is drawn. */
    public void setCurrentHeaderFloatX(int floatX) {
        mCurrentHeaderFloatX = floatX;
    }

    /** Scroll distance of the list's content, from the heights of the rows seen so far. */
    int computeScrollDistance() {
        View top = getChildAt(0);
        if (top == null) {
            return 0;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            mItemHeights.put(first + i, getChildAt(i).getHeight());
        }
        int distance = getPaddingTop() - top.getTop();
        for (int position = 0; position < first; position++) {
            distance += mItemHeights.get(position, top.getHeight());
        }
        return distance;
    }

    @Override
    protected void fireRefresh() {
        super.fireRefresh();
        if (mListViewListener instanceof IXListViewListener) {
            ((IXListViewListener) mListViewListener).refreshOther();
        }
    }

    @Override
    protected void onPullIdle() {
        if (mListViewListener instanceof OnPinnedListViewListener) {
            ((OnPinnedListViewListener) mListViewListener).onPullIdle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mHoverListener != null) {
            mHoverListener.onScroll(computeScrollDistance());
        }
        if (mListViewListener instanceof OnPinnedListViewListener) {
            ((OnPinnedListViewListener) mListViewListener).onScroll();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null && mCurrentHeaderScrollX > 0 && mCurrentHeader.getHeight() > 0
                && computeScrollDistance() >= mCurrentHeaderScrollX) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), mCurrentHeaderFloatX);
            canvas.clipRect(0, 0, mCurrentHeader.getWidth(), mCurrentHeader.getHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    public interface IXListViewListener extends XListView.IXListViewListener {
        /** Refreshes what else the screen shows beside the list; called with each pull refresh. */
        void refreshOther();
    }

    /** Listener for screens that only need some of the callbacks. */
    public abstract static class OnPinnedListViewListener implements IXListViewListener {
        @Override
        public void refreshOther() {
        }

        /** A pull on the header was let go without refreshing. */
        public void onPullIdle() {
        }

        /** The list scrolled. */
        public void onScroll() {
        }
    }
}
