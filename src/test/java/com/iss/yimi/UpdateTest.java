/*
 * Robolectric tests of the update check. setUp raises the version that Store answers with, and
 * each test sets force_version to choose the path. With a forced update, the index screen finishes
 * and starts UpdateActivity, whose OK button downloads the package and hands it to the package
 * installer through a content URI. Without one, MainActivity shows a dialog. restore writes the
 * two changed keys back, so later tests see the original answer.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvano.common.util.PrefsHelper;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** The stand-in offers a newer version; a forced one opens UpdateActivity, whose package download goes to the installer; an optional one a dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Object taken from Store and edited in place, so these edits change what the stub server
     * answers until restore runs.
     */
    JSONObject version;
    /**
     * JSON text of the object before any edit, parsed again in restore to recover the original
     * values.
     */
    String saved;

    @Before
    public void setUp() throws Exception {
        PrefsHelper prefs = StartTesting.setUp();
        // Clearing these three flags keeps the privacy, permission and first-index screens from
        // appearing, so the update check is what the tests see.
        prefs.putBoolean("need_show_privacy_license", false);
        prefs.putBoolean("need_check_permission", false);
        prefs.putBoolean("frist_index_activity", false);
        version = Store.get().object("version");
        saved = version.toString();
        // A version the tests treat as newer than the installed app; without it no update would be
        // offered.
        version.put("version", "9.0.0");
    }

    @After
    public void restore() throws Exception {
        version.put("version", new JSONObject(saved).getString("version"));
        // force_version is restored in every test, including those that never set it.
        version.put("force_version", new JSONObject(saved).getString("force_version"));
    }

    @Test
    public void forcedUpdateOpensUpdateScreenWhoseDownloadReachesTheInstaller() throws Exception {
        // Making force_version equal to the offered version turns the update into a mandatory one.
        version.put("force_version", "9.0.0");
        IndexActivity index = StartTesting.open(IndexActivity.class).get();
        // the splash may have moved on before the answer came
        final Intent[] started = new Intent[1];
        // Each poll consumes one started intent and keeps it in started[0], so intents started
        // earlier are skipped until the one for UpdateActivity comes up and can be opened below.
        StartTesting.waitFor(() -> (started[0] = StartTesting.nextStarted()) != null
                && UpdateActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertTrue(index.isFinishing());
        UpdateActivity update = StartTesting.open(UpdateActivity.class, started[0]).get();
        // The expected text lists the screen's texts in order, each ended by a newline: title,
        // notes, then the button.
        assertEquals("发现新版本\n修复了一些问题，体验更流畅。\n立即更新\n", StartTesting.texts(update.findViewById(android.R.id.content)));

        update.findViewById(R.id.dialog_id_ok).performClick();
        StartTesting.waitFor(() -> (started[0] = StartTesting.nextStarted()) != null);
        // The installer intent carries the package-archive MIME type and a FileProvider URI, not a
        // file path.
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals("content://com.iss.yimi.FileProvider/files/yimi.apk", started[0].getDataString());
        // The downloaded file must exist in the app's files directory with some content.
        assertTrue(new File(update.getFilesDir(), "yimi.apk").length() > 0);
    }

    @Test
    public void forcedUpdateWhosePromptIsOnlyATitleStillOpens() throws Exception {
        // The prompt holds only the title line, so in the expected text the notes line comes out
        // empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra(UpdateActivity.PROMPT_KEY, "发现新版本\n")
                .putExtra(UpdateActivity.URL_KEY, version.getString("update_url"));
        UpdateActivity update = StartTesting.open(UpdateActivity.class, intent).get();
        assertEquals("发现新版本\n\n立即更新\n", StartTesting.texts(update.findViewById(android.R.id.content)));
    }

    @Test
    public void optionalUpdateAsksInMain() throws Exception {
        StartTesting.open(MainActivity.class);
        // The check answers after MainActivity is open, so the test waits until a dialog is
        // showing.
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本\n修复了一些问题，体验更流畅。\n取消\n立即更新\n", StartTesting.dialogTexts());
    }
}
