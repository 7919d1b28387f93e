/*
 * Exchanges goods for the user's money on MoneyExchangeActivity. It follows the exchange to the
 * server balance, the refusal of a dearer item and the record list. row finds a list row by the
 * text of its name view. tapFiveYuanUntilConfirmed repeats the tap on the 5 yuan item inside
 * waitFor until the confirmation text appears in a dialog. The second test reaches the same dialog
 * after logging in from the screen's login gate.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.MoneyExchangeActivity;
import com.iss.yimi.activity.mine.MoneyExchangeRecordActivity;
import com.iss.yimi.config.ApiUrls;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Goods the money covers are exchanged, paid for and listed in the records; dearer ones are refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class MineExchangeTest {
    /**
     * Returns the first adapter row whose name view shows name, or null if none does. Each row is
     * built by getView with no view to reuse. Rows whose view is null or has no name view are
     * skipped.
     */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView t = v == null ? null : (TextView) v.findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** Taps the shown 立即兑换 of 5元话费, as a user does, until its confirmation dialog shows. */
    private static void tapFiveYuanUntilConfirmed(MoneyExchangeActivity exchange, ListView list) throws Exception {
        // The tapping starts only once the adapter exists and holds the 5 yuan row.
        StartTesting.waitFor(() -> list.getAdapter() != null && row(list, "5元话费") != null);
        // The expected text is the app's format string filled with the price 5 and the item name.
        String confirm = exchange.getString(R.string.v7_exchange_confirm_txt, "5", "5元话费");
        // The tap goes to the parent of work_points_operate and is repeated on each check until a
        // dialog shows the confirmation text.
        StartTesting.waitFor(() -> {
            ((View) row(list, "5元话费").findViewById(R.id.work_points_operate).getParent()).performClick();
            return StartTesting.dialogTexts().contains(confirm);
        });
    }

    @Test
    public void exchangesWhatTheMoneyCovers() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // money is the integer balance read from the server before the exchange.
        int money = StartTesting.post(ApiUrls.queryMoneyUrl(), session).getInt("money");
        MoneyExchangeActivity exchange = MineTesting.start(MoneyExchangeActivity.class, null);
        ListView list = (ListView) exchange.findViewById(R.id.list);
        tapFiveYuanUntilConfirmed(exchange, list);
        MineTesting.clickDialog(R.id.dialog_id_ok);
        // Success is judged by the server balance, which must drop by exactly 5.
        StartTesting.waitFor(() -> StartTesting.post(ApiUrls.queryMoneyUrl(), session).getInt("money") == money - 5);
        // The screen reloads the balance after the exchange: what is left no longer covers 10 yuan.
        String insufficient = exchange.getString(R.string.v7_exchange_failed_money_insufficient_txt);
        // For the 10 yuan row the tap goes to exchange_operate, and the expected dialog text is
        // the app's insufficient-money string.
        StartTesting.waitFor(() -> {
            row(list, "10元话费").findViewById(R.id.exchange_operate).performClick();
            return StartTesting.dialogTexts().contains(insufficient);
        });

        // The title's right button opens the records screen, which is then started from the intent
        // that button sent.
        exchange.findViewById(R.id.include_title_txt_right).performClick();
        MoneyExchangeRecordActivity records = MineTesting.start(MoneyExchangeRecordActivity.class, StartTesting.nextStarted());
        ListView done = (ListView) records.findViewById(R.id.list);
        // The records must list a JSONObject named 5元话费.
        StartTesting.waitFor(() -> MineTesting.indexOf(done, r -> r instanceof JSONObject && "5元话费".equals(((JSONObject) r).optString("name"))) >= 0);
    }

    @Test
    public void aUserWhoLogsInOnTheScreenCanSpendTheBalance() throws Exception {
        StartTesting.setUp();
        MoneyExchangeActivity exchange = MineTesting.start(MoneyExchangeActivity.class, null);
        // A logged-out screen asks for a login first. The session is created before the OK result
        // is delivered.
        Intent login = MineTesting.startedForResult(exchange);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        StartTesting.logIn("13800000002", "fang5678");
        shadowOf(exchange).receiveResult(login, Activity.RESULT_OK, null);
        ListView list = (ListView) exchange.findViewById(R.id.list);
        tapFiveYuanUntilConfirmed(exchange, list);
    }
}
