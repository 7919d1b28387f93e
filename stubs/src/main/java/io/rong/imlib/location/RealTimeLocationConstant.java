// Stand-in for RongCloud's IM SDK: real-time location sharing states.
package io.rong.imlib.location;

public class RealTimeLocationConstant {
    public enum RealTimeLocationStatus {
        RC_REAL_TIME_LOCATION_STATUS_IDLE, RC_REAL_TIME_LOCATION_STATUS_INCOMING
    }
}
