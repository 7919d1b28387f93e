package com.pelvano.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The rules the account screens rest on, asked of the stand-in server at the hosts the app names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class AccountServerTest {
    private static final String BASE = "https://api.service-host.example:443/";

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void sentCodeLogsThatPhoneIn() throws Exception {
        String mobile = "13912345678";
        String token = post("normal/account/sendCode.json", null, "mobile", mobile, "type", "1")
                .getJSONObject("data").getString("token");
        String code = post("stub/sms.json", null, "mobile", mobile).getJSONObject("data").getString("code");

        JSONObject login = post("normal/account/loginWithCode.json", null,
                "account", mobile, "ve_code", code, "token", token, "channel", "0");
        assertEquals("200", code(login));
        String session = login.getJSONObject("data").getString("token");
        assertEquals(mobile, post("normal/account/getUserInfo.json", session).getJSONObject("data").getString("mobile"));
        // the code is used up
        assertFalse("200".equals(code(post("normal/account/loginWithCode.json", null,
                "account", mobile, "ve_code", code, "token", token))));
    }

    @Test
    public void wrongCodeOrPasswordIsRefused() throws Exception {
        String token = post("normal/account/sendCode.json", null, "mobile", "13800000001", "type", "1")
                .getJSONObject("data").getString("token");
        String code = post("stub/sms.json", null, "mobile", "13800000001").getJSONObject("data").getString("code");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("2035", code(post("normal/account/loginWithCode.json", null,
                "account", "13800000001", "ve_code", wrong, "token", token)));
        assertEquals("2029", code(post("normal/account/loginWithPwd.json", null, "account", "13800000001", "pwd", "nope12")));
        assertEquals("200", code(post("normal/account/loginWithPwd.json", null, "account", "13800000001", "pwd", "yimi1234")));
    }

    @Test
    public void unknownSessionGetsLogOutCodes() throws Exception {
        assertEquals("2039", code(post("normal/account/checkStatus.json", "no-such-session")));
        assertEquals(2001, post("user/check_user_status.json", "no-such-session").getInt("error_code"));
    }

    private static String code(JSONObject answer) {
        return answer.optJSONObject("message").optString("code");
    }

    private static JSONObject post(String path, String session, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        if (session != null) {
            c.setRequestProperty("Authorization", session);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }
}
