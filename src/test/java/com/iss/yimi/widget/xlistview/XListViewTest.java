/*
 * Tests XListView's pull-to-refresh header and load-more footer on a 40-row list, counting the
 * listener's onRefresh and onLoadMore calls. Each test gets a fresh list from showList. Gestures
 * go through drag(), which sends real touch events and then lets animations finish, so the header
 * height is read after the list settles.
 */
package com.iss.yimi.widget.xlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.iss.yimi.StartTesting;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The lists of every tab refresh when pulled down and load the next page when scrolled to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class XListViewTest {
    private XListView list;
    /**
     * Number of onRefresh calls; the assertions expect exactly one per pull that goes past the
     * header.
     */
    private int refreshes;
    private int loads;

    @Before
    public void showList() {
        Activity activity = StartTesting.open(Activity.class).get();
        list = new XListView(activity, null);
        List<String> rows = new ArrayList<String>();
        // Forty rows, more than one screen, so the list can scroll to its end.
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        StartTesting.drain(0);
    }

    /**
     * Down at fromY, ten evenly spaced moves 100 ms apart, then up; with fromY 20 and toY 80 the
     * moves land at 26, 32, … 80.
     */
    private void drag(float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
            // Draining after each move lets the list lay out the header at each step of the drag.
            StartTesting.drain(0);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
        // One second of looper time lets the header's spring-back or hold animation finish before
        // the test reads it.
        StartTesting.drain(1000);
    }

    /** Height of the pull header on the screen. */
    private int headerShown() {
        // The first child is the header only while position 0 is on screen; otherwise no header is
        // showing.
        return list.getFirstVisiblePosition() == 0 ? list.getChildAt(0).getHeight() : 0;
    }

    @Test
    public void pullPastHeaderRefreshesAndStopRefreshHidesHeader() {
        int headerHeight = list.getResources().getDimensionPixelSize(com.iss.yimi.R.dimen.xlistview_header_height);
        drag(20, 20 + headerHeight); // the header follows the finger at a fraction: not far enough
        assertEquals(0, refreshes);
        assertEquals(0, headerShown());

        // Three header heights, scaled by the drag fraction, carry the header past its full
        // height, and releasing there starts a refresh.
        drag(20, 20 + headerHeight * 3);
        assertEquals(1, refreshes);
        // While refreshing, the header stays at its full height.
        assertEquals(headerHeight, headerShown());

        list.stopRefresh();
        StartTesting.drain(1000);
        assertEquals(0, headerShown());
        drag(20, 20 + headerHeight * 3);
        // Once stopRefresh has run, a new pull refreshes again.
        assertEquals(2, refreshes);
    }

    @Test
    public void aLoadThatEndsBeforeTheHeaderShowsLeavesItHidden() {
        // Stopping before the header has appeared must not leave a partly shown header behind.
        list.showRefreshProgress();
        list.stopRefresh();
        StartTesting.drain(1000);
        assertEquals(0, list.getHeaderVisibleHeight());
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnlyWhenEnabled() {
        int bottom = list.getHeight() - 20;
        // At most ten drags, stopping as soon as the last row is on screen.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(bottom, 20);
        }
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // Load-more starts disabled, so reaching the end calls nothing.
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        // After enabling, up, down and up again at the end count as a single load.
        drag(bottom / 2, 20);
        drag(20, bottom / 2);
        drag(bottom / 2, 20);
        assertEquals(1, loads);

        // stopLoadMore lets the next pull past the end load again.
        list.stopLoadMore();
        drag(20, bottom / 2);
        drag(bottom / 2, 20);
        assertEquals(2, loads);
    }
}
