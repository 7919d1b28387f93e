/*
 * Walks one prize from the prize history to its claim screen and back. The first row's click
 * starts the claim screen for a result; the test then starts that screen itself with the same
 * intent. The claim code comes from the stub's certcode endpoint, and a submit with no code must
 * first raise the empty-code error. After the success dialog, the server's first prize must report
 * status 2. Fed the claim screen's result, the history must then redraw the row as claimed.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.service.LotteryGetActivity;
import com.iss.yimi.activity.service.LotteryHistoryActivity;
import com.iss.yimi.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My prizes list the unclaimed prize; the picture's code claims it, which closes the claim and shows it claimed; no code is refused. */
@RunWith(RobolectricTestRunner.class)
public class MinePrizeTest {
    @Test
    public void aPrizeIsClaimedWithThePictureCode() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        LotteryHistoryActivity history = MineTesting.start(LotteryHistoryActivity.class, null);
        ListView list = (ListView) history.findViewById(R.id.list);
        // The list fills after a network load, so the wait needs both an adapter and at least one
        // row before row 0 is built.
        StartTesting.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        Intent intent = MineTesting.startedForResult(history);
        assertEquals(LotteryGetActivity.class.getName(), intent.getComponent().getClassName());

        LotteryGetActivity get = MineTesting.start(LotteryGetActivity.class, intent);
        StartTesting.waitFor(() -> get.findViewById(R.id.verify_code_state).getVisibility() == View.GONE);
        // The code is read from the stub server rather than from the picture, so the test types
        // exactly what the server will accept.
        String code = StartTesting.post(com.pelvano.common.net.ApiUrls.API_BASE_URL_PORT + "stub/certcode.json", null,
                "account", "10002").getJSONObject("data").getString("code");
        get.findViewById(R.id.submit).performClick();
        // A submit with the code field still empty must stop at the error dialog without sending
        // anything that closes the claim.
        assertTrue(StartTesting.dialogTexts().contains(get.getString(R.string.error_verify_not_null)));
        ((TextView) get.findViewById(R.id.verify_code_edt)).setText(code);
        get.findViewById(R.id.submit).performClick();
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("领奖成功"));
        MineTesting.clickDialog(R.id.dialog_id_ok);
        // Confirming the success dialog closes the claim screen, which is what makes its result
        // code and intent ready to hand back to the history below.
        assertTrue(get.isFinishing());
        // The status is read straight from the lottery endpoint, so the claim is checked on the
        // server and not only on the screen.
        assertEquals(2, StartTesting.post(ApiUrls.myLotteryUrl(), session).getJSONArray("list").getJSONObject(0).getInt("prize_status"));
        // the prize list reloads and shows the prize claimed
        shadowOf(history).receiveResult(intent, shadowOf(get).getResultCode(), shadowOf(get).getResultIntent());
        StartTesting.waitFor(() -> StartTesting.texts(list.getAdapter().getView(0, null, list)).contains(get.getString(R.string.prize_status_already_get)));
    }
}
