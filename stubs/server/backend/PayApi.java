package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coins and money: recharge orders (created unpaid; only {@link BackendServer#confirmPayment},
 * which stands for the payment provider's callback, marks one paid and credits its coins: the
 * billing stand-ins never do), the recharge records, and the anchor's finance (income from gifts,
 * a bound Alipay account, withdrawals, all amounts in cents).
 *
 * <p>Products: the number after the last dot of productId is the coin amount (…30 gives 30 coins).
 */
final class PayApi {

    static void register(Http.Router r, BackendServer s) {
        r.post("/order/create", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            String product = q.p("productId", "");
            long coins;
            try {
                coins = Long.parseLong(product.substring(product.lastIndexOf('.') + 1));
            } catch (RuntimeException e) {
                throw Http.fail(Http.RET_FAILED, "未知的商品 " + product);
            }
            if (coins <= 0) throw Http.fail(Http.RET_FAILED, "未知的商品 " + product);
            int payType = q.pi("payType", 1);
            String orderId = "O" + st.nextId();
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("id", orderId);
            order.addProperty("orderId", orderId);
            order.addProperty("userId", me);
            order.addProperty("productId", product);
            order.addProperty("showCoins", coins);
            order.addProperty("amount", coins * 100);
            order.addProperty("payType", payType);
            order.addProperty("payStatus", 0);
            order.addProperty("createdAt", now);
            st.t("orders").add(order);
            String nonce = LiveApi.md5(orderId + now).substring(0, 16);
            JsonObject pre = new JsonObject();
            pre.addProperty("orderId", orderId);
            pre.add("order", orderJson(order));
            pre.addProperty("requestParam", "out_trade_no=" + orderId + "&total_fee=" + coins + "&subject=coins");
            pre.addProperty("noncestr", nonce);
            // The partner id is a fixed word and the prepay id is built from the order id in this
            // stub. In WeChat Pay, the partner id is the merchant's number and the prepay id is
            // returned by its unified-order call.
            pre.addProperty("partnerid", "partner");
            pre.addProperty("prepayid", "prepay-" + orderId);
            pre.addProperty("package", "Sign=WXPay");
            pre.addProperty("timestamp", String.valueOf(now / 1000));
            // The sign here is the MD5 of only the order id and the nonce. In WeChat Pay, the
            // app-payment sign covers all the payment parameters together with the merchant's key.
            pre.addProperty("sign", LiveApi.md5(orderId + nonce));
            pre.addProperty("showCoins", 0);
            return pre;
        });
        r.get("/order/list", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : Store.newestFirst(st.where("orders", "userId", me), "createdAt")) {
                if (Store.l(o, "payStatus") == 1) paid.add(orderJson(o));
            }
            return Store.arr(Store.page(paid, q.pi("pn", 1), q.pi("ps", 10)));
        });
        r.get("/order/{orderId}", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject o = st.first("orders", "orderId", q.var("orderId"));
            if (o == null || !Store.eq(o, "userId", me)) throw Http.fail(Http.RET_GONE, "订单不存在");
            JsonObject res = new JsonObject();
            res.add("order", orderJson(o));
            // OrderResult.showCoins is a whole number: the balance after the payment, rounded down
            res.addProperty("showCoins", Store.l(o, "payStatus") == 1 ? (long) Math.floor(Store.d(st.account(me), "coins")) : 0);
            return res;
        });

        // finance
        r.get("/finance", q -> finance(q.store, q.store.requireMe(q)));
        r.post("/finance/bind", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            String account = q.p("account", "").trim();
            String name = q.p("name", "").trim();
            if (account.isEmpty() || name.isEmpty()) throw Http.fail(Http.RET_FAILED, "请填写账号和姓名");
            if (st.first("financeAccounts", "userId", me) != null) throw new Http.ApiError(Http.RET_DUPLICATE, "请先解绑原账号", "请先解绑原账号");
            JsonObject fa = AccountApi.obj("userId", me);
            fa.addProperty("id", st.nextId());
            fa.addProperty("type", q.p("type", "alipay"));
            fa.addProperty("account", account);
            fa.addProperty("name", name);
            st.t("financeAccounts").add(fa);
            return null;
        });
        r.post("/finance/unbind", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject fa = st.byId("financeAccounts", q.p("fid", ""));
            if (fa == null || !Store.eq(fa, "userId", me)) throw new Http.ApiError(Http.RET_GONE, "账号不存在", "账号不存在");
            st.t("financeAccounts").remove(fa);
            return null;
        });
        r.post("/finance/withdraw", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            long amount = q.pl("amount", 0);
            if (st.first("financeAccounts", "userId", me) == null) throw Http.fail(Http.RET_FAILED, "请先绑定支付宝账号");
            if (amount <= 0) throw Http.fail(Http.RET_FAILED, "请输入金额");
            if (amount > available(st, me)) throw Http.fail(Http.RET_FAILED, "超出可提现金额");
            JsonObject w = AccountApi.obj("userId", me);
            w.addProperty("id", st.nextId());
            w.addProperty("amount", amount);
            w.addProperty("payStatus", 0);
            w.addProperty("time", System.currentTimeMillis());
            st.t("withdrawals").add(w);
            return null;
        });
        r.get("/finance/withdraw", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonArray out = new JsonArray();
            for (JsonObject w : Store.before(st.where("withdrawals", "userId", me), "time", q.pl("b", 0), 20)) {
                JsonObject o = Store.copy(w);
                o.remove("userId");
                out.add(o);
            }
            return out;
        });
    }

    static JsonObject orderJson(JsonObject o) {
        JsonObject c = Store.copy(o);
        c.remove("userId");
        c.addProperty("time", Store.l(o, o.has("paidAt") ? "paidAt" : "createdAt"));
        return c;
    }

    /** The payment provider's confirmation: marks the order paid and credits the coins once. */
    static boolean confirm(Store st, String orderId) {
        JsonObject o = st.first("orders", "orderId", orderId);
        if (o == null || Store.l(o, "payStatus") == 1) return false;
        o.addProperty("payStatus", 1);
        o.addProperty("paidAt", System.currentTimeMillis());
        JsonObject acct = st.account(Store.s(o, "userId"));
        if (acct != null) acct.addProperty("coins", Store.d(acct, "coins") + Store.d(o, "showCoins"));
        return true;
    }

    static long income(Store st, String me, long since) {
        long n = 0;
        for (JsonObject i : st.where("incomes", "userId", me)) if (Store.l(i, "time") >= since) n += Store.l(i, "cents");
        return n;
    }

    static long available(Store st, String me) {
        long out = 0;
        for (JsonObject w : st.where("withdrawals", "userId", me)) out += Store.l(w, "amount");
        return income(st, me, 0) - out;
    }

    static JsonObject finance(Store st, String me) {
        long dayStart = System.currentTimeMillis() / MatchApi.DAY * MatchApi.DAY;
        JsonObject o = new JsonObject();
        o.addProperty("availableAmount", available(st, me));
        o.addProperty("incomeToday", income(st, me, dayStart));
        o.addProperty("incomeAccumulate", income(st, me, 0));
        JsonObject fa = st.first("financeAccounts", "userId", me);
        if (fa != null) {
            JsonObject a = Store.copy(fa);
            a.remove("userId");
            o.add("financeAccount", a);
        }
        return o;
    }

    private PayApi() {
    }
}
