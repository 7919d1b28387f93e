/*
 * Replaces RongIM's default input extension plugins so that every conversation type offers only
 * the image plugin.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Clearing the superclass list drops all default plugins before the image plugin is added.
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());

        return pluginModules;
    }
}
