/*
 * Drives the publish screen, opened by open with a tag id, through five flows. These are an empty
 * post refused and a text post found in the feed and under its tag, the question reward dialog's
 * copies, a recorded video, a video returned from the album, and a company name picked from
 * suggestions that later links to its company page. Results are checked by querying list endpoints
 * with StartTesting.post or by reading the screen's fields. Four tests start from
 * StandIn.newUser(), and one logs in with fixed credentials.
 */
package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.request.NameIndex;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.utils.photoalbum.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A post written on the publish screen shows in the feed under its tag; an empty one is refused; a recorded video; a company named, its suggestions shown as it is typed. */
@RunWith(RobolectricTestRunner.class)
public class MicunPubActivityTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    private static MicunPubActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunPubActivity.class);
        // The tag id given here is the one later used to query tag_talk for the published post.
        intent.putExtra("tag_id", tag);
        return StartTesting.open(MicunPubActivity.class, intent).get();
    }

    /** Types the text one character at a time, as a keyboard does. */
    private static void type(EditText field, String text) {
        // Each append is a separate edit, so a text watcher sees every prefix in turn ("去", "去海",
        // "去海川"), which a single setText would not give.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    @Test
    public void aPublishedPostShowsInTheFeed() throws Exception {
        // Adding the new account's mobile number makes the post text unique, so finding it at the
        // head of the feed shows it is this post.
        String mobile = StandIn.newUser().getMobile();
        final MicunPubActivity activity = open("31");
        EditText content = (EditText) activity.findViewById(R.id.service_micun_content);

        // Whitespace-only content counts as empty: the toast is commit_msg_empty and the screen
        // stays open.
        content.setText("   ");
        activity.findViewById(R.id.rightText1).performClick();
        assertEquals(activity.getString(R.string.commit_msg_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String text = "新厂区食堂开业了 " + mobile;
        content.setText(text);
        activity.findViewById(R.id.rightText1).performClick();
        // The screen finishing marks that the publish completed.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("发表成功!", ShadowToast.getTextOfLatestToast());

        // Page 1 of the plaza feed has the newest post first, so the published text must be at
        // index 0.
        JSONArray feed = post("https://api.service.example/plaza/index_list.json", null, "page", "1").getJSONArray("data_list");
        JSONObject first = feed.getJSONObject(0);
        assertEquals(text, first.getString("content"));
        JSONArray tagged = post("https://api.service.example/talk/tag_talk.json", null, "tag_id", "31").getJSONArray("data_list");
        assertEquals(text, tagged.getJSONObject(0).getString("content"));
    }

    /** A question's reward for answers keeps the copies typed in the award dialog. */
    @Test
    public void theRewardCopiesTypedAreKept() throws Exception {
        StartTesting.logIn("13800000003", "ming9012");
        MicunPubActivity activity = open("34");
        // coinBalance is private, so reflection reads it to wait until the balance has loaded
        // before the award dialog is used.
        java.lang.reflect.Field balance = MicunPubActivity.class.getDeclaredField("coinBalance");
        balance.setAccessible(true);
        StartTesting.waitFor(() -> (Integer) balance.get(activity) > 0);
        // The post is marked as a question before the award layout is opened.
        activity.findViewById(R.id.question).performClick();
        activity.findViewById(R.id.award_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // award_switch turns the reward on before the amount (edittext) and the number of people
        // (edittext_number) are typed.
        dialog.findViewById(R.id.award_switch).performClick();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("2");
        ((EditText) dialog.findViewById(R.id.edittext_number)).setText("3");
        dialog.findViewById(R.id.dialog_id_ok).performClick();
        // An amount of 2 and a count of 3 give 悬赏3人，每人2工钱, with the count shown first and then the
        // per-person amount.
        assertEquals("悬赏3人，每人2工钱", ((TextView) activity.findViewById(R.id.award_text)).getText().toString());
    }

    @Test
    public void aRecordedVideoIsPublished() throws Exception {
        StandIn.newUser();
        // External storage is reported as mounted before the capture flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MicunPubActivity activity = open("32");
        GridView photos = (GridView) activity.findViewById(R.id.service_micun_photos);
        LifeTesting.layOut(photos);
        // Tapping the first grid cell opens a popup. onScreen finds its menu in the newest shown
        // window.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        LifeTesting.withText((ViewGroup) LifeTesting.onScreen(R.id.popup_menu_item), "拍摄视频").performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());

        // The camera app records into the file it was handed.
        Files.write(Paths.get(PhotoPicker.getInstance().getOutputPath()), new byte[4096]);
        // The capture request's own intent comes back with RESULT_OK and no data, so the screen
        // has only the file written above to take the video from.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        type((EditText) activity.findViewById(R.id.service_micun_content), "下班路上");
        // With a video and typed text in place, the publish button must be enabled.
        assertTrue(activity.findViewById(R.id.rightText1).isEnabled());
        activity.findViewById(R.id.rightText1).performClick();
        waitFor(activity::isFinishing);
        JSONObject posted = post("https://api.service.example/talk/tag_talk.json", null, "tag_id", "32").getJSONArray("data_list").getJSONObject(0);
        assertEquals("下班路上", posted.getString("content"));
        // In the tag list, video_flag 1 marks the published post as carrying a video.
        assertEquals(1, posted.getInt("video_flag"));
    }

    /** A video picked in the album is added as the post's video, its answer having come back as Android carries it, in a parcel. */
    @Test
    public void aVideoPickedInTheAlbumIsAddedAsAVideo() throws Exception {
        StandIn.newUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This flow also grants the storage permissions before the album is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MicunPubActivity activity = open("32");
        GridView photos = (GridView) activity.findViewById(R.id.service_micun_photos);
        LifeTesting.layOut(photos);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        LifeTesting.withText((ViewGroup) LifeTesting.onScreen(R.id.popup_menu_item), activity.getString(R.string.myinfo_erweima_card_from_album)).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();

        // A 4096-byte file at a camera-folder path gives the picked item a real file to point to.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_0001.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[4096]);
        ImageItem video = new ImageItem();
        video.setPath(file.getPath());
        // Type 1 is the value then expected on the first entry of photoList.
        video.setType(1);
        Intent answer = new Intent().putParcelableArrayListExtra("RESULT_DATA", new ArrayList<>(Collections.singletonList(video)));
        // Writing the answer to a Parcel and reading it back makes the ImageItem list arrive
        // unparcelled, as a real result does, rather than as the same objects.
        Parcel parcel = Parcel.obtain();
        answer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        assertEquals(1, activity.photoList.get(0).getType());
    }

    @Test
    public void aCompanyNamedInAPostOpensItsPage() throws Exception {
        StandIn.newUser();
        // The company names the app loads when it starts.
        NameIndex.getInstance().preloadAsync(RuntimeEnvironment.getApplication());
        // Suggestions are drawn from this index, so typing waits until it holds names.
        waitFor(() -> !NameIndex.index.isEmpty());
        MicunPubActivity activity = open("33");
        EditText content = (EditText) activity.findViewById(R.id.service_micun_content);
        type(content, "去海川");
        // Typing 去海川 shows suggestions in fix_grid_layout. Picking 海川电子 completes the text to
        // 去海川电子.
        LifeTesting.withText((ViewGroup) activity.findViewById(R.id.fix_grid_layout), "海川电子").performClick();
        assertTrue(content.getText().toString().startsWith("去海川电子"));
        // the picked name closed the suggestions; the next company typed opens them again
        type(content, "和恒信");
        // Waits until the suggestions layout is shown again for the newly typed 恒信.
        waitFor(() -> activity.qiyePatchLayout.getVisibility() == View.VISIBLE);
        assertNotNull(LifeTesting.withText((ViewGroup) activity.findViewById(R.id.fix_grid_layout), "恒信精密"));
        activity.findViewById(R.id.rightText1).performClick();
        waitFor(activity::isFinishing);

        // The post is then looked for on the list screen that RowActionsTest.tagList returns for
        // tag 33.
        PlazaActivityV6 list = RowActionsTest.tagList("33");
        ListView rows = (ListView) list.findViewById(R.id.refresh_view);
        // row lays the list out on each poll, so the wait ends once the new post has a row on
        // screen.
        waitFor(() -> LifeTesting.row(rows, "去海川电子") != null);
        // Drains the intents already recorded on the list screen, so that the next one read is the
        // one started by the link.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the screens the publish step started
        }
        // The company name in the content is drawn as a link. Tapping the first link must start
        // the company page with id 501.
        LifeTesting.tapLink((TextView) LifeTesting.row(rows, "去海川电子").findViewById(R.id.micun_item_content));
        Intent company = shadowOf(list).getNextStartedActivity();
        assertEquals(MicunAssociateCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("501", company.getStringExtra(MicunAssociateCompanyActivity.EXTRA_ID));
        // Only one screen is started by the tap.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
