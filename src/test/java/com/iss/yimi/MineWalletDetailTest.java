/*
 * Posts a withdrawal straight to the stub server, then checks that the wallet detail and
 * withdrawal progress screens list it by its name field. Rows are found through at and lists,
 * which compare a JSON row's name. The bank test opens an ordinary detail row. The WeChat test
 * follows the withdrawal row to its progress screen and checks the account and holder shown there
 * and in the progress list.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.WalletDetailActivity;
import com.iss.yimi.activity.mine.WalletDetailItemActivity;
import com.iss.yimi.activity.mine.WalletDetailItemProcessActivity;
import com.iss.yimi.activity.mine.WalletDetailListActivity;
import com.iss.yimi.config.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet detail lists each change of the balance, a row opens its detail; the progress list shows a withdrawal just made; a WeChat one shows to whom it went. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletDetailTest {
    /**
     * Gives the first row whose JSON object has this name, or -1; rows that are not JSON objects
     * never match, and a list without an adapter gives -1.
     */
    static int at(ListView list, String name) {
        return MineTesting.indexOf(list, row -> row instanceof JSONObject && name.equals(((JSONObject) row).optString("name")));
    }

    /**
     * True once a row with this name is present, so it can drive a wait on a list that is still
     * loading.
     */
    static boolean lists(ListView list, String name) {
        return at(list, name) >= 0;
    }

    @Test
    public void detailAndProgressListTheWithdrawal() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // a withdrawal to the bank card, as the bank form sends it
        StartTesting.post(ApiUrls.walletCashSubmitUrl(), session, "bankcard_name", "李芳",
                "bankcard_number", "6222020200112233445", "bankcard_address", "广东省深圳市", "amount", "3");
        WalletDetailActivity detail = MineTesting.start(WalletDetailActivity.class, null);
        ListView list = (ListView) detail.findViewById(R.id.list);
        // Waiting for both names means the load has finished and holds both the new withdrawal and
        // the earlier reward.
        StartTesting.waitFor(() -> lists(list, "提现到银行卡") && lists(list, "入职奖励"));
        // The reward row opens the plain detail screen, whereas a withdrawal row, as the WeChat
        // test shows, opens the progress screen.
        list.getAdapter().getView(at(list, "入职奖励"), null, list).performClick();
        assertEquals(WalletDetailItemActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());

        WalletDetailListActivity progress = MineTesting.start(WalletDetailListActivity.class, null);
        ListView withdrawals = (ListView) progress.findViewById(R.id.list);
        StartTesting.waitFor(() -> lists(withdrawals, "提现到银行卡"));
    }

    @Test
    public void aWechatWithdrawalShowsItsWechat() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // a withdrawal to the bound WeChat, as the cash screen sends it
        StartTesting.post(ApiUrls.withdrawSubmitUrl(), session, "open_id", "oWX-fang", "name", "李芳", "amount", "2");
        WalletDetailActivity detail = MineTesting.start(WalletDetailActivity.class, null);
        ListView list = (ListView) detail.findViewById(R.id.list);
        StartTesting.waitFor(() -> lists(list, "提现到微信"));
        list.getAdapter().getView(at(list, "提现到微信"), null, list).performClick();
        // The row's click starts the progress screen for a result, and starting it with that same
        // intent hands over the row's data.
        WalletDetailItemProcessActivity progress = MineTesting.start(WalletDetailItemProcessActivity.class, MineTesting.startedForResult(detail));
        MineTesting.waitForText(progress, R.id.flow_number_wechat, "芳芳");
        assertEquals("李芳", ((TextView) progress.findViewById(R.id.flow_name)).getText().toString());

        WalletDetailListActivity rows = MineTesting.start(WalletDetailListActivity.class, null);
        ListView withdrawals = (ListView) rows.findViewById(R.id.list);
        // Progress rows are found by the holder's name, which is what their name field carries
        // here.
        StartTesting.waitFor(() -> lists(withdrawals, "李芳"));
        View row = withdrawals.getAdapter().getView(at(withdrawals, "李芳"), null, withdrawals);
        assertEquals("芳芳", ((TextView) row.findViewById(R.id.flow_number_wechat)).getText().toString());
    }
}
