// Stand-in for RongCloud's IM SDK: the input bar's location plugin.
package io.rong.imkit.plugin;

public class DefaultLocationPlugin implements IPluginModule {
}
