/*
 * Drives actions taken directly on a post's row in PlazaActivityV6, opened in TYPE_MICUN mode for
 * one tag. Rows are found by content text, and each tap is followed by StartTesting.waitFor until
 * the row or the server reflects it. One test likes and comments while logged in. Another
 * publishes a post over HTTP under a new user, shares it, then deletes it, checking both the row
 * counters and the tag listing returned by the server. The last taps like while logged out and
 * expects the login screen to start with the counter unchanged.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.account.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Like, comment, share and delete straight from a list row; logged out, a like asks for the login first. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    /**
     * Builds the list screen for one tag id; the tag name extra is the same whatever id is passed,
     * and the activity is returned from the created controller.
     */
    static PlazaActivityV6 tagList(String tag) {
        Intent intent = new Intent().putExtra("mType", PlazaActivityV6.TYPE_MICUN).putExtra("tag_id", tag).putExtra("tag_name", "宿舍生活");
        return StartTesting.open(PlazaActivityV6.class, intent).get();
    }

    @Test
    public void likeAndCommentFromTheRow() throws Exception {
        StartTesting.logIn("13800000003", "ming9012");
        PlazaActivityV6 list = tagList("1");
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        // Rows load after the screen opens, so nothing is tapped until the post's row exists.
        StartTesting.waitFor(() -> LifeTesting.row(rows, "宿舍新装了空调") != null);

        LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_good).performClick();
        // The like counter on the row is a TextView whose text becomes "1" once the like is taken.
        StartTesting.waitFor(() -> "1".equals(((TextView) LifeTesting.row(rows, "宿舍新装了空调")
                .findViewById(R.id.micun_item_good)).getText().toString()));

        // The comment box is not part of the row, so it is found with LifeTesting.onScreen after
        // the row's comment control is tapped.
        LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_comment).performClick();
        ((EditText) LifeTesting.onScreen(R.id.comment_edt)).setText("空调好评");
        LifeTesting.onScreen(R.id.comment_send).performClick();
        // Success means the sent text appears among the row's own texts, not just that the box
        // closes.
        StartTesting.waitFor(() -> LifeTesting.texts(LifeTesting.row(rows, "宿舍新装了空调")).contains("空调好评"));
    }

    @Test
    public void shareAndDeleteOwnPostFromTheRow() throws Exception {
        // The post is published through the HTTP helper under a new user's token with tag 41, so
        // the tag's listing below holds this post alone.
        String session = StandIn.newUser().getUserToken();
        StartTesting.post("https://api.service.example/micun/publish.json", session, "content", "我的帖子D4", "tag_id", "41");
        PlazaActivityV6 list = tagList("41");
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.row(rows, "我的帖子D4") != null);

        // Shared to QQ, whose app the phone has.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered with the shadow package manager before the share control is
        // tapped.
        shadowOf(list.getPackageManager()).installPackage(qq);
        LifeTesting.row(rows, "我的帖子D4").findViewById(R.id.micun_item_transpond).performClick();
        LifeTesting.onScreen(R.id.share_qq).performClick();
        StartTesting.waitFor(() -> "1".equals(((TextView) LifeTesting.row(rows, "我的帖子D4").findViewById(R.id.micun_item_transpond)).getText().toString()));
        // Index 0 of the tag listing is this post, since it is the only one under tag 41; the
        // server's share_count must reach 1 as well as the row counter.
        StartTesting.waitFor(() -> tagged("41").getJSONObject(0).getInt("share_count") == 1);

        LifeTesting.row(rows, "我的帖子D4").findViewById(R.id.micun_item_del).performClick();
        // Deleting asks for confirmation, and the latest dialog's OK button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        StartTesting.waitFor(() -> LifeTesting.row(rows, "我的帖子D4") == null);
        // After deletion the server lists no post under the tag, not only the screen.
        assertEquals(0, tagged("41").length());
    }

    /** The posts of the tag as the stand-in lists them. */
    static JSONArray tagged(String tag) throws Exception {
        // Called with no session token; the posts are read from the data_list array of the reply.
        return StartTesting.post("https://api.service.example/talk/tag_talk.json", null, "tag_id", tag).getJSONArray("data_list");
    }

    @Test
    public void aLikeLoggedOutAsksForTheLogin() throws Exception {
        // No login happens in this test, so the like tap meets a logged-out user.
        PlazaActivityV6 list = tagList("1");
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.row(rows, "宿舍新装了空调") != null);
        View like = LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_good);
        like.performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The like text may be either the zero count or the plain label, so the pattern accepts
        // both; any other value means the like went through.
        assertTrue(((TextView) like).getText().toString().matches("0|赞"));
    }
}
