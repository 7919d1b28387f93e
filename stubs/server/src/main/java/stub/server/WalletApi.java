// Backend stand-in: the wallet (balance, WeChat and bank-card withdrawals, details), onboarding cashback, red packets and referrals.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each user's wallet is a row of "wallets" (account, amount, WeChat binding, last bank
 * card); every change of the balance is a row of "wallet_details" (name, amount, change_type), and
 * every withdrawal one of "withdrawals". A withdrawal lowers the balance at once; an amount over
 * the balance, under 0.30, or to an unbound WeChat is refused. Cashbacks ("cashbacks") are applied
 * for with photos; red packets and referrals are the user's rows of "red_packets" and "recommends".
 */
public final class WalletApi {
    static final double MIN_WITHDRAWAL = 0.3;
    static final int PAGE_SIZE = 10;
    /** A cashback flow's status as the app reads it: 2 can be applied for, 3 refused (apply again), 4 in review. */
    static final int CAN_APPLY = 2, REFUSED = 3, IN_REVIEW = 4;

    private WalletApi() {
    }

    public static void register(Router r) {
        r.add("user/my_wallet.json", WalletApi::myWallet);
        r.add("wallet/withdraw_init.json", WalletApi::withdrawInit);
        r.add("wallet/bind_wechat.json", WalletApi::bindWechat);
        r.add("wallet/withdraw_submit.json", WalletApi::withdrawWechat);
        r.add("user/wallet_cash_apply.json", WalletApi::bankInit);
        r.add("user/wallet_cash_submit.json", WalletApi::withdrawBank);
        r.add("user/wallet_detail.json", WalletApi::details);
        r.add("user/wallet_cash_detail.json", WalletApi::withdrawals);
        r.add("user/red_packet_detail.json", c -> paged(c, "red_packets"));
        r.add("user/my_cashback.json", WalletApi::myCashback);
        r.add("user/cashback_apply.json", WalletApi::cashbackApply);
        r.add("user/cashback_apply_submit.json", WalletApi::cashbackSubmit);
        r.add("user/cashback_flow.json", WalletApi::cashbackFlow);
        r.add("work/user_recommend.json", WalletApi::recommends);
        r.add("user/recommend_submit.json", WalletApi::recommend);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The user's wallet row, made empty on first use. */
    static JSONObject wallet(JSONObject u) throws Exception {
        JSONObject w = Store.get().find("wallets", "account", u.optString("account"));
        if (w == null) {
            w = Store.get().add("wallets", new JSONObject().put("account", u.optString("account")).put("amount", 0));
        }
        return w;
    }

    /** The user's rows of a list, newest (last added) first. */
    static List<JSONObject> mine(String list, JSONObject u) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Store.get().rows(list)) {
            if (row.optString("account").equals(u.optString("account"))) {
                out.add(0, row);
            }
        }
        return out;
    }

    /** One page (param "page", from 1) of rows as detail_list with current_page and next_page (0 at the end). */
    static JSONObject page(Call c, List<JSONObject> rows) throws Exception {
        int page = Math.max(1, c.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("current_page", page).put("next_page", rows.size() > page * PAGE_SIZE ? page + 1 : 0)
                .put("detail_list", list);
    }

    static void paged(Call c, String list) throws Exception {
        JSONObject u = c.oldUser();
        if (u != null) {
            c.ok(page(c, mine(list, u)));
        }
    }

    /** Takes the amount from the wallet and records it, type (and change_type) 13 to WeChat, 2 to a bank card; the caller has checked it. */
    static JSONObject withdraw(JSONObject u, JSONObject w, double amount, int type, String name) throws Exception {
        Call.put(w, "amount", Math.round((w.optDouble("amount") - amount) * 100) / 100.0);
        long id = Store.get().nextId("withdrawals", "detail_id", 1);
        JSONObject row = new JSONObject().put("account", u.optString("account")).put("detail_id", id).put("type", type)
                .put("name", name).put("amount", money(amount)).put("amount_to_account", money(amount)).put("fee", "0.00")
                .put("create_time", now()).put("payment_time", now()).put("pay_status", 2).put("remark", "").put("reason", "");
        Store.get().add("withdrawals", row);
        Store.get().add("wallet_details", new JSONObject().put("account", u.optString("account")).put("name", name)
                .put("amount", "-" + money(amount)).put("create_time", now()).put("change_type", type).put("detail_id", id));
        return row;
    }

    /** Why this amount can't be withdrawn, or null. */
    static String refusal(String text, double balance) {
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (Exception e) {
            return "请输入提现金额";
        }
        if (amount < MIN_WITHDRAWAL) {
            return "至少要提0.3元哦~";
        }
        return amount > balance + 1e-9 ? "提现金额超出余额" : null;
    }

    // ---- balance and WeChat withdrawal ----

    static void myWallet(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        int applying = 0;
        for (JSONObject cb : mine("cashbacks", u)) {
            applying += cb.optInt("status") == CAN_APPLY ? 1 : 0;
        }
        c.ok(new JSONObject().put("amount", money(wallet(u).optDouble("amount")))
                .put("cashback_tip", applying > 0 ? applying + "笔入职奖励可申请" : ""));
    }

    static void withdrawInit(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject w = wallet(u);
        c.ok(new JSONObject().put("amount", w.optDouble("amount")).put("open_id", w.optString("open_id"))
                .put("wechat_nick", w.optString("wechat_nick")));
    }

    static void bindWechat(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        if (c.param("open_id", "").isEmpty()) {
            c.fail("绑定微信号失败", 2028);
            return;
        }
        Call.put(wallet(u), "open_id", c.param("open_id"));
        Call.put(wallet(u), "wechat_nick", c.param("nick", ""));
        c.ok(new JSONObject());
    }

    /** Answers status 2 (paid) or 3 (refused) with ret_msg; the open_id must be the bound one. */
    static void withdrawWechat(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject w = wallet(u);
        String refused = refusal(c.param("amount", ""), w.optDouble("amount"));
        if (refused == null && (w.optString("open_id").isEmpty() || !w.optString("open_id").equals(c.param("open_id")))) {
            refused = "需要先绑定你的微信账号才能提现哦~";
        }
        if (refused != null) {
            c.ok(new JSONObject().put("status", 3).put("ret_msg", refused));
            return;
        }
        double amount = Double.parseDouble(c.param("amount"));
        // the record shows to whom it went: the real name the cash screen sends and the WeChat's nick
        withdraw(u, w, amount, 13, "提现到微信").put("name", c.param("name", "")).put("nick", w.optString("wechat_nick"));
        c.ok(new JSONObject().put("status", 2).put("ret_msg", money(amount) + "元已转入微信零钱（" + w.optString("wechat_nick") + "）"));
    }

    // ---- bank card ----

    static void bankInit(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject w = wallet(u);
        c.ok(new JSONObject().put("amount", w.optDouble("amount")).put("bankcard_number", w.optString("bankcard_number"))
                .put("bankcard_name", w.optString("bankcard_name")).put("bankcard_address", w.optString("bankcard_address")));
    }

    static void withdrawBank(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject w = wallet(u);
        String refused = refusal(c.param("amount", ""), w.optDouble("amount"));
        if (refused == null && (c.param("bankcard_number", "").trim().length() < 12 || c.param("bankcard_name", "").trim().isEmpty())) {
            refused = "请填写正确的银行卡信息";
        }
        if (refused != null) {
            c.fail(refused, 2028);
            return;
        }
        for (String f : new String[] {"bankcard_number", "bankcard_name", "bankcard_address"}) {
            Call.put(w, f, c.param(f, "").trim());
        }
        JSONObject row = withdraw(u, w, Double.parseDouble(c.param("amount")), 2, "提现到银行卡");
        row.put("bankcard_name", w.optString("bankcard_name")).put("bankcard_number", w.optString("bankcard_number"))
                .put("pay_status", 1).put("payment_time", "");
        c.ok(new JSONObject().put("amount", money(w.optDouble("amount"))));
    }

    // ---- details ----

    static void details(Call c) throws Exception {
        paged(c, "wallet_details");
    }

    /** The list of withdrawals, or with id (and type) the one withdrawal. */
    static void withdrawals(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        List<JSONObject> rows = mine("withdrawals", u);
        if (c.param("id") != null) {
            List<JSONObject> one = new ArrayList<>();
            for (JSONObject row : rows) {
                if (row.optString("detail_id").equals(c.param("id"))) {
                    one.add(row);
                }
            }
            if (one.isEmpty()) {
                c.fail("没有这条提现记录", 2028);
                return;
            }
            rows = one;
        }
        c.ok(page(c, rows));
    }

    // ---- onboarding cashback ----

    static JSONObject flow(Call c, JSONObject u) throws Exception {
        for (JSONObject cb : mine("cashbacks", u)) {
            if (cb.optString("flow_id").equals(c.param("flow_id"))) {
                return cb;
            }
        }
        return null;
    }

    static void myCashback(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject cb : mine("cashbacks", u)) {
            JSONObject flow = new JSONObject().put("amount", cb.optString("amount")).put("type", cb.optString("type"))
                    .put("explain", cb.optString("explain")).put("status", cb.optInt("status"))
                    .put("status_content", cb.optString("status_content")).put("flow_id", cb.optString("flow_id"));
            list.put(new JSONObject().put("show_time", cb.optString("show_time")).put("create_time", cb.optString("show_time"))
                    .put("company_name", cb.optString("company_name")).put("dispatch_nick", cb.optString("dispatch_nick"))
                    .put("job_name", cb.optString("job_name")).put("total", cb.optString("amount"))
                    .put("flow_list", new JSONArray().put(flow)));
        }
        c.ok(new JSONObject().put("next_page", 0).put("cashback_instruction", "入职满一定天数后，上传工牌和工资条即可申请入职奖励")
                .put("cashback_list", list));
    }

    static void cashbackApply(Call c) throws Exception {
        JSONObject out = shownFlow(c);
        if (out != null) {
            c.ok(out.put("per_status", out.optInt("status")).put("idcard_required", 1).put("badge_required", 1).put("pay_bill_required", 1));
        }
    }

    /** Needs the ID card (both sides), the badge and a payslip; the flow then waits for review. */
    static void cashbackSubmit(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONObject cb = flow(c, u);
        if (cb == null || cb.optInt("status") != CAN_APPLY && cb.optInt("status") != REFUSED) {
            c.fail("这笔入职奖励现在不能申请", 2028);
            return;
        }
        String[][] photos = {{"idcard_front", "card_front_photo"}, {"idcard_back", "card_back_photo"}, {"badge", "card_photo"},
            {"pay_bill", "payroll_photo"}};
        for (String[] p : photos) {
            if (c.file(p[0]) == null && cb.optString(p[1]).isEmpty()) {
                c.fail("请上传身份证、工牌和工资条照片", 2028);
                return;
            }
        }
        for (String[] p : photos) {
            if (c.file(p[0]) != null) {
                Call.put(cb, p[1], Store.get().saveUpload(c.file(p[0])));
            }
        }
        Call.put(cb, "status", IN_REVIEW);
        Call.put(cb, "status_content", "审核中");
        Call.put(cb, "apply_time", now());
        Call.put(cb, "reason", "");
        c.ok(new JSONObject());
    }

    static void cashbackFlow(Call c) throws Exception {
        JSONObject out = shownFlow(c);
        if (out != null) {
            c.ok(out);
        }
    }

    /** The user's cashback flow as shown to them (without the account), or null after answering. */
    private static JSONObject shownFlow(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return null;
        }
        JSONObject cb = flow(c, u);
        if (cb == null) {
            c.fail("没有这笔入职奖励", 2028);
            return null;
        }
        JSONObject out = new JSONObject(cb.toString());
        out.remove("account");
        return out;
    }

    // ---- referrals ----

    static void recommends(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : mine("recommends", u)) {
            list.put(row);
        }
        c.ok(new JSONObject().put("next_page", 0).put("recommend_explain", "推荐好友来觅工作，好友入职后你可领取推荐费")
                .put("recommend_price", "200").put("recommend_condition", "好友入职满30天").put("is_display", 1)
                .put("explain_api", "pages/cashback.html").put("recommend_list", list));
    }

    /** A friend (name, mobile) recommended once; the user's own mobile or one already recommended is refused. */
    static void recommend(Call c) throws Exception {
        JSONObject u = c.oldUser();
        if (u == null) {
            return;
        }
        String mobile = c.param("mobile", "").trim();
        String name = c.param("name", "").trim();
        if (!mobile.matches("1\\d{10}") || name.isEmpty()) {
            c.fail("请填写好友的姓名和正确的手机号", 2028);
        } else if (mobile.equals(u.optString("mobile")) || Store.get().find("recommends", "mobile", mobile) != null) {
            c.fail("该好友已被推荐过了", 3002);
        } else {
            Store.get().add("recommends", new JSONObject().put("account", u.optString("account")).put("name", name)
                    .put("mobile", mobile).put("hotName", name + " " + mobile).put("hot_id", Store.get().nextId("recommends", "hot_id", 1))
                    .put("create_time", now()).put("status", "待入职"));
            // The referral screen reads a reply without error_code as done.
            c.json(200, new JSONObject().put("result", 1));
        }
    }
}
