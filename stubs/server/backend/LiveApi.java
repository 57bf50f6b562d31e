package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Live shows: hot/latest/followed lists and replays, notices, the room (info, danmaku, like counts
 * and messages from the socket), becoming a host (create: needs a bound phone and a share, start,
 * delete), following anchors and their push switch, muting a user in one's own room, and paid
 * gifts (coins checked: ret 7 when short; the anchor is credited, the room gets show_gift).
 */
final class LiveApi {

    static final long MUTE_MILLIS = 10 * 60 * 1000L;

    static void register(Http.Router r, BackendServer s) {
        r.get("/show/hot", q -> shows(q, true, false, "watchCount"));
        r.get("/show/hot/history", q -> shows(q, false, false, "watchCount"));
        r.get("/show/latest", q -> shows(q, true, false, "startAt"));
        r.get("/show/attention", q -> shows(q, true, true, "startAt"));
        r.get("/show/attention/history", q -> shows(q, false, true, "startAt"));
        r.get("/user/{id}/show", q -> {
            Store st = q.store;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sh : st.where("shows", "anchorId", q.var("id"))) if (Store.l(sh, "showStatus") != 0) items.add(sh);
            JsonArray out = new JsonArray();
            for (JsonObject sh : Store.before(items, "startAt", q.pl("b", 0), 10)) out.add(liveJson(st, sh, st.me(q)));
            return out;
        });
        r.get("/show/notice", q -> Store.arr(NewsApi.copies(q.store.t("liveNotices"))));
        r.get("/anchor/attentions", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.newestFirst(st.where("follows", "from", me), "time")) {
                if (isAnchor(st, Store.s(f, "to"))) rows.add(f);
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : Store.page(rows, q.pi("pn", 1), q.pi("ps", 10))) out.add(anchorJson(st, Store.s(f, "to"), me));
            return out;
        });
        r.post("/show/create", LiveApi::create);
        r.post("/show/start", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject sh = st.byId("shows", q.p("showId", ""));
            if (sh == null || !Store.eq(sh, "anchorId", me)) throw Http.fail(Http.RET_GONE, "直播不存在");
            sh.addProperty("title", q.p("t", Store.s(sh, "title")));
            sh.addProperty("image", q.p("c", Store.s(sh, "image")));
            sh.addProperty("showStatus", 1);
            sh.addProperty("startAt", System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("showId", Store.s(sh, "id"));
            o.addProperty("pushUrl", Store.s(sh, "pushUrl"));
            o.addProperty("autoSave", true);
            return o;
        });
        r.post("/show/finish", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject sh = st.byId("shows", q.p("showId", ""));
            if (sh == null || !Store.eq(sh, "anchorId", me)) throw Http.fail(Http.RET_GONE, "直播不存在");
            sh.addProperty("showStatus", 2);
            q.server.ws().publish("show_info", "show" + Store.s(sh, "id"), null, liveInfo(st, Store.s(sh, "id")));
            return liveInfo(st, Store.s(sh, "id"));
        });
        r.post("/show/delete", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject sh = st.byId("shows", q.p("showId", ""));
            if (sh == null) throw new Http.ApiError(Http.RET_GONE, "直播不存在", null);
            if (!Store.eq(sh, "anchorId", me)) throw Http.fail(Http.RET_FAILED, "不是你的直播");
            st.t("shows").remove(sh);
            return null;
        });
        r.get("/show/{id}/info", q -> {
            JsonObject sh = q.store.byId("shows", q.var("id"));
            JsonArray out = new JsonArray();
            if (sh != null) out.add(showJson(sh));
            return out;
        });
        r.post("/show/{cid}/user/{uid}/mute", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject sh = st.byId("shows", q.var("cid"));
            if (sh == null) throw Http.fail(Http.RET_GONE, "直播不存在");
            if (!Store.eq(sh, "anchorId", me)) throw Http.fail(Http.RET_FAILED, "只有主播可以禁言");
            String uid = q.var("uid");
            if (mutedUntil(st, uid) > System.currentTimeMillis()) {
                throw new Http.ApiError(Http.RET_DUPLICATE, "已经禁言", "已经禁言");
            }
            JsonObject m = AccountApi.obj("userId", uid);
            m.addProperty("showId", q.var("cid"));
            m.addProperty("until", System.currentTimeMillis() + MUTE_MILLIS);
            st.t("mutes").add(m);
            JsonObject mute = new JsonObject();
            mute.addProperty("muteRemainingMillis", MUTE_MILLIS);
            JsonObject inform = new JsonObject();
            inform.add("mute", mute);
            q.server.ws().publishTo("show_inform", "show" + q.var("cid"), uid, inform);
            return null;
        });
        r.get("/live/{anchorId}", q -> {
            Store st = q.store;
            String anchor = q.var("anchorId");
            JsonObject u = AccountApi.userJson(st, anchor, st.meOrHeader(q));
            if (u == null) throw Http.fail(Http.RET_GONE, "主播不存在");
            JsonObject o = new JsonObject();
            o.add("anchor", u);
            JsonObject live = currentShow(st, anchor);
            if (live != null) o.add("show", showJson(live));
            o.addProperty("ret", live != null ? 1 : 0);
            return o;
        });
        r.get("/danmaku/show/{id}", q -> {
            Store st = q.store;
            String id = q.var("id");
            if (!md5("show" + id).substring(0, 5).equalsIgnoreCase(q.p("cipher", ""))) throw Http.fail(Http.RET_FAILED, "校验失败");
            JsonObject sh = st.byId("shows", id);
            long start = sh == null ? 0 : Store.l(sh, "startAt");
            JsonArray out = new JsonArray();
            for (JsonObject d : Store.newestFirst(st.where("danmaku", "showId", id), "time")) {
                JsonObject o = new JsonObject();
                // Danmaku: chat (a LiveMessage) or gift (a Gift); isChat/isGift tell which is set
                if (d.has("chat")) o.add("chat", d.get("chat"));
                else o.add("gift", d.get("gift"));
                o.addProperty("danmakuTime", Math.max(0, Store.l(d, "time") - start));
                out.add(o);
            }
            return out;
        });
        r.post("/anchor/profile/{accountId}", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            if (!me.equals(q.var("accountId"))) throw Http.fail(Http.RET_FAILED, "只能修改自己的资料");
            JsonObject acct = st.account(me);
            if ("true".equals(q.p("addAnchor"))) acct.addProperty("anchor", true);
            acct.addProperty("shareCount", Store.l(acct, "shareCount") + q.pi("addShareCount", 0));
            return anchorJson(st, me, me);
        });
        r.post("/anchor/{id}/gifts", LiveApi::gift);
        r.post("/anchor/{id}/accuse", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            if (st.user(q.var("id")) == null) throw Http.fail(Http.RET_GONE, "主播不存在");
            for (JsonObject rep : st.t("reports")) {
                if (Store.eq(rep, "userId", me) && Store.eq(rep, "targetId", "anchor:" + q.var("id"))) {
                    throw new Http.ApiError(Http.RET_DUPLICATE, "已经举报过", "已经举报过");
                }
            }
            JsonObject rep = AccountApi.obj("userId", me);
            rep.addProperty("targetId", "anchor:" + q.var("id"));
            rep.addProperty("reason", q.p("reason", ""));
            rep.addProperty("time", System.currentTimeMillis());
            st.t("reports").add(rep);
            return null;
        });
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isAnchor(Store st, String userId) {
        JsonObject a = st.account(userId);
        return (a != null && "true".equals(Store.s(a, "anchor"))) || !st.where("shows", "anchorId", userId).isEmpty();
    }

    static JsonObject currentShow(Store st, String anchorId) {
        for (JsonObject sh : st.where("shows", "anchorId", anchorId)) if (Store.l(sh, "showStatus") == 1) return sh;
        return null;
    }

    static JsonObject showJson(JsonObject sh) {
        JsonObject o = Store.copy(sh);
        o.remove("pushUrl");
        return o;
    }

    static JsonObject anchorJson(Store st, String userId, String me) {
        JsonObject u = AccountApi.userJson(st, userId, me);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(u, "id"));
        o.addProperty("anchorId", Store.s(u, "id"));
        o.add("user", u);
        o.addProperty("nickname", Store.s(u, "name"));
        o.addProperty("avatar", Store.s(u, "avatar"));
        o.addProperty("level", Store.l(u, "level"));
        o.addProperty("about", Store.s(u, "intro"));
        o.addProperty("userValue", Store.l(u, "userValue"));
        o.addProperty("boCount", st.where("shows", "anchorId", userId).size());
        o.addProperty("follow", Store.l(u, "attentionCount"));
        o.addProperty("followed", Store.l(u, "fansCount"));
        int likes = 0;
        for (JsonObject sh : st.where("shows", "anchorId", userId)) likes += Store.l(sh, "likeCount");
        o.addProperty("likeCount", likes);
        JsonObject live = currentShow(st, userId);
        if (live != null) o.add("show", showJson(live));
        JsonObject acct = st.account(userId);
        o.addProperty("shareCount", acct == null ? 0 : Store.l(acct, "shareCount"));
        return o;
    }

    static JsonObject liveJson(Store st, JsonObject sh, String me) {
        JsonObject o = showJson(sh);
        o.add("anchor", anchorJson(st, Store.s(sh, "anchorId"), me));
        o.addProperty("showLikeCount", Store.l(sh, "likeCount"));
        o.addProperty("itemType", 0);
        return o;
    }

    private static Object shows(Http.Req q, boolean live, boolean followed, String order) {
        Store st = q.store;
        String me = followed ? st.requireMe(q) : st.me(q);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject sh : st.t("shows")) {
            long status = Store.l(sh, "showStatus");
            if (live ? status != 1 : status != 2) continue;
            if (followed && !st.follows(me, Store.s(sh, "anchorId"))) continue;
            items.add(sh);
        }
        JsonArray out = new JsonArray();
        for (JsonObject sh : Store.page(Store.newestFirst(items, order), q.pi("pn", 1), q.pi("ps", 10))) out.add(liveJson(st, sh, me));
        return out;
    }

    private static Object create(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        JsonObject acct = st.account(me);
        String mobile = acct.has("mobileNumber") ? Store.s(acct, "mobileNumber") : "";
        long shares = Store.l(acct, "shareCount");
        if (mobile.isEmpty() || shares < 1) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("mobileNumber", mobile);
            refusal.addProperty("shareCount", shares);
            throw new Http.ApiError(Http.RET_REFUSED_WITH_DATA, mobile.isEmpty() ? "请先绑定手机号" : "请先分享应用", refusal);
        }
        JsonObject sh = currentCreated(st, me);
        if (sh == null) {
            sh = new JsonObject();
            sh.addProperty("id", st.nextId());
            sh.addProperty("anchorId", me);
            sh.addProperty("title", "");
            sh.addProperty("image", "");
            sh.addProperty("showStatus", 0);
            sh.addProperty("pushUrl", "rtmp://stream.example/live/" + Store.s(sh, "id"));
            sh.addProperty("appPullUrl", "http://stream.example/live/" + Store.s(sh, "id") + ".flv");
            sh.addProperty("videoUrl", "http://stream.example/vod/" + Store.s(sh, "id") + ".m3u8");
            sh.addProperty("watchCount", 0);
            sh.addProperty("likeCount", 0);
            sh.addProperty("startAt", System.currentTimeMillis());
            st.t("shows").add(sh);
        }
        JsonObject o = new JsonObject();
        o.addProperty("showId", Store.s(sh, "id"));
        o.addProperty("pushUrl", Store.s(sh, "pushUrl"));
        o.addProperty("androidBitrate", 800);
        o.addProperty("androidWidth", 640);
        o.addProperty("androidHeight", 360);
        o.addProperty("autoSave", true);
        o.addProperty("mobileNumber", mobile);
        o.addProperty("shareCount", shares);
        return o;
    }

    private static JsonObject currentCreated(Store st, String me) {
        for (JsonObject sh : st.where("shows", "anchorId", me)) if (Store.l(sh, "showStatus") == 0) return sh;
        return null;
    }

    private static Object gift(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String anchor = q.var("id");
        if (st.user(anchor) == null) throw Http.fail(Http.RET_GONE, "主播不存在");
        JsonObject g = st.byId("gifts", q.p("giftId", ""));
        if (g == null) throw Http.fail(Http.RET_FAILED, "礼物不存在");
        int num = Math.max(1, q.pi("giftNum", 1));
        double cost = Store.d(g, "price") * num;
        JsonObject acct = st.account(me);
        double coins = Store.d(acct, "coins");
        if (coins + 1e-9 < cost) throw new Http.ApiError(Http.RET_NO_COINS, "余额不足", "余额不足");
        coins = Math.round((coins - cost) * 100) / 100.0;
        acct.addProperty("coins", coins);
        JsonObject anchorAcct = st.account(anchor);
        long cents = Math.round(cost * 100);
        if (anchorAcct != null) {
            anchorAcct.addProperty("incomeCents", Store.l(anchorAcct, "incomeCents") + cents);
        }
        JsonObject income = AccountApi.obj("userId", anchor);
        income.addProperty("fromUserId", me);
        income.addProperty("cents", cents);
        income.addProperty("time", System.currentTimeMillis());
        st.t("incomes").add(income);
        JsonObject au = st.user(anchor);
        au.addProperty("userValue", Store.l(au, "userValue") + Math.round(cost * 10));
        String showId = q.p("showId", "");
        JsonObject u = st.user(me);
        JsonObject gift = new JsonObject();
        gift.addProperty("userId", me);
        gift.addProperty("nickname", Store.s(u, "name"));
        gift.addProperty("avatar", Store.s(u, "avatar"));
        gift.addProperty("level", Store.l(u, "level"));
        gift.addProperty("giftId", Store.l(g, "id"));
        gift.addProperty("giftName", Store.s(g, "name"));
        gift.addProperty("count", num);
        gift.addProperty("userValue", Store.l(au, "userValue"));
        JsonObject d = AccountApi.obj("showId", showId);
        d.add("gift", gift);
        d.addProperty("time", System.currentTimeMillis());
        st.t("danmaku").add(d);
        q.server.ws().publish("show_gift", "show" + showId, me, gift);
        JsonObject info = liveInfo(st, showId);
        if (info != null) q.server.ws().publish("show_info", "show" + showId, null, info);
        JsonObject o = new JsonObject();
        o.addProperty("showCoins", coins);
        return o;
    }

    // ---------------------------------------------------------------- used by the socket and others

    static JsonObject liveInfo(Store st, String showId) {
        JsonObject sh = st.byId("shows", showId);
        if (sh == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", Store.l(sh, "likeCount"));
        o.addProperty("watchingCount", Store.l(sh, "watchCount"));
        o.addProperty("watchedCount", Store.l(sh, "watchCount"));
        o.addProperty("isFinish", Store.l(sh, "showStatus") == 2);
        o.addProperty("showStatus", Store.l(sh, "showStatus"));
        o.addProperty("userValue", Store.l(st.user(Store.s(sh, "anchorId")), "userValue"));
        return o;
    }

    static JsonObject addLikes(Store st, String showId, int incr) {
        JsonObject sh = st.byId("shows", showId);
        if (sh == null) return null;
        sh.addProperty("likeCount", Store.l(sh, "likeCount") + Math.max(0, incr));
        return liveInfo(st, showId);
    }

    static void storeMessage(Store st, String showId, String sender, JsonObject msg) {
        JsonObject d = AccountApi.obj("showId", showId);
        d.addProperty("userId", sender);
        d.add("chat", Store.copy(msg));
        d.addProperty("time", System.currentTimeMillis());
        st.t("danmaku").add(d);
    }

    static long mutedUntil(Store st, String userId) {
        long until = 0;
        for (JsonObject m : st.where("mutes", "userId", userId)) until = Math.max(until, Store.l(m, "until"));
        return until;
    }

    /** Shows of an anchor started after a time (the unread mark on the following list). */
    static int unreadShows(Store st, String anchorId, long since) {
        int n = 0;
        for (JsonObject sh : st.where("shows", "anchorId", anchorId)) if (Store.l(sh, "startAt") > since && Store.l(sh, "showStatus") == 1) n++;
        return n;
    }

    private LiveApi() {
    }
}
