// Stand-in for RongCloud's IM SDK: a plugin of the input bar (the bar here only holds the list).
package io.rong.imkit.plugin;

public interface IPluginModule {
}
