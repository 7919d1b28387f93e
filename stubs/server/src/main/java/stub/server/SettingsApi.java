// Backend stand-in: the settings screen's blacklist and feedback.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * api.md 5.4: the user's blacklist (rows of "blacklist": account, black_account and the blocked
 * user's nick_name and avatar) and feedback (rows of "feedback").
 */
public final class SettingsApi {
    private SettingsApi() {
    }

    public static void register(Router r) {
        r.add("blank/list.json", SettingsApi::list);
        r.add("blank/join.json", SettingsApi::join);
        r.add("blank/remove.json", SettingsApi::remove);
        r.add("normal/account/feedback.json", SettingsApi::feedback);
    }

    static JSONObject entry(JSONObject u, String blocked) throws Exception {
        for (JSONObject row : WalletApi.mine("blacklist", u)) {
            if (row.optString("black_account").equals(blocked)) {
                return row;
            }
        }
        return null;
    }

    static void list(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : WalletApi.mine("blacklist", u)) {
            list.put(row);
        }
        c.data(new JSONObject().put("data", list));
    }

    static void join(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject other = Store.get().find("users", "account", c.param("black_account"));
        if (other == null || other == u) {
            c.message("2028", "不能拉黑该用户");
        } else {
            if (entry(u, other.optString("account")) == null) {
                Store.get().add("blacklist", new JSONObject().put("account", u.optString("account"))
                        .put("black_account", other.optString("account")).put("nick_name", other.optString("nick_name"))
                        .put("avatar", other.optString("avatar")).put("create_time", WalletApi.now()));
            }
            c.data(null);
        }
    }

    static void remove(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject row = entry(u, c.param("black_account", ""));
        if (row == null) {
            c.message("2028", "该用户不在黑名单中");
        } else {
            Store.get().remove("blacklist", row);
            c.data(null);
        }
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
