/*
 * Checks, over HTTP posts to the app's own ApiUrls, the account rules the screens depend on: a
 * sent SMS code logs its mobile in once, a wrong code or password gets its refusal code, and an
 * unknown session gets log-out codes. StubServer is started once for the whole class, and every
 * request goes through StartTesting.post. The SMS flow needs a fixed order: send the code to get a
 * token, read the code back from the stub's sms.json, then log in with the code and the token
 * together.
 */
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

import com.pelvano.common.net.ApiUrls;

import stub.server.StubServer;

/** The rules the account screens rest on, asked of the stand-in server at the app's own request URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class AccountServerTest {
    /**
     * Runs once before any test of the class, so every test can post to the server.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void sentCodeLogsThatPhoneIn() throws Exception {
        String mobile = "13912345678";
        // The token in the send-code answer has to come back with the code at login; a code sent
        // without it is not matched.
        String token = post(ApiUrls.SEND_CODE_URL, null, "mobile", mobile, "type", "1")
                .getJSONObject("data").getString("token");
        // The stub's sms.json answers with the code last sent to this mobile, which stands in for
        // reading the phone's inbox.
        String code = post(ApiUrls.API_BASE_URL_PORT + "stub/sms.json", null, "mobile", mobile).getJSONObject("data").getString("code");

        JSONObject login = post(ApiUrls.LOGIN_CODE_URL, null,
                "account", mobile, "ve_code", code, "token", token, "channel", "0");
        assertEquals("200", code(login));
        // data.token of the login answer is the session that later requests pass as their session
        // argument.
        String session = login.getJSONObject("data").getString("token");
        assertEquals(mobile, post(ApiUrls.USER_INFO_URL, session).getJSONObject("data").getString("mobile"));
        // the code is used up
        assertFalse("200".equals(code(post(ApiUrls.LOGIN_CODE_URL, null,
                "account", mobile, "ve_code", code, "token", token))));
    }

    @Test
    public void wrongCodeOrPasswordIsRefused() throws Exception {
        String token = post(ApiUrls.SEND_CODE_URL, null, "mobile", "13800000001", "type", "1")
                .getJSONObject("data").getString("token");
        String code = post(ApiUrls.API_BASE_URL_PORT + "stub/sms.json", null, "mobile", "13800000001").getJSONObject("data").getString("code");
        // Chooses a six-digit code that is sure to differ from the real one: 111111 when the real
        // code is 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("2035", code(post(ApiUrls.LOGIN_CODE_URL, null,
                "account", "13800000001", "ve_code", wrong, "token", token)));
        assertEquals("2029", code(post(ApiUrls.LOGIN_PWD_URL, null, "account", "13800000001", "pwd", "nope12")));
        // The same account that was refused with nope12 logs in with yimi1234, so the 2029 refusal
        // concerns the password and not the account.
        assertEquals("200", code(post(ApiUrls.LOGIN_PWD_URL, null, "account", "13800000001", "pwd", "yimi1234")));
    }

    @Test
    public void unknownSessionGetsLogOutCodes() throws Exception {
        assertEquals("2039", code(post(ApiUrls.CHECK_STATUS_URL, "no-such-session")));
        // This check goes to the other ApiUrls class's status URL and reads the top-level integer
        // error_code, not message.code.
        assertEquals(2001, post(com.iss.yimi.config.ApiUrls.checkUserStatusUrl(), "no-such-session").getInt("error_code"));
    }

    private static String code(JSONObject answer) {
        // Returns message.code as a string, so callers compare it with strings such as "200".
        return answer.optJSONObject("message").optString("code");
    }

    private static JSONObject post(String url, String session, String... params) throws Exception {
        // session is null for requests made before any login.
        return com.iss.yimi.StartTesting.post(url, session, params);
    }
}
