/*
 * Drives IndexActivity through its start-up branches under Robolectric. Each run is steered by
 * preference flags written before the activity opens. The first test answers the consent dialog
 * both ways. The second skips a splash ad whose data is held in preferences. The third walks the
 * guide pager to the permission screen and back, and ends on the main screen.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvano.common.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy consent, the splash ad, the first-run guide and the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    /**
     * Preferences handle returned by StartTesting.setUp. The tests read and write it to choose
     * which start-up branch IndexActivity takes.
     */
    PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        prefs = StartTesting.setUp();
    }

    @Test
    public void firstStartAsksConsentAgreeingGoesOnDecliningExits() throws Exception {
        IndexActivity index = StartTesting.open(IndexActivity.class).get();
        // Declining consent must open a second, separate dialog rather than close the first.
        // Comparing it with the consent dialog rules out finding the same dialog again.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.dialog_id_cancel).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure != consent && sure.isShowing());
        // Cancelling the second dialog too makes the activity finish.
        sure.findViewById(R.id.dialog_id_cancel).performClick();
        assertTrue(index.isFinishing());

        // A fresh IndexActivity shows the consent dialog again, and this time OK is pressed.
        StartTesting.open(IndexActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        // The default of true means a missing key counts as not yet answered, so only an
        // explicitly stored false passes.
        assertFalse(prefs.getBoolean("need_show_privacy_license", true));
        // the guide holds the splash until its start button
        assertTrue(IndexActivity.finishPending);
    }

    @Test
    public void splashAdCountsDownAndSkipGoesOn() throws Exception {
        // With consent, the permission check and the first-run guide all switched off, the splash
        // ad is the branch left to run.
        prefs.putBoolean("need_show_privacy_license", false);
        prefs.putBoolean("need_check_permission", false);
        prefs.putBoolean("frist_index_activity", false);
        // ad_data is a JSON string, and its show_time of 5 is the number the skip label starts
        // counting from.
        prefs.putString("ad_data", "{\"pid\":\"301\",\"picture\":\"https://img.app.example/ads/splash.png\",\"show_time\":5}");
        IndexActivity index = StartTesting.open(IndexActivity.class).get();
        final TextView skip = (TextView) index.findViewById(R.id.index_skip);
        // The label begins at 5. When it reads 3, nothing has been started yet, so the countdown
        // has not moved on by itself.
        assertEquals("跳过 5", skip.getText().toString());
        StartTesting.waitFor(() -> "跳过 3".equals(skip.getText().toString()));
        assertNull(StartTesting.nextStarted());
        // Skip starts MainActivity straight away and finishes the splash.
        skip.performClick();
        assertEquals(MainActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
        assertTrue(index.isFinishing());
        // the ad showed its picture, the stand-in's 90x160 one
        ImageView ad = (ImageView) index.findViewById(R.id.index_ad);
        // The picture can arrive later than the label, so the test polls for a bitmap 160 high
        // instead of asserting once.
        StartTesting.waitFor(() -> ad.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ad.getDrawable()).getBitmap().getHeight() == 160);
    }

    @Test
    public void guideAndPermissionScreenLeadToMain() throws Exception {
        // Only consent is cleared, so the first-run guide and the permission check both still run.
        prefs.putBoolean("need_show_privacy_license", false);
        IndexActivity index = StartTesting.open(IndexActivity.class).get();
        ViewPager pager = (ViewPager) index.findViewById(R.id.index_guide_pager);
        // The test jumps to the last page and calls drain so that the pager builds that page's
        // view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        StartTesting.drain(0);
        // The pager holds several pages as children in no fixed order. The page whose last-page
        // marker is visible is searched for rather than taken by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.guide_last).getVisibility() == View.VISIBLE) {
                pager.getChildAt(i).findViewById(R.id.guide_start).performClick();
            }
        }
        Intent next = StartTesting.nextStarted();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        // The permission screen is opened with the exact intent the guide started, so whatever
        // extras it carries reach it.
        PermissionActivity permission = StartTesting.open(PermissionActivity.class, next).get();
        permission.findViewById(R.id.done).performClick();
        next = StartTesting.nextStarted();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // IndexActivity is reopened with the intent the permission screen sent, and this time it
        // must go on to MainActivity.
        StartTesting.open(IndexActivity.class, next);
        assertEquals(MainActivity.class.getName(), StartTesting.waitForStarted());
    }
}
