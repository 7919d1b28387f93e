/*
 * Tests MemberCenterActivity. It compares the score and money with the server's my-info figures,
 * checks the first mission row, and follows the two figure panels to MyWordPointsOrMoneyActivity
 * with its records and rule page. It also drags the level strip and checks where it settles. lists
 * searches a records list for a PointsRecord by name. The drag test feeds MotionEvents with clock
 * advances between them, then calls computeScroll frame by frame.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.MemberCenterActivity;
import com.iss.yimi.activity.mine.MyWordPointsOrMoneyActivity;
import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member centre shows the user's score and money and the missions not yet done, each opening its screen; the figures open their records and rule pages. */
@RunWith(RobolectricTestRunner.class)
public class MineMemberTest {
    @Test
    public void showsFiguresAndOpensAMission() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // figures comes from the server, and the screen's values are compared with the decimal
        // strings of its ints.
        org.json.JSONObject figures = StartTesting.post(com.iss.yimi.config.ApiUrls.myInfoUrl(), session);
        MemberCenterActivity member = MineTesting.start(MemberCenterActivity.class, null);
        MineTesting.waitForText(member, R.id.work_points_value, String.valueOf(figures.getInt("score")));
        // Money is read once the score shows, without waiting again.
        assertEquals(String.valueOf(figures.getInt("money")), ((TextView) member.findViewById(R.id.work_money_value)).getText().toString());

        ViewGroup missions = (ViewGroup) member.findViewById(R.id.mission_content);
        // The first mission row is the daily check-in, and its button starts MainActivity.
        assertEquals("每日签到", ((TextView) missions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        missions.getChildAt(0).findViewById(R.id.do_button).performClick();
        assertEquals(MainActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
    }

    /** Whether the records list a row of that name. */
    static boolean lists(ListView list, String name) {
        // Only PointsRecord rows count, because rows of other types fail the instanceof test.
        return MineTesting.indexOf(list, row -> row instanceof PointsRecord && name.equals(((PointsRecord) row).getName())) >= 0;
    }

    @Test
    public void figuresOpenTheirRecordsAndRules() throws Exception {
        StartTesting.setUp();
        // A third user checks in through the API first, so the score records should hold a 每日签到
        // row.
        String session = StartTesting.logIn("13800000003", "ming9012");
        StartTesting.post(ApiUrls.checkInUrl(), session);
        // money is read after the check-in, and it is the figure the money screen must show.
        int money = StartTesting.post(ApiUrls.myInfoUrl(), session).getInt("money");
        MemberCenterActivity member = MineTesting.start(MemberCenterActivity.class, null);
        member.findViewById(R.id.work_points_layout).performClick();
        MyWordPointsOrMoneyActivity score = MineTesting.start(MyWordPointsOrMoneyActivity.class, StartTesting.nextStarted());
        ListView records = (ListView) score.findViewById(R.id.list);
        StartTesting.waitFor(() -> lists(records, "每日签到"));
        score.findViewById(R.id.include_title_txt_right).performClick();
        // The score screen's rule page is instruction 13, while the money screen's is 14.
        assertEquals(ApiUrls.instructionUrl(13), StartTesting.nextStarted().getStringExtra("url"));

        member.findViewById(R.id.work_money_layout).performClick();
        MyWordPointsOrMoneyActivity wages = MineTesting.start(MyWordPointsOrMoneyActivity.class, StartTesting.nextStarted());
        MineTesting.waitForText(wages, R.id.plate_1_value, String.valueOf(money));
        wages.findViewById(R.id.include_title_txt_right).performClick();
        assertEquals(ApiUrls.instructionUrl(14), StartTesting.nextStarted().getStringExtra("url"));
    }

    @Test
    public void draggingTheLevelStripSettlesOnTheLevelUnderIt() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        MemberCenterActivity member = MineTesting.start(MemberCenterActivity.class, null);
        MineTesting.waitForText(member, R.id.work_points_value, "150");
        HorizontalScrollView strip = (HorizontalScrollView) member.findViewById(R.id.membership_scrollview);
        // The test treats the strip's content as 14 equal slots. slot is the width of one slot in
        // pixels, rounded down by integer division.
        int slot = strip.getChildAt(0).getWidth() / 14;
        int before = strip.getScrollX();
        // a finger drags the strip 400 px to the left slowly and lifts
        long down = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 600, 10, 0));
        // Forty moves from x 590 down to x 200, in steps of 10 px and 50 ms apart, make a slow 400
        // px drag.
        for (int x = 590; x >= 200; x -= 10) {
            StartTesting.drain(50);
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        // The finger rests 300 ms at x 200 before it lifts.
        StartTesting.drain(300);
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 10, 0));
        // Sixty frames of 16 ms, about one second, give the strip time to finish settling.
        for (int frame = 0; frame < 60; frame++) {
            StartTesting.drain(16);
            strip.computeScroll(); // as each frame the display draws
        }
        // The strip must end more than one slot from where it started, at an offset of slot / 9
        // within a slot. For example, a 180 px slot must leave a remainder of 20.
        assertTrue(strip.getScrollX() > before + slot);
        assertEquals(slot / 9, strip.getScrollX() % slot);
    }
}
