package com.iss.yimi.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh list whose section rows (the rows of a view type the adapter calls pinned) stay
 * drawn at the top while their section scrolls under them, and are pushed up by the next one.
 */
public class PinnedSectionListView extends XListView {

    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedType;
    private ListAdapter mObservedAdapter;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private PinnedSectionListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private static boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = getSectionAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition() - headers;
        if (first < 0 || (isPinned(adapter, first) && getChildAt(0).getTop() >= 0)) {
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        View pinned = getPinnedView(adapter, section);
        int pinnedHeight = pinned.getHeight();
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < pinnedHeight) {
                    offset = nextTop - pinnedHeight;
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, pinned.getWidth(), pinnedHeight);
        pinned.draw(canvas);
        canvas.restoreToCount(save);
    }

    private View getPinnedView(PinnedSectionListAdapter adapter, int position) {
        if (mPinnedView != null && mPinnedPosition == position) {
            return mPinnedView;
        }
        int type = adapter.getItemViewType(position);
        View convert = mPinnedView != null && mPinnedType == type ? mPinnedView : null;
        View view = adapter.getView(position, convert, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        mPinnedView = view;
        mPinnedPosition = position;
        mPinnedType = type;
        return view;
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        /** True for the view types that are section rows. */
        boolean isItemViewTypePinned(int viewType);
    }
}
