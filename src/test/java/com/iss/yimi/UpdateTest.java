package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelvano.common.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** A3: the stand-in offers a newer version; a forced one opens UpdateActivity, an optional one a dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    JSONObject version;
    String saved;

    @Before
    public void setUp() throws Exception {
        PrefsHelper prefs = StartTesting.setUp();
        prefs.putBoolean("need_show_privacy_license", false);
        prefs.putBoolean("need_check_permission", false);
        prefs.putBoolean("frist_index_activity", false);
        version = Store.get().object("version");
        saved = version.toString();
        version.put("version", "9.0.0");
    }

    @After
    public void restore() throws Exception {
        version.put("version", new JSONObject(saved).getString("version"));
        version.put("force_version", new JSONObject(saved).getString("force_version"));
    }

    @Test
    public void forcedUpdateOpensUpdateScreen() throws Exception {
        version.put("force_version", "9.0.0");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // the splash may have moved on before the answer came
        StartTesting.waitFor(() -> {
            Intent started = StartTesting.nextStarted();
            return started != null && UpdateActivity.class.getName().equals(started.getComponent().getClassName());
        });
        assertTrue(index.isFinishing());
    }

    @Test
    public void optionalUpdateAsksInMain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_prompt_title)).getText().toString());
    }
}
