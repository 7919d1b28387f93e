/*
 * Runs PushInitTask twice on the test application. With only the permission flag cleared, JPush
 * stays unregistered (empty registration ID) and the timer is kept. Once the privacy-licence flag
 * is also false, a registration ID appears and the timer is set to null.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelvano.common.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Timer;

import cn.jpush.android.api.JPushInterface;

/** Push registers this install only once the permission check and the privacy licence are both done. */
@RunWith(RobolectricTestRunner.class)
public class PushInitTaskTest {
    @Test
    public void registersForPushOnlyAfterConsent() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Swaps in an idle timer so anything the application had scheduled on it cannot fire
        // mid-test.
        app.timer.cancel();
        app.timer = new Timer();
        PrefsHelper prefs = PrefsHelper.getInstance(app);
        prefs.putBoolean("need_check_permission", false);

        new PushInitTask(app).run();
        assertEquals("", JPushInterface.getRegistrationID(app));
        assertNotNull(app.timer);

        prefs.putBoolean("need_show_privacy_license", false);
        new PushInitTask(app).run();
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertNull(app.timer);
    }
}
