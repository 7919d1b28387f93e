// Stand-in for RongCloud's IM SDK: a list that asks for more rows when it is scrolled to its start or its end.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END
    }

    public enum State {
        REFRESHING, RESET
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private OnRefreshListener refreshListener;
    private State state = State.RESET;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int newState) {
                scrollState = newState;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (refreshListener != null && state != State.REFRESHING
                        && scrollState != OnScrollListener.SCROLL_STATE_IDLE && total > 0) {
                    if (first == 0) {
                        state = State.REFRESHING;
                        refreshListener.onRefreshFromStart();
                    } else if (first + visible >= total) {
                        state = State.REFRESHING;
                        refreshListener.onRefreshFromEnd();
                    }
                }
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Ends a refresh; count rows came of a page of pageSize. */
    public void onRefreshComplete(int count, int pageSize, boolean empty) {
        state = State.RESET;
    }

    public State getRefreshState() {
        return state;
    }
}
