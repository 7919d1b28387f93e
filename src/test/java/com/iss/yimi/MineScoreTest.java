package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.iss.yimi.activity.mine.ScoreExchangeActivity;
import com.iss.yimi.activity.service.TuijianUserActivity;
import com.iss.yimi.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** F17: score buys lottery chances, too little score is refused; F24: a friend is recommended once. */
@RunWith(RobolectricTestRunner.class)
public class MineScoreTest {
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void scoreBuysALotteryChance() throws Exception {
        MineTesting.login("13800000002", "fang5678");
        int score = MineTesting.post(ApiUrls.scoreUrl(), MineTesting.session()).getInt("current_score");
        int chances = MineTesting.post(ApiUrls.scoreUrl(), MineTesting.session()).getInt("lottery_times");
        ScoreExchangeActivity exchange = MineTesting.start(ScoreExchangeActivity.class, null);
        MineTesting.waitForText(exchange, R.id.score_exchange_current, String.valueOf(score));
        exchange.findViewById(R.id.exchange).performClick();
        MineTesting.waitForText(exchange, R.id.score_exchange_lottery, String.valueOf(chances + 1));
        assertEquals(score - 50, MineTesting.post(ApiUrls.scoreUrl(), MineTesting.session()).getInt("current_score"));

        MineTesting.login("13800000001", "yimi1234"); // 20 points
        ScoreExchangeActivity poor = MineTesting.start(ScoreExchangeActivity.class, null);
        MineTesting.waitForText(poor, R.id.score_exchange_current, "20");
        poor.findViewById(R.id.exchange).performClick();
        assertEquals(poor.getString(R.string.error_go_to_get_score_int, 30), dialogText());
    }

    @Test
    public void aFriendIsRecommendedOnce() throws Exception {
        MineTesting.login("13800000001", "yimi1234");
        TuijianUserActivity tuijian = MineTesting.start(TuijianUserActivity.class, null);
        ((TextView) tuijian.findViewById(R.id.login_username)).setText("小张");
        ((TextView) tuijian.findViewById(R.id.login_password)).setText("13900001111");
        tuijian.findViewById(R.id.tuijian).performClick();
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("推荐成功"));

        ShadowDialog.reset();
        tuijian.findViewById(R.id.tuijian).performClick();
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("该好友已被推荐过了"));
        assertTrue(MineTesting.post(ApiUrls.userRecommendUrl(), MineTesting.session()).getJSONArray("recommend_list").length() == 1);
    }
}
