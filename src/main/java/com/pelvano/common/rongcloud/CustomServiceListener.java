/*
 * Reacts to RongCloud customer-service session events for a MyConversationFragment by writing
 * straight into the fragment's shared fields: customServiceConfig, the evaluated and need-evaluate
 * flags, stopCustomServiceWhenQuit and the extension bar. onSuccess stores the config first. Later
 * callbacks such as onModeChanged and onQuit read that stored config to decide on timers and on
 * whether quitting asks for an evaluation.
 */
package com.pelvano.common.rongcloud;

import android.content.res.Resources;
import android.text.TextUtils;

import com.iss.yimi.R;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.EvaluatePlugin;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.model.CSGroupItem;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.message.CSPullLeaveMessage;

import java.util.List;

class CustomServiceListener implements ICustomServiceListener {
    final MyConversationFragment fragment;

    CustomServiceListener(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public void onError(int i, String str) {
        // Errors are shown as a warning carrying the current evaluated flag.
        this.fragment.onCustomServiceWarning(str, false, this.fragment.customServiceEvaluated);
    }

    public void onModeChanged(CustomServiceMode customServiceMode) {
        // Mode changes are ignored when the extension is absent or the activity is gone.
        if (this.fragment.rongExtension != null && this.fragment.isActivityExist()) {
            this.fragment.rongExtension.setExtensionBarMode(customServiceMode);
            if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN) || customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN_FIRST)) {
                if (!(this.fragment.customServiceConfig == null || this.fragment.customServiceConfig.userTipTime <= 0 || TextUtils.isEmpty(this.fragment.customServiceConfig.userTipWord))) {
                    // Tip times are in minutes, so a userTipTime of 3 starts timer 0 with 180000
                    // ms, and timer 1 serves the admin tip. A timer starts only when both its time
                    // and its word are set.
                    this.fragment.startTimer(0, this.fragment.customServiceConfig.userTipTime * 60000);
                }
                if (!(this.fragment.customServiceConfig == null || this.fragment.customServiceConfig.adminTipTime <= 0 || TextUtils.isEmpty(this.fragment.customServiceConfig.adminTipWord))) {
                    this.fragment.startTimer(1, this.fragment.customServiceConfig.adminTipTime * 60000);
                }
                // Entering a human mode makes the session need an evaluation again, while the
                // no-service mode clears that need.
                this.fragment.customServiceEvaluated = false;
                this.fragment.customServiceNeedEvaluate = true;
            } else if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE)) {
                this.fragment.customServiceNeedEvaluate = false;
            }
        }
    }

    public void onPullEvaluation(String str) {
        // A pulled evaluation request opens the evaluation dialog only when no evaluation panel is
        // already showing.
        if (this.fragment.evaluationPanel == null) {
            this.fragment.onCustomServiceEvaluation(true, str, this.fragment.customServiceEvaluated, this.fragment.customServiceNeedEvaluate);
        }
    }

    public void onQuit(String str) {
        RLog.i("MyConversationFragment", "CustomService onQuit.");
        if (this.fragment.getActivity() != null) {
            // Quits without evaluation when there is no config, when evaluation is not set to the
            // end entry point, or when the user has already evaluated; otherwise it quits through
            // the evaluation flow.
            if (this.fragment.customServiceConfig == null || !this.fragment.customServiceConfig.evaEntryPoint.equals(CustomServiceConfig.CSEvaEntryPoint.EVA_END) || this.fragment.customServiceEvaluated) {
                this.fragment.csQuit(str);
            } else {
                this.fragment.csQuitEvaluate(str);
            }
        }
    }

    public void onSelectGroup(List<CSGroupItem> list) {
        this.fragment.onSelectCustomerServiceGroup(list);
    }

    public void onSuccess(CustomServiceConfig customServiceConfig) {
        this.fragment.customServiceConfig = customServiceConfig;
        // A blacklisted user gets the blacklist prompt as a warning, and the rest of the config is
        // still applied.
        if (customServiceConfig.isBlack) {
            this.fragment.onCustomServiceWarning(this.fragment.getString(R.string.rc_blacklist_prompt), false, this.fragment.customServiceEvaluated);
        }
        // Robot sessions marked as needing no evaluation switch the need flag off and tell the
        // adapter.
        if (customServiceConfig.robotSessionNoEva) {
            this.fragment.customServiceNeedEvaluate = false;
            this.fragment.messageAdapter.setEvaluateForRobot(true);
        }
        if (this.fragment.rongExtension != null) {
            if (customServiceConfig.evaEntryPoint.equals(CustomServiceConfig.CSEvaEntryPoint.EVA_EXTENSION) && this.fragment.customServiceConfig != null) {
                this.fragment.rongExtension.addPlugin(new EvaluatePlugin(this.fragment.customServiceConfig.isReportResolveStatus));
            }
            if (customServiceConfig.isDisableLocation) {
                // Scans all plugins and removes at most one DefaultLocationPlugin, the last one
                // found in the list.
                List pluginModules = this.fragment.rongExtension.getPluginModules();
                IPluginModule iPluginModule = null;
                for (int i = 0; i < pluginModules.size(); i++) {
                    if (pluginModules.get(i) instanceof DefaultLocationPlugin) {
                        iPluginModule = (IPluginModule) pluginModules.get(i);
                    }
                }
                if (iPluginModule != null) {
                    this.fragment.rongExtension.removePlugin(iPluginModule);
                }
            }
        }
        // With no quit-suspend type the flag comes from the rc_stop_custom_service_when_quit
        // boolean resource and stays unchanged if that resource is missing. Otherwise the flag is
        // true only for SUSPEND.
        if (customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.NONE)) {
            try {
                this.fragment.stopCustomServiceWhenQuit = RongContext.getInstance().getResources().getBoolean(R.bool.rc_stop_custom_service_when_quit);
            } catch (Resources.NotFoundException e) {
                RLog.e("MyConversationFragment", "customServiceListener onSuccess", e);
            }
        } else {
            this.fragment.stopCustomServiceWhenQuit = customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.SUSPEND);
        }
        // Leave-message rows already loaded receive the new config before the list is redrawn.
        for (int i = 0; i < this.fragment.messageAdapter.getCount(); i++) {
            UIMessage uiMessage = this.fragment.messageAdapter.getItem(i);
            if (uiMessage.getContent() instanceof CSPullLeaveMessage) {
                uiMessage.setCsConfig(customServiceConfig);
            }
        }
        this.fragment.messageAdapter.notifyDataSetChanged();
        // An announcement is shown only when the config carries non-empty text.
        if (!TextUtils.isEmpty(customServiceConfig.announceMsg)) {
            this.fragment.onShowAnnounceView(customServiceConfig.announceMsg, customServiceConfig.announceClickUrl);
        }
    }
}
