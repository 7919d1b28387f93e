// Stand-in for Baidu map's SDKInitializer: keeps the application context and the one geocoder the location and search stand-ins ask.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.Map;
import java.util.WeakHashMap;

public class SDKInitializer {
    private static Context appContext;
    private static final Map<Context, Geocoder> geocoders = new WeakHashMap<>();

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The running application, else the context given to initialize. */
    public static Context getContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException e) {
            // Fall back to the context the app gave.
        }
        if (appContext == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
        }
        return appContext;
    }

    /**
     * One Android geocoder per application, as a device's geocoding service answers every caller alike;
     * the host sets its places on this one.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        Geocoder geocoder = geocoders.get(app);
        if (geocoder == null) {
            geocoder = new Geocoder(app);
            geocoders.put(app, geocoder);
        }
        return geocoder;
    }

    /** The first address line, else the address's parts from province down, each once. */
    public static String describe(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            return address.getAddressLine(0);
        }
        StringBuilder line = new StringBuilder();
        String last = null;
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare()}) {
            if (part != null && !part.equals(last)) {
                line.append(part);
            }
            last = part;
        }
        return line.length() == 0 ? null : line.toString();
    }
}
