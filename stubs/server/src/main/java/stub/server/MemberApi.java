// Backend stand-in: the member centre (levels, score and money records, missions), money exchange, the score lottery and prizes.
package stub.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member centre, missions, goods and lottery. The user's "score" and "money" (米币) live on the user row, as the Mine home
 * ({@link MineApi}) reads them; each change made here is also a row of "score_records" or
 * "money_records". Missions are the seed's "missions", each counted from what the user has done
 * ({@code check}). Goods ("coupons") cost money; lottery chances cost score ("lottery" object:
 * exchange_base) or come from the first share of a day; the wheel page spends a chance on one of
 * the "trophies", which becomes the user's prize ("prizes", prize_status 1) until claimed (2) with the picture code.
 */
public final class MemberApi {
    private MemberApi() {
    }

    public static void register(Router r) {
        r.add("member/member_center.json", MemberApi::memberCenter);
        r.add("member/score_detail.json", c -> records(c, "score_records", "score", null));
        r.add("member/more_score_detail.json", c -> records(c, "score_records", "score", c.param("create_time", "")));
        r.add("member/money_detail.json", c -> records(c, "money_records", "money", null));
        r.add("member/more_money_detail.json", c -> records(c, "money_records", "money", c.param("create_time", "")));
        r.add("member/mission_center.json", MemberApi::missionCenter);
        r.add("member/daily_mission.json", c -> missions(c, 0));
        r.add("member/uncompleted_mission.json", c -> missions(c, 1));
        r.add("member/completed_mission.json", c -> missions(c, 2));
        r.add("member/query_money.json", MemberApi::queryMoney);
        r.add("member/exchange_list.json", MemberApi::exchangeList);
        r.add("member/exchange_submit.json", MemberApi::exchangeSubmit);
        r.add("member/exchange_detail.json", c -> records(c, "exchanges", null, c.param("create_time", "")));
        r.add("prize/period_lottery.json", MemberApi::periodLottery);
        r.add("prize/init_lottery.json", MemberApi::lotteryInfo);
        r.add("prize/exchange_lottery.json", MemberApi::exchangeLottery);
        r.add("prize/lottery_share.json", MemberApi::lotteryShare);
        r.add("prize/init_rotate_new.json", MemberApi::wheelPage);
        r.add("prize/rotate.json", MemberApi::rotate);
        r.add("prize/my_lottery.json", MemberApi::myPrizes);
        r.add("prize/get_certcode.json", MemberApi::certCode);
        r.add("prize/get_lottery.json", MemberApi::claimPrize);
        r.add("prize/get_instruction.json", c -> text(c, "instructions", c.param("category", "")));
        r.add("work/hot_word_explain.json", c -> text(c, "instructions", "hot_word_" + c.param("hot_word_id", "")));
        // The phone user's eyes: the code the last picture from get_certcode.json shows.
        r.add("stub/certcode.json", c -> {
            JSONObject u = Store.get().find("users", "account", c.param("account", ""));
            c.data(new JSONObject().put("code", u == null ? "" : u.optString("cert_code")));
        });
    }

    static String now() {
        return WalletApi.now();
    }

    /** Adds the change to the user's score or money and records it under that name. */
    static void change(JSONObject u, String field, int value, String name) throws Exception {
        Call.put(u, field, u.optInt(field) + value);
        Store.get().add(field + "_records", new JSONObject().put("account", u.optString("account")).put("name", name)
                .put("value", (value > 0 ? "+" : "") + value).put("create_time", now()));
    }

    // ---- member centre and records ----

    static void memberCenter(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray missions = new JSONArray();
        for (JSONObject m : Store.get().rows("missions")) {
            if (done(u, m) < m.optInt("total", 1)) {
                missions.put(mission(u, m));
            }
        }
        c.ok(new JSONObject().put("score", u.optInt("score")).put("money", u.optInt("money"))
                .put("member_level", level(u).optInt("level")).put("member_name", level(u).optString("name"))
                .put("member_list", Store.get().list("member_levels")).put("mission_list", missions));
    }

    /** The highest level whose min_score the user's score reaches. */
    static JSONObject level(JSONObject u) throws Exception {
        JSONObject best = new JSONObject().put("level", u.optInt("member_level")).put("name", u.optString("member_name"));
        for (JSONObject l : Store.get().rows("member_levels")) {
            if (u.optInt("score") >= l.optInt("min_score") && l.optInt("level") >= best.optInt("level")) {
                best = l;
            }
        }
        Call.put(u, "member_level", String.valueOf(best.optInt("level")));
        Call.put(u, "member_name", best.optString("name"));
        return best;
    }

    /** The user's rows newest first, ten to a page; with a cursor only those older than it. */
    static void records(Call c, String list, String total, String before) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        List<JSONObject> rows = WalletApi.mine(list, u);
        JSONArray page = new JSONArray();
        JSONObject plus = new JSONObject();
        JSONObject minus = new JSONObject();
        int left = 0;
        for (JSONObject row : rows) {
            int value = row.optInt("value");
            JSONObject sums = value < 0 ? minus : plus;
            Call.put(sums, row.optString("name"), sums.optInt(row.optString("name")) + value);
            if (before != null && !before.isEmpty() && row.optString("create_time").compareTo(before) >= 0) {
                continue;
            }
            if (page.length() < 10) {
                page.put(row);
            } else {
                left++;
            }
        }
        JSONObject out = new JSONObject().put("exist_next_page", left > 0 ? 1 : 0).put("data_list", page);
        if (total != null) {
            out.put(total, u.optInt(total)).put("expire_money", 0).put("plus_list", sums(plus)).put("minus_list", sums(minus));
        }
        c.ok(out);
    }

    static JSONArray sums(JSONObject byName) throws Exception {
        JSONArray out = new JSONArray();
        for (String name : byName.keySet()) {
            out.put(new JSONObject().put("name", name).put("value", String.valueOf(byName.optInt(name))));
        }
        return out;
    }

    // ---- missions ----

    /** How often the user has done what the mission counts. */
    static int done(JSONObject u, JSONObject m) throws Exception {
        String today = MineApi.today();
        switch (m.optString("check")) {
            case "check_in":
                return today.equals(u.optString("check_in_date")) ? 1 : 0;
            case "profile":
                return u.optString("user_name").isEmpty() || u.optString("birthday").isEmpty() ? 0 : 1;
            case "wechat":
                return WalletApi.wallet(u).optString("open_id").isEmpty() ? 0 : 1;
            case "share":
                return today.equals(u.optString("share_date")) ? 1 : 0;
            case "recommend":
                return WalletApi.mine("recommends", u).size();
            case "exchange":
                return WalletApi.mine("exchanges", u).size();
            default:
                // any other check names the profile field the mission asks to fill
                return u.optString(m.optString("check")).isEmpty() ? 0 : 1;
        }
    }

    /**
     * Run after each request of the user: a mission found done for the first time keeps that time in the user's
     * "missions_done" and pays its reward ("+20积分" to the score, "+50米币" to the money). A daily mission keeps the
     * time it is first done each day; its reward is its deed's own (the check-in's score, the share's chance).
     */
    static void credit(JSONObject u) throws Exception {
        if (u == null) {
            return;
        }
        if (u.optJSONObject("missions_done") == null) {
            Call.put(u, "missions_done", new JSONObject());
        }
        JSONObject kept = u.getJSONObject("missions_done");
        for (JSONObject m : Store.get().rows("missions")) {
            String name = m.optString("name");
            boolean daily = m.optBoolean("daily");
            if (done(u, m) < m.optInt("total", 1) || kept.has(name) && (!daily || kept.optString(name).startsWith(MineApi.today()))) {
                continue;
            }
            kept.put(name, now());
            if (!daily) {
                String reward = m.optString("reward");
                change(u, reward.endsWith("米币") ? "money" : "score", Integer.parseInt(reward.replaceAll("\\D", "")), name);
            }
        }
    }

    static JSONObject mission(JSONObject u, JSONObject m) throws Exception {
        JSONObject kept = u.optJSONObject("missions_done");
        return new JSONObject().put("name", m.optString("name")).put("reward", m.optString("reward"))
                .put("completed", Math.min(done(u, m), m.optInt("total", 1))).put("total", m.optInt("total", 1))
                .put("action", m.optInt("action")).put("time", kept == null ? "" : kept.optString(m.optString("name")));
    }

    static void missionCenter(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray groups = new JSONArray();
        JSONObject byName = new JSONObject();
        for (JSONObject m : Store.get().rows("missions")) {
            JSONObject g = byName.optJSONObject(m.optString("group"));
            if (g == null) {
                g = new JSONObject().put("name", m.optString("group")).put("data_list", new JSONArray());
                byName.put(m.optString("group"), g);
                groups.put(g);
            }
            g.getJSONArray("data_list").put(mission(u, m));
        }
        c.ok(new JSONObject().put("advertise_list", Store.get().list("mission_ads")).put("group_list", groups));
    }

    /** 0 the daily missions, 1 the others not yet completed, 2 every completed one. */
    static void missions(Call c, int which) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : Store.get().rows("missions")) {
            boolean complete = done(u, m) >= m.optInt("total", 1);
            boolean daily = m.optBoolean("daily");
            if (which == 0 ? daily : which == 1 ? !daily && !complete : complete) {
                list.put(mission(u, m));
            }
        }
        c.ok(new JSONObject().put("data_list", list));
    }

    // ---- exchanging money for goods ----

    static void queryMoney(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u != null) {
            c.ok(new JSONObject().put("money", u.optInt("money")));
        }
    }

    static void exchangeList(Call c) throws Exception {
        if (c.oldUser() != null) {
            c.ok(new JSONObject().put("data_list", Store.get().list("coupons")));
        }
    }

    /** Goods that are on offer (status 1) and that the user's money covers. */
    static void exchangeSubmit(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject coupon = Store.get().find("coupons", "pid", c.param("pid"));
        if (coupon == null || coupon.optInt("status") != 1) {
            c.fail("该商品已下架", 2028);
        } else if (u.optInt("money") < coupon.optInt("money")) {
            c.fail("米币不足，快去做任务赚米币吧~", 3004);
        } else {
            change(u, "money", -coupon.optInt("money"), "兑换" + coupon.optString("name"));
            Call.put(coupon, "used_count", coupon.optInt("used_count") + 1);
            Store.get().add("exchanges", new JSONObject().put("account", u.optString("account")).put("name", coupon.optString("name"))
                    .put("status_content", "兑换成功").put("money_info", "-" + coupon.optInt("money") + "米币").put("create_time", now()));
            c.ok(new JSONObject());
        }
    }

    // ---- lottery ----

    static void periodLottery(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject period = Store.get().object("lottery");
        if (!period.optBoolean("open")) {
            c.fail("当前活动未开始", 3005);
            return;
        }
        JSONArray winners = new JSONArray();
        for (JSONObject p : Store.get().rows("prizes")) {
            JSONObject w = Store.get().find("users", "account", p.optString("account"));
            String mobile = w == null ? "" : w.optString("mobile");
            winners.put(new JSONObject().put("nick_name", w == null ? "" : w.optString("nick_name"))
                    .put("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile)
                    .put("trophy_name", p.optString("trophy_name")));
        }
        c.ok(new JSONObject().put("name", period.optString("name")).put("picurl", period.optString("picurl"))
                .put("share_flag", MineApi.today().equals(u.optString("share_date")) ? 1 : 0).put("list", winners));
    }

    static JSONObject chances(JSONObject u) throws Exception {
        return new JSONObject().put("current_score", u.optInt("score")).put("lottery_times", u.optInt("lottery_times"))
                .put("exchange_base", Store.get().object("lottery").optInt("exchange_base"));
    }

    static void lotteryInfo(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u != null) {
            c.ok(chances(u));
        }
    }

    /** One chance for exchange_base score. */
    static void exchangeLottery(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        int base = Store.get().object("lottery").optInt("exchange_base");
        if (u.optInt("score") < base) {
            c.fail("积分不足" + base + "，不能兑换抽奖机会", 3003);
            return;
        }
        change(u, "score", -base, "兑换抽奖机会");
        Call.put(u, "lottery_times", u.optInt("lottery_times") + 1);
        c.ok(chances(u));
    }

    /** The first share of the day adds a chance (add_lottery 1). */
    static void lotteryShare(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        boolean first = !MineApi.today().equals(u.optString("share_date"));
        if (first) {
            Call.put(u, "share_date", MineApi.today());
            Call.put(u, "lottery_times", u.optInt("lottery_times") + 1);
        }
        c.ok(new JSONObject().put("add_lottery", first ? 1 : 0));
    }

    static void wheelPage(Call c) throws Exception {
        JSONObject u = c.user();
        StringBuilder body = new StringBuilder("<h3>").append(Store.get().object("lottery").optString("name")).append("</h3><ul>");
        for (JSONObject t : Store.get().rows("trophies")) {
            body.append("<li>").append(t.optString("trophy_name")).append("</li>");
        }
        body.append("</ul><p>剩余抽奖机会：").append(u == null ? 0 : u.optInt("lottery_times"))
                .append("</p><a href=\"rotate.json\">开始抽奖</a>");
        c.html("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    /** Spends a chance on a trophy picked at random by weight; the trophy becomes an unclaimed prize. */
    static void rotate(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        if (u.optInt("lottery_times") <= 0) {
            c.fail("抽奖机会已用完，分享或用积分兑换可获得机会", 3003);
            return;
        }
        Call.put(u, "lottery_times", u.optInt("lottery_times") - 1);
        List<JSONObject> trophies = Store.get().rows("trophies");
        int total = 0;
        for (JSONObject t : trophies) {
            total += t.optInt("weight", 1);
        }
        int pick = (int) (Math.random() * total);
        JSONObject won = trophies.get(0);
        for (JSONObject t : trophies) {
            pick -= t.optInt("weight", 1);
            if (pick < 0) {
                won = t;
                break;
            }
        }
        JSONObject prize = new JSONObject(won.toString()).put("account", u.optString("account"))
                .put("pid", Store.get().nextId("prizes", "pid", 1)).put("flag", "0").put("prize_status", 1)
                .put("l_date", MineApi.today());
        Store.get().add("prizes", prize);
        c.ok(new JSONObject().put("trophy_name", won.optString("trophy_name")).put("lottery_times", u.optInt("lottery_times")));
    }

    static void myPrizes(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : WalletApi.mine("prizes", u)) {
            list.put(p);
        }
        c.ok(new JSONObject().put("list", list));
    }

    /** A new four-digit code for the user, drawn into a GIF. */
    static void certCode(Call c) throws Exception {
        JSONObject u = c.user();
        String code = Store.randomDigits(4);
        if (u != null) {
            Call.put(u, "cert_code", code);
        }
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 22, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        c.send(200, "image/gif", out.toByteArray());
    }

    /** Claims the user's unclaimed prize with the code of the last picture (used up either way). */
    static void claimPrize(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        String expected = u.optString("cert_code");
        u.remove("cert_code");
        JSONObject prize = null;
        for (JSONObject p : WalletApi.mine("prizes", u)) {
            prize = p.optString("pid").equals(c.param("lottery_id")) ? p : prize;
        }
        if (prize == null) {
            c.fail("没有这个奖品", 2028);
        } else if (prize.optInt("prize_status") != 1) {
            c.fail("奖品已经领取过了", 3007);
        } else if (expected.isEmpty() || !expected.equals(c.param("cert_code", "").trim())) {
            // the code is used up: the app shows a new picture
            c.fail("验证码错误，请重新验证", 3008);
        } else {
            Call.put(prize, "prize_status", 2);
            Call.put(prize, "flag", "1");
            // the app closes the claim screen on this code and reloads the prizes
            c.fail("领奖成功，奖品将在3个工作日内发放", 3009);
        }
    }

    /** A rule or explanation page from the seed object of that name. */
    static void text(Call c, String object, String key) throws Exception {
        CommonApi.html(c, Store.get().object(object).optString(key, null));
    }
}
