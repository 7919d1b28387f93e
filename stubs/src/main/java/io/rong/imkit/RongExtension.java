// Stand-in for RongCloud's IM SDK: the conversation's input bar: a text box, a send button and the plugin list.
package io.rong.imkit;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.CustomServiceMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the send button reaches the listener, with the raw box text; plugins are only kept in a
 * list and never shown, expanded is never set true, and moreActionEnabled changes nothing.
 */
public class RongExtension extends LinearLayout {
    private final EditText input;
    private final Button send;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IExtensionClickListener clickListener;
    private boolean expanded;
    private boolean moreActionEnabled;

    public RongExtension(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSendToggleClick(v, input.getText().toString());
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return input;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        clickListener = listener;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public void addPlugin(IPluginModule plugin) {
        plugins.add(plugin);
    }

    public void removePlugin(IPluginModule plugin) {
        plugins.remove(plugin);
    }

    public boolean isExtensionExpanded() {
        return expanded;
    }

    public void collapseExtension() {
        expanded = false;
    }

    /** Without any customer service the input is closed. */
    public void setExtensionBarMode(CustomServiceMode mode) {
        boolean open = mode != CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE;
        input.setEnabled(open);
        send.setEnabled(open);
    }

    /** Whether the actions on picked messages are offered (the bar here has none to show). */
    public void setMoreActionEnable(boolean enable) {
        moreActionEnabled = enable;
    }
}
