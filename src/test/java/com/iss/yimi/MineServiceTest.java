/*
 * Hosts the Mine tab fragment in a plain activity and taps customer service. It reads started
 * intents until one carries ACTION_DIAL, then checks that its tel URI holds the service number.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.iss.yimi.fragment.MineFragmentV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer service on the Mine tab opens the dialer with the service number. */
@RunWith(RobolectricTestRunner.class)
public class MineServiceTest {
    @Test
    public void customerServiceDialsTheNumber() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
        MineFragmentV4 mine = new MineFragmentV4();
        MineTesting.host(mine);
        // Pending work is drained before the click so the fragment has finished setting up its
        // view and listeners.
        StartTesting.drain(0);
        mine.getView().findViewById(R.id.mine_kefu).performClick();
        Intent dial = StartTesting.nextStarted();
        // Other screens may be started around the tap, so intents are skipped until one dials; the
        // loop also stops when no intent is left.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = StartTesting.nextStarted();
        }
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
