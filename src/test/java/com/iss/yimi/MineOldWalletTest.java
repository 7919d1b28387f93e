/*
 * Drives the older wallet hub for two stub accounts. The first has a claimable reward; its
 * cashback and promotion rows must start the cashback and red-packet screens. The second holds
 * nothing, so its balance must read 0.00 and its apply button must not be clickable. Each
 * account's checks wait on text the hub fills in after loading.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iss.yimi.activity.mine.FanxianActivity;
import com.iss.yimi.activity.mine.PromotionActivity;
import com.iss.yimi.activity.mine.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old wallet hub shows the cashback waiting to be applied for and leads to cashback and red packets. */
@RunWith(RobolectricTestRunner.class)
public class MineOldWalletTest {
    @Test
    public void hubLeadsToCashbackAndRedPackets() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        WalletActivity hub = MineTesting.start(WalletActivity.class, null);
        // Waiting for the reward line makes sure the hub has loaded its data before any row is
        // clicked.
        MineTesting.waitForText(hub, R.id.mine_fanxian_new, "1笔入职奖励可申请");
        hub.findViewById(R.id.mine_fanxian).performClick();
        assertEquals(FanxianActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.mine_promotion).performClick();
        assertEquals(PromotionActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());

        // Logging in again replaces the session, so the next hub loads the second account's empty
        // wallet.
        StartTesting.logIn("13800000001", "yimi1234");
        WalletActivity empty = MineTesting.start(WalletActivity.class, null);
        MineTesting.waitForText(empty, R.id.wallet_number, "0.00");
        assertFalse(empty.findViewById(R.id.wallet_apply).isClickable());
    }
}
