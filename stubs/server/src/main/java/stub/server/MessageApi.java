// Backend stand-in: the Message tab's notifications (work notifications, system messages, invitations).
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each user's notifications, type 1 (work: job updates and, push_type 4, a company's
 * invitation to share the phone number) and type 2 (system). A list read marks what it shows as
 * read; the tips give the unread count and the newest entry of each type. Recruiters and the back
 * office send notifications through stub/notify.json.
 */
public final class MessageApi {
    static final String WORK = "1", SYSTEM = "2";
    static final int INVITATION = 4;

    private MessageApi() {
    }

    public static void register(Router r) {
        r.add("message/getNormalUserTips.json", MessageApi::tips);
        r.add("message/getNormalUserMsg.json", MessageApi::list);
        r.add("message/updateDownloadPhone.json", MessageApi::replyInvitation);
        // The sending side (a recruiter or the back office): a notification for the user of "account".
        r.add("stub/notify.json", MessageApi::send);
        // What the push feedback of an account recorded (user/pushfeedback_submit.json).
        r.add("stub/push_feedback.json", MessageApi::pushFeedback);
    }

    /** The user's notifications of that type, newest first. */
    static List<JSONObject> of(JSONObject user, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.get().rows("notifications")) {
            if (n.optString("account").equals(user.optString("account")) && type.equals(n.optString("notify_type"))) {
                out.add(0, n);
            }
        }
        return out;
    }

    static void tips(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONArray data = new JSONArray();
        for (String type : new String[] {WORK, SYSTEM}) {
            List<JSONObject> all = of(u, type);
            if (all.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (JSONObject n : all) {
                unread += n.optBoolean("read") ? 0 : 1;
            }
            JSONObject tip = new JSONObject();
            Call.put(tip, "notify_type", type);
            Call.put(tip, "tips_count", unread);
            Call.put(tip, "content", all.get(0).optString("content"));
            Call.put(tip, "msg_time", all.get(0).optString("msg_time"));
            data.put(tip);
        }
        c.data(data);
    }

    static void list(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String type = c.param("notify_type", "");
        if (!WORK.equals(type) && !SYSTEM.equals(type)) {
            c.message(AccountApi.BAD_INPUT, "通知类型不对");
            return;
        }
        int page = Math.max(1, c.intParam("pageNum", 1)), size = Math.max(1, c.intParam("numPerPage", 30));
        List<JSONObject> all = of(u, type);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Call.put(all.get(i), "read", true);
            data.put(all.get(i));
        }
        c.data(data);
    }

    /** is_able 1 shares the user's mobile with the inviting company, 2 refuses; once only. */
    static void replyInvitation(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject n = Store.get().find("notifications", "down_id", c.param("down_id"));
        String answer = c.param("is_able", "");
        if (n == null || !n.optString("account").equals(u.optString("account")) || n.optInt("is_able") != 0
                || !("1".equals(answer) || "2".equals(answer))) {
            c.message(AccountApi.BAD_INPUT, "该邀请已处理或不存在");
            return;
        }
        Call.put(n, "is_able", Integer.parseInt(answer));
        if ("1".equals(answer)) {
            Call.put(n, "shared_mobile", u.optString("mobile"));
        }
        c.data(null);
    }

    /**
     * account, notify_type, content; a work notification names company_name/company_id and
     * job_name/job_id, push_type 4 makes it an invitation (with a down_id, is_able 0).
     */
    static void send(Call c) throws Exception {
        JSONObject u = Store.get().find("users", "account", c.param("account"));
        String type = c.param("notify_type", SYSTEM);
        if (u == null || !(WORK.equals(type) || SYSTEM.equals(type)) || c.param("content", "").isEmpty()) {
            c.message(AccountApi.BAD_INPUT, "没有这个用户或内容为空");
            return;
        }
        JSONObject n = new JSONObject();
        Call.put(n, "id", Store.get().nextId("notifications", "id", 1));
        Call.put(n, "account", u.optString("account"));
        Call.put(n, "notify_type", type);
        Call.put(n, "push_type", c.intParam("push_type", 1));
        for (String key : new String[] {"content", "company_name", "company_id", "job_name", "job_id"}) {
            Call.put(n, key, c.param(key, ""));
        }
        if (n.optInt("push_type") == INVITATION) {
            Call.put(n, "down_id", String.valueOf(Store.get().nextId("notifications", "down_id", 1)));
            Call.put(n, "is_able", 0);
        }
        Call.put(n, "msg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Store.now())));
        Store.get().add("notifications", n);
        c.data(n);
    }

    static void pushFeedback(Call c) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : Store.get().rows("push_feedback")) {
            if (row.optString("account").equals(c.param("account"))) {
                data.put(row);
            }
        }
        c.data(data);
    }
}
