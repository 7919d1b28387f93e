// Backend stand-in: the server's state, loaded from stubs/server/seed.json and kept in memory.
package stub.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of the stand-in: every top-level entry of seed.json (lists of rows, or objects), changed
 * by the endpoints while the server runs. Requests are served one at a time, so handlers read and
 * change rows without further locking.
 */
public final class Store {
    private static Store instance;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JSONObject db;
    private final File uploadDir;

    private Store(JSONObject db, File uploadDir) {
        this.db = db;
        this.uploadDir = uploadDir;
    }

    public static synchronized Store get() {
        if (instance == null) {
            instance = load(StubServer.dir());
        }
        return instance;
    }

    /** Forgets what the app changed: the next request sees the seed again, as a fresh backend would. */
    public static synchronized void reset() {
        instance = null;
    }

    static Store load(File dir) {
        try (FileInputStream in = new FileInputStream(new File(dir, "seed.json"))) {
            JSONObject db = new JSONObject(new String(Call.readAll(in), StandardCharsets.UTF_8));
            File target = new File("target");
            File uploads = target.isDirectory() ? new File(target, "stub-uploads")
                    : Files.createTempDirectory("stub-uploads").toFile();
            uploads.mkdirs();
            return new Store(db, uploads);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load " + new File(dir, "seed.json").getAbsolutePath(), e);
        }
    }

    // ---- rows ----

    /** The list of that name (created empty when the seed has none). */
    public JSONArray list(String name) {
        JSONArray a = db.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            Call.put(db, name, a);
        }
        return a;
    }

    /** The object of that name (created empty when the seed has none). */
    public JSONObject object(String name) {
        JSONObject o = db.optJSONObject(name);
        if (o == null) {
            o = new JSONObject();
            Call.put(db, name, o);
        }
        return o;
    }

    /** The rows of the list as objects. */
    public List<JSONObject> rows(String name) {
        JSONArray a = list(name);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JSONObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : rows(name)) {
            if (row.has(field) && value.equals(row.optString(field))) {
                return row;
            }
        }
        return null;
    }

    /** Appends a row to the list. */
    public JSONObject add(String name, JSONObject row) {
        list(name).put(row);
        return row;
    }

    /** Removes the row (the same object) from the list. */
    public boolean remove(String name, JSONObject row) {
        JSONArray a = list(name);
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == row) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** One more than the largest numeric value of the field in the list (at least start). */
    public long nextId(String name, String field, long start) {
        long max = start - 1;
        for (JSONObject row : rows(name)) {
            max = Math.max(max, row.optLong(field, start - 1));
        }
        return max + 1;
    }

    // ---- users and sessions ----

    /** The user holding this session token (field user_token), or null. */
    public JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "user_token", token);
    }

    /** Starts a new session for the user: a fresh token replaces the previous one. */
    public String newSession(JSONObject user) {
        String token = randomHex(16);
        Call.put(user, "user_token", token);
        return token;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    public static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Wall-clock milliseconds (not the test framework's simulated clock). */
    public static long now() {
        return Clock.systemUTC().millis();
    }

    // ---- uploaded files ----

    /** Keeps the file and answers the URL it is served back at. */
    public String saveUpload(Call.Upload upload) throws IOException {
        String ext = "";
        if (upload.fileName != null && upload.fileName.lastIndexOf('.') > 0) {
            ext = upload.fileName.substring(upload.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = randomHex(8) + ext;
        Files.write(new File(uploadDir, name).toPath(), upload.bytes);
        return "https://img.app.example/uploads/" + name;
    }

    /** The bytes of a kept file, or null. */
    public byte[] upload(String name) throws IOException {
        File f = new File(uploadDir, name);
        if (name.contains("/") || name.contains("\\") || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }
}
