package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.iss.yimi.activity.mine.MemberCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F11: the member centre shows the user's score and money and the missions not yet done, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineMemberTest {
    @Test
    public void showsFiguresAndOpensAMission() throws Exception {
        MineTesting.login("13800000002", "fang5678");
        org.json.JSONObject figures = MineTesting.post(com.iss.yimi.config.ApiUrls.myInfoUrl(), MineTesting.session());
        MemberCenterActivity member = MineTesting.start(MemberCenterActivity.class, null);
        MineTesting.waitForText(member, R.id.work_points_value, String.valueOf(figures.getInt("score")));
        assertEquals(String.valueOf(figures.getInt("money")), ((TextView) member.findViewById(R.id.work_money_value)).getText().toString());

        ViewGroup missions = (ViewGroup) member.findViewById(R.id.mission_content);
        assertEquals("每日签到", ((TextView) missions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        missions.getChildAt(0).findViewById(R.id.do_button).performClick();
        assertEquals(MainActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
    }
}
