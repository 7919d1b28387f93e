/*
 * Builds an ExpandableTextView in a plain activity, records its expand, collapse and show-change
 * callbacks as strings, and checks the callbacks and the height before and after toggle(). Layout
 * runs only when drain(0) is called, so heights and events are read after each drain.
 */
package com.iss.yimi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.iss.yimi.StartTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A long post or company intro shows its first lines, a "show all" toggle, and expands on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class ExpandableTextViewTest {
    /**
     * Listener calls in arrival order; the assertions check the last entry or whether an entry is
     * present.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void longTextOffersTheToggleAndExpandsOnIt() {
        Activity activity = StartTesting.open(Activity.class).get();
        final ExpandableTextView text = new ExpandableTextView(activity, null);
        // Tag 7 returns in every event string, and it also arrives as onChange's position
        // argument.
        text.setTag(7);
        // Seven lines, more than the collapsed view shows, so the toggle is offered.
        text.setText("第一行\n第二行\n第三行\n第四行\n第五行\n第六行\n第七行");
        text.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                events.add("expand " + view.getTag());
            }
        }).setOnCollapseListener(new ExpandableTextView.OnCollapseListener() {
            @Override
            public void onCollapse(ExpandableTextView view) {
                events.add("collapse " + view.getTag());
            }
        }).setOnShowChangeListener(new ExpandableTextView.OnShowChangeListener() {
            @Override
            public void onChange(boolean hasShow, boolean isExpand, int position) {
                events.add("show " + hasShow + " " + isExpand + " " + position);
            }
        });
        activity.setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the pending layout so that the collapsed height and the first show event exist.
        StartTesting.drain(0);
        int collapsedHeight = text.getHeight();
        // After the first layout the toggle is shown and the text is not expanded.
        assertEquals("show true false 7", events.get(events.size() - 1));

        text.toggle();
        StartTesting.drain(0);
        assertTrue(events.contains("expand 7"));
        // The expanded text must lay out taller than the collapsed height measured before the
        // toggle.
        assertTrue(text.getHeight() > collapsedHeight);
        assertEquals("show true true 7", events.get(events.size() - 1));
    }
}
