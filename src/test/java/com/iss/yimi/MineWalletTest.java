/*
 * Exercises the new wallet screen and its cash-out screens against the stub wallet endpoints.
 * Screens started for a result are captured and then started by the test with the same intent, so
 * each step works from the real intent. The result screen is also started with a hand-built params
 * bundle, to see the server's own refusal. A missing real name must send the user to the profile
 * first. The cash-out must go on once the profile returns RESULT_OK with a name saved.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.mine.WalletCashActivity;
import com.iss.yimi.activity.mine.WalletCashResultActivity;
import com.iss.yimi.activity.mine.WalletNewActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet shows the balance; the bound WeChat row offers a rebinding; a withdrawal to the bound WeChat lowers it; without a real name the profile comes first; more than the balance is refused. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {
    /** The part of the newest dialog's message that the screen colours. */
    static String coloured() {
        // The dialog text must be a Spanned carrying at least one ForegroundColorSpan; the first
        // one found marks the substring returned.
        Spanned s = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText();
        ForegroundColorSpan name = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        return s.subSequence(s.getSpanStart(name), s.getSpanEnd(name)).toString();
    }

    @Test
    public void withdrawalToWechatLowersTheBalance() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        // The balance is read from the server, so expected texts follow whatever the stub holds.
        double before = StartTesting.post(ApiUrls.myWalletUrl(), session).getDouble("amount");
        WalletNewActivity wallet = MineTesting.start(WalletNewActivity.class, null);
        // Two decimals match the screen: a balance of 25 shows as 25.00.
        MineTesting.waitForText(wallet, R.id.wallet_number, String.format("%.2f", before));
        wallet.findViewById(R.id.wallet_apply).performClick();
        Intent cashIntent = MineTesting.startedForResult(wallet);
        assertEquals(WalletCashActivity.class.getName(), cashIntent.getComponent().getClassName());

        WalletCashActivity cash = MineTesting.start(WalletCashActivity.class, cashIntent);
        // The cap line must state the whole balance as the most that can be taken out this time.
        MineTesting.waitForText(cash, R.id.max_cash, "本次最多可提现" + String.format("%.2f", before) + "元");
        // the bound WeChat row offers a rebinding; both dialogs colour the bound name
        ((View) cash.findViewById(R.id.wechat_info).getParent()).performClick();
        assertEquals("芳芳", coloured());
        ((TextView) cash.findViewById(R.id.card_number)).setText("10");
        // Submitting opens a confirmation dialog that colours the bound account name; only its OK
        // starts the result screen.
        cash.findViewById(R.id.wallet_submit).performClick();
        assertEquals("芳芳", coloured());
        MineTesting.clickDialog(R.id.dialog_id_ok);
        Intent resultIntent = MineTesting.startedForResult(cash);

        WalletCashResultActivity result = MineTesting.start(WalletCashResultActivity.class, resultIntent);
        MineTesting.waitForText(result, R.id.title, result.getString(R.string.v7_wallet_cash_apply_success));
        WalletNewActivity again = MineTesting.start(WalletNewActivity.class, null);
        // Withdrawing 10 from a balance of 25.00 must show 15.00 when the wallet is opened again.
        MineTesting.waitForText(again, R.id.wallet_number, String.format("%.2f", before - 10));
    }

    @Test
    public void withoutARealNameTheProfileComesFirstThenTheWithdrawal() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        UserProfile user = UserManager.getInstance().loadUser(RuntimeEnvironment.getApplication());
        // Clearing the saved name puts the account in the no-real-name case before the wallet
        // reads it on start.
        user.setUserName("");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        WalletNewActivity wallet = MineTesting.start(WalletNewActivity.class, null);
        // The apply button gets its listener only after the wallet loads, so an earlier click
        // would do nothing.
        StartTesting.waitFor(() -> wallet.findViewById(R.id.wallet_apply).hasOnClickListeners());
        wallet.findViewById(R.id.wallet_apply).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok); // 去设置
        Intent profile = MineTesting.startedForResult(wallet);
        assertEquals(MineInfoActivityV4.class.getName(), profile.getComponent().getClassName());

        user.setUserName("李芳"); // set there, as MineTabTest does
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        // Returning RESULT_OK from the profile must make the wallet go on to the cash screen
        // without another tap.
        shadowOf(wallet).receiveResult(profile, Activity.RESULT_OK, null);
        assertEquals(WalletCashActivity.class.getName(), MineTesting.startedForResult(wallet).getComponent().getClassName());
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        WalletCashActivity cash = MineTesting.start(WalletCashActivity.class, null);
        StartTesting.waitFor(() -> ((TextView) cash.findViewById(R.id.max_cash)).getText().toString().startsWith("本次最多可提现"));
        ((TextView) cash.findViewById(R.id.card_number)).setText("99");
        // 99 is above the balance, so the submit button stays off and the screen never sends it.
        assertFalse(cash.findViewById(R.id.wallet_submit).isEnabled());

        // the server refuses it too, and the result screen says so
        android.os.Bundle params = new android.os.Bundle();
        params.putString("open_id", "oWX-fang");
        params.putString("amount", "99");
        // Given a params bundle, the result screen submits it and shows the server's answer, so a
        // hand-built bundle reaches the server's balance check.
        Intent intent = new Intent(cash, WalletCashResultActivity.class).putExtra("params", params);
        WalletCashResultActivity result = MineTesting.start(WalletCashResultActivity.class, intent);
        MineTesting.waitForText(result, R.id.title, result.getString(R.string.v7_wallet_cash_apply_failed));
        // The content field carries the server's own refusal text, below the failure title.
        MineTesting.waitForText(result, R.id.content, "提现金额超出余额");
    }
}
