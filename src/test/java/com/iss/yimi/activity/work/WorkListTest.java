package com.iss.yimi.activity.work;

import static com.iss.yimi.activity.work.WorkTestSupport.clickText;
import static com.iss.yimi.activity.work.WorkTestSupport.rows;
import static com.iss.yimi.activity.work.WorkTestSupport.texts;
import static com.iss.yimi.activity.work.WorkTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.fragment.WorkFragmentV4;
import com.pelvano.common.util.PrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** C1: the work tab's job list in the chosen city, narrowed by a keyword, paged to its end. */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void listOfTheCityNarrowsToAKeyword() throws Exception {
        WorkTestSupport.online();
        PrefsHelper.getInstance().put("hope_location_city_name", "深圳");
        PrefsHelper.getInstance().put("hope_location_city_code", "440300");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final WorkFragmentV4 work = new WorkFragmentV4();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, work).commitNow();
        final ListView list = (ListView) work.getView().findViewById(R.id.list);
        waitFor(() -> rows(list).contains("SMT技术员"));
        assertTrue(rows(list).contains("手机组装普工"));
        assertFalse(rows(list).contains("CNC操作工")); // Dongguan, not Shenzhen

        work.getView().findViewById(2).performClick(); // the keyword tab
        final View filter = work.getView().findViewById(R.id.filter_layout);
        waitFor(() -> texts(filter).contains("长白班"));
        clickText(filter, "长白班");
        filter.findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> !rows(list).contains("SMT技术员"));
        assertTrue(rows(list).contains("手机组装普工"));
    }
}
