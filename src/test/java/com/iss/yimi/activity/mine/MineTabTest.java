package com.iss.yimi.activity.mine;

import static com.iss.yimi.MineTesting.host;
import static com.iss.yimi.MineTesting.list;
import static com.iss.yimi.MineTesting.startedForResult;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.MineTesting;
import com.iss.yimi.PhotoTesting;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.fragment.MineFragmentV4;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.mine.MineModifyTextActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab, each screen driven from its screen after the user logs in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private String session;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void logIn() throws Exception {
        StartTesting.setUp();
        session = StartTesting.logIn("13800000001", "yimi1234");
    }

    private JSONObject old(String path, String... form) throws Exception {
        return StartTesting.post(ApiUrls.PLAIN_BASE_URL + path, session, form);
    }

    private JSONObject resume() throws Exception {
        return old("normal/account/getResume.json").getJSONObject("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home shows the score; checking in opens the reward, raises the score once a day. */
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
        assertEquals("今天已经签过到啦~", MineTesting.toast());
    }

    /** Types the text on the editor of that type and taps save. */
    private static MineModifyTextActivity save(String type, String text) {
        Intent edit = new Intent(app(), MineModifyTextActivity.class)
                .putExtra(MineModifyTextActivity.extraType, type);
        MineModifyTextActivity a = StartTesting.open(MineModifyTextActivity.class, edit).get();
        ((TextView) a.findViewById(R.id.edittext)).setText(text);
        a.findViewById(R.id.rightText1).performClick();
        return a;
    }

    /** The real name edited on its screen is kept by the server and shown back in the profile. */
    @Test
    public void editedNameIsKeptAndShownBack() throws Exception {
        MineModifyTextActivity a = save(MineModifyTextActivity.typeName, "张小明");
        waitFor(a::isFinishing);
        assertEquals("张小明", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals("张小明", resume().getString("user_name"));

        MineInfoActivityV4 info = StartTesting.open(MineInfoActivityV4.class).get();
        info.findViewById(R.id.user_info_name).performClick();
        Intent editor = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "张小明"));
        assertEquals("张小明", text(info, R.id.user_info_name_txt));
    }

    /** The nickname edited on the same editor is kept by the server and handed back too. */
    @Test
    public void editedNicknameIsKept() throws Exception {
        MineModifyTextActivity a = save(MineModifyTextActivity.typeNick, "小明明");
        waitFor(a::isFinishing);
        assertEquals("小明明", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals("小明明", resume().getString("nick_name"));
    }

    /** A picture picked from the album and cropped goes up as the avatar; the stand-in approves it and the profile shows it. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        uploadAvatarPicked("IMG_0003.jpg");
        assertTrue(old("user/check_user_status.json").getString("avatar").startsWith("http"));
    }

    /** After a restart (the saved user read back) the profile still shows since when the user works. */
    @Test
    public void workTimeIsShownAfterARestart() throws Exception {
        java.lang.reflect.Field cached = UserManager.class.getDeclaredField("currentUser");
        cached.setAccessible(true);
        cached.set(UserManager.getInstance(), null);
        MineInfoActivityV4 info = StartTesting.open(MineInfoActivityV4.class).get();
        assertEquals("2024-03", text(info, R.id.user_info_work_time_txt));
    }

    /** A picture whose file name holds a space is cropped and goes up as the avatar too. */
    @Test
    public void avatarWithASpaceInItsNameIsUploaded() throws Exception {
        uploadAvatarPicked("IMG 0004.jpg");
    }

    /** The crop screen gets the picked picture as a content URI it may read, since a file URI ends the app on Android 7 and later. */
    @Test
    public void theCropScreenGetsThePictureAsAContentUri() throws Exception {
        PhotoTesting.addPhoto("IMG_0005.jpg");
        MineInfoActivityV4 info = StartTesting.open(MineInfoActivityV4.class).get();
        info.findViewById(R.id.user_info_photo).performClick();
        PhotoTesting.pickFromAlbum(info);
        Intent crop = startedForResult(info);
        assertEquals("content", crop.getData().getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Picks the named album photo as the avatar, crops it and waits until the profile shows it. */
    private static void uploadAvatarPicked(String photoName) throws Exception {
        PhotoTesting.addPhoto(photoName);
        MineInfoActivityV4 info = StartTesting.open(MineInfoActivityV4.class).get();
        info.findViewById(R.id.user_info_photo).performClick();
        PhotoTesting.pickFromAlbum(info);
        PhotoTesting.crop(info);
        waitFor(() -> ((ImageView) info.findViewById(R.id.user_info_photo_img)).getDrawable() != null);
    }

    /** Error path: a blank name is refused and the editor stays open. */
    @Test
    public void blankNameIsRefused() throws Exception {
        MineModifyTextActivity a = save(MineModifyTextActivity.typeName, " ");
        StartTesting.drain(0);
        assertTrue(!a.isFinishing());
        assertEquals("王强", resume().optString("user_name"));
    }

    /** A logged-out user whom the nick or the company editor sends to log in comes back to the editor, still open. */
    @Test
    public void editorsOpenedLoggedOutStayOpenAfterTheLogin() throws Exception {
        UserManager.getInstance().logout(app());
        Intent nickIntent = new Intent(app(), NickEditActivity.class).putExtra(NickEditActivity.KEY_TYPE, NickEditActivity.TYPE_NICK_NAME)
                .putExtra(NickEditActivity.KEY_TITLE, "昵称").putExtra(NickEditActivity.KEY_CONTENT, "小王");
        NickEditActivity nick = StartTesting.open(NickEditActivity.class, nickIntent).get();
        Intent nickLogin = startedForResult(nick);
        Intent qiyeIntent = new Intent(app(), QiyeEditActivity.class).putExtra(QiyeEditActivity.EXTRA_TITLE, "企业")
                .putExtra(QiyeEditActivity.EXTRA_CONTENT, "鸿达电子厂");
        QiyeEditActivity qiye = StartTesting.open(QiyeEditActivity.class, qiyeIntent).get();
        Intent qiyeLogin = startedForResult(qiye);
        assertEquals(LoginActivity.class.getName(), nickLogin.getComponent().getClassName());

        StartTesting.logIn("13800000001", "yimi1234");
        shadowOf(nick).receiveResult(nickLogin, Activity.RESULT_OK, new Intent());
        shadowOf(qiye).receiveResult(qiyeLogin, Activity.RESULT_OK, new Intent());
        StartTesting.drain(0);
        assertFalse(nick.isFinishing());
        assertEquals("小王", text(nick, R.id.user_info_nicke_name));
        assertFalse(qiye.isFinishing());
        assertEquals("鸿达电子厂", text(qiye, R.id.user_info_qiye_name));
    }

    /** The resume shows the server's profile (the years worked); ticking "public" shows it to companies. */
    @Test
    public void resumeShowsProfileAndCanBeMadePublic() throws Exception {
        old("work/upd_base.json", "user_name", "李工");
        old("normal/account/setWorkTime.json", "has_work", "1", "work_time", "2015-07-01"); // as the profile's picker sends it
        OnlineResumeActivity a = StartTesting.open(OnlineResumeActivity.class).get();
        waitFor(() -> text(a, R.id.user_name).equals("李工"));
        assertTrue(text(a, R.id.basic_info_content), text(a, R.id.basic_info_content).matches("\\d+年工作经验 , .*"));
        a.findViewById(R.id.resume_open_check_layout).performClick();
        waitFor(() -> resume().getInt("is_show") == 1);
        assertEquals(1, resume().getInt("set_show"));
    }

    /** The expected salary chosen as negotiable is kept as the intention. */
    @Test
    public void negotiableSalaryIsKept() throws Exception {
        MyCareerObjectiveActivity a = StartTesting.open(MyCareerObjectiveActivity.class).get();
        a.findViewById(R.id.expected_salary_layout).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.negotiable_txt).performClick();
        waitFor(() -> "面议".equals(resume().optString("salary_str")));
    }

    /** A work experience is added, edited and deleted from its screen; the resume lists what is left. */
    @Test
    public void workExperienceAddedEditedAndDeleted() throws Exception {
        ResumeWorkExperienceActivity add = StartTesting.open(ResumeWorkExperienceActivity.class).get();
        add.companyNameTxt.setText("海川电子");
        add.jobNameTxt.setText("普工");
        add.beginTimeTxt.setText("2020-01");
        add.endTimeTxt.setText("至今");
        add.findViewById(R.id.rightText1).performClick();
        waitFor(add::isFinishing);
        JSONObject entry = resume().getJSONArray("career_list").getJSONObject(0);
        assertEquals("1", entry.getString("is_now"));

        Intent open = new Intent(app(), ResumeWorkExperienceActivity.class).putExtra("data", entry.toString());
        ResumeWorkExperienceActivity edit = StartTesting.open(ResumeWorkExperienceActivity.class, open).get();
        assertEquals("2020-01", edit.beginTimeTxt.getText().toString());
        edit.jobNameTxt.setText("班组长");
        edit.findViewById(R.id.rightText1).performClick();
        waitFor(edit::isFinishing);
        assertEquals("班组长", resume().getJSONArray("career_list").getJSONObject(0).getString("job_name"));
        assertEquals("2020.01", resume().getJSONArray("career_list").getJSONObject(0).getString("begin_time"));

        ResumeWorkExperienceActivity del = StartTesting.open(ResumeWorkExperienceActivity.class, open).get();
        del.findViewById(R.id.delete_info).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok);
        waitFor(() -> resume().getJSONArray("career_list").length() == 0);
    }

    /** Error path: leaving out the company shows the prompt and sends nothing. */
    @Test
    public void workExperienceNeedsTheCompany() throws Exception {
        ResumeWorkExperienceActivity a = StartTesting.open(ResumeWorkExperienceActivity.class).get();
        a.findViewById(R.id.rightText1).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, resume().getJSONArray("career_list").length());
    }

    /** The education screen as the resume opens it from the row at the index, or from "add" (-1). */
    private static ResumeEduExperienceActivity openEducation(int row) throws Exception {
        OnlineResumeActivity resume = StartTesting.open(OnlineResumeActivity.class).get();
        android.view.ViewGroup rows = (android.view.ViewGroup) resume.findViewById(R.id.edu_experience_list_layout);
        waitFor(() -> rows.getChildCount() > row);
        (row < 0 ? resume.findViewById(R.id.add_edu_experience) : rows.getChildAt(row)).performClick();
        return StartTesting.open(ResumeEduExperienceActivity.class, startedForResult(resume)).get();
    }

    /** Types the school on its editor, as the education screen receives it. */
    private static void typeSchool(ResumeEduExperienceActivity a, String school) {
        a.findViewById(R.id.school_name_layout).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("content", school));
    }

    /** An education is added from the resume, edited from its row and deleted. */
    @Test
    public void educationAddedEditedAndDeleted() throws Exception {
        StartTesting.open(com.iss.yimi.MainActivity.class); // the app's start brings the dictionaries
        waitFor(() -> !com.iss.yimi.util.DatabaseManager.getInstance().createDatabase(app())
                .findAllByWhere(com.iss.yimi.db.model.Category.class, "father = 'USER_EDU_TYPE'").isEmpty());
        ResumeEduExperienceActivity add = openEducation(-1);
        typeSchool(add, "深圳职业技术学院");
        add.findViewById(R.id.edu_layout).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "大专");
        add.findViewById(R.id.time_begin).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok);
        add.findViewById(R.id.time_end).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok);
        add.findViewById(R.id.rightText1).performClick();
        waitFor(add::isFinishing);
        JSONObject entry = resume().getJSONArray("edu_list").getJSONObject(0);
        assertEquals("大专", entry.getString("edu_str"));

        ResumeEduExperienceActivity edit = openEducation(0);
        typeSchool(edit, "湖南大学");
        edit.findViewById(R.id.rightText1).performClick();
        waitFor(() -> "湖南大学".equals(resume().getJSONArray("edu_list").getJSONObject(0).getString("school_name")));

        ResumeEduExperienceActivity del = openEducation(0);
        del.findViewById(R.id.delete_info).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok);
        waitFor(() -> resume().getJSONArray("edu_list").length() == 0);
    }

    /** Error path: an education without its school is not sent. */
    @Test
    public void educationNeedsTheSchool() throws Exception {
        ResumeEduExperienceActivity a = openEducation(-1);
        a.findViewById(R.id.rightText1).performClick();
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    /** Clicks the first view under root that shows the text. */
    private static boolean clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The education picked on the resume-detail screen is kept by the server. */
    @Test
    public void resumeDetailKeepsTheEducation() throws Exception {
        Intent open = new Intent(app(), MineInfoActionActivityV7.class)
                .putExtra(MineInfoActionActivityV7.TYPE_KEY, MineInfoActionActivityV7.EDUCATION_TYPE);
        MineInfoActionActivityV7 a = StartTesting.open(MineInfoActionActivityV7.class, open).get();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(com.iss.yimi.DataActivity.class.getName(), picker.getComponent().getClassName());
        java.util.HashMap<String, Object> picked = new java.util.HashMap<>();
        picked.put("id", "3");
        picked.put("name", "大专");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        waitFor(() -> "3".equals(resume().optString("education")));
    }

    /** A job applied for and one saved show on the new my-work screen's tabs, the applied one without 热招 when it is not hot. */
    @Test
    public void appliedAndSavedJobsAreListed() throws Exception {
        old("userJob/apply.json", "job_id", "9001");
        old("userJob/apply.json", "job_id", "9002");
        old("userJob/store.json", "job_id", "9002", "store_status", "1");
        MineWorkNewActivity a = StartTesting.open(MineWorkNewActivity.class).get();
        waitFor(() -> row(list(a, 0), "9001") >= 0 && row(list(a, 0), "9002") >= 0);
        // a job that is not hot is not marked 热招
        android.widget.ListView applied = list(a, 0);
        String shown = StartTesting.texts(applied.getAdapter().getView(row(applied, "9002"), null, applied));
        assertTrue(shown, shown.contains("SMT技术员") && !shown.contains("热招"));
        a.pager.setCurrentItem(1);
        waitFor(() -> row(list(a, 1), "9002") >= 0);
    }

    /** The my-work screen that Android recreates (as on rotation) lists the applied job again. */
    @Test
    public void appliedJobsAreListedAgainWhenTheScreenIsRecreated() throws Exception {
        old("userJob/apply.json", "job_id", "9001");
        org.robolectric.android.controller.ActivityController<MineWorkNewActivity> screen = StartTesting.open(MineWorkNewActivity.class);
        waitFor(() -> row(list(screen.get(), 0), "9001") >= 0);
        StartTesting.step(screen::recreate);
        waitFor(() -> row(list(screen.get(), 0), "9001") >= 0);
    }

    /** The old my-work screen, opened from the new one, lists the application; its record shows the cashback; the saved job shows on the second tab. */
    @Test
    public void olderApplicationRecordsShowTheirCashback() throws Exception {
        old("userJob/apply.json", "job_id", "9001");
        old("userJob/store.json", "job_id", "9002", "store_status", "1");
        MineWorkNewActivity now = StartTesting.open(MineWorkNewActivity.class).get();
        now.findViewById(R.id.rightText1).performClick();
        MineWorkActivityV4 older = StartTesting.open(MineWorkActivityV4.class, shadowOf(app()).getNextStartedActivity()).get();
        final android.widget.ListView applied = list(older, 0);
        waitFor(() -> row(applied, "9001") >= 0);
        int at = row(applied, "9001");
        applied.performItemClick(applied.getAdapter().getView(at, null, applied), at, at);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        ApplyWorkDetailActivity records = StartTesting.open(ApplyWorkDetailActivity.class, detail).get();
        final android.widget.ListView list = (android.widget.ListView) records.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        android.view.View record = list.getAdapter().getView(0, null, list);
        assertEquals("海川电子", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("入职奖励, 提前奖励", text(records, R.id.cash_info_txt));
        assertEquals("0.00", ((TextView) record.findViewById(R.id.fanxian_total)).getText().toString());
        assertEquals("已报名", ((TextView) record.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("广东省深圳市宝安区", ((TextView) record.findViewById(R.id.tv_address)).getText().toString());

        older.pager.setCurrentItem(1);
        final android.widget.ListView saved = list(older, 1);
        waitFor(() -> row(saved, "9002") >= 0);
        String shown = StartTesting.texts(saved.getAdapter().getView(row(saved, "9002"), null, saved));
        assertTrue(shown, shown.contains("7000-9000元") && shown.contains("深圳市·宝安区"));
    }

    /** The list position of the job's row (group headers aside), or -1. */
    private static int row(android.widget.ListView list, String jobId) {
        return MineTesting.indexOf(list, o -> jobId.equals(o instanceof JobInfo ? ((JobInfo) o).getJob_id()
                : o instanceof NearbyJob ? ((NearbyJob) o).getJob().getJob_id()
                : o instanceof JSONObject ? ((JSONObject) o).optString("job_id") : null));
    }

    /** My posts list the post I published; the second tab lists the post I liked. */
    @Test
    public void myPostsAndPostsTakenPartIn() throws Exception {
        String mine = old("micun/publish.json", "content", "今天入职了").getString("talk_id");
        old("micun/new_add_like.json", "talk_id", "7001");
        MineDynamicActivityV4 posts = StartTesting.open(MineDynamicActivityV4.class).get();
        waitFor(() -> talk(list(posts, 0), mine));
        posts.viewPager.setCurrentItem(1);
        waitFor(() -> talk(list(posts, 1), "7001") && !talk(list(posts, 1), mine));
    }


    /** Whether the list shows the post. */
    private static boolean talk(android.widget.ListView list, String talkId) {
        return MineTesting.indexOf(list, o -> o instanceof TalkItem && talkId.equals(((TalkItem) o).getTalk_id())) >= 0;
    }
}
