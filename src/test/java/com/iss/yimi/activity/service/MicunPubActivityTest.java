package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.pelvano.common.account.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D9: a post written on the publish screen shows in the feed under its tag; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class MicunPubActivityTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    @Test
    public void aPublishedPostShowsInTheFeed() throws Exception {
        String mobile = StandIn.newUser().getMobile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunPubActivity.class);
        intent.putExtra("tag_id", "31");
        final MicunPubActivity activity = StartTesting.open(MicunPubActivity.class, intent).get();
        EditText content = (EditText) activity.findViewById(R.id.service_micun_content);

        content.setText("   ");
        activity.findViewById(R.id.rightText1).performClick();
        assertEquals(activity.getString(R.string.commit_msg_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String text = "D9 新厂区食堂开业了 " + mobile;
        content.setText(text);
        activity.findViewById(R.id.rightText1).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("发表成功!", ShadowToast.getTextOfLatestToast());

        JSONArray feed = post("https://api.service.example/plaza/index_list.json", null, "page", "1").getJSONArray("data_list");
        JSONObject first = feed.getJSONObject(0);
        assertEquals(text, first.getString("content"));
        JSONArray tagged = post("https://api.service.example/talk/tag_talk.json", null, "tag_id", "31").getJSONArray("data_list");
        assertEquals(text, tagged.getJSONObject(0).getString("content"));
    }
}
