/*
 * Starts an HTTP server on a free loopback port before each test, records the Content-Type,
 * Authorization and body of each request it gets, and answers with the status and reply the test
 * set last. Each test sends through one of the app's transports (ApiClient.post2, HttpClient.post,
 * ApiHelper, the two BaseOperate classes). It then waits on an AtomicBoolean while the main looper
 * runs, and checks what reached the server and which callbacks or session changes followed.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.net.ApiCallback;
import app.common.net.ApiClient;
import app.lib.common.util.http.HttpClient;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The transports against a local server: the two envelopes, their log-out codes, multipart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class RequestLayerTest {

    /** One request as the server saw it. */
    static class Seen {
        /**
         * Each header field is null when the request carried no such header, since
         * Headers.getFirst returns null for a missing name.
         */
        String contentType;
        String authorization;
        String body;
    }

    private HttpServer server;
    /**
     * Filled on the server's handler thread and read on the test thread, hence the concurrent
     * list; JUnit makes a new instance per test, so index 0 is that test's first request.
     */
    private final List<Seen> seen = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the handler thread reads status and reply on each request; tests change
     * them between requests to script the next answer.
     */
    private volatile int status = 200;
    private volatile String reply = "{}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StartTesting.setUp();
        // Port 0 makes the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            s.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Decoded as UTF-8 so multipart headers, percent-encoded forms and the ASCII file
            // content can be compared as strings.
            s.body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            seen.add(s);
            byte[] out = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The exact byte length goes out as Content-Length, and the status is whatever the
            // test set last, such as 500 or 201.
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void await(AtomicBoolean done) throws Exception {
        // Runs the Robolectric main looper between checks, so callbacks delivered on the main
        // thread can fire; fails if the flag never turns true within waitFor's limit.
        StartTesting.waitFor(done::get);
    }

    /**
     * Stores a signed-in user whose token the transports are expected to send verbatim as the
     * Authorization header.
     */
    private void signIn() {
        UserProfile user = new UserProfile();
        user.setAccount("13800000001");
        user.setUserToken("token-1");
        UserManager.getInstance().saveUser(app, user);
    }

    @Test
    public void formWithFileGoesAsMultipartWithTheUsersToken() throws Exception {
        signIn();
        File photo = File.createTempFile("avatar", ".jpg");
        FileOutputStream fos = new FileOutputStream(photo);
        fos.write("JPEGDATA".getBytes("UTF-8"));
        fos.close();
        AjaxParams params = new AjaxParams();
        params.put("mobile", "13800000002");
        // Unlike the text-only form in the next test, which goes URL-encoded, this form holds a
        // File, and the assertions below expect multipart.
        params.put("avatar", photo);
        reply = "{\"result\":\"ok\"}";
        final AtomicReference<String> result = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        ApiClient.post2(url("user/avatar.json"), params, new ApiClient.TextCallback() {
            @Override
            public void onResult(String text) {
                result.set(text);
                done.set(true);
            }
        });
        await(done);

        assertEquals("{\"result\":\"ok\"}", result.get());
        Seen s = seen.get(0);
        assertEquals("token-1", s.authorization);
        assertTrue(s.contentType, s.contentType.startsWith("multipart/form-data; boundary="));
        // Takes everything after 'boundary=', whose 9 characters are skipped; for
        // 'multipart/form-data; boundary=xyz' this gives 'xyz'.
        String boundary = s.contentType.substring(s.contentType.indexOf("boundary=") + 9);
        // Parts are expected in insertion order, each opened by --boundary, CRLF and its headers,
        // then a blank line, the value and CRLF; the body ends with --boundary-- and CRLF.
        assertTrue(s.body, s.body.startsWith("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"mobile\"\r\n"));
        assertTrue(s.body, s.body.contains("\r\n\r\n13800000002\r\n--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"avatar\"; filename=\"" + photo.getName()
                + "\"\r\n"));
        assertTrue(s.body, s.body.endsWith("\r\n\r\nJPEGDATA\r\n--" + boundary + "--\r\n"));
    }

    /** Records which of ApiCallback's outcomes a reply reached. */
    static class Recorder extends ApiCallback {
        /**
         * Set by three of the four callbacks; onFailureData only appends, so waiting ends on the
         * callback that follows it.
         */
        final AtomicBoolean done = new AtomicBoolean();
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onSuccessData(Object data) {
            calls.append("error;");
            done.set(true);
        }

        @Override
        public void onFailureData(Object data) {
            calls.append("data;");
        }

        @Override
        public void onSuccess2(Object data) {
            calls.append("ok;");
            done.set(true);
        }

        @Override
        public void onFailure(Throwable error, int code, String message) {
            calls.append("failure " + code + ";");
            done.set(true);
        }
    }

    @Test
    public void textFormGoesUrlEncodedAndHttpErrorsFail() throws Exception {
        AjaxParams params = new AjaxParams();
        params.put("mobile", "13800000003");
        params.put("name", "张三");

        // Old-style envelope with an empty error and error_code 0; the expected trace is
        // onFailureData then onSuccess2, in that order.
        reply = "{\"error\":\"\",\"error_code\":0}";
        Recorder accepted = new Recorder();
        ApiClient.post2(url("user/recommend_submit.json"), params, accepted);
        await(accepted.done);
        assertEquals("data;ok;", accepted.calls.toString());
        // Text-only params go URL-encoded in insertion order, each non-ASCII character as its
        // UTF-8 bytes in percent form.
        assertEquals("application/x-www-form-urlencoded;charset=utf-8", seen.get(0).contentType);
        assertEquals("mobile=13800000003&name=%E5%BC%A0%E4%B8%89", seen.get(0).body);

        // The body stays the same, so only the 500 status differs; just onFailure is expected,
        // receiving the HTTP code.
        status = 500;
        Recorder failed = new Recorder();
        ApiClient.post2(url("user/recommend_submit.json"), params, failed);
        await(failed.done);
        assertEquals("failure 500;", failed.calls.toString());
    }

    @Test
    public void publishReportsTheHttpStatus() throws Exception {
        // A status other than 200 shows the callback receives the real code rather than a fixed
        // success value.
        status = 201;
        AjaxParams params = new AjaxParams();
        params.put("content", "hello");
        final AtomicReference<Integer> code = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        HttpClient.post(url("micun/publish.json"), params, new HttpClient.ResponseCallback() {
            @Override
            public void onComplete(int statusCode, String response) {
                code.set(statusCode);
                done.set(true);
            }
        });
        await(done);
        assertEquals(Integer.valueOf(201), code.get());
        // This transport sends multipart even though the form holds only text.
        assertTrue(seen.get(0).contentType.startsWith("multipart/form-data"));
    }

    /** Records the code each new-API reply reached the screen with. */
    static class CodeRecorder extends AbstractJsonResponseListener {
        final AtomicBoolean done = new AtomicBoolean();
        final StringBuilder codes = new StringBuilder();
        final Context context;

        CodeRecorder(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void onResponse(JSONObject response, String code, int type) {
            // For example the first reply below yields '200 data;' and a reply without a data
            // object yields '2039;'.
            codes.append(code).append(response.has("data") ? " data;" : ";");
            done.set(true);
        }
    }

    @Test
    public void newApiReplyReachesTheScreenAndSessionExpiryLogsOut() throws Exception {
        signIn();
        Map<String, String> params = new HashMap<>();
        params.put("job_id", "7");

        // New-style envelope: code and info under message, payload under data.
        reply = "{\"message\":{\"code\":\"200\",\"info\":\"\"},\"data\":{\"job_id\":\"7\"}}";
        CodeRecorder ok = new CodeRecorder(app);
        ApiHelper.sendRequestWithMap(app, url("normal/job/getJobDetail.json"),
                ApiHelper.createJsonListener(ok), DefaultErrorListener.getInstance(), params);
        await(ok.done);
        assertEquals("200 data;", ok.codes.toString());
        Seen s = seen.get(0);
        assertEquals("token-1", s.authorization);
        assertTrue(s.contentType, s.contentType.startsWith("multipart/form-data"));
        // This transport writes no space after 'form-data;' and gives each text part a text/plain
        // UTF-8 Content-Type, unlike the ApiClient multipart above.
        assertTrue(s.body, s.body.contains("Content-Disposition: form-data;name=\"job_id\"\r\n"
                + "Content-Type: text/plain;charset=UTF-8\r\n\r\n7\r\n"));
        assertTrue(UserManager.getInstance().isLoggedIn(app));

        // Code 2039 is expected to still reach the listener (startsWith leaves room for later
        // entries) and to leave no stored user.
        reply = "{\"message\":{\"code\":\"2039\",\"info\":\"登录已失效\"}}";
        CodeRecorder expired = new CodeRecorder(app);
        ApiHelper.sendRequestWithMap(app, url("normal/job/getJobDetail.json"),
                ApiHelper.createJsonListener(expired), DefaultErrorListener.getInstance(), params);
        await(expired.done);
        assertTrue(expired.codes.toString(), expired.codes.toString().startsWith("2039;"));
        assertFalse(UserManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void oldApiErrorIsTheErrorFieldAnd2001LogsOut() throws Exception {
        signIn();
        Bundle params = new Bundle();
        params.putString("page", "1");

        // Old-style envelope: error and error_code at top level, with the payload's fields, such
        // as money, beside them.
        reply = "{\"error\":\"\",\"error_code\":0,\"money\":5}";
        final BaseOperate ok = new BaseOperate();
        final AtomicBoolean okDone = new AtomicBoolean();
        ok.execute(app, url("member/query_money.json"), params, () -> okDone.set(true));
        await(okDone);
        assertTrue(ok.isSuccess());
        assertEquals(5, ok.getJson().optInt("money"));
        assertEquals("page=1", seen.get(0).body);

        // error_code 2001 is expected to make handleResult return false, start LoginActivity on
        // the application and clear the stored user.
        reply = "{\"error\":\"请先登录\",\"error_code\":2001}";
        final BaseOperate expired = new BaseOperate();
        final AtomicBoolean expiredDone = new AtomicBoolean();
        expired.execute(app, url("user/my_info.json"), params, () -> expiredDone.set(true));
        await(expiredDone);
        assertFalse(expired.handleResult(app));
        // Robolectric records started activities rather than launching them; this takes the
        // earliest one not yet read.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void oldApiFormValuesGoUrlEncoded() throws Exception {
        Bundle params = new Bundle();
        params.putString("content", "a b&c=d 张");
        reply = "{\"error\":\"\",\"error_code\":0}";

        // Each request is awaited before the next is sent, so seen holds the executor's body at
        // index 0 and the other BaseOperate's at index 1.
        final AtomicBoolean executorDone = new AtomicBoolean();
        new BaseOperate().execute(app, url("micun/new_pub_comments.json"), params,
                () -> executorDone.set(true));
        await(executorDone);
        final AtomicBoolean controllerDone = new AtomicBoolean();
        new com.iss.yimi.operate.BaseOperate().request(app, url("appLog/question.json"), params,
                () -> controllerDone.set(true));
        await(controllerDone);

        // Both classes must encode alike: space becomes +, & becomes %26, = becomes %3D, and the
        // last character goes as UTF-8 percent bytes.
        assertEquals("content=a+b%26c%3Dd+%E5%BC%A0", seen.get(0).body);
        assertEquals("content=a+b%26c%3Dd+%E5%BC%A0", seen.get(1).body);
    }
}
