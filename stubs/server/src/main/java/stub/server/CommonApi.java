// Backend stand-in: start-up and global endpoints (version, dictionaries, company index, ads, pages, files).
package stub.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The update check, documents, companies, pages and files, and the dictionaries, hot cities, splash ad and ad click. */
public final class CommonApi {
    /** Rows per page of the paged dictionaries. */
    static final int PAGE_SIZE = 50;

    private CommonApi() {
    }

    public static void register(Router r) {
        r.add("service/force_update.json", CommonApi::version);
        // a test takes an endpoint down: the next request to the path answers HTTP 503, as a backend that is down
        r.add("stub/outage.json", c -> c.data(Store.get().add("outages", Call.put(new JSONObject(), "path", c.param("path", "")))));
        r.add("document/document_info.json", c -> c.ok(page(c, "documents", "document_list", null)));
        r.add("company/qiyeList.json", CommonApi::companyIndex);
        r.add("common/getAreaAndCategoryInfo.json", CommonApi::areaAndCategory);
        r.add("common/getCityHotList.json", c -> c.data(Store.get().list("hot_cities")));
        r.add("common/getAppLoad.json", CommonApi::splashAd);
        r.add("common/getAppHome.json", CommonApi::homeAds);
        r.add("common/doAppAdvClick.json", CommonApi::adClick);
        r.add("user/pushfeedback_submit.json", CommonApi::pushFeedback);
        r.add("work/get_tuisong.json", CommonApi::pushPage);
        r.addPrefix("uploads/", CommonApi::uploadedFile);
        for (String folder : new String[] {"ads/", "avatars/", "hot/", "posts/", "topics/", "download/"}) {
            r.addPrefix(folder, CommonApi::file);
        }
        r.addPrefix("pages/", CommonApi::page);
    }

    /** Offers the seed's version when the app's is older; force_upgrade "1" below force_version. */
    static void version(Call c) throws Exception {
        JSONObject latest = Store.get().object("version");
        String mine = c.param("version", "0");
        JSONObject out = new JSONObject();
        if (compareVersions(mine, latest.optString("version", "0")) < 0) {
            Call.put(out, "comments", latest.optString("comments"));
            Call.put(out, "update_url", latest.optString("update_url"));
            Call.put(out, "force_version", latest.optString("force_version"));
            Call.put(out, "force_upgrade",
                    compareVersions(mine, latest.optString("force_version", "0")) < 0 ? "1" : "0");
        } else {
            Call.put(out, "comments", "");
            Call.put(out, "update_url", "");
            Call.put(out, "force_version", latest.optString("force_version"));
            Call.put(out, "force_upgrade", "0");
        }
        c.ok(out);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * One page of a dictionary with is_end, mark and current_page. An app already holding the
     * current mark gets an empty first page; otherwise it gets every row, page by page (it saves
     * the new mark with the first page, so later pages are asked with the current mark).
     */
    static JSONObject page(Call c, String list, String field, String action) throws Exception {
        JSONArray all = Store.get().list(list);
        String mark = md5(all.toString());
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray rows = new JSONArray();
        boolean upToDate = page == 1 && mark.equals(c.param("mark"));
        int from = (page - 1) * PAGE_SIZE;
        if (!upToDate) {
            for (int i = from; i < Math.min(all.length(), from + PAGE_SIZE); i++) {
                JSONObject row = new JSONObject(all.getJSONObject(i).toString());
                if (action != null) {
                    Call.put(row, "action", action);
                }
                rows.put(row);
            }
        }
        JSONObject out = new JSONObject();
        Call.put(out, "is_end", upToDate || from + PAGE_SIZE >= all.length() ? 1 : 0);
        Call.put(out, "mark", mark);
        Call.put(out, "current_page", page);
        Call.put(out, field, rows);
        return out;
    }

    /** New API: provinces (type 1), cities (2), districts (3/4) and categories (5) to insert or update. */
    static void areaAndCategory(Call c) throws Exception {
        c.data(page(c, "areas", "area_list", "1"));
    }

    /** Company names for recognising them in post text, page N of the index. */
    static void companyIndex(Call c) throws Exception {
        List<JSONObject> all = Store.get().rows("companies");
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JSONObject co = all.get(i);
            JSONObject row = new JSONObject();
            for (String k : new String[] {"pid", "qiye_name", "nick_name", "city_id", "type"}) {
                Call.put(row, k, co.optString(k));
            }
            rows.put(row);
        }
        JSONObject out = new JSONObject();
        Call.put(out, "count", all.size());
        Call.put(out, "pageSize", PAGE_SIZE);
        Call.put(out, "page_count", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        Call.put(out, "rows", rows);
        c.ok(out);
    }

    /** The splash ad (data object), or no data when none is set. */
    static void splashAd(Call c) throws Exception {
        JSONObject ad = Store.get().find("ads", "position", "load");
        c.data(ad == null ? null : adView(ad));
    }

    /** The home banners (data array). */
    static void homeAds(Call c) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject ad : Store.get().rows("ads")) {
            if ("home".equals(ad.optString("position"))) {
                out.put(adView(ad));
            }
        }
        c.data(out);
    }

    private static JSONObject adView(JSONObject ad) throws Exception {
        JSONObject view = new JSONObject(ad.toString());
        view.remove("clicks");
        return view;
    }

    /** Counts a click on the ad auto_id; an unknown id is an error. */
    static void adClick(Call c) throws Exception {
        JSONObject ad = Store.get().find("ads", "pid", c.param("auto_id"));
        if (ad == null) {
            c.message("2028", "广告不存在");
            return;
        }
        Call.put(ad, "clicks", ad.optInt("clicks") + 1);
        c.data(null);
    }

    /** Records what the user did with a push message. */
    static void pushFeedback(Call c) throws Exception {
        if (c.param("action") == null) {
            c.fail("参数错误", 2028);
            return;
        }
        JSONObject row = new JSONObject();
        JSONObject user = c.user();
        Call.put(row, "account", user == null ? "" : user.optString("account"));
        Call.put(row, "action", c.param("action"));
        Call.put(row, "d_data", c.param("d_data", ""));
        Store.get().add("push_feedback", row);
        c.ok(null);
    }

    static void uploadedFile(Call c) throws Exception {
        String name = c.path.substring("uploads/".length());
        byte[] bytes = Store.get().upload(name);
        if (bytes == null) {
            file(c);
            return;
        }
        c.send(200, type(name), bytes);
    }

    static String type(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** The pictures and update packages the seed links to (ads/…, avatars/…, download/…, an upload of the seed's): the files under stubs/server/files. */
    static void file(Call c) throws Exception {
        File f = new File(new File(StubServer.dir(), "files"), c.path);
        if (c.path.contains("..") || !f.isFile()) {
            c.send(404, "text/plain", new byte[0]);
            return;
        }
        c.send(200, type(c.path), Files.readAllBytes(f.toPath()));
    }

    /** Web pages (agreement, privacy, about, ad pages): the seed's "pages" by file name. */
    static void page(Call c) throws Exception {
        html(c, Store.get().object("pages").optString(c.path.substring(c.path.lastIndexOf('/') + 1), null));
    }

    /** The page a push opens (pushes 3, an activity, and 4, an upgrade): the seed's "push_pages" row of its type and ts_id. */
    static void pushPage(Call c) throws Exception {
        String body = null;
        for (JSONObject p : Store.get().rows("push_pages")) {
            if (p.optString("type").equals(c.param("type")) && p.optString("ts_id").equals(c.param("ts_id"))) {
                body = p.optString("body");
            }
        }
        html(c, body);
    }

    /** The body as a page, or 404 when there is none. */
    static void html(Call c, String body) throws Exception {
        if (body == null) {
            c.send(404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            c.html("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
