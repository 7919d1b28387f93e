// Stand-in for RongCloud's IM SDK: the 2D-map variant of real-time location sharing; no location server here.
package io.rong.imkit.plugin.location;

public class LocationManager2D {
    private static final LocationManager2D INSTANCE = new LocationManager2D();

    public static LocationManager2D getInstance() {
        return INSTANCE;
    }

    /** 0 joined, 1 network error, 2 too many participants. */
    public int joinLocationSharing() {
        return 1;
    }
}
