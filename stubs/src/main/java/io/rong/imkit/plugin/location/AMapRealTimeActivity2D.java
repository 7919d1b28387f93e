// Stand-in for RongCloud's IM SDK: the 2D real-time location map screen; no map is rebuilt.
package io.rong.imkit.plugin.location;

public class AMapRealTimeActivity2D extends AMapRealTimeActivity {
}
