/*
 * Checks the score exchange against the stub score endpoint. One exchange must take 50 points and
 * add one lottery chance, with its button off until the request returns; an account short of
 * points gets an error naming the shortfall. The wheel must load its web page with the session as
 * the Authorization header. Its right title link must hide or show depending on how it was opened.
 * A friend recommended twice must be refused the second time, with only one entry stored.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.ScoreExchangeActivity;
import com.iss.yimi.activity.service.LotteryActivity;
import com.iss.yimi.activity.service.TuijianUserActivity;
import com.iss.yimi.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Score buys lottery chances, too little score is refused, the older wheel opens with the session; a friend is recommended once. */
@RunWith(RobolectricTestRunner.class)
public class MineScoreTest {
    @Test
    public void scoreBuysALotteryChance() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // Score and chances are read from the server before the screen opens, so later checks
        // compare against live values, not fixed ones.
        int score = StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score");
        int chances = StartTesting.post(ApiUrls.scoreUrl(), session).getInt("lottery_times");
        ScoreExchangeActivity exchange = MineTesting.start(ScoreExchangeActivity.class, null);
        MineTesting.waitForText(exchange, R.id.score_exchange_current, String.valueOf(score));
        exchange.findViewById(R.id.exchange).performClick();
        // One exchange adds exactly one chance: if the server held 3 chances, the field must come
        // to read 4.
        MineTesting.waitForText(exchange, R.id.score_exchange_lottery, String.valueOf(chances + 1));
        // An exchange costs 50 points, so a score of 200 must drop to 150 on the server too.
        assertEquals(score - 50, StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score"));
        exchange.findViewById(R.id.include_title_txt_right).performClick();
        // Starting the wheel with the very intent the exchange sent reproduces its opening from
        // there; the null intent below gives the other way in.
        LotteryActivity wheel = MineTesting.start(LotteryActivity.class, MineTesting.startedForResult(exchange));
        WebView page = (WebView) wheel.findViewById(R.id.webview);
        assertEquals(ApiUrls.initRotateUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals(session, shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
        // Opened from the exchange, the wheel hides its way back there; opened otherwise, its right title leads to it.
        assertEquals(View.GONE, wheel.findViewById(R.id.include_title_txt_right).getVisibility());
        LotteryActivity other = MineTesting.start(LotteryActivity.class, null);
        assertEquals("积分兑换", ((TextView) other.findViewById(R.id.include_title_operate_txt)).getText().toString());
        other.findViewById(R.id.include_title_txt_right).performClick();
        assertEquals(ScoreExchangeActivity.class.getName(), MineTesting.startedForResult(other).getComponent().getClassName());

        StartTesting.logIn("13800000001", "yimi1234"); // 20 points
        ScoreExchangeActivity poor = MineTesting.start(ScoreExchangeActivity.class, null);
        MineTesting.waitForText(poor, R.id.score_exchange_current, "20");
        poor.findViewById(R.id.exchange).performClick();
        // The error carries the shortfall: 50 needed less the 20 held gives 30.
        assertTrue(StartTesting.dialogTexts().contains(poor.getString(R.string.error_go_to_get_score_int, 30)));
    }

    /** While an exchange runs its button is off, so a second tap can't spend the score again; it comes back once the counts are shown. */
    @Test
    public void theExchangeButtonIsOffWhileAnExchangeRuns() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        int score = StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score");
        ScoreExchangeActivity exchange = MineTesting.start(ScoreExchangeActivity.class, null);
        MineTesting.waitForText(exchange, R.id.score_exchange_current, String.valueOf(score));
        View button = exchange.findViewById(R.id.exchange);
        button.performClick();
        // Checked straight after the click, before any wait lets the response arrive, so the
        // button is seen while the exchange is in flight.
        assertFalse(button.isEnabled());
        // Waiting on the button itself ties the next checks to the end of the request, when the
        // shown score must already be the reduced one.
        StartTesting.waitFor(button::isEnabled);
        assertEquals(String.valueOf(score - 50), ((TextView) exchange.findViewById(R.id.score_exchange_current)).getText().toString());
        assertEquals(score - 50, StartTesting.post(ApiUrls.scoreUrl(), session).getInt("current_score"));
    }

    @Test
    public void aFriendIsRecommendedOnce() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000001", "yimi1234");
        TuijianUserActivity tuijian = MineTesting.start(TuijianUserActivity.class, null);
        ((TextView) tuijian.findViewById(R.id.login_username)).setText("小张");
        ((TextView) tuijian.findViewById(R.id.login_password)).setText("13900001111");
        tuijian.findViewById(R.id.tuijian).performClick();
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("推荐成功"));

        // Clearing the recorded dialogs lets the next wait match only a dialog from the second
        // tap, not the earlier success one.
        ShadowDialog.reset();
        tuijian.findViewById(R.id.tuijian).performClick();
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("该好友已被推荐过了"));
        // A single stored entry shows that the refused second tap added nothing on the server.
        assertTrue(StartTesting.post(ApiUrls.userRecommendUrl(), session).getJSONArray("recommend_list").length() == 1);
    }
}
