/*
 * Drives a WheelView of four items with an offset of 2 through a synthetic touch drag. It starts
 * on index 1 and checks that the wheel ends one item further down the list. After the drag, the
 * selected item, the listener's item and index, and the scroll position must all name the third
 * item.
 */
package com.pelvano.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.iss.yimi.StartTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The sex, education, date and salary dialogs read the value their wheel was scrolled to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class WheelViewTest {
    /**
     * Stays -1 unless the listener fires, so a wheel that never reports fails the index check.
     */
    private int reportedIndex = -1;
    private String reportedItem;

    @Test
    public void scrollingOneRowUpSelectsAndReportsTheNextItem() {
        Activity activity = StartTesting.open(Activity.class).get();
        WheelView wheel = new WheelView(activity, null);
        wheel.setOffset(2);
        wheel.setItems(Arrays.asList("小学", "初中", "高中", "大专"));
        wheel.setSeletion(1);
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                reportedIndex = selectedIndex;
                reportedItem = item;
            }
        });
        activity.setContentView(wheel);
        StartTesting.drain(1000);
        assertEquals("初中", wheel.getSeletedItem());

        int row = wheel.getResources().getDimensionPixelSize(com.iss.yimi.R.dimen.wheel_item_height);
        // Starts near the bottom edge, inside the view, so the upward drag has room.
        float y = wheel.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart, each a tenth of row + 8 higher. With a 40 px row, each step
            // is 4.8 px and the finger ends 48 px up.
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 50,
                    y - (row + 8) * i / 10f, 0));
        }
        // Lifting at the last move's position adds no further distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 50, y - row - 8, 0));
        StartTesting.drain(2000);

        assertEquals("高中", wheel.getSeletedItem());
        assertEquals("高中", reportedItem);
        assertEquals(2 + 2, reportedIndex); // the reported index counts the offset's blank rows
        // The drag went row + 8 pixels, yet the scroll must be exactly two row heights (80 px for
        // a 40 px row), so the wheel has to settle on a row boundary.
        assertEquals(2 * row, wheel.getScrollY());
    }
}
