/*
 * Exercises VideoShowActivity, which receives a video location under the "video.url" extra. A
 * helper opens it and waits until it either finishes or hides its loading view, so each test then
 * checks which of the two happened. One test plays a local file written into the app's files
 * directory; one taps a video post's row in MicunTalkActivity and reads the URL in the started
 * intent; one opens a URL the server does not have and expects a failure toast and a finishing
 * screen.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.account.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A video plays (here the one picked for a new post, a local file); a video post's row opens its video; a post's video the server no longer has is reported and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    private static VideoShowActivity open(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class);
        intent.putExtra("video.url", url);
        VideoShowActivity activity = StartTesting.open(VideoShowActivity.class, intent).get();
        // Either outcome ends the wait: a finishing screen for a failed video, or the loading view
        // no longer visible for one that plays.
        StartTesting.waitFor(() -> activity.isFinishing()
                || activity.findViewById(R.id.video_show_loading).getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void playsThePickedVideo() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // Writes a small file of fixed bytes so a real local path exists for the player.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        VideoShowActivity activity = open(clip.getAbsolutePath());
        assertFalse(activity.isFinishing());
        // A video that opens hides the loading view and keeps the screen running.
        assertEquals(View.GONE, activity.findViewById(R.id.video_show_loading).getVisibility());
    }

    @Test
    public void aVideoPostsRowOpensItsVideo() throws Exception {
        UserProfile user = StandIn.newUser();
        // The video post is published over HTTP under a new user with a video file name, so the
        // new user's list holds this single post.
        StartTesting.post("https://api.service.example/micun/publish.json", user.getUserToken(), "content", "D15视频", "video", "d15.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunTalkActivity.class).putExtra("account", user.getAccount());
        MicunTalkActivity posts = StartTesting.open(MicunTalkActivity.class, intent).get();
        ListView list = (ListView) posts.findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.allRows(list).contains("D15视频"));
        // The row view is built straight from the adapter; position getHeaderViewsCount() skips
        // header rows, so with one header the first post sits at position 1.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.micun_item_video_img).performClick();
        Intent video = shadowOf(posts).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), video.getComponent().getClassName());
        // The intent carries the full upload URL built from the file name given at publish time,
        // not the bare name.
        assertEquals("https://img.app.example/uploads/d15.mp4", video.getStringExtra("video.url"));
    }

    @Test
    public void aMissingVideoIsReportedAndClosesTheScreen() throws Exception {
        VideoShowActivity activity = open("https://img.app.example/uploads/d15-gone.mp4");
        assertTrue(activity.isFinishing());
        // The toast text must match the video_show_failed string resource.
        assertEquals(activity.getString(R.string.video_show_failed), ShadowToast.getTextOfLatestToast());
    }
}
