/*
 * Grants fine location, feeds the LocationManager a GPS fix, and gives the geocoder from
 * SDKInitializer two addresses, one close to the fix and one farther off. It then opens the
 * location picker. The list is expected to hold a "don't show the location" entry followed only by
 * the near place. Picking row 1 must finish the screen with RESULT_OK and that place's name and
 * uid.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

/** Picking a post's location: the places near the device's fix, after a "don't show the location" entry. */
@RunWith(RobolectricTestRunner.class)
public class MicunPubLocationActivityTest {
    @Test
    public void listsNearbyPlacesAndReturnsThePickedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address near = new Address(Locale.CHINA);
        near.setFeatureName("漕河泾科技公司");
        near.setAddressLine(0, "上海市徐汇区漕溪路88号");
        near.setLatitude(31.2003);
        // The near address is 0.0003° of latitude and 0.0002° of longitude from the fix. The far
        // one set below is 0.1° and 0.2° away.
        near.setLongitude(121.4002);
        Address far = new Address(Locale.CHINA);
        far.setFeatureName("浦东贸易公司");
        far.setLatitude(31.3);
        far.setLongitude(121.6);
        // The geocoder answers with both addresses. The count of 2 expected below, the no-location
        // entry plus one place, leaves the far one out.
        shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Arrays.asList(near, far));

        ActivityController<MicunPubLocationActivity> controller =
                StartTesting.open(MicunPubLocationActivity.class, new Intent());
        MicunPubLocationActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The places arrive after the screen opens, so the assertions wait until the adapter holds
        // two rows.
        StartTesting.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(activity.getString(R.string.v7_service_no_display_location), activity.poiList.get(0).name);
        assertEquals("漕河泾科技公司", activity.poiList.get(1).name);

        // Position 1 is the place after the no-location entry at position 0, which is poiList
        // index 1.
        list.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("漕河泾科技公司", shadow.getResultIntent().getStringExtra(MicunPubLocationActivity.EXTRA_SELECT_NAME));
        // The uid travels under the literal key "select_UID", and the name under
        // EXTRA_SELECT_NAME.
        assertEquals(activity.poiList.get(1).uid, shadow.getResultIntent().getStringExtra("select_UID"));
    }
}
