/*
 * Checks that hiding a post and blocking its author take effect both in MicunTalkActivity's list
 * and in the server feed. LifeTesting.setUp prepares each run. The test opens account 10002's
 * posts, hides the first through the more dialog, then blocks the author of the new first post.
 * feed reads page 1 of the plaza list as "talk_id/account " tokens, so the test can search for a
 * post or an author.
 */
package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A post marked "not interested" and then its blocked author's posts leave the lists. */
@RunWith(RobolectricTestRunner.class)
public class BlockAndHideTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    /**
     * Counts data rows only: the adapter count minus the header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String feed(UserProfile user) throws Exception {
        JSONArray list = post("https://api.service.example/plaza/index_list.json", user.getUserToken(), "page", "1").getJSONArray("data_list");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            // Each entry ends in a space, so "/10002 " matches only that exact account and not one
            // that begins with it; "55/10002 " matches, "55/100020 " does not.
            out.append(list.getJSONObject(i).getString("talk_id")).append('/')
                    .append(list.getJSONObject(i).getString("account")).append(' ');
        }
        return out.toString();
    }

    @Test
    public void aHiddenPostAndABlockedUsersPostsAreGone() throws Exception {
        StandIn.newUser();
        // The user is loaded back through UserManager, so feed uses the token the app stored.
        final UserProfile user = UserManager.getInstance().loadUser(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunTalkActivity.class);
        intent.putExtra("account", "10002");
        MicunTalkActivity activity = StartTesting.open(MicunTalkActivity.class, intent).get();
        final ListView list = (ListView) activity.findViewById(R.id.refresh_view);
        waitFor(() -> rows(list) == 4);

        final TalkItem hidden = activity.adapter.getItem(0);
        activity.onTalkMore(hidden);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_item1).performClick();
        // The list drops the hidden post at once, going from 4 rows to 3, while the server may lag
        // behind.
        assertEquals(3, rows(list));
        waitFor(() -> !feed(user).contains(hidden.getTalk_id() + "/"));
        assertFalse(feed(user).contains(hidden.getTalk_id() + "/"));

        // After the hide, the first item is another post from account 10002, so this block targets
        // that author.
        activity.onTalkMore(activity.adapter.getItem(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_item3).performClick();
        // Blocking asks for a second confirming tap. The list then empties because the page shows
        // only account 10002's posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        assertEquals(0, rows(list));
        waitFor(() -> !feed(user).contains("/10002 "));
        assertFalse(feed(user).contains("/10002 "));
    }
}
