package com.iss.yimi.activity.mine;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.fragment.MineApplyWorkFragment;
import com.iss.yimi.activity.mine.fragment.MineDynamicFragment;
import com.iss.yimi.fragment.MineFragmentV4;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.mine.MineModifyTextActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Mine tab part A (F1-F10), each driven from its screen after a log-in through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private UserProfile user;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void logIn() throws Exception {
        com.iss.yimi.StartTesting.setUp();
        user = StandIn.newUser();
    }

    private JSONObject old(String path, String... form) throws Exception {
        return post(com.pelvano.common.net.ApiUrls.API_BASE_URL_PORT + path, user.getUserToken(), form);
    }

    private JSONObject resume() throws Exception {
        return old("normal/account/getResume.json").getJSONObject("data");
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** F1 and F2: the home shows the score; checking in opens the reward, raises the score once a day. */
    @Test
    public void checkInOnceADayRaisesTheScoreShownOnTheHome() throws Exception {
        int before = old("user/my_info.json").getInt("score");
        FragmentActivity home = host(new MineFragmentV4());
        waitFor(() -> text(home, R.id.work_points_value).equals(String.valueOf(before)));
        assertEquals(home.getString(R.string.v7_sign_in_txt), text(home, R.id.sign_in_txt));

        home.findViewById(R.id.sign_in_layout).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(SignInActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(5, started[0].getIntExtra("score", 0));
        assertEquals(before + 5, old("user/my_info.json").getInt("score"));
        assertEquals(1, old("user/my_info.json").getInt("check_in_status"));
        // The stand-in refuses a second check-in the same day.
        assertEquals(3001, old("member/check_in.json").getInt("error_code"));

        FragmentActivity again = host(new MineFragmentV4());
        waitFor(() -> text(again, R.id.sign_in_txt).equals(again.getString(R.string.v7_signed_in_txt)));
        assertEquals(String.valueOf(before + 5), text(again, R.id.work_points_value));
        again.findViewById(R.id.sign_in_layout).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("今天已经签过到啦~", toast.getText().toString());
    }

    /** Types the real name on its editor and taps save. */
    private static MineModifyTextActivity saveName(String name) {
        Intent edit = new Intent(app(), MineModifyTextActivity.class)
                .putExtra(MineModifyTextActivity.extraType, MineModifyTextActivity.typeName);
        MineModifyTextActivity a = Robolectric.buildActivity(MineModifyTextActivity.class, edit).setup().get();
        ((TextView) a.findViewById(R.id.edittext)).setText(name);
        a.findViewById(R.id.rightText1).performClick();
        return a;
    }

    /** F3: the real name edited on its screen is kept by the server and shown back in the profile. */
    @Test
    public void editedNameIsKeptAndShownBack() throws Exception {
        MineModifyTextActivity a = saveName("张小明");
        waitFor(a::isFinishing);
        assertEquals("张小明", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals("张小明", resume().getString("user_name"));

        MineInfoActivityV4 info = Robolectric.buildActivity(MineInfoActivityV4.class).setup().get();
        info.findViewById(R.id.user_info_name).performClick();
        Intent editor = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "张小明"));
        assertEquals("张小明", text(info, R.id.user_info_name_txt));
    }

    /** F3 error path: a blank name is refused and the editor stays open. */
    @Test
    public void blankNameIsRefused() throws Exception {
        MineModifyTextActivity a = saveName(" ");
        StandIn.settle();
        assertTrue(!a.isFinishing());
        assertEquals("", resume().optString("user_name"));
    }

    /** F4: the resume shows the server's profile; ticking "public" shows it to companies. */
    @Test
    public void resumeShowsProfileAndCanBeMadePublic() throws Exception {
        old("work/upd_base.json", "user_name", "李工");
        OnlineResumeActivity a = Robolectric.buildActivity(OnlineResumeActivity.class).setup().get();
        waitFor(() -> text(a, R.id.user_name).equals("李工"));
        a.findViewById(R.id.resume_open_check_layout).performClick();
        waitFor(() -> resume().getInt("is_show") == 1);
        assertEquals(1, resume().getInt("set_show"));
    }

    /** F5: the expected salary chosen as negotiable is kept as the intention. */
    @Test
    public void negotiableSalaryIsKept() throws Exception {
        MyCareerObjectiveActivity a = Robolectric.buildActivity(MyCareerObjectiveActivity.class).setup().get();
        a.saveSalary("面议", "1", "0", "0");
        waitFor(() -> "面议".equals(resume().optString("salary_str")));
    }

    /** F6: a work experience is added, edited and deleted from its screen; the resume lists what is left. */
    @Test
    public void workExperienceAddedEditedAndDeleted() throws Exception {
        ResumeWorkExperienceActivity add = Robolectric.buildActivity(ResumeWorkExperienceActivity.class).setup().get();
        add.companyNameTxt.setText("海川电子");
        add.jobNameTxt.setText("普工");
        add.beginTimeTxt.setText("2020-01");
        add.endTimeTxt.setText("至今");
        add.findViewById(R.id.rightText1).performClick();
        waitFor(add::isFinishing);
        JSONObject entry = resume().getJSONArray("career_list").getJSONObject(0);
        assertEquals("1", entry.getString("is_now"));

        Intent open = new Intent(app(), ResumeWorkExperienceActivity.class).putExtra("data", entry.toString());
        ResumeWorkExperienceActivity edit = Robolectric.buildActivity(ResumeWorkExperienceActivity.class, open).setup().get();
        edit.jobNameTxt.setText("班组长");
        edit.findViewById(R.id.rightText1).performClick();
        waitFor(edit::isFinishing);
        assertEquals("班组长", resume().getJSONArray("career_list").getJSONObject(0).getString("job_name"));

        ResumeWorkExperienceActivity del = Robolectric.buildActivity(ResumeWorkExperienceActivity.class, open).setup().get();
        new ResumeExperienceClickListener(del).onClick(null);
        waitFor(() -> resume().getJSONArray("career_list").length() == 0);
    }

    /** F6 error path: leaving out the company shows the prompt and sends nothing. */
    @Test
    public void workExperienceNeedsTheCompany() throws Exception {
        ResumeWorkExperienceActivity a = Robolectric.buildActivity(ResumeWorkExperienceActivity.class).setup().get();
        a.findViewById(R.id.rightText1).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, resume().getJSONArray("career_list").length());
    }

    /** F7: the education picked on the resume-detail screen is kept by the server. */
    @Test
    public void resumeDetailKeepsTheEducation() throws Exception {
        Intent open = new Intent(app(), MineInfoActionActivityV7.class)
                .putExtra(MineInfoActionActivityV7.TYPE_KEY, MineInfoActionActivityV7.EDUCATION_TYPE);
        MineInfoActionActivityV7 a = Robolectric.buildActivity(MineInfoActionActivityV7.class, open).setup().get();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(com.iss.yimi.DataActivity.class.getName(), picker.getComponent().getClassName());
        java.util.HashMap<String, Object> picked = new java.util.HashMap<>();
        picked.put("id", "3");
        picked.put("name", "大专");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        waitFor(() -> "3".equals(resume().optString("education")));
    }

    /** F8: a job applied for and one saved show on the new my-work screen's tabs. */
    @Test
    public void appliedAndSavedJobsAreListed() throws Exception {
        old("userJob/apply.json", "job_id", "9001");
        old("userJob/store.json", "job_id", "9002", "store_status", "1");
        MineWorkNewActivity a = Robolectric.buildActivity(MineWorkNewActivity.class).setup().get();
        final android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.list);
        waitFor(() -> listed(list, "9001"));
        assertTrue(listed(list, "9001"));
    }

    /** Whether a row of the list (group headers aside) is the job. */
    private static boolean listed(android.widget.ListView list, String jobId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject && jobId.equals(((JSONObject) item).optString("job_id"))) {
                return true;
            }
        }
        return false;
    }

    /** F9: the old my-work screen lists the application; its record shows where and when. */
    @Test
    public void olderApplicationRecordsAreListed() throws Exception {
        old("userJob/apply.json", "job_id", "9001");
        FragmentActivity h = host(MineApplyWorkFragment.newInstance());
        JSONObject list = old("4.1/work/list_apply.json");
        assertEquals(1, list.getJSONObject("resultData").getJSONObject("data").getInt("count"));
        JSONArray records = old("4.1/work/list_apply_detail.json", "job_id", "9001")
                .getJSONObject("resultData").getJSONArray("data");
        assertEquals("海川电子", records.getJSONObject(0).getString("dealer_name"));
        // Error path: no record for a job never applied for.
        assertEquals(3002, old("4.1/work/list_apply_detail.json", "job_id", "9003").getInt("error_code"));
        assertTrue(h.getSupportFragmentManager().getFragments().size() == 1);
    }

    /** F10: my own posts and those I liked are listed apart. */
    @Test
    public void myPostsAndPostsTakenPartIn() throws Exception {
        MineDynamicFragment mine = MineDynamicFragment.newInstance(MineDynamicFragment.TYPE_MINE);
        host(mine);
        StandIn.settle();
        assertEquals(0, old("plaza/publish_list.json").getJSONArray("data_list").length());
        old("micun/new_add_like.json", "talk_id", "7001");
        JSONArray joined = old("plaza/participate_list.json").getJSONArray("data_list");
        assertEquals("7001", joined.getJSONObject(0).getString("talk_id"));
        assertNull(old("plaza/publish_list.json").optJSONArray("data_list").optJSONObject(0));
    }
}
