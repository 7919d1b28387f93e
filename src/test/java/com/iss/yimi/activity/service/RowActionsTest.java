package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D4: like and comment straight from a list row; logged out, a like asks for the login first. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    static PlazaActivityV6 tagList() {
        Intent intent = new Intent().putExtra("mType", PlazaActivityV6.TYPE_MICUN).putExtra("tag_id", "1").putExtra("tag_name", "宿舍生活");
        return Robolectric.buildActivity(PlazaActivityV6.class, intent).setup().get();
    }

    @Test
    public void likeAndCommentFromTheRow() throws Exception {
        LifeTesting.logInMing();
        PlazaActivityV6 list = tagList();
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        LifeTesting.waitFor(() -> LifeTesting.row(rows, "宿舍新装了空调") != null);

        LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_good).performClick();
        LifeTesting.waitFor(() -> "1".equals(((TextView) LifeTesting.row(rows, "宿舍新装了空调")
                .findViewById(R.id.micun_item_good)).getText().toString()));

        LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_comment).performClick();
        ((EditText) LifeTesting.onScreen(R.id.comment_edt)).setText("空调好评");
        LifeTesting.onScreen(R.id.comment_send).performClick();
        LifeTesting.waitFor(() -> LifeTesting.texts(LifeTesting.row(rows, "宿舍新装了空调")).contains("空调好评"));
    }

    @Test
    public void aLikeLoggedOutAsksForTheLogin() throws Exception {
        PlazaActivityV6 list = tagList();
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        LifeTesting.waitFor(() -> LifeTesting.row(rows, "宿舍新装了空调") != null);
        View like = LifeTesting.row(rows, "宿舍新装了空调").findViewById(R.id.micun_item_good);
        like.performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(((TextView) like).getText().toString().matches("0|赞"));
    }
}
