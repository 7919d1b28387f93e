/*
 * Sets up the RongIM client for the app. init starts RongIM, enables its message icons, registers
 * the JobMessage type and the three item providers, sets the voice quality, swaps the default
 * extension module for a custom one and installs a conversation behavior handler. The manager also
 * holds the Context that the user info provider and its request callbacks use, and fetchConfig
 * sends a request whose response CheatTokenCallback handles.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongCloudManager {

    /**
     * Created by the first getInstance call; the public constructor still lets other code build
     * separate managers.
     */
    private static RongCloudManager instance;

    /**
     * Read by RongUserInfoProvider and its callbacks as the context for their requests.
     */
    Context context;

    public RongCloudManager(Context context) {
        this.context = context;
    }

    /**
     * Call this to make RongIM resolve user IDs through RongUserInfoProvider; init does not call
     * it.
     */
    final void setUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongUserInfoProvider(this), false);
    }

    /**
     * The context from the first call is kept, and later calls get the same manager whatever
     * context they pass.
     */
    public static synchronized RongCloudManager getInstance(Context context) {
        if (instance == null) {
            instance = new RongCloudManager(context);
        }

        return instance;
    }

    public void init(final Context context) {
        LogUtil.warn("test", "RondCloudManager init");
        // RongIM.init comes first because the getInstance calls that follow work on the
        // initialized client. Any exception stops the remaining steps and is only printed.
        try {
            RongIM.init(context);
            RongIM.getInstance().enableNewComingMessageIcon(true);
            RongIM.getInstance().enableUnreadMessageIcon(true);
            // The message type is registered before its provider so that JobMessage content can be
            // decoded and then rendered.
            RongIM.registerMessageType(JobMessage.class);
            RongIM.getInstance()
                    .registerMessageTemplate(new JobMessageItemProvider());

            RongIM.getInstance()
                    .registerMessageTemplate(new ImageMessageItemProvider());
            RongIM.getInstance().registerMessageTemplate(new TextMessageItemProvider());

            // 设置语音消息的清晰度
            RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);

            // 拓展插件
            replaceExtensionModule();

            // 点击监听
            RongIM.setConversationBehaviorListener(new ConversationBehaviorHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用自定义扩展模块替换默认扩展模块
     */
    public void replaceExtensionModule() {

        List<IExtensionModule> moduleList = RongExtensionManager.getInstance()
                .getExtensionModules();
        IExtensionModule defaultModule = null;

        if (moduleList != null) {

            // Only the first DefaultExtensionModule found is replaced. If the list is null or
            // holds none, the registered modules stay as they were.
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }

            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new
                        CustomExtensionModule());
            }
        }

    }

    public void fetchConfig() {
        String url = ApiUrls.CHEAT_TOKEN_URL;
        // The request carries no parameters.
        Map<String, String> params = new HashMap<>();
        ApiHelper.sendRequestWithMap(context, url, ApiHelper.createJsonListener(new
                        CheatTokenCallback(this)),
                DefaultErrorListener.getInstance(), params);
    }

}
