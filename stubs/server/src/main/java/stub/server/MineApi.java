// Backend stand-in: the Mine tab's endpoints (home figures, daily check-in, work time, resume, work experience, education, job intention, my applications and saved jobs, posts taken part in).
package stub.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mine tab. The profile lives on the user row; the resume's work experience and education are the
 * user's {@code career_list} and {@code edu_list} (each entry with its {@code pid}); applications and
 * saved jobs are the rows {@link WorkApi} keeps ("applications", "stores").
 */
public final class MineApi {
    /** Score one check-in earns. */
    static final int CHECK_IN_SCORE = 5;
    private MineApi() {
    }

    public static void register(Router r) {
        r.add("user/my_info.json", MineApi::myInfo);
        r.add("member/check_in.json", MineApi::checkIn);
        r.add("normal/account/setWorkTime.json", MineApi::setWorkTime);
        r.add("normal/account/getResume.json", MineApi::resume);
        r.add("normal/account/setShowResume.json", MineApi::setShowResume);
        r.add("normal/account/setIntention.json", MineApi::setIntention);
        r.add("common/getJobTypeList.json", c -> c.data(Store.get().list("job_types")));
        r.add("normal/account/addCareer.json", c -> saveEntry(c, "career_list", false, "company_name", "job_name", "begin_time"));
        r.add("normal/account/updateCareer.json", c -> saveEntry(c, "career_list", true, "company_name", "job_name", "begin_time"));
        r.add("normal/account/delCareer.json", c -> deleteEntry(c, "career_list"));
        r.add("normal/account/addEdu.json", c -> saveEntry(c, "edu_list", false, "school_name", "begin_time", "end_time"));
        r.add("normal/account/updateEdu.json", c -> saveEntry(c, "edu_list", true, "school_name", "begin_time", "end_time"));
        r.add("normal/account/delEdu.json", c -> deleteEntry(c, "edu_list"));
        r.add("4.1/work/list_apply.json", MineApi::listApply);
        r.add("4.1/work/list_apply_detail.json", MineApi::listApplyDetail);
        r.add("4.0/work/get_favjob.json", MineApi::favJobs);
        r.add("plaza/participate_list.json", MineApi::joinedPosts);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- home, check-in ----

    static void myInfo(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject out = new JSONObject();
        Call.put(out, "member_level", u.optInt("member_level"));
        Call.put(out, "member_name", u.optString("member_name"));
        Call.put(out, "score", u.optInt("score"));
        Call.put(out, "money", u.optDouble("money", 0));
        Call.put(out, "check_in_status", today().equals(u.optString("check_in_date")) ? 1 : 0);
        c.ok(out);
    }

    /** Once a day: adds {@link #CHECK_IN_SCORE} to the score; a second check-in the same day is refused. */
    static void checkIn(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        if (today().equals(u.optString("check_in_date"))) {
            c.fail("今天已经签过到啦~", 3001);
            return;
        }
        Call.put(u, "check_in_date", today());
        MemberApi.change(u, "score", CHECK_IN_SCORE, "每日签到");
        JSONObject out = new JSONObject();
        Call.put(out, "score", CHECK_IN_SCORE);
        Call.put(out, "money", 0);
        Call.put(out, "level_money", 0);
        Call.put(out, "tips", "签到成功，积分+" + CHECK_IN_SCORE + "，现有积分" + u.optInt("score"));
        c.ok(out);
    }

    // ---- profile ----

    static void setWorkTime(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String hasWork = c.param("has_work", "");
        if (!"0".equals(hasWork) && !"1".equals(hasWork) || "1".equals(hasWork) && c.param("work_time", "").isEmpty()) {
            c.message("2028", "请选择参加工作时间");
            return;
        }
        Call.put(u, "has_work", hasWork);
        Call.put(u, "work_time", "1".equals(hasWork) ? c.param("work_time") : "");
        c.data(null);
    }

    /** One of: city; job_status; salary_face with salary_min/max; job_type with job_type_name. */
    static void setIntention(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        if (c.param("city") != null) {
            Call.put(u, "intention_city", c.param("city"));
        } else if (c.param("job_status") != null) {
            Call.put(u, "job_status", c.param("job_status"));
        } else if (c.param("salary_face") != null || c.param("salary_min") != null) {
            Call.put(u, "salary_face", c.param("salary_face", "0"));
            Call.put(u, "salary_min", c.param("salary_min", ""));
            Call.put(u, "salary_max", c.param("salary_max", ""));
        } else if (c.param("job_type") != null && !c.param("job_type").isEmpty()) {
            Call.put(u, "intention_job", c.param("job_type"));
            Call.put(u, "intention_job_name", c.param("job_type_name", ""));
        } else {
            c.message("2028", "请选择求职意向");
            return;
        }
        c.data(null);
    }

    // ---- resume ----

    static String category(String type, String value) {
        for (JSONObject a : Store.get().rows("areas")) {
            if (type.equals(a.optString("c_name")) && value.equals(a.optString("value"))) {
                return a.optString("description");
            }
        }
        return "";
    }

    static String area(String id) {
        JSONObject a = Store.get().find("areas", "c_id", id);
        return a == null ? "" : a.optString("c_name");
    }

    static void resume(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject d = new JSONObject(u.toString());
        for (String secret : new String[] {"pwd", "wechat_code", "sn", "disabled"}) {
            d.remove(secret);
        }
        Call.put(d, "set_show", u.has("is_show") ? 1 : 0);
        Call.put(d, "is_show", u.optInt("is_show"));
        String birthday = u.optString("birthday");
        if (birthday.length() >= 4) {
            int age = Integer.parseInt(today().substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
            Call.put(d, "age_str", age + "岁");
        }
        Call.put(d, "edu_str", category("USER_EDU_TYPE", u.optString("education")));
        Call.put(d, "work_time_str", "0".equals(u.optString("has_work")) ? "暂未参加工作" : workYears(u.optString("work_time")));
        Call.put(d, "job_status_str", category("JOB_STATUS", u.optString("job_status")));
        Call.put(d, "intention_city_name", area(u.optString("intention_city")));
        Call.put(d, "salary_str", "1".equals(u.optString("salary_face")) ? "面议"
                : u.optString("salary_min").isEmpty() ? "" : u.optString("salary_min") + "-" + u.optString("salary_max") + "元/月");
        JSONArray edus = entries(u, "edu_list");
        for (int i = 0; i < edus.length(); i++) {
            Call.put(edus.getJSONObject(i), "edu_str", category("USER_EDU_TYPE", edus.getJSONObject(i).optString("educate")));
        }
        Call.put(d, "career_list", entries(u, "career_list"));
        Call.put(d, "edu_list", edus);
        c.data(d);
    }

    /** "N年工作经验" from the date work began (yyyy-MM-dd, as the app sends it), "" without one. */
    static String workYears(String since) {
        try {
            int years = Period.between(LocalDate.parse(since), LocalDate.parse(today())).getYears();
            return years < 1 ? "1年以内工作经验" : years + "年工作经验";
        } catch (RuntimeException noDate) {
            return "";
        }
    }

    /** A copy of the user's resume entries with their dates as the edit screens read them: "2014-03-01" as "2014.03". */
    static JSONArray entries(JSONObject u, String list) throws Exception {
        JSONArray out = new JSONArray(u.optJSONArray(list) == null ? "[]" : u.optJSONArray(list).toString());
        for (int i = 0; i < out.length(); i++) {
            for (String k : new String[] {"begin_time", "end_time"}) {
                String date = out.getJSONObject(i).optString(k);
                if (date.length() >= 7) {
                    Call.put(out.getJSONObject(i), k, date.substring(0, 7).replace('-', '.'));
                }
            }
        }
        return out;
    }

    static void setShowResume(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        String show = c.param("is_show", "");
        if (!"0".equals(show) && !"1".equals(show)) {
            c.message("2028", "参数错误");
            return;
        }
        Call.put(u, "is_show", Integer.parseInt(show));
        c.data(null);
    }

    /** Adds, or with {@code update} replaces by pid, an entry of the user's list; the named fields are required. */
    static void saveEntry(Call c, String list, boolean update, String... required) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        for (String f : required) {
            if (c.param(f, "").trim().isEmpty()) {
                c.message("2028", "请填写完整的信息");
                return;
            }
        }
        JSONArray rows = u.optJSONArray(list);
        if (rows == null) {
            rows = new JSONArray();
            Call.put(u, list, rows);
        }
        JSONObject entry;
        if (update) {
            int at = indexOf(rows, c.param("pid"));
            if (at < 0) {
                c.message("2028", "该经历不存在");
                return;
            }
            entry = rows.getJSONObject(at);
        } else {
            entry = new JSONObject();
            Call.put(entry, "pid", String.valueOf(Store.get().nextId("resume_entries", "pid", 1)));
            Store.get().add("resume_entries", Call.put(new JSONObject(), "pid", entry.optString("pid")));
            rows.put(entry);
        }
        for (String f : new String[] {"company_name", "job_name", "begin_time", "end_time", "is_now", "work_desc",
                "school_name", "educate", "specialities", "is_nuee"}) {
            if (c.param(f) != null) {
                Call.put(entry, f, c.param(f));
            }
        }
        c.data(null);
    }

    static void deleteEntry(Call c, String list) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONArray rows = u.optJSONArray(list);
        int at = rows == null ? -1 : indexOf(rows, c.param("pid"));
        if (at < 0) {
            c.message("2028", "该经历不存在");
            return;
        }
        rows.remove(at);
        c.data(null);
    }

    static int indexOf(JSONArray rows, String pid) {
        for (int i = 0; pid != null && i < rows.length(); i++) {
            if (pid.equals(rows.optJSONObject(i).optString("pid"))) {
                return i;
            }
        }
        return -1;
    }

    // ---- my applications and saved jobs (old API) ----

    /** The user's rows of "applications" or "stores", newest first. */
    static List<JSONObject> mine(String list, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Store.get().rows(list)) {
            if (r.optString("account").equals(u.optString("account"))) {
                out.add(0, r);
            }
        }
        return out;
    }

    /** A job as the old list rows show it (JobInfo). */
    static JSONObject jobInfo(JSONObject job) {
        JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
        JSONObject r = new JSONObject();
        Call.put(r, "qiye_id", job.optString("company_id"));
        Call.put(r, "nick_name", company == null ? "" : company.optString("nick_name"));
        Call.put(r, "job_id", job.optString("id"));
        Call.put(r, "job_name", job.optString("job_name"));
        Call.put(r, "salary_min", job.optInt("salary_min"));
        Call.put(r, "salary_max", job.optInt("salary_max"));
        Call.put(r, "is_charge", 0);
        Call.put(r, "city_id", job.optString("city"));
        Call.put(r, "district_id", job.optString("district"));
        Call.put(r, "update_time", job.optString("update_time"));
        JSONArray tags = new JSONArray();
        JSONArray k = job.optJSONArray("keywords");
        for (int i = 0; k != null && i < k.length(); i++) {
            tags.put(Call.put(new JSONObject(), "content", k.optString(i)));
        }
        Call.put(r, "tags", tags);
        Call.put(r, "wels", new JSONArray());
        // the job's rewards as its detail names them: one for each instruction page it has
        JSONArray cash = new JSONArray();
        if (!job.optString("cashback_instruction").isEmpty()) {
            cash.put(Call.put(new JSONObject(), "content", "入职奖励"));
        }
        if (!job.optString("cashback_advance_instruction").isEmpty()) {
            cash.put(Call.put(new JSONObject(), "content", "提前奖励"));
        }
        Call.put(r, "cash_info", cash);
        return r;
    }

    /** Applications grouped by day (group_name), ten a page. */
    static void listApply(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        List<JSONObject> rows = mine("applications", u);
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PlazaApi.PAGE_SIZE; i < Math.min(rows.size(), page * PlazaApi.PAGE_SIZE); i++) {
            JSONObject job = Store.get().find("jobs", "id", rows.get(i).optString("job_id"));
            if (job != null) {
                JSONObject r = jobInfo(job);
                String time = rows.get(i).optString("apply_time");
                Call.put(r, "create_time", time);
                Call.put(r, "group_name", time.length() >= 10 ? time.substring(0, 10) : time);
                list.put(r);
            }
        }
        JSONObject data = new JSONObject();
        Call.put(data, "count", rows.size());
        Call.put(data, "data", list);
        c.ok(Call.put(new JSONObject(), "resultData", Call.put(new JSONObject(), "data", data)));
    }

    /** The record of one application (job_id): where the user applied, its state and cashback. */
    static void listApplyDetail(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject job = Store.get().find("jobs", "id", c.param("job_id"));
        JSONObject app = null;
        for (JSONObject a : mine("applications", u)) {
            if (a.optString("job_id").equals(c.param("job_id"))) {
                app = a;
            }
        }
        if (job == null || app == null) {
            c.fail("没有该职位的申请记录", 3002);
            return;
        }
        JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
        JSONObject r = new JSONObject();
        Call.put(r, "dealer_name", company == null ? "" : company.optString("nick_name"));
        Call.put(r, "isCenter", "0");
        Call.put(r, "address", company == null ? "" : WorkApi.address(company));
        Call.put(r, "city_id", job.optString("city"));
        Call.put(r, "district_id", job.optString("district"));
        Call.put(r, "state", app.optString("state", "已报名"));
        Call.put(r, "create_time", app.optString("apply_time"));
        Call.put(r, "fanxian_total", total(u, job, company, "入职奖励"));
        Call.put(r, "reward_total", total(u, job, company, "提前奖励"));
        Call.put(r, "is_charge", 0);
        Call.put(r, "fanxian_params", "");
        Call.put(r, "reward_params", "");
        c.ok(Call.put(new JSONObject(), "resultData", Call.put(new JSONObject(), "data", new JSONArray().put(r))));
    }

    /** The money of the user's cashbacks of that type for the job (its name at its company), summed. */
    static String total(JSONObject u, JSONObject job, JSONObject company, String type) {
        double sum = 0;
        for (JSONObject cb : mine("cashbacks", u)) {
            if (cb.optString("type").equals(type) && cb.optString("job_name").equals(job.optString("job_name"))
                    && company != null && cb.optString("company_name").equals(company.optString("nick_name"))) {
                sum += cb.optDouble("amount");
            }
        }
        return WalletApi.money(sum);
    }

    /** A job as the old API's NearbyJob: the salary range and the area names, as WorkApi shows them. */
    static JSONObject nearbyJob(JSONObject job) throws Exception {
        JSONObject info = jobInfo(job);
        JSONObject detail = new JSONObject(job.toString());
        Call.put(detail, "job_id", job.optString("id"));
        Call.put(detail, "salary", job.optString("salary_min") + "-" + job.optString("salary_max"));
        for (String k : new String[] {"province", "city", "district"}) {
            Call.put(detail, k, area(job.optString(k)));
        }
        Call.put(detail, "welfare", job.optString("job_welfare"));
        Call.put(detail, "tags", info.optJSONArray("tags"));
        Call.put(detail, "cash_info", info.optJSONArray("cash_info"));
        JSONObject r = new JSONObject();
        Call.put(r, "qiye_id", info.optString("qiye_id"));
        Call.put(r, "qiye_nick", info.optString("nick_name"));
        Call.put(r, "distance", 0);
        Call.put(r, "job", detail);
        return r;
    }

    /** Saved jobs as NearbyJob rows, all on one page. */
    static void favJobs(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : mine("stores", u)) {
            JSONObject job = Store.get().find("jobs", "id", s.optString("job_id"));
            if (job != null) {
                list.put(nearbyJob(job));
            }
        }
        JSONObject out = new JSONObject();
        Call.put(out, "current_page", 1);
        Call.put(out, "list", list);
        c.ok(out);
    }

    // ---- my posts ----

    /** The others' posts the user liked or commented on, after the readtime cursor. */
    static void joinedPosts(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        String me = u.optString("account");
        PlazaApi.feed(c, p -> !me.equals(p.optString("account")) && (has(p, "praise_list", me) || has(p, "comment_list", me)),
                "readtime", false);
    }

    static boolean has(JSONObject post, String list, String account) {
        JSONArray a = post.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (account.equals(a.optJSONObject(i).optString("account"))) {
                return true;
            }
        }
        return false;
    }
}
