/*
 * Covers the cashback screens of the mine section against server data. It checks the progress of
 * one flow, the application with its four photo slots, the login gate of the flow list, and the
 * red-packet list for a user with packets and one without. openCashback logs a user in and opens a
 * screen for flow 501. The other tests log in themselves and open their screens through
 * MineTesting.start.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.FanxianActivity;
import com.iss.yimi.activity.mine.FanxianApplyActivity;
import com.iss.yimi.activity.mine.FanxianApplySuccessActivity;
import com.iss.yimi.activity.mine.FanxianCheckActivity;
import com.iss.yimi.activity.mine.PromotionActivity;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cashback's progress shows its job and company; one that can be applied for offers its application, not sent without the photos; the red packets are listed, none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MineCashbackTest {
    /** The screen of the user's cashback as the cashback list opens it, once it shows the job. */
    static <T extends Activity> T openCashback(Class<T> screen) throws Exception {
        // Setup and login come first so that the screen opens with a session. flow_id 501 picks
        // the flow whose job and company the tests expect.
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        T a = MineTesting.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("flow_id", "501"));
        MineTesting.waitForText(a, R.id.job_name, "普工");
        return a;
    }

    @Test
    public void cashbackProgressShowsItsJob() throws Exception {
        FanxianCheckActivity check = openCashback(FanxianCheckActivity.class);
        MineTesting.waitForText(check, R.id.company_name, "鸿达电子厂");
    }

    @Test
    public void aFlowThatCanBeAppliedForTakesThePhotosPickedFromTheAlbum() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        FanxianActivity flows = MineTesting.start(FanxianActivity.class, null);
        ListView list = (ListView) flows.findViewById(R.id.list);
        // The list may hold rows that are not JSONObjects. The first JSONObject row is located,
        // and its view is built from the adapter directly without scrolling.
        StartTesting.waitFor(() -> MineTesting.indexOf(list, row -> row instanceof JSONObject) >= 0);
        View flow = list.getAdapter().getView(MineTesting.indexOf(list, row -> row instanceof JSONObject), null, list);
        assertEquals("入职奖励", ((TextView) flow.findViewById(R.id.item_money_title)).getText().toString()); // the flow's kind, by name
        View button = flow.findViewById(R.id.item_button_apply);
        // The apply button must be visible for this flow, because the rest of the test depends on
        // clicking it.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The application screen is opened with the intent the button started for a result.
        FanxianApplyActivity apply = MineTesting.start(FanxianApplyActivity.class, MineTesting.startedForResult(flows));
        MineTesting.waitForText(apply, R.id.job_name, "普工");
        ((TextView) apply.findViewById(R.id.card_name)).setText("李芳");
        ((TextView) apply.findViewById(R.id.card_number)).setText("6222020200112233445");
        // With a name and a card number typed but no photos, apply stays disabled.
        assertFalse(apply.findViewById(R.id.fanxian_apply).isEnabled());

        // One album photo is enough, because each slot picks it in turn.
        PhotoTesting.addPhoto("IMG_0001.jpg");
        for (int slot : new int[] {R.id.card_front, R.id.card_back, R.id.card, R.id.payroll}) {
            // Each slot's drawable is kept before the pick. assertNotSame then checks that the
            // slot shows a different Drawable object afterwards.
            Drawable placeholder = ((ImageView) apply.findViewById(slot)).getDrawable();
            apply.findViewById(slot).performClick();
            PhotoTesting.pickFromAlbum(apply);
            assertNotSame(placeholder, ((ImageView) apply.findViewById(slot)).getDrawable());
        }
        // Apply becomes enabled only once all four slots are filled.
        assertTrue(apply.findViewById(R.id.fanxian_apply).isEnabled());
        apply.findViewById(R.id.fanxian_apply).performClick();
        assertEquals(FanxianApplySuccessActivity.class.getName(), MineTesting.startedForResult(apply).getComponent().getClassName());
    }

    @Test
    public void aUserWhoLogsInOnTheCashbackListSeesTheFlows() throws Exception {
        StartTesting.setUp();
        FanxianActivity flows = MineTesting.start(FanxianActivity.class, null);
        // A logged-out list starts LoginActivity for a result. The session is created before the
        // OK result, with a null intent, is delivered, and the list must then load the flows.
        Intent login = MineTesting.startedForResult(flows);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        StartTesting.logIn("13800000002", "fang5678");
        shadowOf(flows).receiveResult(login, Activity.RESULT_OK, null);
        ListView list = (ListView) flows.findViewById(R.id.list);
        StartTesting.waitFor(() -> MineTesting.indexOf(list, row -> row instanceof JSONObject) >= 0);
    }

    @Test
    public void redPacketsAreListed() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        PromotionActivity red = MineTesting.start(PromotionActivity.class, null);
        ListView list = (ListView) red.findViewById(R.id.list);
        // Both conditions must hold together: the empty view is gone and a JSONObject row is
        // present.
        StartTesting.waitFor(() -> red.findViewById(R.id.no_item_container).getVisibility() == View.GONE
                && MineTesting.indexOf(list, row -> row instanceof JSONObject) >= 0);
        // getItem returns the row's JSONObject, whose name field is compared.
        Object first = list.getAdapter().getItem(MineTesting.indexOf(list, row -> row instanceof JSONObject));
        assertEquals("新人红包", ((JSONObject) first).optString("name"));

        // A second user logs in and a new screen is opened. For this user the empty view must
        // show.
        StartTesting.logIn("13800000001", "yimi1234");
        PromotionActivity none = MineTesting.start(PromotionActivity.class, null);
        StartTesting.waitFor(() -> none.findViewById(R.id.no_item_container).getVisibility() == View.VISIBLE);
    }
}
