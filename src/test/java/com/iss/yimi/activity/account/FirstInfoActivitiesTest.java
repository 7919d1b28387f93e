/*
 * Robolectric tests of the first-run account screens against the stub server.
 * FirstVerifyMobileActivity binds a mobile to an account that has none. FirstUpdateInfoActivity,
 * started through UserManager.showFirstUpdateInfo, sets the nickname and avatar.
 * FirstUpdateBaseInfoActivity saves name, sex, education and birthday. Most tests drive a screen
 * with typed text and clicks, wait for it to finish, then compare the profile fetched fresh from
 * the server with the user saved locally; the error tests check that a dialog gives the reason and
 * the screen stays open.
 */
package com.iss.yimi.activity.account;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static com.pelvano.common.account.StandIn.newMobile;
import static com.pelvano.common.account.StandIn.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.PhotoTesting;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.view.WheelView;


import net.tsz.afinal.FinalDb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bind a mobile, first profile (avatar, asked of a new account, and nickname), base info before applying. */
@RunWith(RobolectricTestRunner.class)
public class FirstInfoActivitiesTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JSONObject serverProfile() throws Exception {
        // Posts the saved authorization to USER_INFO_URL and returns its data object; reading the
        // server instead of the local user proves that a change was really sent.
        return post(ApiUrls.USER_INFO_URL, UserManager.getInstance().getAuthorization(app()))
                .getJSONObject("data");
    }

    /** A WeChat-made account: it has no mobile yet. */
    private static void logInWithoutMobile() throws Exception {
        // Appending System.nanoTime gives a code not used by earlier calls in the run, so each
        // call makes a separate account.
        JSONObject data = post(ApiUrls.LOGIN_OTHER_WAY_URL, null, "code", "union" + System.nanoTime(),
                "nick", "微信用户", "avatar", "", "channel", "0").getJSONObject("data");
        UserProfile user = new UserProfile();
        user.setAccount(data.optString("account"));
        user.setUserToken(data.optString("token"));
        // Saving the returned account and token makes later requests run as this account.
        UserManager.getInstance().saveUser(app(), user);
    }

    private static FirstVerifyMobileActivity verify(String mobile, String code) throws Exception {
        FirstVerifyMobileActivity a = StartTesting.open(FirstVerifyMobileActivity.class).get();
        ((EditText) a.findViewById(R.id.mobile)).setText(mobile);
        // The code request answers asynchronously; once a.token is set the answer has arrived, and
        // only then is the verify click made.
        a.findViewById(R.id.get_verif).performClick();
        waitFor(() -> a.token != null);
        ((EditText) a.findViewById(R.id.verify_code)).setText(code == null ? smsCode(mobile) : code);
        a.findViewById(R.id.verify).performClick();
        return a;
    }

    @Test
    public void bindAMobileWithItsSmsCode() throws Exception {
        logInWithoutMobile();
        String mobile = newMobile();
        FirstVerifyMobileActivity a = verify(mobile, null);
        // The screen finishing is the sign that binding succeeded; both checks below then read the
        // mobile, locally and on the server.
        waitFor(a::isFinishing);
        assertEquals(mobile, UserManager.getInstance().loadUser(app()).getMobile());
        assertEquals(mobile, serverProfile().getString("mobile"));
    }

    @Test
    public void bindingWithAWrongCodeShowsTheReason() throws Exception {
        logInWithoutMobile();
        // A fixed code the test expects to be wrong for the new mobile, so the server refuses the
        // binding.
        FirstVerifyMobileActivity a = verify(newMobile(), "000001");
        waitFor(() -> !dialogTexts().isEmpty());
        assertFalse(a.isFinishing());
        // optString gives "" when the key is missing, so this passes whether the server leaves
        // mobile out or empty.
        assertEquals("", serverProfile().optString("mobile"));
    }

    private static FirstUpdateInfoActivity firstProfile() throws Exception {
        UserProfile user = StandIn.newUser();
        user.setNickName(""); // none chosen yet
        user.setAvatar("https://img.app.example/uploads/a.png"); // uploaded and approved
        user.setAvatarStatus("3");
        UserManager.getInstance().saveUser(app(), user);
        UserManager.getInstance().loadUser(app());
        UserManager.getInstance().showFirstUpdateInfo(app());
        // showFirstUpdateInfo starts the screen from the application, so the intent it built is
        // taken from there and opened, keeping any extras it set.
        Intent shown = shadowOf(app()).getNextStartedActivity();
        return StartTesting.open(FirstUpdateInfoActivity.class, shown).get();
    }

    @Test
    public void firstProfileSavesTheNickname() throws Exception {
        FirstUpdateInfoActivity a = firstProfile();
        ((EditText) a.findViewById(R.id.user_info_nick_name_txt)).setText("小明");
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);
        assertEquals("小明", serverProfile().getString("nick_name"));
        assertEquals("小明", UserManager.getInstance().loadUser(app()).getNickName());
    }

    @Test
    public void firstProfileUploadsTheAvatarPickedFromTheAlbum() throws Exception {
        FirstUpdateInfoActivity a = firstProfile();
        PhotoTesting.addPhoto("IMG_0002.jpg");
        a.findViewById(R.id.user_info_photo).performClick();
        PhotoTesting.pickFromAlbum(a);
        PhotoTesting.crop(a);
        // the stand-in approves it at once: the profile keeps its address, and the cropped picture shows
        waitFor(() -> serverProfile().getString("avatar").equals(UserManager.getInstance().loadUser(app()).getAvatar()));
        Drawable shown = ((ImageView) a.findViewById(R.id.user_info_photo_img)).getDrawable();
        assertEquals(150, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void firstProfileWithoutANicknameAsksForOne() throws Exception {
        FirstUpdateInfoActivity a = firstProfile();
        a.findViewById(R.id.save).performClick();
        // No wait is needed: the missing nickname is caught on the click itself, before anything
        // is sent.
        assertTrue(dialogTexts().contains(a.getString(R.string.error_nick_not_null)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void firstProfileOfANewAccountAsksForTheAvatar() throws Exception {
        // A new user has no avatar, so saving with only a nickname is refused with the avatar
        // error.
        StandIn.newUser();
        UserManager.getInstance().showFirstUpdateInfo(app());
        FirstUpdateInfoActivity a = StartTesting.open(FirstUpdateInfoActivity.class, shadowOf(app()).getNextStartedActivity()).get();
        ((EditText) a.findViewById(R.id.user_info_nick_name_txt)).setText("小明");
        a.findViewById(R.id.save).performClick();
        assertTrue(dialogTexts().contains(a.getString(R.string.error_avatar_not_null)));
        assertFalse(a.isFinishing());
    }

    private static FirstUpdateBaseInfoActivity baseInfo() throws Exception {
        FinalDb db = DatabaseManager.getInstance().createDatabase(app());
        // the rows the app stores from common/getAreaAndCategoryInfo.json
        String[][] rows = {{"USER_SEX_TYPE", "1", "男"}, {"USER_SEX_TYPE", "2", "女"},
                {"USER_EDU_TYPE", "1", "初中及以下"}, {"USER_EDU_TYPE", "2", "高中/中专"}, {"USER_EDU_TYPE", "3", "大专"}};
        // Each row gets its index as sort, so the wheels list the rows in array order; pickNextRow
        // then moves from the first row of a kind to the second, value "2".
        for (int i = 0; i < rows.length; i++) {
            Category c = new Category();
            c.setFather(rows[i][0]);
            c.setValue(rows[i][1]);
            c.setDescription(rows[i][2]);
            c.setSort(i);
            db.save(c);
        }
        // A logged-in user is needed before the screen opens so its save can reach the server.
        StandIn.newUser();
        return StartTesting.open(FirstUpdateBaseInfoActivity.class).get();
    }

    /** Drags the wheel of the dialog shown last up by one row and presses its OK. */
    private static void pickNextRow() {
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) d.findViewById(R.id.wheel_view);
        StartTesting.drain(1000);
        int row = wheel.getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
        // The drag starts 10 px above the wheel's bottom edge.
        float y = wheel.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Ten moves 100 ms apart carry the finger up in equal steps; with a 40 px row each step is
        // 4.8 px, ending 48 px higher, a little more than one row.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 50,
                    y - (row + 8) * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 50, y - row - 8, 0));
        // Runs two seconds of queued work so the scroll after the release can finish before OK
        // reads the selection.
        StartTesting.drain(2000);
        d.findViewById(R.id.dialog_id_ok).performClick();
    }

    @Test
    public void baseInfoSavesNameSexAndEducationAsPicked() throws Exception {
        FirstUpdateBaseInfoActivity a = baseInfo();
        ((EditText) a.findViewById(R.id.user_info_name_txt)).setText("王小明");
        a.findViewById(R.id.user_info_sex).performClick();
        pickNextRow(); // 女
        a.findViewById(R.id.user_info_education).performClick();
        pickNextRow(); // 高中/中专
        assertEquals("女", ((TextView) a.findViewById(R.id.user_info_sex_txt)).getText().toString());
        assertEquals("高中/中专", ((TextView) a.findViewById(R.id.user_info_education_txt)).getText().toString());
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);
        JSONObject profile = serverProfile();
        assertEquals("王小明", profile.getString("user_name"));
        // Both wheels moved to their second row, so sex and education are saved as that row's
        // value, "2".
        assertEquals("2", profile.getString("sex"));
        assertEquals("2", profile.getString("education"));
    }

    @Test
    public void baseInfoSavesThePickedBirthday() throws Exception {
        FirstUpdateBaseInfoActivity a = baseInfo();
        ((EditText) a.findViewById(R.id.user_info_name_txt)).setText("王小明");
        a.findViewById(R.id.user_info_sex).performClick();
        pickNextRow(); // 女
        a.findViewById(R.id.user_info_birthday).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the saved birthday reads 1995-05-06.
        d.getDatePicker().updateDate(1995, 4, 6);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted date callback so the screen holds the date before saving.
        StartTesting.drain(0);
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);
        assertEquals("1995-05-06", serverProfile().optString("birthday"));
        assertEquals("1995-05-06", UserManager.getInstance().loadUser(app()).getBirthday());
    }

    /** A birthday scrolled to before the earliest allowed (1954-01-01) stops at that day. */
    @Test
    public void baseInfoBirthdayStopsAtTheEarliestDay() throws Exception {
        FirstUpdateBaseInfoActivity a = baseInfo();
        a.findViewById(R.id.user_info_birthday).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June, so 1940-06-01 lies before the earliest day and the text shows that day
        // instead.
        d.getDatePicker().updateDate(1940, 5, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTesting.drain(0);
        assertEquals("1954-01-01", ((TextView) a.findViewById(R.id.user_info_birthday_txt)).getText().toString());
    }

    @Test
    public void baseInfoWithoutANameAsksForIt() throws Exception {
        FirstUpdateBaseInfoActivity a = baseInfo();
        a.findViewById(R.id.save).performClick();
        // The empty name is caught on the click, before any request, so the dialog is checked
        // right away.
        assertTrue(dialogTexts().contains("请填写真实姓名"));
        assertFalse(a.isFinishing());
    }
}
