// Backend stand-in: the work tab's endpoints (job list and filters, hot words, search, job detail, apply, save, company, report, the shares kept, gate pass page).
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The jobs, and the applications and saved jobs that those requests make. */
public final class WorkApi {
    /** Job rows per page of the job list and the hot-word lists. */
    static final int PAGE_SIZE = 10;

    private WorkApi() {
    }

    public static void register(Router r) {
        r.add("normal/job/getFirstPageJob.json", WorkApi::firstPageJobs);
        r.add("normal/job/getHotKeys.json", WorkApi::hotKeys);
        r.add("normal/job/getHotKeyJob.json", WorkApi::hotKeyJobs);
        r.add("normal/job/getKeywords.json", WorkApi::keywords);
        r.add("common/getPosition.json", WorkApi::position);
        r.add("normal/account/getResumeStatus.json", WorkApi::resumeStatus);
        r.add("search/keyword.json", WorkApi::searchKeyword);
        r.add("search/searchResult.json", WorkApi::searchResult);
        r.add("search/history.json", WorkApi::searchHistory);
        r.add("search/delHistory.json", WorkApi::deleteHistory);
        r.add("search/cleanHistory.json", WorkApi::cleanHistory);
        r.add("common/getCompanyHotList.json", WorkApi::hotCompanies);
        r.add("common/getHotJobTypeList.json", c -> c.data(Store.get().list("job_types")));
        r.add("normal/job/getJobDetail.json", WorkApi::jobDetail);
        r.add("normal/job/getProfile.json", WorkApi::profile);
        r.add("userJob/apply.json", WorkApi::apply);
        r.add("userJob/store.json", WorkApi::store);
        r.add("userJob/getMyApply.json", c -> myJobs(c, "applications", "apply_time", "1", "已申请"));
        r.add("userJob/getMyStore.json", c -> myJobs(c, "stores", "store_time", "2", "已收藏"));
        r.add("normal/job/getCompanyAndJobs.json", WorkApi::companyAndJobs);
        r.add("common/getJubaoType.json", c -> c.data(Store.get().list("jubao_types")));
        r.add("normal/job/report_job.json", WorkApi::reportJob);
        // the stand-in's own view of the shares of one thing (id) that PlazaApi.share keeps
        r.add("stub/shares.json", c -> c.data(new JSONArray(Store.get().rows("shares").stream()
                .filter(s -> s.optString("id").equals(c.param("id", ""))).collect(java.util.stream.Collectors.toList()))));
        r.add("pages/gateQrcode/gate_machine_qrcode.html", WorkApi::gatePass);
    }

    // ---- the job list ----

    /** Jobs in the chosen areas, of the sex and with every chosen keyword, newest first, page by page. */
    static void firstPageJobs(Call c) throws Exception {
        c.data(page(filter(c.params, Store.get().rows("jobs")), c.intParam("page", 1), PAGE_SIZE));
    }

    /** The jobs of a hot word (type hot_key): those carrying its name as a keyword, then filtered as the list. */
    static void hotKeyJobs(Call c) throws Exception {
        JSONObject hot = Store.get().find("hot_keys", "type", c.param("hot_key"));
        List<JSONObject> jobs = new ArrayList<>();
        for (JSONObject job : Store.get().rows("jobs")) {
            if (hot != null && hasKeyword(job, hot.optString("name"))) {
                jobs.add(job);
            }
        }
        c.data(page(filter(c.params, jobs), c.intParam("page", 1), PAGE_SIZE));
    }

    private static List<JSONObject> filter(Map<String, String> p, List<JSONObject> jobs) {
        String area = text(p, "area"), province = text(p, "province"), city = text(p, "city");
        String district = text(p, "district"), sex = text(p, "sex"), keywords = text(p, "keywords");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject job : jobs) {
            if (!area.isEmpty() && !inAreas(job, area.split(","))
                    || !province.isEmpty() && !province.equals(job.optString("province"))
                    || !city.isEmpty() && !city.equals(job.optString("city"))
                    || !district.isEmpty() && !district.equals(job.optString("district"))
                    || !sex.isEmpty() && !"0".equals(sex) && !"0".equals(job.optString("job_sex", "0"))
                            && !sex.equals(job.optString("job_sex"))) {
                continue;
            }
            boolean all = true;
            for (String k : keywords.split(",")) {
                all &= k.trim().isEmpty() || hasKeyword(job, k.trim());
            }
            if (all) {
                out.add(job);
            }
        }
        out.sort((a, b) -> b.optString("update_time").compareTo(a.optString("update_time")));
        return out;
    }

    /** A field of the request: the app sends a null value as the text "null", which is no value. */
    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    private static boolean inAreas(JSONObject job, String[] ids) {
        for (String id : ids) {
            id = id.trim();
            if (id.equals(job.optString("province")) || id.equals(job.optString("city"))
                    || id.equals(job.optString("district"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasKeyword(JSONObject job, String name) {
        JSONArray k = job.optJSONArray("keywords");
        for (int i = 0; k != null && i < k.length(); i++) {
            if (name.equals(k.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Page n (from 1) of the jobs as list rows; an empty array past the end. */
    private static JSONArray page(List<JSONObject> jobs, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (Math.max(1, page) - 1) * size; i < Math.min(jobs.size(), Math.max(1, page) * size); i++) {
            out.put(row(jobs.get(i)));
        }
        return out;
    }

    /** A job as a list row. */
    static JSONObject row(JSONObject job) {
        JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
        JSONObject r = new JSONObject();
        Call.put(r, "id", job.optString("id"));
        Call.put(r, "job_id", job.optString("id"));
        Call.put(r, "job_name", job.optString("job_name"));
        Call.put(r, "qiye_full_name", company == null ? "" : company.optString("qiye_name"));
        Call.put(r, "qiye_nick_name", company == null ? "" : company.optString("nick_name"));
        Call.put(r, "auth_company_id", job.optString("company_id"));
        Call.put(r, "job_salary_str", job.optString("job_salary_str"));
        Call.put(r, "job_address_province_name", areaName(job.optString("province")));
        Call.put(r, "job_address_city_name", areaName(job.optString("city")));
        Call.put(r, "job_address_district_name", areaName(job.optString("district")));
        Call.put(r, "is_hot", job.optString("is_hot", "0"));
        JSONArray keywords = new JSONArray();
        JSONArray k = job.optJSONArray("keywords");
        for (int i = 0; k != null && i < k.length(); i++) {
            keywords.put(Call.put(new JSONObject(), "name", k.optString(i)));
        }
        Call.put(r, "keywords", keywords);
        return r;
    }

    /** A company's province, city and district names, joined. */
    static String address(JSONObject company) {
        return areaName(company.optString("province_id")) + areaName(company.optString("city_id"))
                + areaName(company.optString("district_id"));
    }

    private static String areaName(String id) {
        JSONObject a = Store.get().find("areas", "c_id", id);
        return a == null ? "" : a.optString("c_name");
    }

    /** The description of a dictionary value (areas of type 5), e.g. JOB_SEX_TYPE 1 -> 男. */
    private static String dictionary(String name, String value) {
        for (JSONObject a : Store.get().rows("areas")) {
            if (name.equals(a.optString("c_name")) && value.equals(a.optString("value"))) {
                return a.optString("description");
            }
        }
        return "";
    }

    /** The hot words of the area (those with no area are everywhere). */
    static void hotKeys(Call c) throws Exception {
        String area = c.param("area", "");
        JSONArray out = new JSONArray();
        for (JSONObject hot : Store.get().rows("hot_keys")) {
            String at = hot.optString("area");
            if (at.isEmpty() || area.isEmpty() || java.util.Arrays.asList(area.split(",")).contains(at)) {
                out.put(hot);
            }
        }
        c.data(out);
    }

    /** The filter keywords, in data.data. */
    static void keywords(Call c) throws Exception {
        c.data(Call.put(new JSONObject(), "data", Store.get().list("job_keywords")));
    }

    /** The area row of the located city (and district): position_name and position_id (empty when nothing was located). */
    static void position(Call c) throws Exception {
        JSONObject found = null;
        for (String name : new String[] {c.param("district_name", ""), c.param("city_name", "")}) {
            for (JSONObject a : Store.get().rows("areas")) {
                if (found == null && !name.isEmpty() && !"5".equals(a.optString("type"))
                        && (a.optString("c_name").equals(name) || a.optString("c_name").startsWith(name))) {
                    found = a;
                }
            }
        }
        if (found == null && c.param("city_name", "").isEmpty() && c.param("district_name", "").isEmpty()) {
            c.data(Call.put(Call.put(new JSONObject(), "position_name", ""), "position_id", "")); // nothing located
            return;
        }
        if (found == null) {
            c.message("3101", "暂未开通该城市");
            return;
        }
        JSONObject out = new JSONObject();
        Call.put(out, "position_name", found.optString("c_name"));
        Call.put(out, "position_id", found.optString("c_id"));
        c.data(out);
    }

    /** status "1" once the user has given a name, a birthday and a job intention, else "0". */
    static void resumeStatus(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        boolean done = !u.optString("user_name").isEmpty() && !u.optString("birthday").isEmpty()
                && !u.optString("intention_city").isEmpty();
        c.data(Call.put(new JSONObject(), "status", done ? "1" : "0"));
    }

    // ---- search ----

    private static List<JSONObject> search(Call c) {
        String word = c.param("word", "").trim(), type = c.param("search_type", "0");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject job : filter(areaOnly(c), Store.get().rows("jobs"))) {
            JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
            boolean hit;
            if ("1".equals(type)) {
                hit = job.optString("job_type").equals(c.param("job_type"));
            } else if ("2".equals(type)) {
                hit = job.optString("company_id").equals(c.param("company_id"));
            } else {
                hit = !word.isEmpty() && (job.optString("job_name").contains(word) || hasKeyword(job, word)
                        || company != null && (company.optString("nick_name").contains(word)
                                || company.optString("qiye_name").contains(word)));
            }
            if (hit) {
                out.add(job);
            }
        }
        return out;
    }

    /** Only the area fields of the call, for the area filter of the search. */
    private static Map<String, String> areaOnly(Call c) {
        Map<String, String> a = new HashMap<>();
        for (String k : new String[] {"area", "province", "city"}) {
            a.put(k, text(c.params, k));
        }
        return a;
    }

    /** Suggestions while typing: the job names and company names that hold the word. */
    static void searchKeyword(Call c) throws Exception {
        List<String> seen = new ArrayList<>();
        for (JSONObject job : search(c)) {
            JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
            String word = c.param("word", "").trim();
            String text = company != null && company.optString("nick_name").contains(word)
                    ? company.optString("nick_name") : job.optString("job_name");
            if (!seen.contains(text)) {
                seen.add(text);
            }
        }
        JSONArray out = new JSONArray();
        int size = Math.max(1, c.intParam("numPerPage", 30)), from = (Math.max(1, c.intParam("pageNum", 1)) - 1) * size;
        for (int i = from; i < Math.min(seen.size(), from + size); i++) {
            out.put(Call.put(new JSONObject(), "search_text", seen.get(i)));
        }
        c.data(out);
    }

    /** The jobs found; a typed search is kept in the user's history (newest first, once each). */
    static void searchResult(Call c) throws Exception {
        String word = c.param("word", "").trim();
        if (!word.isEmpty()) {
            JSONObject old = history(c, word);
            if (old != null) {
                Store.get().remove("search_history", old);
            }
            JSONObject h = new JSONObject();
            Call.put(h, "account", account(c));
            Call.put(h, "content", word);
            Store.get().add("search_history", h);
        }
        c.data(page(search(c), c.intParam("pageNum", 1), Math.max(1, c.intParam("numPerPage", 30))));
    }

    private static String account(Call c) {
        JSONObject u = c.user();
        return u == null ? "" : u.optString("account");
    }

    private static JSONObject history(Call c, String content) {
        for (JSONObject h : Store.get().rows("search_history")) {
            if (h.optString("account").equals(account(c)) && h.optString("content").equals(content)) {
                return h;
            }
        }
        return null;
    }

    static void searchHistory(Call c) throws Exception {
        List<JSONObject> all = Store.get().rows("search_history");
        JSONArray out = new JSONArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).optString("account").equals(account(c))) {
                out.put(Call.put(new JSONObject(), "content", all.get(i).optString("content")));
            }
        }
        c.data(out);
    }

    static void deleteHistory(Call c) throws Exception {
        JSONObject h = history(c, c.param("content", ""));
        if (h == null) {
            c.message("3201", "该记录不存在");
            return;
        }
        Store.get().remove("search_history", h);
        c.data(null);
    }

    static void cleanHistory(Call c) throws Exception {
        for (JSONObject h : Store.get().rows("search_history")) {
            if (h.optString("account").equals(account(c))) {
                Store.get().remove("search_history", h);
            }
        }
        c.data(null);
    }

    /** The companies with jobs in the area. */
    static void hotCompanies(Call c) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject job : filter(areaOnly(c), Store.get().rows("jobs"))) {
            if (!ids.contains(job.optString("company_id"))) {
                ids.add(job.optString("company_id"));
            }
        }
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject company = Store.get().find("companies", "pid", id);
            if (company != null) {
                out.put(Call.put(Call.put(new JSONObject(), "nick_name", company.optString("nick_name")),
                        "company_id", id));
            }
        }
        c.data(out);
    }

    // ---- job detail, apply, save ----

    static void jobDetail(Call c) throws Exception {
        JSONObject job = Store.get().find("jobs", "id", c.param("job_id"));
        if (job == null) {
            c.message("3002", "该职位不存在");
            return;
        }
        JSONObject d = row(job);
        JSONObject company = Store.get().find("companies", "pid", job.optString("company_id"));
        for (String k : new String[] {"create_user_id", "job_welfare", "job_desc", "job_interview", "mobile",
                "job_sex", "job_edu", "job_salary_desc", "cashback_instruction", "cashback_advance_instruction"}) {
            Call.put(d, k, job.optString(k));
        }
        Call.put(d, "job_address_city", job.optString("city"));
        Call.put(d, "job_full_address", d.optString("job_address_province_name") + d.optString("job_address_city_name")
                + d.optString("job_address_district_name"));
        JSONObject type = Store.get().find("job_types", "job_type", job.optString("job_type"));
        Call.put(d, "job_type_name", type == null ? "" : type.optString("type_name"));
        String sex = dictionary("JOB_SEX_TYPE", job.optString("job_sex", "0"));
        Call.put(d, "job_sex_str", sex);
        Call.put(d, "job_sex_tag", "0".equals(job.optString("job_sex", "0")) ? "" : "限" + sex);
        Call.put(d, "edu_str", dictionary("JOB_EDU_TYPE", job.optString("job_edu", "0")));
        Call.put(d, "qiye_remark", company == null ? "" : company.optString("remark"));
        Call.put(d, "qiye_full_address", company == null ? "" : address(company));
        Call.put(d, "update_time_str", job.optString("update_time"));
        Call.put(d, "resources", job.has("resources") ? job.optJSONArray("resources") : new JSONArray());
        JSONArray others = new JSONArray();
        for (JSONObject o : Store.get().rows("jobs")) {
            if (o != job && o.optString("create_user_id").equals(job.optString("create_user_id"))) {
                others.put(row(o));
            }
        }
        Call.put(d, "other_job", others);
        JSONObject u = c.user();
        Call.put(d, "is_store", u != null && mine("stores", u, job) != null ? "1" : "0");
        Call.put(d, "is_active", job.optString("is_active", "1"));
        c.data(d);
    }

    private static JSONObject mine(String list, JSONObject user, JSONObject job) {
        for (JSONObject r : Store.get().rows(list)) {
            if (r.optString("account").equals(user.optString("account")) && r.optString("job_id").equals(job.optString("id"))) {
                return r;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(Store.now()));
    }

    /** An application of the user (shown in getMyApply); a second one for the same job is 3001. */
    static void apply(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject job = Store.get().find("jobs", "id", c.param("job_id"));
        if (job == null) {
            c.message("3002", "该职位不存在");
        } else if ("0".equals(job.optString("is_active", "1"))) {
            c.message("3005", "该职位已停止招聘");
        } else if (mine("applications", u, job) != null) {
            c.message("3001", "您已申请过该职位，请耐心等待企业联系");
        } else {
            JSONObject a = new JSONObject();
            Call.put(a, "account", u.optString("account"));
            Call.put(a, "job_id", job.optString("id"));
            Call.put(a, "apply_time", now());
            Store.get().add("applications", a);
            c.data(null);
        }
    }

    /** store_status "1" saves the job for the user, "0" takes it out. */
    static void store(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        JSONObject job = Store.get().find("jobs", "id", c.param("job_id"));
        if (job == null) {
            c.message("3002", "该职位不存在");
            return;
        }
        JSONObject s = mine("stores", u, job);
        if ("1".equals(c.param("store_status")) && s == null) {
            s = new JSONObject();
            Call.put(s, "account", u.optString("account"));
            Call.put(s, "job_id", job.optString("id"));
            Call.put(s, "store_time", now());
            Store.get().add("stores", s);
        } else if ("0".equals(c.param("store_status")) && s != null) {
            Store.get().remove("stores", s);
        }
        c.data(null);
    }

    /** The user's applications or saved jobs, newest first, as job rows with their time and group. */
    static void myJobs(Call c, String list, String timeField, String type, String group) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : Store.get().rows(list)) {
            if (r.optString("account").equals(u.optString("account"))) {
                rows.add(0, r);
            }
        }
        JSONArray out = new JSONArray();
        int page = Math.max(1, c.intParam("page", 1));
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JSONObject job = Store.get().find("jobs", "id", rows.get(i).optString("job_id"));
            if (job != null) {
                JSONObject r = row(job);
                Call.put(r, timeField, rows.get(i).optString(timeField));
                Call.put(r, "type", type);
                Call.put(r, "group_name", group);
                out.put(r);
            }
        }
        c.data(out);
    }

    /** The publisher (a company's recruiter, pid = create_user_id) as a chat user. */
    static void profile(Call c) throws Exception {
        JSONObject company = Store.get().find("companies", "pid", c.param("pid"));
        if (company == null) {
            c.message("3002", "用户不存在");
            return;
        }
        JSONObject out = new JSONObject();
        Call.put(out, "nick_name", company.optString("creator_job_name"));
        Call.put(out, "qiye_nick_name", company.optString("nick_name"));
        Call.put(out, "avatar", company.optString("creator_avatar"));
        c.data(out);
    }

    // ---- company, report ----

    static void companyAndJobs(Call c) throws Exception {
        JSONObject company = Store.get().find("companies", "pid", c.param("pid"));
        if (company == null) {
            c.message("3003", "该企业不存在");
            return;
        }
        JSONObject out = new JSONObject();
        for (String k : new String[] {"nick_name", "remark", "creator_job_name", "creator_avatar"}) {
            Call.put(out, k, company.optString(k));
        }
        Call.put(out, "province_name", areaName(company.optString("province_id")));
        Call.put(out, "city_name", areaName(company.optString("city_id")));
        Call.put(out, "full_name", company.optString("qiye_name"));
        Call.put(out, "full_address", address(company));
        JSONArray jobs = new JSONArray();
        for (JSONObject job : Store.get().rows("jobs")) {
            if (job.optString("company_id").equals(company.optString("pid"))) {
                jobs.put(row(job));
            }
        }
        Call.put(out, "jobs", Call.put(new JSONObject(), "data", jobs));
        c.data(out);
    }

    /** A report of the job (reported_id) with the chosen reasons (values of jubao_types). */
    static void reportJob(Call c) throws Exception {
        JSONObject u = c.newUser();
        if (u == null) {
            return;
        }
        if (Store.get().find("jobs", "id", c.param("reported_id")) == null || c.param("report_reason", "").isEmpty()) {
            c.message("3002", "请选择举报原因");
            return;
        }
        JSONObject r = new JSONObject();
        Call.put(r, "account", u.optString("account"));
        Call.put(r, "job_id", c.param("reported_id"));
        Call.put(r, "report_reason", c.param("report_reason"));
        Call.put(r, "time", now());
        Store.get().add("job_reports", r);
        c.data(null);
    }

    // ---- gate pass ----

    /** The gate machine's pass of the user (user_info = account) with that mobile: one code each, kept. */
    static void gatePass(Call c) throws Exception {
        JSONObject u = Store.get().find("users", "account", c.param("user_info", ""));
        String mobile = c.param("mobile", "");
        if (u == null || mobile.isEmpty() || !mobile.equals(u.optString("mobile"))) {
            c.send(404, "text/html; charset=utf-8",
                    "<html><body>用户信息有误，无法生成二维码</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
        }
        JSONObject pass = Store.get().find("gate_passes", "account", u.optString("account"));
        if (pass != null && !mobile.equals(pass.optString("mobile"))) {
            Store.get().remove("gate_passes", pass); // the mobile was changed since: a new pass
            pass = null;
        }
        if (pass == null) {
            pass = new JSONObject();
            Call.put(pass, "account", u.optString("account"));
            Call.put(pass, "mobile", mobile);
            Call.put(pass, "code", Store.randomDigits(12));
            Call.put(pass, "time", now());
            Store.get().add("gate_passes", pass);
        }
        c.html("<html><head><meta charset=\"utf-8\"></head><body><h3>" + u.optString("user_name") + "</h3><p>" + mobile
                + "</p><div id=\"qrcode\" data-code=\"" + pass.optString("code") + "\">" + pass.optString("code")
                + "</div><p>请在闸机前出示此二维码</p></body></html>");
    }
}
