// Backend stand-in: account endpoints (codes, register, logins, passwords, profile, avatar, session).
package stub.server;

import org.json.JSONObject;

/**
 * The account requests: a sent code is what the login, register, bind and
 * forgot-password requests check; a registered user logs in with that password; a session token
 * ("Authorization") names the user until log-out, cancel or the next login.
 */
public final class AccountApi {
    /** Codes of the new API's message.code (the app shows message.info for each). */
    static final String BAD_INPUT = "2028";
    static final String WRONG_PASSWORD = "2029";
    static final String DISABLED = "2032";
    static final String NOT_REGISTERED = "2034";
    static final String WRONG_CODE = "2035";
    static final String ALREADY_REGISTERED = "2037";
    static final String MOBILE_TAKEN = "2041";

    /** sendCode "type": what the code is for. */
    static final String FOR_REGISTER = "0", FOR_LOGIN = "1", FOR_BIND = "2", FOR_RESET = "3";
    /** A code is good for ten minutes and once. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private AccountApi() {
    }

    public static void register(Router r) {
        r.add("normal/account/sendCode.json", AccountApi::sendCode);
        r.add("normal/account/loginWithCode.json", AccountApi::loginWithCode);
        r.add("normal/account/loginWithPwd.json", AccountApi::loginWithPassword);
        r.add("normal/account/loginWithOtherWay.json", AccountApi::loginWithWechat);
        r.add("normal/account/register.json", AccountApi::registerUser);
        r.add("normal/account/updateDeviceSn.json", AccountApi::deviceSn);
        r.add("normal/account/setPwd.json", AccountApi::setPassword);
        r.add("normal/account/forgetPwd.json", AccountApi::resetPassword);
        r.add("normal/account/bindMobile.json", AccountApi::bindMobile);
        r.add("normal/account/logout.json", AccountApi::logout);
        r.add("normal/account/cancel.json", AccountApi::cancel);
        r.add("normal/account/checkStatus.json", AccountApi::checkStatus);
        r.add("normal/account/getUserInfo.json", AccountApi::userInfo);
        r.add("common/getCheatToken.json", AccountApi::imToken);
        r.add("user/avatar.json", AccountApi::avatar);
        r.add("user/check_user_status.json", AccountApi::checkUserStatus);
        // The phone's inbox: the last code sent to a mobile (what the SMS would have carried).
        r.add("stub/sms.json", AccountApi::inbox);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static JSONObject userByMobile(String mobile) {
        return Store.get().find("users", "mobile", mobile);
    }

    // ---- codes ----

    static void sendCode(Call c) throws Exception {
        String mobile = c.param("mobile");
        String type = c.param("type", FOR_LOGIN);
        if (!isMobile(mobile)) {
            c.message(BAD_INPUT, "请输入正确的手机号");
            return;
        }
        JSONObject owner = userByMobile(mobile);
        if (FOR_REGISTER.equals(type) && owner != null) {
            c.message(ALREADY_REGISTERED, "该手机号已注册，请直接登录");
            return;
        }
        if (FOR_RESET.equals(type) && owner == null) {
            c.message(NOT_REGISTERED, "该手机号未注册");
            return;
        }
        if (FOR_BIND.equals(type) && owner != null) {
            c.message(MOBILE_TAKEN, "该手机号已绑定其他账号");
            return;
        }
        JSONObject sms = new JSONObject();
        Call.put(sms, "mobile", mobile);
        Call.put(sms, "type", type);
        Call.put(sms, "code", Store.randomDigits(6));
        Call.put(sms, "token", Store.randomHex(12));
        Call.put(sms, "time", Store.now());
        Store.get().add("sms", sms);
        System.out.println("[stand-in sms] " + mobile + ": " + sms.optString("code"));
        JSONObject data = new JSONObject();
        Call.put(data, "token", sms.optString("token"));
        c.data(data);
    }

    /** Uses up the code sent to the mobile for that purpose; false when it does not match. */
    static boolean takeCode(Call c, String mobile, String type) {
        String code = c.param("ve_code"), token = c.param("token");
        if (mobile == null || code == null || code.isEmpty()) {
            return false;
        }
        for (JSONObject sms : Store.get().rows("sms")) {
            if (mobile.equals(sms.optString("mobile")) && type.equals(sms.optString("type"))
                    && code.equals(sms.optString("code")) && !sms.optBoolean("used")
                    && (token == null || token.isEmpty() || token.equals(sms.optString("token")))
                    && Store.now() - sms.optLong("time") <= CODE_LIFETIME_MS) {
                Call.put(sms, "used", true);
                return true;
            }
        }
        return false;
    }

    static void inbox(Call c) throws Exception {
        JSONObject last = null;
        for (JSONObject sms : Store.get().rows("sms")) {
            if (sms.optString("mobile").equals(c.param("mobile"))) {
                last = sms;
            }
        }
        c.data(last);
    }

    // ---- logins ----

    /** The login answer the app saves: account, mobile and the new session token. */
    static void loggedIn(Call c, JSONObject user) throws Exception {
        if (user.optBoolean("disabled")) {
            c.message(DISABLED, "该账号已被禁用");
            return;
        }
        String token = Store.get().newSession(user);
        JSONObject data = new JSONObject();
        Call.put(data, "account", user.optString("account"));
        Call.put(data, "mobile", user.optString("mobile"));
        Call.put(data, "token", token);
        c.data(data);
    }

    static JSONObject newUser(String mobile, String pwd, String nick) {
        Store s = Store.get();
        JSONObject u = new JSONObject();
        String account = String.valueOf(s.nextId("users", "account", 10001));
        Call.put(u, "account", account);
        Call.put(u, "mobile", mobile == null ? "" : mobile);
        Call.put(u, "pwd", pwd == null ? "" : pwd);
        Call.put(u, "nick_name", nick != null && !nick.isEmpty() ? nick
                : mobile != null && mobile.length() == 11 ? "用户" + mobile.substring(7) : "用户" + account);
        Call.put(u, "avatar", "");
        Call.put(u, "avatar_status", "");
        Call.put(u, "status", "0");
        Call.put(u, "member_level", "1");
        Call.put(u, "member_name", "新手");
        Call.put(u, "score", 0);
        Call.put(u, "money", "0.00");
        return s.add("users", u);
    }

    /** A code sent for login proves the phone: its user logs in, a new phone gets an account. */
    static void loginWithCode(Call c) throws Exception {
        String mobile = c.param("account");
        if (!isMobile(mobile)) {
            c.message(BAD_INPUT, "请输入正确的手机号");
            return;
        }
        if (!takeCode(c, mobile, FOR_LOGIN)) {
            c.message(WRONG_CODE, "验证码错误或已失效");
            return;
        }
        JSONObject user = userByMobile(mobile);
        loggedIn(c, user != null ? user : newUser(mobile, null, null));
    }

    static void loginWithPassword(Call c) throws Exception {
        JSONObject user = userByMobile(c.param("account"));
        if (user == null) {
            c.message(NOT_REGISTERED, "该手机号未注册");
        } else if (user.optString("pwd").isEmpty() || !user.optString("pwd").equals(c.param("pwd"))) {
            c.message(WRONG_PASSWORD, "密码错误，请重新输入");
        } else {
            loggedIn(c, user);
        }
    }

    /** WeChat: the union id ("code") names the user; a new one gets an account without a mobile. */
    static void loginWithWechat(Call c) throws Exception {
        String unionId = c.param("code");
        if (unionId == null || unionId.isEmpty()) {
            c.message(BAD_INPUT, "微信授权失败");
            return;
        }
        JSONObject user = Store.get().find("users", "wechat_code", unionId);
        if (user == null) {
            user = newUser(null, null, c.param("nick"));
            Call.put(user, "wechat_code", unionId);
            Call.put(user, "avatar", c.param("avatar", ""));
        }
        loggedIn(c, user);
    }

    static void registerUser(Call c) throws Exception {
        String mobile = c.param("account"), pwd = c.param("pwd");
        if (!isMobile(mobile)) {
            c.message(BAD_INPUT, "请输入正确的手机号");
        } else if (userByMobile(mobile) != null) {
            c.message(ALREADY_REGISTERED, "该手机号已注册，请直接登录");
        } else if (pwd == null || pwd.length() < 6) {
            c.message(BAD_INPUT, "密码至少6位");
        } else if (!takeCode(c, mobile, FOR_REGISTER)) {
            c.message(WRONG_CODE, "验证码错误或已失效");
        } else {
            loggedIn(c, newUser(mobile, pwd, null));
        }
    }

    // ---- passwords and mobile ----

    static void setPassword(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user == null) {
            return;
        }
        String newPwd = c.param("new_pwd", c.param("pwd"));
        String old = user.optString("pwd");
        if (newPwd == null || newPwd.length() < 6) {
            c.message(BAD_INPUT, "密码至少6位");
        } else if (c.param("new_pwd") != null && !old.isEmpty() && !old.equals(c.param("old_pwd"))) {
            c.message(WRONG_PASSWORD, "当前密码不正确");
        } else {
            Call.put(user, "pwd", newPwd);
            c.data(null);
        }
    }

    static void resetPassword(Call c) throws Exception {
        String mobile = c.param("mobile"), pwd = c.param("pwd");
        JSONObject user = userByMobile(mobile);
        if (user == null) {
            c.message(NOT_REGISTERED, "该手机号未注册");
        } else if (pwd == null || pwd.length() < 6) {
            c.message(BAD_INPUT, "密码至少6位");
        } else if (!takeCode(c, mobile, FOR_RESET)) {
            c.message(WRONG_CODE, "验证码错误或已失效");
        } else {
            Call.put(user, "pwd", pwd);
            c.data(null);
        }
    }

    static void bindMobile(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user == null) {
            return;
        }
        String mobile = c.param("mobile");
        JSONObject owner = userByMobile(mobile);
        if (!isMobile(mobile)) {
            c.message(BAD_INPUT, "请输入正确的手机号");
        } else if (owner != null && owner != user) {
            c.message(MOBILE_TAKEN, "该手机号已绑定其他账号");
        } else if (!takeCode(c, mobile, FOR_BIND)) {
            c.message(WRONG_CODE, "验证码错误或已失效");
        } else {
            Call.put(user, "mobile", mobile);
            c.data(null);
        }
    }

    // ---- session ----

    /** The push registration id of the device; kept on the user when logged in. */
    static void deviceSn(Call c) throws Exception {
        String sn = c.param("sn");
        if (sn == null || sn.isEmpty()) {
            c.message(BAD_INPUT, "设备号为空");
            return;
        }
        JSONObject user = c.user();
        if (user != null) {
            Call.put(user, "sn", sn);
        }
        c.data(null);
    }

    static void logout(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user != null) {
            user.remove("user_token");
            c.data(null);
        }
    }

    static void cancel(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user != null) {
            Store.get().remove("users", user);
            c.data(null);
        }
    }

    static void checkStatus(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user == null) {
            return;
        }
        if (user.optBoolean("disabled")) {
            c.message(DISABLED, "该账号已被禁用");
        } else {
            c.data(null);
        }
    }

    /** The own profile (UserProfile.updateFromJson): every stored field but the secrets. */
    static void userInfo(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user == null) {
            return;
        }
        JSONObject data = new JSONObject(user.toString());
        for (String secret : new String[] {"pwd", "wechat_code", "sn", "disabled"}) {
            data.remove(secret);
        }
        c.data(data);
    }

    /** The chat connect token; it starts with the chat user id "user_0_<account>" and a dot. */
    static void imToken(Call c) throws Exception {
        JSONObject user = c.newUser();
        if (user == null) {
            return;
        }
        JSONObject data = new JSONObject();
        Call.put(data, "token", "user_0_" + user.optString("account") + "." + Store.randomHex(8));
        c.data(data);
    }

    /** Old API, multipart file "avatar": kept and served back; the stand-in approves it at once (3). */
    static void avatar(Call c) throws Exception {
        JSONObject user = c.oldUser();
        if (user == null) {
            return;
        }
        Call.Upload file = c.file("avatar");
        if (file == null || file.bytes.length == 0) {
            c.fail("请选择头像", 2028);
            return;
        }
        String url = Store.get().saveUpload(file);
        Call.put(user, "avatar", url);
        Call.put(user, "avatar_status", "3");
        JSONObject out = new JSONObject();
        Call.put(out, "result", "ok");
        Call.put(out, "txt_msg", url);
        Call.put(out, "avatar_status", 3);
        c.ok(out);
    }

    /** Old API: real-name status (1 = verified), name, avatar review status and avatar. */
    static void checkUserStatus(Call c) throws Exception {
        JSONObject user = c.oldUser();
        if (user == null) {
            return;
        }
        JSONObject out = new JSONObject();
        Call.put(out, "status", user.optInt("status"));
        Call.put(out, "user_name", user.optString("user_name"));
        Call.put(out, "avatar_status", user.optInt("avatar_status", -1));
        Call.put(out, "avatar", user.optString("avatar"));
        c.ok(out);
    }
}
