// Stand-in for RongCloud's IM SDK: the real-time location map screen; no map is rebuilt, it says so.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AMapRealTimeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("实时位置共享不可用");
        setContentView(text);
    }
}
