/*
 * Withdraws money to the bank card on file through WalletApplyActivity and compares the balance
 * from the wallet API before and after. An amount one above the balance leaves submit disabled. An
 * amount of 5 opens the success screen and must leave the server's amount exactly 5 lower.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.iss.yimi.activity.mine.WalletApplyActivity;
import com.iss.yimi.activity.mine.WalletApplySuccessActivity;
import com.iss.yimi.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A withdrawal to the bank card on file lowers the balance; an amount over it can't be submitted. */
@RunWith(RobolectricTestRunner.class)
public class MineBankTest {
    @Test
    public void bankWithdrawalLowersTheBalance() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        double before = StartTesting.post(ApiUrls.myWalletUrl(), session).getDouble("amount");
        WalletApplyActivity apply = MineTesting.start(WalletApplyActivity.class, null);
        // The holder's name appearing shows the card data has loaded before any amount is typed.
        MineTesting.waitForText(apply, R.id.card_name, "李芳");
        TextView amount = (TextView) apply.findViewById(R.id.card_money);
        // For example, a balance of 100 puts 101.0 in the field, which submit must refuse.
        amount.setText(String.valueOf(before + 1));
        assertFalse(apply.findViewById(R.id.wallet_submit).isEnabled());

        amount.setText("5");
        apply.findViewById(R.id.wallet_submit).performClick();
        assertEquals(WalletApplySuccessActivity.class.getName(),
                MineTesting.startedForResult(apply).getComponent().getClassName());
        // Amounts are doubles, so they are compared with a delta of 0.001.
        assertEquals(before - 5, StartTesting.post(ApiUrls.myWalletUrl(), session).getDouble("amount"), 0.001);
    }
}
