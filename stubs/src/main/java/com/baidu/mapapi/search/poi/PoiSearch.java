// Stand-in for Baidu search's PoiSearch: a nearby search answers with the places Android's Geocoder knows around the point, filtered by keyword and radius.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int MAX_CANDIDATES = 50;

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Searches on the calling thread; the answer comes on the main thread. */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        // The search runs right here on the calling thread, so the caller waits on the geocoder's
        // network lookup; only the listener call is posted to the main thread, while Baidu's
        // PoiSearch returns at once and queries its server in the background.
        final PoiResult result = new PoiResult(find(option));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Null when the geocoder can't answer. */
    private static List<PoiInfo> find(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<Address> addresses;
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            addresses = SDKInitializer.getGeocoder(SDKInitializer.getContext())
                    .getFromLocation(center.latitude, center.longitude, MAX_CANDIDATES);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        List<PoiInfo> found = new ArrayList<>();
        if (addresses == null) {
            return found;
        }
        for (Address address : addresses) {
            PoiInfo poi = new PoiInfo();
            poi.address = SDKInitializer.describe(address);
            poi.name = address.getFeatureName() != null ? address.getFeatureName() : poi.address;
            if (poi.name == null) {
                continue;
            }
            if (option.keyword != null && !option.keyword.isEmpty()
                    && !poi.name.contains(option.keyword)
                    && (poi.address == null || !poi.address.contains(option.keyword))) {
                continue;
            }
            if (address.hasLatitude() && address.hasLongitude()) {
                poi.location = new LatLng(address.getLatitude(), address.getLongitude());
                if (distance(center, poi.location) > option.radius) {
                    continue;
                }
            }
            poi.uid = Integer.toHexString((poi.name + "|" + poi.address + "|" + address.getLatitude()
                    + "|" + address.getLongitude()).hashCode());
            found.add(poi);
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(distanceOrFar(center, a), distanceOrFar(center, b));
                }
            });
        }
        return found.size() > option.pageCapacity ? new ArrayList<>(found.subList(0, option.pageCapacity)) : found;
    }

    private static double distance(LatLng from, LatLng to) {
        float[] meters = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters);
        return meters[0];
    }

    private static double distanceOrFar(LatLng center, PoiInfo poi) {
        return poi.location == null ? Double.MAX_VALUE : distance(center, poi.location);
    }
}
