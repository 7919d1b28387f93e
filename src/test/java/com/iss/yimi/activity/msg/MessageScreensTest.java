/*
 * Covers the message screens against the backend. send posts a notify form to the stub endpoint
 * for the user created in @Before, with type "1" for recruiter items and "2" for system items. The
 * tests then open MessageFragment or the work notification and system info activities, wait for
 * the badges or the loaded list, and read rows through list, row and rowText, which skip header
 * views. One test accepts an invitation and checks on the server that the phone was shared.
 * Another saves a bad token and expects a logout and the login screen.
 */
package com.iss.yimi.activity.msg;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.fragment.MessageFragment;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.net.ApiUrls;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Badges, work notifications and invitations, system messages, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    private UserProfile user;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void logIn() throws Exception {
        StartTesting.setUp();
        user = StandIn.newUser();
    }

    /** What a recruiter (type 1) or the back office (type 2) sends the user. */
    private void send(String type, String... fields) throws Exception {
        // The form is a flat run of key/value pairs: four fixed entries, then the caller's pairs.
        // With four fields the form has 8 slots, and fields fill indexes 4 to 7.
        String[] form = new String[fields.length + 4];
        form[0] = "account";
        form[1] = user.getAccount();
        form[2] = "notify_type";
        form[3] = type;
        System.arraycopy(fields, 0, form, 4, fields.length);
        // The null token means the post reaches the stub without a session.
        post(ApiUrls.API_BASE_URL_PORT + "stub/notify.json", null, form);
    }

    @Test
    public void badgesShowWhatIsUnreadAndClearWhenOpened() throws Exception {
        send("1", "push_type", "1", "content", "您申请的普工已通过", "job_name", "普工", "job_id", "1");
        send("2", "content", "欢迎来到一米");
        FragmentActivity host = StartTesting.open(FragmentActivity.class).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        final View work = host.findViewById(R.id.worknotification_new);
        // Both badges come from the same load, so once the work badge shows, the system badge is
        // checked without a second wait.
        waitFor(() -> work.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.systeminfo_new).getVisibility());
        assertEquals("您申请的普工已通过", ((TextView) host.findViewById(R.id.hongdong_msg)).getText().toString());
        assertEquals("欢迎来到一米", ((TextView) host.findViewById(R.id.systeminfo_msg)).getText().toString());

        // Opening work notifications clears its badge at once, before the new screen loads.
        host.findViewById(R.id.worknotification_layout).performClick();
        assertEquals(View.GONE, work.getVisibility());
        assertEquals(WorkNotificationNewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /** The row views the list shows for its items (headers and footers aside). */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call, so a row fetched
        // after a change shows the new data.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingToAnInvitationSharesThePhoneAndShowsTheAnswer() throws Exception {
        send("1", "push_type", "4", "content", "富士康邀请您查看联系方式", "company_name", "富士康", "company_id", "7");
        final WorkNotificationNewActivity a = StartTesting.open(WorkNotificationNewActivity.class).get();
        // messages is the activity's loaded list, and the single send should yield one item.
        waitFor(() -> a.messages.size() == 1);
        ListView list = list(a);
        View row = row(list, 0);
        row.findViewById(R.id.agree).performClick();
        // The click updates the item in place: is_able turns to 1 while the count stays 1.
        waitFor(() -> a.messages.size() == 1 && a.messages.get(0).optInt("is_able") == 1);
        assertEquals("您已操作同意。", rowText(list, 0, R.id.apply_view_resume_result));
        // The row is built again here rather than reusing the earlier view, because the answered
        // state is drawn on a new view.
        assertFalse(texts(row(list, 0)).contains("拒绝")); // an answered invitation offers no choice
        // Reads the work notifications straight from the server with the user's token, to check
        // that the mobile was stored as shared.
        JSONArray onServer = post(ApiUrls.NOTIFICATION_LIST_URL, user.getUserToken(), "notify_type", "1")
                .getJSONArray("data");
        assertEquals(user.getMobile(), onServer.getJSONObject(0).getString("shared_mobile"));
    }

    @Test
    public void noWorkNotificationsShowsTheEmptyPage() throws Exception {
        final WorkNotificationNewActivity a = StartTesting.open(WorkNotificationNewActivity.class).get();
        waitFor(() -> list(a).getVisibility() == View.GONE); // the answer came, and it is empty
        assertEquals(View.VISIBLE, a.findViewById(R.id.null_data_layout).getVisibility());
        assertEquals("暂无工作通知 ~", ((TextView) a.findViewById(R.id.null_data_txt)).getText().toString());
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        send("2", "content", "系统维护通知");
        // A type "1" item is sent alongside, and the system list must show only the type "2" one.
        send("1", "push_type", "1", "content", "不该出现在系统消息里");
        final SystemInfoActivity a = StartTesting.open(SystemInfoActivity.class).get();
        // The adapter may still be null before the first load, so it is checked before counting.
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() > list(a).getHeaderViewsCount()
                + list(a).getFooterViewsCount());
        ListView list = list(a);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("系统维护通知", rowText(list, 0, R.id.message_content));
        assertFalse(texts(row(list, 0)).contains("同意"));
    }

    @Test
    public void anExpiredSessionLogsOutAndAsksToLogInAgain() throws Exception {
        // The saved token is replaced so that the backend refuses the next request made by the
        // opened screen.
        user.setUserToken("expired-session");
        UserManager.getInstance().saveUser(app(), user);
        WorkNotificationNewActivity a = StartTesting.open(WorkNotificationNewActivity.class).get();
        waitFor(() -> !UserManager.getInstance().isLoggedIn(app()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        boolean loginShown = false;
        // Reads every started intent in order, since other screens may start too; the login screen
        // only has to be among them.
        for (android.content.Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            loginShown |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(loginShown);
    }
}
