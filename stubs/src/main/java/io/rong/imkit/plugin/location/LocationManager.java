// Stand-in for RongCloud's IM SDK: real-time location sharing, unavailable here.
package io.rong.imkit.plugin.location;

/**
 * There is no location server here, so joining answers 1 (network error) and no participant ever shows up.
 */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private IRealTimeLocationStateListener listener;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** 0 joined, 1 network error, 2 too many participants. */
    public int joinLocationSharing() {
        return 1;
    }

    public void setParticipantChangedListener(IRealTimeLocationStateListener listener) {
        this.listener = listener;
    }
}
