// Backend stand-in: profile updates of the old API (nickname, name, sex, education, signature, company, ...).
package stub.server;

import java.util.Map;

import org.json.JSONObject;

/**
 * work/upd_base.json: the fields a caller sends are written onto the user (what
 * getUserInfo then returns); the password and session fields can't be set this way.
 */
public final class ProfileApi {
    private ProfileApi() {
    }

    public static void register(Router r) {
        r.add("work/upd_base.json", ProfileApi::update);
    }

    static void update(Call c) throws Exception {
        JSONObject user = c.oldUser();
        if (user == null) {
            return;
        }
        int changed = 0;
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            String key = p.getKey();
            if (key.equals("operation_type") || key.equals("pwd") || key.equals("user_token") || key.equals("account")
                    || key.equals("mobile") || key.equals("disabled")) {
                continue;
            }
            if (key.equals("user_name") && p.getValue().trim().isEmpty()) {
                c.fail("请填写真实姓名", 2028);
                return;
            }
            if (key.equals("nick_name") && p.getValue().trim().isEmpty()) {
                c.fail("昵称不能为空", 2028);
                return;
            }
            Call.put(user, key, p.getValue());
            changed++;
        }
        if (changed == 0) {
            c.fail("没有要修改的资料", 2028);
            return;
        }
        c.ok(null);
    }
}
