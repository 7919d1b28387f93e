// Backend stand-in: the settings screen's feedback.
package stub.server;

import org.json.JSONObject;

/**
 * The feedback of the settings screen, kept as rows of "feedback" (the blacklist is {@link PublishApi}'s).
 */
public final class SettingsApi {
    private SettingsApi() {
    }

    public static void register(Router r) {
        r.add("normal/account/feedback.json", SettingsApi::feedback);
    }

    static void feedback(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String content = c.param("content", "").trim();
        if (content.isEmpty()) {
            c.message("2028", "请填写反馈内容");
            return;
        }
        Store.get().add("feedback", new JSONObject().put("account", u.optString("account")).put("content", content)
                .put("network_type", c.param("network_type", "")).put("create_time", WalletApi.now()));
        c.data("感谢您的反馈，我们会尽快处理");
    }
}
