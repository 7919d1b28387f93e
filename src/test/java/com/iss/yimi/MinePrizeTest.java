package com.iss.yimi;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowDialog;

/** F16: my prizes list the unclaimed prize; the picture's code claims it; claiming again is refused. */
@RunWith(RobolectricTestRunner.class)
public class MinePrizeTest {
    @Test
    public void aPrizeIsClaimedWithThePictureCode() throws Exception {
        MineTesting.login("13800000002", "fang5678");
        LotteryHistoryActivity history = MineTesting.start(LotteryHistoryActivity.class, null);
        ListView list = (ListView) history.findViewById(R.id.list);
        StartTesting.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        Intent intent = MineTesting.startedForResult(history);
        assertEquals(LotteryGetActivity.class.getName(), intent.getComponent().getClassName());

        LotteryGetActivity get = MineTesting.start(LotteryGetActivity.class, intent);
        StartTesting.waitFor(() -> get.findViewById(R.id.verify_code_state).getVisibility() == View.GONE);
        String code = MineTesting.post(com.pelvano.common.net.ApiUrls.API_BASE_URL_PORT + "stub/certcode.json", null,
                "account", "10002").getJSONObject("data").getString("code");
        ((TextView) get.findViewById(R.id.verify_code_edt)).setText(code);
        get.findViewById(R.id.submit).performClick();
        StartTesting.waitFor(() -> MineTesting.post(ApiUrls.myLotteryUrl(), MineTesting.session())
                .getJSONArray("list").getJSONObject(0).getInt("prize_status") == 2);

        get.findViewById(R.id.submit).performClick();
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && "奖品已经领取过了".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()));
    }
}
