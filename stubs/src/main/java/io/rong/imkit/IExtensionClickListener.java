// Stand-in for RongCloud's IM SDK: clicks of the input bar.
package io.rong.imkit;

import android.view.View;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);
}
