// Backend stand-in: one request and its answer, with the helpers every endpoint uses.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request: its path, its parameters (query, url-encoded form or multipart text parts), its files
 * and its user; and the ways to answer it: the old API's flat envelope ({@link #ok}, {@link #fail}),
 * the new API's message/data envelope ({@link #data}, {@link #message}), plain HTML, any bytes.
 */
public final class Call {
    /** Old API: token missing or unknown on a call that needs login (ApiConfig.ERROR_NOT_LOGIN). */
    public static final int OLD_NOT_LOGIN = 2001;
    /** New API: session expired, the app logs the user out (ErrorCodeResponseProcessor). */
    public static final String NEW_SESSION_EXPIRED = "2039";

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final HttpExchange exchange;
    /** The request path without the leading "/", e.g. "normal/account/sendCode.json". */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    private boolean answered;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String p = exchange.getRequestURI().getPath();
        this.path = p.startsWith("/") ? p.substring(1) : p;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    // ---- reading the request ----

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** The session token the app sends as the Authorization header ("" when none). */
    public String token() {
        String t = exchange.getRequestHeaders().getFirst("Authorization");
        return t == null ? "" : t.trim();
    }

    /** The logged-in user of this request, or null. */
    public JSONObject user() {
        return Store.get().userByToken(token());
    }

    /** Old API: the user, or null after answering error_code 2001 (the app opens the login screen). */
    public JSONObject oldUser() throws IOException {
        JSONObject u = user();
        if (u == null) {
            fail("请先登录", OLD_NOT_LOGIN);
        }
        return u;
    }

    /** New API: the user, or null after answering code 2039 (the app logs out and asks to log in). */
    public JSONObject newUser() throws IOException {
        JSONObject u = user();
        if (u == null) {
            message(NEW_SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return u;
    }

    // ---- answering ----

    /** Old API success: the fields at the top level beside error "" and error_code 0. */
    public void ok(JSONObject fields) throws IOException {
        JSONObject out = fields == null ? new JSONObject() : fields;
        put(out, "error", "");
        put(out, "error_code", 0);
        json(200, out);
    }

    /** Old API failure: a non-empty error text is what the app reads as failure. */
    public void fail(String error, int errorCode) throws IOException {
        JSONObject out = new JSONObject();
        put(out, "error", error);
        put(out, "error_code", errorCode);
        json(200, out);
    }

    /** New API success: message.code "200" and the payload (JSONObject, JSONArray or null) as data. */
    public void data(Object data) throws IOException {
        JSONObject out = envelope("200", "操作成功");
        if (data != null) {
            put(out, "data", data);
        }
        json(200, out);
    }

    /** New API answer without data, e.g. an error code and the text the app shows. */
    public void message(String code, String info) throws IOException {
        json(200, envelope(code, info));
    }

    /** Publish: success is HTTP 201. */
    public void created(JSONObject body) throws IOException {
        json(201, body == null ? new JSONObject() : body);
    }

    public void html(String html) throws IOException {
        send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public void json(int status, JSONObject body) throws IOException {
        send(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] body) throws IOException {
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    boolean answered() {
        return answered;
    }

    private static JSONObject envelope(String code, String info) {
        JSONObject message = new JSONObject();
        put(message, "code", code);
        put(message, "info", info);
        JSONObject out = new JSONObject();
        put(out, "message", message);
        return out;
    }

    /** JSONObject.put without the checked exception. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- parsing ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** k=v&k2=v2, each name and value URL-decoded; a bad escape stays as is. */
    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, type, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
