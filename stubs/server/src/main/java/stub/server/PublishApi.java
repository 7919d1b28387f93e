// Backend stand-in: the community's publishing and people endpoints: publish, video upload, profiles, company content, reports, blocks.
package stub.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Publishing, blocking, hiding and reporting posts. A published post becomes a row of the seed's "posts" (so it shows in
 * PlazaApi's feeds); uploaded photos and videos are kept as uploads. A user row keeps its blacklist
 * {black_account, create_time in milliseconds} and the talk ids it hid ("uninterested"); PlazaApi's lists leave
 * both out for that viewer. Reports are kept in "reports".
 */
public final class PublishApi {
    /** The upload tokens handed out; each is good once. */
    static final List<String> VIDEO_TOKENS = new ArrayList<>();

    private PublishApi() {
    }

    public static void register(Router r) {
        r.add("micun/publish.json", PublishApi::publish);
        r.add("common/getQiniuToken.json", PublishApi::videoToken);
        r.add("", PublishApi::videoUpload);
        r.add("user/info.json", PublishApi::userInfo);
        r.add("micun/get_miyou_pic.json", PublishApi::userPhotos);
        r.add("plaza/publish_list.json", PublishApi::userPosts);
        r.add("info/find_info_by_keywords.json", PublishApi::companyInfo);
        r.add("info/find_job_by_keywords.json", PublishApi::companyJobs);
        r.add("info/find_talk_by_keywords.json", PublishApi::companyTalks);
        r.add("micun/micun_jubao.json", c -> report(c, "talk"));
        r.add("user/report_user.json", c -> report(c, "user"));
        r.add("blank/join.json", PublishApi::block);
        r.add("blank/lose.json", PublishApi::hide);
        r.add("blank/list.json", PublishApi::blacklist);
        r.add("blank/remove.json", PublishApi::unblock);
        r.add("stub/reports.json", PublishApi::reports);
    }

    // ---- publish (HTTP 201 is success) ----

    static void publish(Call c) throws Exception {
        JSONObject u = c.user();
        String content = c.param("content", "").trim();
        if (u == null) {
            c.json(401, Call.put(new JSONObject(), "error", "请先登录"));
            return;
        }
        if (content.isEmpty()) {
            c.json(400, Call.put(new JSONObject(), "error", "内容不能为空"));
            return;
        }
        JSONObject p = new JSONObject();
        Call.put(p, "talk_id", String.valueOf(Store.get().nextId("posts", "talk_id", 7001)));
        Call.put(p, "account", u.optString("account"));
        Call.put(p, "type", c.param("type", "1"));
        Call.put(p, "content", content);
        Call.put(p, "release_date", PlazaApi.now());
        for (String k : new String[]{"location", "tag_id", "topic_id", "reward_type", "reward", "reward_count"}) {
            if (c.param(k) != null && !c.param(k).isEmpty()) {
                Call.put(p, k, c.param(k));
            }
        }
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 9; i++) {
            Call.Upload f = c.file("publish_picture" + i);
            if (f != null) {
                String url = Store.get().saveUpload(f);
                photos.put(Call.put(Call.put(new JSONObject(), "img", url), "thumbnail_img", url));
            }
        }
        Call.put(p, "photo_list", photos);
        String video = c.param("video", "");
        if (!video.isEmpty()) {
            String url = "https://img.app.example/uploads/" + video;
            Call.put(p, "video_flag", 1);
            Call.put(p, "video_list", new JSONArray().put(
                    Call.put(Call.put(new JSONObject(), "url", url), "thumbnail_img", url)));
        }
        Call.put(p, "praise_count", 0);
        Call.put(p, "share_count", 0);
        Call.put(p, "praise_list", new JSONArray());
        Call.put(p, "comment_list", new JSONArray());
        Store.get().add("posts", p);
        c.created(PlazaApi.render(p, u, false));
    }

    /** The short-video upload token ("object", not "data"). */
    static void videoToken(Call c) throws Exception {
        if (c.newUser() == null) {
            return;
        }
        String token = "video_" + Store.randomHex(8);
        synchronized (VIDEO_TOKENS) {
            VIDEO_TOKENS.add(token);
        }
        JSONObject body = new JSONObject();
        Call.put(body, "message", Call.put(Call.put(Call.put(new JSONObject(), "code", "200"), "error_code", "200"),
                "info", ""));
        Call.put(body, "object", Call.put(new JSONObject(), "video_token", token));
        c.json(200, body);
    }

    /** The storage service (upload host, path "/"): a file with a token handed out above; answers its key. */
    static void videoUpload(Call c) throws Exception {
        Call.Upload f = c.file("file");
        boolean known;
        synchronized (VIDEO_TOKENS) {
            known = VIDEO_TOKENS.remove(c.param("token", ""));
        }
        if (!known || f == null) {
            c.json(401, Call.put(new JSONObject(), "error", known ? "file is empty" : "bad token"));
            return;
        }
        String url = Store.get().saveUpload(f);
        c.json(200, Call.put(new JSONObject(), "key", url.substring(url.lastIndexOf('/') + 1)));
    }

    // ---- another user's page ----

    static void userInfo(Call c) throws Exception {
        JSONObject viewer = c.oldUser();
        if (viewer == null) {
            return;
        }
        JSONObject u = Store.get().find("users", "account", c.param("account"));
        if (u == null) {
            c.fail("该用户不存在", 3101);
            return;
        }
        if (u.optBoolean("disabled")) {
            c.fail("该用户已被禁用", 2203);
            return;
        }
        JSONObject o = new JSONObject();
        for (String k : new String[]{"avatar", "nick_name", "member_level", "member_name", "mobile", "signature"}) {
            Call.put(o, k, u.optString(k));
        }
        // The page shows the sex and the places as words.
        Call.put(o, "sex", MineApi.category("USER_SEX_TYPE", u.optString("sex")));
        for (String k : new String[]{"home_province", "home_city", "live_province", "live_city"}) {
            Call.put(o, k, MineApi.area(u.optString(k)));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "list", new JSONArray().put(o));
        Call.put(out, "is_friend", 0);
        Call.put(out, "account", u.optString("account"));
        c.ok(out);
    }

    /** The photos of the user's posts, newest first. */
    static void userPhotos(Call c) throws Exception {
        String account = c.param("username", "");
        JSONArray photos = new JSONArray();
        for (JSONObject p : PlazaApi.posts(p -> account.equals(p.optString("account")))) {
            JSONArray a = p.optJSONArray("photo_list");
            for (int i = 0; a != null && i < a.length(); i++) {
                photos.put(a.optJSONObject(i));
            }
        }
        c.ok(new JSONObject().put("photo_list", photos));
    }

    /** The user's posts, newest first, after the cursor talk_id. */
    static void userPosts(Call c) throws Exception {
        // Without an account named, the caller's own posts (the my-posts list).
        String account = c.param("account", c.user() == null ? "" : c.user().optString("account"));
        List<JSONObject> all = PlazaApi.posts(p -> account.equals(p.optString("account")));
        String cursor = c.param("talk_id", "");
        int from = 0;
        for (int i = 0; i < all.size() && !cursor.isEmpty(); i++) {
            if (cursor.equals(all.get(i).optString("talk_id"))) {
                from = i + 1;
            }
        }
        c.ok(PlazaApi.pageOf(all, from, c.user()));
    }

    // ---- company content: posts that mention the company, its jobs ----

    static JSONObject company(Call c) throws Exception {
        JSONObject co = Store.get().find("companies", "pid", c.param("id"));
        if (co == null) {
            c.fail("企业不存在", 3102);
        }
        return co;
    }

    static List<JSONObject> mentions(JSONObject co) {
        String nick = co.optString("nick_name"), full = co.optString("qiye_name");
        return PlazaApi.posts(p -> !nick.isEmpty() && p.optString("content").contains(nick)
                || !full.isEmpty() && p.optString("content").contains(full));
    }

    static JSONObject talkRow(JSONObject p) {
        JSONObject r = PlazaApi.render(p, null, false);
        JSONObject o = new JSONObject();
        for (String k : new String[]{"content", "talk_id", "username", "show_date", "type"}) {
            Call.put(o, k, r.opt(k));
        }
        Call.put(o, "avatar", r.optString("head_portrait"));
        return o;
    }

    static List<JSONObject> jobsOf(JSONObject co) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : Store.get().rows("jobs")) {
            if (co.optString("pid").equals(j.optString("company_id"))) {
                out.add(MineApi.nearbyJob(j));
            }
        }
        return out;
    }

    static void companyInfo(Call c) throws Exception {
        JSONObject co = company(c);
        if (co == null) {
            return;
        }
        List<JSONObject> talks = mentions(co);
        JSONArray tl = new JSONArray();
        for (int i = 0; i < Math.min(3, talks.size()); i++) {
            tl.put(talkRow(talks.get(i)));
        }
        List<JSONObject> jobs = jobsOf(co);
        JSONArray works = new JSONArray();
        for (int i = 0; i < Math.min(3, jobs.size()); i++) {
            works.put(jobs.get(i));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "talk_info", Call.put(Call.put(new JSONObject(), "total_count", talks.size()), "talk_list", tl));
        Call.put(out, "job_info", Call.put(Call.put(new JSONObject(), "job_counts", jobs.size()), "works", works));
        c.ok(out);
    }

    static void companyJobs(Call c) throws Exception {
        JSONObject co = company(c);
        if (co == null) {
            return;
        }
        List<JSONObject> jobs = jobsOf(co);
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray works = new JSONArray();
        for (int i = (page - 1) * PlazaApi.PAGE_SIZE; i < Math.min(jobs.size(), page * PlazaApi.PAGE_SIZE); i++) {
            works.put(jobs.get(i));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "job_counts", jobs.size());
        Call.put(out, "page_count", (jobs.size() + PlazaApi.PAGE_SIZE - 1) / PlazaApi.PAGE_SIZE);
        Call.put(out, "works", works);
        c.ok(out);
    }

    static void companyTalks(Call c) throws Exception {
        JSONObject co = company(c);
        if (co == null) {
            return;
        }
        List<JSONObject> talks = mentions(co);
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PlazaApi.PAGE_SIZE; i < Math.min(talks.size(), page * PlazaApi.PAGE_SIZE); i++) {
            list.put(talkRow(talks.get(i)));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "total_count", talks.size());
        Call.put(out, "page_count", (talks.size() + PlazaApi.PAGE_SIZE - 1) / PlazaApi.PAGE_SIZE);
        Call.put(out, "talk_list", list);
        c.ok(out);
    }

    // ---- reports ----

    /** A post (talk_id, reason in type) or a person (reported_id, reasons in report_reason) is recorded. */
    static void report(Call c, String kind) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        boolean talk = kind.equals("talk");
        String target = c.param(talk ? "talk_id" : "reported_id", "");
        String reason = c.param(talk ? "type" : "report_reason", "");
        // A person is a user's account, or a company's id when reported from its page.
        if (talk ? Store.get().find("posts", "talk_id", target) == null
                : Store.get().find("users", "account", target) == null && Store.get().find("companies", "pid", target) == null) {
            c.fail(talk ? "该动态已被删除" : "该用户不存在", talk ? 3002 : 3101);
            return;
        }
        if (reason.isEmpty()) {
            c.fail("请选择举报原因", 3103);
            return;
        }
        JSONObject row = new JSONObject();
        Call.put(row, "kind", kind);
        Call.put(row, "reporter", u.optString("account"));
        Call.put(row, "target", target);
        Call.put(row, "reason", reason);
        Call.put(row, "date", PlazaApi.now());
        Store.get().add("reports", row);
        c.ok(null);
    }

    /** The back office's view: the reports a user (reporter) made, oldest first. */
    static void reports(Call c) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : Store.get().rows("reports")) {
            if (r.optString("reporter").equals(c.param("reporter", ""))) {
                out.put(r);
            }
        }
        c.data(out);
    }

    // ---- blocks and hidden posts (new API) ----

    static JSONArray listOf(JSONObject user, String name) {
        JSONArray a = user.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            Call.put(user, name, a);
        }
        return a;
    }

    static int indexOf(JSONArray a, String field, String value) {
        for (int i = 0; i < a.length(); i++) {
            Object o = a.opt(i);
            String v = o instanceof JSONObject ? ((JSONObject) o).optString(field) : String.valueOf(o);
            if (v.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the viewer blocked the post's author or hid the post. */
    static boolean hidden(JSONObject viewer, JSONObject post) {
        return viewer != null && (indexOf(listOf(viewer, "blacklist"), "black_account", post.optString("account")) >= 0
                || indexOf(listOf(viewer, "uninterested"), null, post.optString("talk_id")) >= 0);
    }

    static void block(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String other = c.param("black_account", "");
        if (Store.get().find("users", "account", other) == null || other.equals(u.optString("account"))) {
            c.message("2028", "该用户不存在");
            return;
        }
        JSONArray a = listOf(u, "blacklist");
        if (indexOf(a, "black_account", other) < 0) {
            a.put(Call.put(Call.put(new JSONObject(), "black_account", other), "create_time", Store.now()));
        }
        c.data(new JSONObject());
    }

    static void hide(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String id = c.param("talk_id", "");
        if (Store.get().find("posts", "talk_id", id) == null) {
            c.message("2028", "该动态已被删除");
            return;
        }
        JSONArray a = listOf(u, "uninterested");
        if (indexOf(a, null, id) < 0) {
            a.put(id);
        }
        c.data(new JSONObject());
    }

    static void blacklist(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONArray out = new JSONArray();
        JSONArray a = listOf(u, "blacklist");
        for (int i = a.length() - 1; i >= 0; i--) {
            JSONObject b = a.optJSONObject(i);
            JSONObject other = Store.get().find("users", "account", b.optString("black_account"));
            JSONObject o = new JSONObject();
            Call.put(o, "black_account", b.optString("black_account"));
            Call.put(o, "nick_name", other == null ? "" : other.optString("nick_name"));
            Call.put(o, "avatar", other == null ? "" : other.optString("avatar"));
            Call.put(o, "avater", other == null ? "" : other.optString("avatar"));
            Call.put(o, "create_time", b.optString("create_time"));
            out.put(o);
        }
        // The blacklist screen reads the rows from data.data.
        c.data(Call.put(new JSONObject(), "data", out));
    }

    static void unblock(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONArray a = listOf(u, "blacklist");
        int at = indexOf(a, "black_account", c.param("black_account", ""));
        if (at < 0) {
            c.message("2028", "该用户不在黑名单中");
            return;
        }
        a.remove(at);
        c.data(new JSONObject());
    }
}
