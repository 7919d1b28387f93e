// Backend stand-in: the community (觅村/广场) endpoints: feeds, posts, likes, comments, Q&A, rewards, topics, shares.
package stub.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community. Posts are the seed's "posts" rows: type 1 talk, 2 question, 3 long
 * article; a row keeps its praise_list {praise_id, account}, comment_list {comment_id, account, content,
 * reply_commentid, release_date, praisers[], best_answer} and rewards {account, money}. Every answer renders
 * the row for the asking user (names, avatars, praise_status, counts). Lists are newest first and page by
 * the cursor the app sends (readtime / release_date: the release date of the last row it holds) or by page.
 */
public final class PlazaApi {
    static final int PAGE_SIZE = 10;

    private PlazaApi() {
    }

    public static void register(Router r) {
        r.add("plaza/index_info.json", PlazaApi::indexInfo);
        r.add("plaza/index_list.json", c -> feed(c, p -> true, "readtime", true));
        r.add("talk/broadcast_talk.json", c -> feed(c, p -> p.optInt("broadcast") == 1, "readtime", false));
        r.add("talk/tag_talk.json", c -> feed(c, p -> p.optString("tag_id").equals(c.param("tag_id", "")),
                "readtime", false));
        r.add("plaza/index_look.json", PlazaApi::look);
        r.add("plaza/ask_list.json", c -> feed(c, askFilter(c.intParam("type", 1)), "release_date", false));
        r.add("plaza/hot_talk.json", PlazaApi::hotTalk);
        r.add("plaza/work_experience.json", c -> feed(c, p -> p.optInt("type") == 3, "release_date", false));
        r.add("plaza/topic_list.json", PlazaApi::topicList);
        r.add("plaza/topic_detail.json", PlazaApi::topicDetail);
        r.add("plaza/more_topic_talk.json", c -> feed(c, p -> p.optString("topic_id").equals(c.param("topic_id", "")),
                "readtime", false));
        r.add("plaza/talk_detail.json", PlazaApi::talkDetail);
        r.add("plaza/get_article.json", PlazaApi::article);
        r.add("pages/shuoshuo.html", PlazaApi::postPage);
        r.add("talk/more_comment.json", PlazaApi::moreComments);
        r.add("micun/new_pub_comments.json", PlazaApi::comment);
        r.add("micun/del_comments.json", PlazaApi::deleteComment);
        r.add("micun/new_add_like.json", PlazaApi::like);
        r.add("plaza/del_praise.json", PlazaApi::unlike);
        r.add("micun/del_micun.json", PlazaApi::deletePost);
        r.add("plaza/comment_praise.json", c -> praiseComment(c, true));
        r.add("plaza/comment_del_praise.json", c -> praiseComment(c, false));
        r.add("plaza/set_best_answer.json", PlazaApi::bestAnswer);
        r.add("member/query_reward_money.json", PlazaApi::balance);
        r.add("plaza/reward_submit.json", PlazaApi::reward);
        r.add("plaza/reward_detail.json", PlazaApi::rewardDetail);
        r.add("4.0/work/app_share.json", PlazaApi::share);
        r.add("function/share.json", PlazaApi::share);
        r.add("prize/lottery_share.json", PlazaApi::share);
    }

    // ---- lists ----

    /** ask_list type: 1 all questions, 2 unanswered, 3 answered, 4 featured. */
    static Predicate<JSONObject> askFilter(int type) {
        return p -> {
            if (p.optInt("type") != 2) {
                return false;
            }
            int answers = p.optJSONArray("comment_list") == null ? 0 : p.optJSONArray("comment_list").length();
            switch (type) {
                case 2: return answers == 0;
                case 3: return answers > 0;
                case 4: return p.optInt("hot") == 1;
                default: return true;
            }
        };
    }

    /** The look tab: the posts with photos or a video, each row under its title (else its text) and its first photo, opening its page. */
    static void look(Call c) throws Exception {
        JSONObject out = page(c, p -> p.optJSONArray("photo_list") != null && p.optJSONArray("photo_list").length() > 0
                || p.optInt("video_flag") == 1, "readtime");
        JSONArray rows = out.optJSONArray("data_list");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            JSONObject photo = row.optJSONArray("photo_list").optJSONObject(0);
            Call.put(row, "title", row.optString("title", row.optString("content")));
            Call.put(row, "pic_url", row.optString("pic_url", photo == null ? "" : photo.optString("thumbnail_img")));
            Call.put(row, "click_url", row.optString("click_url", "pages/shuoshuo.html?talk_id=" + row.optString("talk_id")));
        }
        c.ok(out);
    }

    /** Posts matching the filter, newest first, after the cursor (or at the page); the square also names the broadcast. */
    static void feed(Call c, Predicate<JSONObject> filter, String cursorParam, boolean square) throws Exception {
        JSONObject out = page(c, filter, cursorParam);
        if (square) {
            List<JSONObject> b = posts(p -> p.optInt("broadcast") == 1);
            Call.put(out, "broadcast", b.isEmpty() ? "" : b.get(0).optString("content"));
        }
        c.ok(out);
    }

    static JSONObject page(Call c, Predicate<JSONObject> filter, String cursorParam) throws Exception {
        JSONObject viewer = c.user();
        List<JSONObject> all = posts(filter);
        String cursor = c.param(cursorParam, "");
        List<JSONObject> rest = new ArrayList<>();
        for (JSONObject p : all) {
            if (cursor.isEmpty() || p.optString("release_date").compareTo(cursor) < 0) {
                rest.add(p);
            }
        }
        int from = cursor.isEmpty() ? (Math.max(1, c.intParam("page", 1)) - 1) * PAGE_SIZE : 0;
        return pageOf(rest, from, viewer);
    }

    static JSONObject pageOf(List<JSONObject> rows, int from, JSONObject viewer) {
        rows.removeIf(p -> PublishApi.hidden(viewer, p));
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            list.put(render(rows.get(i), viewer, false));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "exist_next_page", from + PAGE_SIZE < rows.size() ? 1 : 0);
        Call.put(out, "data_list", list);
        return out;
    }

    /** The posts that pass the filter, newest first. */
    static List<JSONObject> posts(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.get().rows("posts")) {
            if (filter.test(p)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> b.optString("release_date").compareTo(a.optString("release_date")));
        return out;
    }

    /** Talks ranked by likes and comments. */
    static void hotTalk(Call c) throws Exception {
        List<JSONObject> all = posts(p -> p.optInt("type") == 1);
        all.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        c.ok(pageOf(all, (Math.max(1, c.intParam("page", 1)) - 1) * PAGE_SIZE, c.user()));
    }

    static int heat(JSONObject p) {
        return p.optInt("praise_count") + p.optInt("comment_count");
    }

    /** The plaza head: banners, recommended topics and the hot entries (type 1 articles, 2 Q&A, 3 hot talk, 4 topics). */
    static void indexInfo(Call c) throws Exception {
        JSONArray recommends = new JSONArray();
        for (JSONObject t : Store.get().rows("topics")) {
            JSONObject r = new JSONObject();
            Call.put(r, "type", 4);
            Call.put(r, "topic_id", t.optString("topic_id"));
            Call.put(r, "title", t.optString("title"));
            Call.put(r, "txt_msg", t.optString("title"));
            Call.put(r, "pic_url", t.optString("pic_url"));
            recommends.put(r);
        }
        JSONObject out = new JSONObject();
        Call.put(out, "advertise_list", Store.get().list("plaza_banners"));
        Call.put(out, "recommend_list", recommends);
        Call.put(out, "hot_word_list", Store.get().list("plaza_hot_words"));
        c.ok(out);
    }

    static void topicList(Call c) throws Exception {
        String cursor = c.param("readtime", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : Store.get().rows("topics")) {
            if (cursor.isEmpty() || t.optString("readtime").compareTo(cursor) < 0) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> b.optString("readtime").compareTo(a.optString("readtime")));
        JSONArray list = new JSONArray();
        for (int i = 0; i < Math.min(rows.size(), PAGE_SIZE); i++) {
            list.put(topic(rows.get(i)));
        }
        JSONObject out = new JSONObject();
        Call.put(out, "exist_next_page", rows.size() > PAGE_SIZE ? 1 : 0);
        Call.put(out, "data_list", list);
        c.ok(out);
    }

    static JSONObject topic(JSONObject t) throws Exception {
        JSONObject o = new JSONObject(t.toString());
        String id = t.optString("topic_id");
        Call.put(o, "talk_count", posts(p -> p.optString("topic_id").equals(id)).size());
        return o;
    }

    static void topicDetail(Call c) throws Exception {
        JSONObject t = Store.get().find("topics", "topic_id", c.param("topic_id"));
        if (t == null) {
            c.fail("话题不存在", 3001);
            return;
        }
        String id = t.optString("topic_id");
        String cursor = c.param("readtime", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts(p -> p.optString("topic_id").equals(id))) {
            if (cursor.isEmpty() || p.optString("release_date").compareTo(cursor) < 0) {
                rows.add(p);
            }
        }
        JSONObject out = pageOf(rows, 0, c.user());
        JSONObject head = topic(t);
        for (String k : new String[]{"title", "talk_count", "pic_url", "description"}) {
            Call.put(out, k, head.opt(k));
        }
        c.ok(out);
    }

    // ---- one post ----

    static JSONObject post(Call c) throws Exception {
        JSONObject p = Store.get().find("posts", "talk_id", c.param("talk_id"));
        if (p == null) {
            c.fail("该动态已被删除", 3002);
        }
        return p;
    }

    static void talkDetail(Call c) throws Exception {
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        JSONObject out = new JSONObject();
        Call.put(out, "data_list", new JSONArray().put(render(p, c.user(), true)));
        c.ok(out);
    }

    static void article(Call c) throws Exception {
        JSONObject p = Store.get().find("posts", "talk_id", c.param("pid"));
        if (p == null || p.optInt("type") != 3) {
            c.fail("文章不存在", 3002);
            return;
        }
        c.ok(render(p, c.user(), false));
    }

    /** A post's page (the page the app shares a talk as): its title, author, text, photos and video. */
    static void postPage(Call c) throws Exception {
        JSONObject p = Store.get().find("posts", "talk_id", c.param("talk_id"));
        if (p == null) {
            CommonApi.html(c, null);
            return;
        }
        JSONObject o = render(p, c.user(), false);
        StringBuilder body = new StringBuilder("<h3>" + o.optString("title") + "</h3><p>" + o.optString("username") + "</p><p>"
                + o.optString("content") + "</p>");
        for (int i = 0; i < o.optJSONArray("photo_list").length(); i++) {
            body.append("<img src=\"").append(o.optJSONArray("photo_list").optJSONObject(i).optString("img")).append("\">");
        }
        for (int i = 0; i < o.optJSONArray("video_list").length(); i++) {
            body.append("<video controls src=\"").append(o.optJSONArray("video_list").optJSONObject(i).optString("url")).append("\"></video>");
        }
        CommonApi.html(c, body.toString());
    }

    /** Comments after the cursor comment_id, oldest first; type 2 (answers) puts the best answer first. */
    static void moreComments(Call c) throws Exception {
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        JSONArray all = comments(p, c.user(), c.intParam("type", 1) == 2);
        String cursor = c.param("comment_id", "");
        JSONArray out = new JSONArray();
        boolean after = cursor.isEmpty();
        for (int i = 0; i < all.length() && out.length() < PAGE_SIZE; i++) {
            JSONObject cm = all.optJSONObject(i);
            if (after) {
                out.put(cm);
            } else if (cm.optString("comment_id").equals(cursor)) {
                after = true;
            }
        }
        c.ok(new JSONObject().put("comment_list", out));
    }

    static void comment(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        String content = c.param("content", "").trim();
        if (content.isEmpty()) {
            c.fail("评论内容不能为空", 3003);
            return;
        }
        JSONObject cm = new JSONObject();
        Call.put(cm, "comment_id", String.valueOf(nextId()));
        Call.put(cm, "account", u.optString("account"));
        Call.put(cm, "content", content);
        Call.put(cm, "release_date", now());
        Call.put(cm, "praisers", new JSONArray());
        JSONObject replied = findComment(p, c.param("comment_id"));
        if (replied != null) {
            Call.put(cm, "reply_commentid", replied.optString("comment_id"));
        }
        comments(p).put(cm);
        Call.put(p, "comment_count", p.optInt("comment_count") + 1);
        c.ok(new JSONObject().put("comment_list", new JSONArray().put(renderComment(p, cm, u))));
    }

    static void deleteComment(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        JSONObject cm = findComment(p, c.param("commentid"));
        if (cm == null) {
            c.fail("评论不存在", 3004);
            return;
        }
        String me = u.optString("account");
        if (!me.equals(cm.optString("account")) && !me.equals(p.optString("account"))) {
            c.fail("只能删除自己的评论", 3005);
            return;
        }
        JSONArray list = comments(p);
        for (int i = 0; i < list.length(); i++) {
            if (list.opt(i) == cm) {
                list.remove(i);
                break;
            }
        }
        Call.put(p, "comment_count", Math.max(0, p.optInt("comment_count") - 1));
        c.ok(null);
    }

    static void like(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        if (praiseOf(p, u.optString("account")) != null) {
            c.fail("已经赞过了", 3006);
            return;
        }
        JSONObject pr = new JSONObject();
        Call.put(pr, "praise_id", String.valueOf(nextId()));
        Call.put(pr, "account", u.optString("account"));
        praises(p).put(pr);
        Call.put(p, "praise_count", p.optInt("praise_count") + 1);
        c.ok(new JSONObject().put("praise_list", new JSONArray().put(renderPraise(pr))));
    }

    /** Takes back the user's like of talk_id (the Q&A screen names it by praise_id). */
    static void unlike(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = Store.get().find("posts", "talk_id", c.param("talk_id"));
        if (p == null && c.param("praise_id") != null) {
            for (JSONObject q : Store.get().rows("posts")) {
                for (int i = 0; i < praises(q).length(); i++) {
                    if (c.param("praise_id").equals(praises(q).optJSONObject(i).optString("praise_id"))) {
                        p = q;
                    }
                }
            }
        }
        JSONObject pr = p == null ? null : praiseOf(p, u.optString("account"));
        if (pr == null) {
            c.fail("还没有赞过", 3007);
            return;
        }
        JSONArray list = praises(p);
        for (int i = 0; i < list.length(); i++) {
            if (list.opt(i) == pr) {
                list.remove(i);
                break;
            }
        }
        Call.put(p, "praise_count", Math.max(0, p.optInt("praise_count") - 1));
        c.ok(null);
    }

    static void deletePost(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        if (!u.optString("account").equals(p.optString("account"))) {
            c.fail("只能删除自己的动态", 3005);
            return;
        }
        Store.get().remove("posts", p);
        c.ok(null);
    }

    static void praiseComment(Call c, boolean on) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject cm = null;
        for (JSONObject p : Store.get().rows("posts")) {
            cm = cm != null ? cm : findComment(p, c.param("comment_id"));
        }
        if (cm == null) {
            c.fail("评论不存在", 3004);
            return;
        }
        JSONArray praisers = cm.optJSONArray("praisers");
        if (praisers == null) {
            praisers = new JSONArray();
            Call.put(cm, "praisers", praisers);
        }
        String me = u.optString("account");
        int at = -1;
        for (int i = 0; i < praisers.length(); i++) {
            at = me.equals(praisers.optString(i)) ? i : at;
        }
        if (on == (at >= 0)) {
            c.fail(on ? "已经赞过了" : "还没有赞过", on ? 3006 : 3007);
            return;
        }
        if (on) {
            praisers.put(me);
        } else {
            praisers.remove(at);
        }
        c.ok(new JSONObject().put("result", "OK"));
    }

    /** The asker marks one answer best; the question's reward goes to its author. */
    static void bestAnswer(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject question = null, cm = null;
        for (JSONObject p : Store.get().rows("posts")) {
            JSONObject found = findComment(p, c.param("comment_id"));
            if (found != null) {
                question = p;
                cm = found;
            }
        }
        if (cm == null) {
            c.fail("回答不存在", 3004);
            return;
        }
        if (!u.optString("account").equals(question.optString("account"))) {
            c.fail("只有提问者可以采纳答案", 3008);
            return;
        }
        JSONArray list = comments(question);
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optInt("best_answer") == 1) {
                c.fail("已经采纳过答案了", 3009);
                return;
            }
        }
        Call.put(cm, "best_answer", 1);
        String reward = question.optString("reward", "");
        Call.put(cm, "comment_reward", reward);
        JSONObject answerer = Store.get().find("users", "account", cm.optString("account"));
        if (answerer != null && !reward.isEmpty()) {
            Call.put(answerer, "money", money(answerer).add(new BigDecimal(reward)).toPlainString());
        }
        c.ok(new JSONObject().put("comment_reward", reward));
    }

    // ---- rewards ----

    static BigDecimal money(JSONObject user) {
        try {
            return new BigDecimal(user.optString("money", "0"));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static void balance(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u != null) {
            c.ok(new JSONObject().put("money", money(u).intValue()));
        }
    }

    static void reward(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        int amount = c.intParam("money", 0);
        if (amount <= 0) {
            c.fail("请选择打赏金额", 3010);
            return;
        }
        if (u.optString("account").equals(p.optString("account"))) {
            c.fail("不能打赏自己", 3011);
            return;
        }
        BigDecimal m = new BigDecimal(amount);
        if (money(u).compareTo(m) < 0) {
            c.fail("余额不足", 3012);
            return;
        }
        Call.put(u, "money", money(u).subtract(m).toPlainString());
        JSONObject author = Store.get().find("users", "account", p.optString("account"));
        if (author != null) {
            Call.put(author, "money", money(author).add(m).toPlainString());
        }
        JSONObject row = new JSONObject();
        Call.put(row, "account", u.optString("account"));
        Call.put(row, "money", amount);
        Call.put(row, "date", now());
        rewards(p).put(row);
        JSONObject out = new JSONObject();
        rewardSummary(p, out);
        c.ok(out);
    }

    static JSONArray rewards(JSONObject p) {
        JSONArray a = p.optJSONArray("rewards");
        if (a == null) {
            a = new JSONArray();
            Call.put(p, "rewards", a);
        }
        return a;
    }

    /** reward (the total), detail_reward (who and how much) and the rewarders' avatars, newest first. */
    static void rewardSummary(JSONObject p, JSONObject out) {
        JSONArray rows = p.optJSONArray("rewards");
        if (rows == null || rows.length() == 0) {
            return;
        }
        int total = 0;
        JSONArray avatars = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject r = rows.optJSONObject(i);
            total += r.optInt("money");
            JSONObject u = Store.get().find("users", "account", r.optString("account"));
            avatars.put(Call.put(new JSONObject(), "img", u == null ? "" : u.optString("avatar")));
        }
        Call.put(out, "reward", String.valueOf(total));
        Call.put(out, "detail_reward", rows.length() + "人打赏了" + total + "元");
        Call.put(out, "reward_account", avatars);
    }

    static void rewardDetail(Call c) throws Exception {
        JSONObject p = post(c);
        if (p == null) {
            return;
        }
        JSONArray rows = rewards(p);
        List<JSONObject> list = new ArrayList<>();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject r = rows.optJSONObject(i);
            JSONObject u = Store.get().find("users", "account", r.optString("account"));
            JSONObject o = new JSONObject();
            Call.put(o, "account", r.optString("account"));
            Call.put(o, "nick_name", u == null ? "" : u.optString("nick_name"));
            Call.put(o, "member_level", u == null ? "" : u.optString("member_level"));
            Call.put(o, "member_name", u == null ? "" : u.optString("member_name"));
            Call.put(o, "avatar", u == null ? "" : u.optString("avatar"));
            Call.put(o, "money", r.optString("money"));
            list.add(o);
        }
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.put(list.get(i));
        }
        JSONObject o = new JSONObject();
        Call.put(o, "current_page", page);
        Call.put(o, "exist_next_page", page * PAGE_SIZE < list.size() ? 1 : 0);
        Call.put(o, "data_list", out);
        c.ok(o);
    }

    /** A finished share is recorded; a post's share count goes up. */
    static void share(Call c) throws Exception {
        JSONObject row = new JSONObject();
        for (String k : c.params.keySet()) {
            Call.put(row, k, c.param(k));
        }
        Call.put(row, "date", now());
        Store.get().add("shares", row);
        JSONObject p = Store.get().find("posts", "talk_id", c.param("id"));
        if (p != null && "1".equals(c.param("result", "1"))) {
            Call.put(p, "share_count", p.optInt("share_count") + 1);
        }
        JSONObject out = new JSONObject();
        if (c.path.startsWith("prize/")) {
            Call.put(out, "add_lottery", "1".equals(c.param("result", "1")) ? 1 : 0);
        }
        c.ok(out);
    }

    // ---- rendering ----

    static JSONArray comments(JSONObject p) {
        JSONArray a = p.optJSONArray("comment_list");
        if (a == null) {
            a = new JSONArray();
            Call.put(p, "comment_list", a);
        }
        return a;
    }

    static JSONArray praises(JSONObject p) {
        JSONArray a = p.optJSONArray("praise_list");
        if (a == null) {
            a = new JSONArray();
            Call.put(p, "praise_list", a);
        }
        return a;
    }

    static JSONObject praiseOf(JSONObject p, String account) {
        JSONArray a = praises(p);
        for (int i = 0; i < a.length(); i++) {
            if (account.equals(a.optJSONObject(i).optString("account"))) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject findComment(JSONObject p, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JSONArray a = comments(p);
        for (int i = 0; i < a.length(); i++) {
            if (id.equals(a.optJSONObject(i).optString("comment_id"))) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    /** The post as the app reads it (TalkItem), for this viewer. */
    static JSONObject render(JSONObject p, JSONObject viewer, boolean withComments) {
        JSONObject o = new JSONObject();
        for (java.util.Iterator<String> it = p.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = p.opt(k);
            if (!(v instanceof JSONArray) && !(v instanceof JSONObject)) {
                Call.put(o, k, v);
            }
        }
        JSONObject author = Store.get().find("users", "account", p.optString("account"));
        if (author != null) {
            Call.put(o, "username", author.optString("nick_name"));
            Call.put(o, "head_portrait", author.optString("avatar"));
            Call.put(o, "member_level", author.optInt("member_level"));
            Call.put(o, "member_name", author.optString("member_name"));
        }
        String date = p.optString("release_date");
        Call.put(o, "readtime", date);
        Call.put(o, "show_date", showDate(date));
        Call.put(o, "release_show_date", showDate(date));
        Call.put(o, "photo_list", p.optJSONArray("photo_list") == null ? new JSONArray() : p.optJSONArray("photo_list"));
        Call.put(o, "video_list", p.optJSONArray("video_list") == null ? new JSONArray() : p.optJSONArray("video_list"));
        JSONArray praises = new JSONArray();
        for (int i = 0; i < praises(p).length(); i++) {
            praises.put(renderPraise(praises(p).optJSONObject(i)));
        }
        Call.put(o, "praise_list", praises);
        Call.put(o, "praise_status", viewer != null && praiseOf(p, viewer.optString("account")) != null ? "1" : "0");
        Call.put(o, "comment_count", String.valueOf(comments(p).length()));
        Call.put(o, "praise_count", String.valueOf(p.optInt("praise_count")));
        Call.put(o, "share_count", String.valueOf(p.optInt("share_count")));
        if (p.optInt("type") != 2) {
            rewardSummary(p, o);
        }
        if (p.has("topic_id")) {
            JSONObject t = Store.get().find("topics", "topic_id", p.optString("topic_id"));
            Call.put(o, "topic_title", t == null ? "" : t.optString("title"));
        }
        Call.put(o, "comment_list", withComments ? comments(p, viewer, p.optInt("type") == 2) : new JSONArray());
        return o;
    }

    static JSONArray comments(JSONObject p, JSONObject viewer, boolean bestFirst) {
        JSONArray out = new JSONArray();
        JSONArray a = comments(p);
        for (int pass = bestFirst ? 0 : 1; pass < 2; pass++) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject cm = a.optJSONObject(i);
                boolean best = cm.optInt("best_answer") == 1;
                if (pass == 0 ? best : !(bestFirst && best)) {
                    out.put(renderComment(p, cm, viewer));
                }
            }
        }
        return out;
    }

    static JSONObject renderComment(JSONObject p, JSONObject cm, JSONObject viewer) {
        JSONObject o = new JSONObject();
        JSONObject u = Store.get().find("users", "account", cm.optString("account"));
        Call.put(o, "comment_id", cm.optString("comment_id"));
        Call.put(o, "account", cm.optString("account"));
        Call.put(o, "comment_user", u == null ? "" : u.optString("nick_name"));
        Call.put(o, "comment_head_portrait", u == null ? "" : u.optString("avatar"));
        Call.put(o, "comment_member_level", u == null ? 0 : u.optInt("member_level"));
        Call.put(o, "comment_member_name", u == null ? "" : u.optString("member_name"));
        Call.put(o, "content", cm.optString("content"));
        Call.put(o, "comment_show_date", showDate(cm.optString("release_date")));
        Call.put(o, "best_answer", cm.optInt("best_answer"));
        Call.put(o, "comment_reward", cm.optString("comment_reward"));
        JSONArray praisers = cm.optJSONArray("praisers");
        int n = praisers == null ? 0 : praisers.length();
        boolean mine = false;
        for (int i = 0; i < n && viewer != null; i++) {
            mine |= viewer.optString("account").equals(praisers.optString(i));
        }
        Call.put(o, "praise_count", n);
        Call.put(o, "praise_status", mine ? 1 : 0);
        JSONObject replied = findComment(p, cm.optString("reply_commentid"));
        if (replied != null) {
            JSONObject ru = Store.get().find("users", "account", replied.optString("account"));
            Call.put(o, "reply_commentid", replied.optString("comment_id"));
            Call.put(o, "reply_account", replied.optString("account"));
            Call.put(o, "reply_user", ru == null ? "" : ru.optString("nick_name"));
        }
        return o;
    }

    static JSONObject renderPraise(JSONObject pr) {
        JSONObject o = new JSONObject();
        JSONObject u = Store.get().find("users", "account", pr.optString("account"));
        Call.put(o, "praise_id", pr.optString("praise_id"));
        Call.put(o, "account", pr.optString("account"));
        Call.put(o, "user_name", u == null ? "" : u.optString("nick_name"));
        Call.put(o, "avatar", u == null ? "" : u.optString("avatar"));
        return o;
    }

    /** One more than every comment and praise id so far. */
    static long nextId() {
        long max = 9000;
        for (JSONObject p : Store.get().rows("posts")) {
            for (JSONArray a : new JSONArray[]{comments(p), praises(p)}) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    max = Math.max(max, Math.max(o.optLong("comment_id"), o.optLong("praise_id")));
                }
            }
        }
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(Store.now()));
    }

    /** "12-16 21:40" from "2026-12-16 21:40:00". */
    static String showDate(String date) {
        return date.length() >= 16 ? date.substring(5, 16) : date;
    }
}
