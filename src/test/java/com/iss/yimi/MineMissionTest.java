/*
 * Tests the mission centre and MyTaskActivity against server data. The first test checks the done
 * and to-do labels, the screens two missions open, and that the done page lists a mission exactly
 * once after a pause and resume. The second completes the expected-workplace mission through
 * MineInfoActionActivityV7, then checks its completion date and a score exactly 5 higher. mission
 * finds a row by name across all group views.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.MineInfoActionActivityV7;
import com.iss.yimi.activity.mine.MissionCenterActivity;
import com.iss.yimi.activity.mine.MyTaskActivity;
import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task centre shows each group's missions as done or to do; a mission to do opens its screen; my tasks list those to do and those done; a mission done pays its reward once and shows when it was done. */
@RunWith(RobolectricTestRunner.class)
public class MineMissionTest {
    /**
     * Looks through the mission_content children of every group for the first row whose name view
     * shows name, and returns that row or null. Each row is assumed to hold a name TextView.
     */
    static View mission(ViewGroup groups, String name) {
        for (int g = 0; g < groups.getChildCount(); g++) {
            ViewGroup missions = (ViewGroup) groups.getChildAt(g).findViewById(R.id.mission_content);
            for (int i = 0; i < missions.getChildCount(); i++) {
                if (name.equals(((TextView) missions.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                    return missions.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void missionsShowTheirStateAndOpenTheirScreen() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
        MissionCenterActivity center = MineTesting.start(MissionCenterActivity.class, null);
        ViewGroup groups = (ViewGroup) center.findViewById(R.id.mission_group_content);
        // This user's centre shows three mission groups.
        StartTesting.waitFor(() -> groups.getChildCount() == 3);
        // the profile has a name and a birthday; WeChat is not bound yet
        assertEquals("已完成", ((TextView) mission(groups, "完善个人资料").findViewById(R.id.do_button)).getText().toString());
        // A mission not yet done shows 去完成, and its button starts MainActivity.
        View wechat = mission(groups, "绑定微信").findViewById(R.id.do_button);
        assertEquals("去完成", ((TextView) wechat).getText().toString());
        wechat.performClick();
        assertEquals(MainActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
        // a profile mission opens the screen where that field is filled in
        mission(groups, "填写期望工作地").findViewById(R.id.do_button).performClick();
        Intent hope = StartTesting.nextStarted();
        assertEquals(MineInfoActionActivityV7.class.getName(), hope.getComponent().getClassName());
        assertEquals(MineInfoActionActivityV7.HOPE_TYPE, hope.getStringExtra(MineInfoActionActivityV7.TYPE_KEY));

        center.findViewById(R.id.my_task_layout).performClick();
        // The controller is kept so that the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<MyTaskActivity> screen = StartTesting.open(MyTaskActivity.class, StartTesting.nextStarted());
        MyTaskActivity tasks = screen.get();
        // Page 0 is the to-do list.
        StartTesting.waitFor(() -> MineTesting.indexOf(MineTesting.list(tasks, 0), m -> m instanceof Mission && "绑定微信".equals(((Mission) m).getName())) >= 0);
        // back from a task's screen both pages load again; 已完成 then lists each mission once
        StartTesting.step(() -> screen.pause().resume());
        // Page 1 is the done list, and the profile mission must appear there after the reload.
        StartTesting.waitFor(() -> MineTesting.indexOf(MineTesting.list(tasks, 1), m -> m instanceof Mission && "完善个人资料".equals(((Mission) m).getName())) >= 0);
        tasks.findViewById(R.id.completed).performClick();
        // After the done tab is tapped, the test lets 1.5 s of wall-clock time pass so that any
        // late load has added its rows before they are counted.
        long later = System.currentTimeMillis() + 1500;
        StartTesting.waitFor(() -> System.currentTimeMillis() > later);
        ListView done = MineTesting.list(tasks, 1);
        // Each row that is a Mission with this name adds one to copies, and exactly one is
        // expected.
        int copies = 0;
        for (int i = 0; i < done.getAdapter().getCount(); i++) {
            Object m = done.getAdapter().getItem(i);
            copies += m instanceof Mission && "完善个人资料".equals(((Mission) m).getName()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    @Test
    public void aMissionDonePaysOnceAndShowsItsTime() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000003", "ming9012");
        // current_score is read before the mission so that the reward can be checked afterwards.
        int score = StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score");
        MineInfoActionActivityV7 hope = MineTesting.start(MineInfoActionActivityV7.class, new Intent(RuntimeEnvironment.getApplication(),
                MineInfoActionActivityV7.class).putExtra(MineInfoActionActivityV7.TYPE_KEY, MineInfoActionActivityV7.HOPE_TYPE));
        // Instead of using the picker, the test answers the screen's own request with a province
        // and a city that carry only their ids. The screen must then finish.
        Province province = new Province();
        province.setProvinceID("440000");
        City city = new City();
        city.setCityID("440300");
        shadowOf(hope).receiveResult(MineTesting.startedForResult(hope), Activity.RESULT_OK,
                new Intent().putExtra("province", province).putExtra("city", city));
        StartTesting.waitFor(hope::isFinishing);
        MyTaskActivity tasks = MineTesting.start(MyTaskActivity.class, null);
        tasks.findViewById(R.id.completed).performClick();
        java.util.function.Predicate<Object> hoped = m -> m instanceof Mission && "填写期望工作地".equals(((Mission) m).getName());
        StartTesting.waitFor(() -> MineTesting.indexOf(MineTesting.list(tasks, 1), hoped) >= 0);
        ListView done = MineTesting.list(tasks, 1);
        View row = done.getAdapter().getView(MineTesting.indexOf(done, hoped), null, done);
        // The row's time text must begin with today's date in yyyy-MM-dd, taken from the clock
        // when the assertion runs.
        assertTrue(((TextView) row.findViewById(R.id.txt1)).getText().toString().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // paid once, though every request since looked at the missions
        assertEquals(score + 5, StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score"));
    }
}
