// Stand-in for RongCloud's IM SDK: the input bar's picture plugin.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
