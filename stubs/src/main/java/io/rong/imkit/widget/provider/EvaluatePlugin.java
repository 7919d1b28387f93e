// Stand-in for RongCloud's IM SDK: the input bar's customer-service rating plugin.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class EvaluatePlugin implements IPluginModule {
    public EvaluatePlugin(boolean reportResolveStatus) {
    }
}
