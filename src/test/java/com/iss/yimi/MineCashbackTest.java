package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.iss.yimi.activity.mine.FanxianCheckActivity;
import com.iss.yimi.activity.mine.PromotionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F22: a cashback's progress shows its job and company; F23: the red packets are listed, none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MineCashbackTest {
    @Test
    public void cashbackProgressShowsItsJob() throws Exception {
        MineTesting.login("13800000002", "fang5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanxianCheckActivity.class).putExtra("flow_id", "501");
        FanxianCheckActivity check = MineTesting.start(FanxianCheckActivity.class, intent);
        MineTesting.waitForText(check, R.id.job_name, "普工");
        MineTesting.waitForText(check, R.id.company_name, "鸿达电子厂");
    }

    @Test
    public void redPacketsAreListed() throws Exception {
        MineTesting.login("13800000002", "fang5678");
        PromotionActivity red = MineTesting.start(PromotionActivity.class, null);
        ListView list = (ListView) red.findViewById(R.id.list);
        StartTesting.waitFor(() -> red.findViewById(R.id.no_item_container).getVisibility() == View.GONE
                && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Object first = null;
        for (int i = 0; i < list.getAdapter().getCount() && first == null; i++) {
            first = list.getAdapter().getItem(i) instanceof JSONObject ? list.getAdapter().getItem(i) : null;
        }
        assertEquals("新人红包", ((JSONObject) first).optString("name"));

        MineTesting.login("13800000001", "yimi1234");
        PromotionActivity none = MineTesting.start(PromotionActivity.class, null);
        StartTesting.waitFor(() -> none.findViewById(R.id.no_item_container).getVisibility() == View.VISIBLE);
    }
}
