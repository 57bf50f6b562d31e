package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts: SMS captcha, sign-up (three stages), password reset, login, profile read/edit,
 * receipt addresses, invitation codes, upload tokens, and the follow graph between users.
 *
 * <p>Captcha rule: GET /mobile/verifycode, POST /signup with only userId and POST /reset with only
 * userId each "send" a new six-digit captcha for the phone (kept in the store, read by tests through
 * {@link BackendServer#captcha}); sign-up, reset and phone binding must send that value. It stays
 * valid until a new one is sent for the same phone (sign-up stage C sends it again).
 *
 * <p>Login: POST /signin (also /login, /signin/mobile) with openId = phone, accessToken = password,
 * platform = mobile. Sign-up stage B and login answer the Account and put the token in the
 * X-Auth-Token response header (and in data.token). Other platforms are refused.
 */
final class AccountApi {

    static void register(Http.Router r, BackendServer s) {
        r.post("/signup", AccountApi::signup);
        r.post("/reset", AccountApi::reset);
        r.get("/mobile/verifycode", q -> {
            String phone = q.p("mobileNumber", "");
            if (!validPhone(phone)) throw Http.fail(Http.RET_FAILED, "手机号格式不正确");
            q.store.newCaptcha(phone);
            return Http.Reply.envelope(0, "验证码已发送", null);
        });
        r.post("/mobile/verifycode", q -> {
            String phone = q.p("mobileNumber", "");
            checkCaptcha(q.store, phone, q.p("verifyCode", ""));
            q.store.t("verifiedPhones").add(obj("phone", phone));
            return null;
        });
        Http.Handler signin = AccountApi::signin;
        r.post("/signin", signin);
        r.post("/login", signin);
        r.post("/signin/mobile", signin);
        r.post("/logout", q -> {
            String token = q.header("x-auth-token");
            if (token != null) q.store.tokens.remove(token.trim());
            return null;
        });
        r.get("/profile", q -> {
            String me = q.store.meOrHeader(q);
            if (me == null) throw new Http.ApiError(Http.RET_TOKEN_INVALID, "登录已失效，请重新登录", null);
            return account(q.store, me, tokenOf(q));
        });
        r.post("/profile", AccountApi::updateProfile);
        r.get("/profile/{id}", q -> {
            JsonObject u = userJson(q.store, q.var("id"), q.store.meOrHeader(q));
            if (u == null) throw Http.fail(Http.RET_GONE, "用户不存在");
            return u;
        });
        r.get("/vendors/qiniu/uploadtoken", q -> {
            JsonObject o = new JsonObject();
            // Qiniu's token form (access key, signature, URL-safe Base64 of the put policy): the SDK
            // reads scope and deadline from it before it uploads.
            String policy = "{\"scope\":\"uploads\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // The middle segment is a counter, not the HMAC-SHA1 of the encoded policy that
            // Qiniu's upload service checks. The token has Qiniu's shape without being signed.
            o.addProperty("token", "standin:upload-" + q.store.nextId() + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            String host = q.header("host");
            o.addProperty("url", (host == null ? "127.0.0.1" : host) + "/files");
            return o;
        });
        r.post("/user/address", AccountApi::saveAddress);
        r.post("/user/invitationCode/commit", q -> invite(q, q.p("invitation_code", "")));
        r.post("/guess/invite/{code}", q -> invite(q, q.var("code")));
        r.get("/guess/invites", q -> {
            String me = q.store.requireMe(q);
            JsonArray out = new JsonArray();
            for (JsonObject i : q.store.where("invites", "from", me)) out.add(i);
            return out;
        });

        // follow graph
        r.get("/user/{id}/isAttention", q -> relation(q.store, q.store.me(q), q.var("id")));
        r.get("/user/{id}/attention", q -> followList(q, q.var("id"), true));
        r.get("/user/{id}/fans", q -> followList(q, q.var("id"), false));
        r.delete("/user/{id}/attention", q -> {
            // removes user {id} from my fans
            String me = q.store.requireMe(q);
            boolean removed = q.store.t("follows").removeIf(f -> Store.eq(f, "from", q.var("id")) && Store.eq(f, "to", me));
            if (!removed) throw Http.fail(Http.RET_GONE, "对方不是你的粉丝");
            return null;
        });
        r.post("/user/{id}/noReply", q -> {
            String me = q.store.requireMe(q);
            String other = q.var("id");
            q.store.t("noReply").removeIf(o -> Store.eq(o, "from", me) && Store.eq(o, "to", other));
            if ("1".equals(q.p("status", "1"))) {
                JsonObject o = obj("from", me);
                o.addProperty("to", other);
                q.store.t("noReply").add(o);
            }
            return null;
        });
        r.post("/anchor/{id}/attention", q -> {
            String me = q.store.requireMe(q);
            follow(q.store, me, q.var("id"), "1".equals(q.p("s", "1")));
            return null;
        });
        r.post("/user/{id}/attention", q -> {
            String me = q.store.requireMe(q);
            follow(q.store, me, q.var("id"), "1".equals(q.p("s", q.p("status", "1"))));
            return null;
        });
        r.post("/anchor/{id}/show/notify", q -> {
            String me = q.store.requireMe(q);
            JsonObject f = followRow(q.store, me, q.var("id"));
            if (f == null) throw Http.fail(Http.RET_FAILED, "请先关注主播");
            f.addProperty("notify", "1".equals(q.p("s", "1")) ? 1 : 0);
            return null;
        });
    }

    // ---------------------------------------------------------------- sign-up, reset, login

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static void checkCaptcha(Store st, String phone, String code) {
        String sent = st.captchas.get(phone);
        if (sent == null) throw Http.fail(Http.RET_FAILED, "请先获取验证码");
        if (!sent.equals(code)) throw Http.fail(Http.RET_FAILED, "验证码错误");
    }

    private static Object signup(Http.Req q) {
        Store st = q.store;
        String phone = q.p("userId", "");
        if (!validPhone(phone)) throw Http.fail(Http.RET_FAILED, "手机号格式不正确");
        JsonObject acct = st.first("accounts", "phone", phone);
        String code = q.p("accessToken");
        if (code == null) {
            // stage A: ask for a captcha
            if (acct != null) throw Http.fail(Http.RET_FAILED, "该手机号已注册");
            st.newCaptcha(phone);
            return Http.Reply.envelope(0, "验证码已发送", null);
        }
        checkCaptcha(st, phone, code);
        String passwd = q.p("passwd", "");
        if (q.p("nickname") == null) {
            // stage B: create the account
            if (acct != null) throw Http.fail(Http.RET_FAILED, "该手机号已注册");
            if (passwd.length() < 6) throw Http.fail(Http.RET_FAILED, "密码至少需要6位");
            String id = String.valueOf(st.nextId());
            JsonObject u = new JsonObject();
            u.addProperty("id", Long.parseLong(id));
            u.addProperty("name", "user" + phone.substring(7));
            u.addProperty("avatar", "");
            u.addProperty("gender", 0);
            u.addProperty("intro", "");
            u.addProperty("city", "");
            u.addProperty("level", 1);
            u.addProperty("role", 0);
            u.addProperty("userValue", 0);
            st.t("users").add(u);
            acct = new JsonObject();
            acct.addProperty("userId", id);
            acct.addProperty("phone", phone);
            acct.addProperty("password", passwd);
            acct.addProperty("coins", 0);
            acct.addProperty("points", 0);
            acct.addProperty("createdAt", System.currentTimeMillis());
            st.t("accounts").add(acct);
            String token = st.issueToken(id);
            return Http.Reply.ok(account(st, id, token)).header("X-Auth-Token", token);
        }
        // stage C: set nickname, gender, avatar (sent with the same captcha and password)
        if (acct == null) throw Http.fail(Http.RET_FAILED, "请先注册该手机号");
        if (!passwd.equals(Store.s(acct, "password"))) throw Http.fail(Http.RET_FAILED, "密码错误");
        String id = Store.s(acct, "userId");
        String nickname = q.p("nickname", "").trim();
        if (nickname.isEmpty()) throw Http.fail(Http.RET_FAILED, "昵称不能为空");
        if (nameTaken(st, nickname, id)) throw Http.fail(Http.RET_FAILED, "该昵称已被使用");
        JsonObject u = st.user(id);
        u.addProperty("name", nickname);
        u.addProperty("avatar", q.p("avatar", ""));
        u.addProperty("gender", q.pi("gender", 0));
        String token = st.issueToken(id);
        return Http.Reply.ok(account(st, id, token)).header("X-Auth-Token", token);
    }

    private static Object reset(Http.Req q) {
        Store st = q.store;
        String phone = q.p("userId", "");
        JsonObject acct = st.first("accounts", "phone", phone);
        if (acct == null) throw Http.fail(Http.RET_FAILED, "该手机号未注册");
        String code = q.p("accessToken");
        if (code == null) {
            st.newCaptcha(phone);
            return Http.Reply.envelope(0, "验证码已发送", null);
        }
        checkCaptcha(st, phone, code);
        String passwd = q.p("passwd", "");
        if (passwd.length() < 6) throw Http.fail(Http.RET_FAILED, "密码至少需要6位");
        acct.addProperty("password", passwd);
        // old sessions end with the old password
        String uid = Store.s(acct, "userId");
        st.tokens.values().removeIf(v -> v.equals(uid));
        return null;
    }

    private static Object signin(Http.Req q) {
        Store st = q.store;
        String platform = q.p("platform", q.p("type", "mobile"));
        String phone = q.p("openId", q.p("userId", q.p("phone", "")));
        String passwd = q.p("accessToken", q.p("passwd", q.p("password", "")));
        if (!"mobile".equals(platform)) throw Http.fail(Http.RET_FAILED, "暂不支持" + platform + "登录");
        JsonObject acct = st.first("accounts", "phone", phone);
        if (acct == null || !passwd.equals(Store.s(acct, "password"))) {
            throw Http.fail(Http.RET_FAILED, "手机号或密码错误");
        }
        String id = Store.s(acct, "userId");
        String token = st.issueToken(id);
        return Http.Reply.ok(account(st, id, token)).header("X-Auth-Token", token);
    }

    static String tokenOf(Http.Req q) {
        String t = q.header("x-auth-token");
        return t != null && q.store.tokens.containsKey(t.trim()) ? t.trim() : null;
    }

    static boolean nameTaken(Store st, String name, String exceptId) {
        for (JsonObject u : st.t("users")) {
            if (name.equals(Store.s(u, "name")) && !Store.eq(u, "id", exceptId)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- profile

    /** The public user with counts computed from the store (and the viewer's relation). */
    static JsonObject userJson(Store st, String id, String viewer) {
        JsonObject u = Store.copy(st.user(id));
        if (u == null) return null;
        int following = 0, fans = 0;
        for (JsonObject f : st.t("follows")) {
            if (Store.eq(f, "from", id)) following++;
            if (Store.eq(f, "to", id)) fans++;
        }
        int publish = 0, likes = 0;
        for (JsonObject p : st.t("snsPosts")) {
            if (Store.eq(p, "authorId", id) && !p.has("deleted")) {
                publish++;
                likes += (int) Store.l(p, "likeCount");
            }
        }
        int comments = st.where("comments", "userId", id).size();
        int videos = st.where("shows", "anchorId", id).size();
        u.addProperty("attentionCount", following);
        u.addProperty("fansCount", fans);
        u.addProperty("publishCount", publish);
        u.addProperty("feedCount", comments);
        u.addProperty("likeCount", likes);
        u.addProperty("zan", likes);
        u.addProperty("videoCount", videos);
        u.addProperty("nickname", Store.s(u, "name"));
        if (!u.has("about")) u.addProperty("about", Store.s(u, "intro"));
        JsonObject acct = st.account(id);
        if (acct != null && Store.l(acct, "createdAt") > 0) {
            u.addProperty("signupDateDuration", (System.currentTimeMillis() - Store.l(acct, "createdAt")) / 86400000L + 1);
        }
        if (viewer != null) {
            u.addProperty("isAttention", st.follows(viewer, id) ? 1 : 0);
        }
        return u;
    }

    /**
     * The signed-in user's Account: user + token + coins, points, addresses, bound phone. It has no
     * messagePoint (points granted by this very answer, which the login screen shows in a dialog):
     * no sign-in or sign-up here grants points.
     */
    static JsonObject account(Store st, String id, String token) {
        JsonObject a = userJson(st, id, null);
        JsonObject acct = st.account(id);
        if (token != null) a.addProperty("token", token);
        a.addProperty("showCoins", acct == null ? 0 : Store.d(acct, "coins"));
        a.addProperty("points", acct == null ? 0 : Store.l(acct, "points"));
        a.addProperty("platform", "mobile");
        a.addProperty("omniauthType", "mobile");
        a.addProperty("omniauthId", acct == null ? "" : Store.s(acct, "phone"));
        a.addProperty("mobileNumber", acct == null || !acct.has("mobileNumber") ? "" : Store.s(acct, "mobileNumber"));
        boolean master = false;
        for (JsonObject g : st.t("groups")) master |= NewsApi.inList(g, "masterIds", id);
        a.addProperty("master", master);
        JsonArray addresses = new JsonArray();
        for (JsonObject ad : st.where("addresses", "userId", id)) addresses.add(ad);
        a.add("addresses", addresses);
        return a;
    }

    private static Object updateProfile(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        JsonObject u = st.user(me);
        JsonObject acct = st.account(me);
        boolean changed = false;
        String nickname = q.p("nickname", q.p("name"));
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) throw new Http.ApiError(Http.RET_UPDATE_FAILED, "昵称不能为空", null);
            if (nameTaken(st, nickname, me)) throw new Http.ApiError(Http.RET_DUPLICATE, "该昵称已被使用", null);
            u.addProperty("name", nickname);
            changed = true;
        }
        for (String key : new String[]{"intro", "city", "avatar"}) {
            String v = q.p(key);
            if (v != null) {
                u.addProperty(key, v);
                changed = true;
            }
        }
        if (q.p("gender") != null) {
            u.addProperty("gender", q.pi("gender", 0));
            changed = true;
        }
        String mobile = q.p("mobileNumber");
        if (mobile != null) {
            boolean verified = mobile.equals(Store.s(acct, "phone")); // the login phone is verified
            for (JsonObject v : st.t("verifiedPhones")) if (Store.eq(v, "phone", mobile)) verified = true;
            if (!verified) throw new Http.ApiError(Http.RET_UPDATE_FAILED, "请先验证手机号", null);
            acct.addProperty("mobileNumber", mobile);
            changed = true;
        }
        if (!changed) throw new Http.ApiError(Http.RET_UPDATE_FAILED, "没有要修改的内容", null);
        return account(st, me, tokenOf(q));
    }

    private static Object saveAddress(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String name = q.p("name", "").trim();
        String mobile = q.p("mobile", "").trim();
        String address = q.p("address", "").trim();
        if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
            throw Http.fail(Http.RET_FAILED, "请填写姓名、电话和地址");
        }
        JsonObject row = null;
        String id = q.p("id");
        if (id != null) {
            row = st.byId("addresses", id);
            if (row != null && !Store.eq(row, "userId", me)) row = null;
        }
        if (row == null) row = st.first("addresses", "userId", me); // the app keeps one address, without its id
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", st.nextId());
            row.addProperty("userId", me);
            st.t("addresses").add(row);
        }
        row.addProperty("name", name);
        row.addProperty("mobile", mobile);
        row.addProperty("address", address);
        row.addProperty("remark", q.p("remark", ""));
        return row;
    }

    private static Object invite(Http.Req q, String code) {
        Store st = q.store;
        String me = st.requireMe(q);
        String inviter = code == null ? "" : code.trim();
        if (inviter.regionMatches(true, 0, "SK", 0, 2)) inviter = inviter.substring(2);
        if (st.user(inviter) == null) throw Http.fail(Http.RET_FAILED, "邀请码无效");
        if (inviter.equals(me)) throw Http.fail(Http.RET_FAILED, "不能填写自己的邀请码");
        if (st.first("invites", "to", me) != null) throw new Http.ApiError(Http.RET_DUPLICATE, "已经填写过邀请码", "已经填写过邀请码");
        JsonObject inv = obj("from", inviter);
        inv.addProperty("to", me);
        inv.addProperty("toName", Store.s(st.user(me), "name"));
        inv.addProperty("time", System.currentTimeMillis());
        st.t("invites").add(inv);
        int reward = 100;
        addPoints(st, me, reward);
        addPoints(st, inviter, reward);
        JsonObject p = new JsonObject();
        p.addProperty("point", String.valueOf(reward));
        return p;
    }

    static void addPoints(Store st, String userId, long n) {
        JsonObject a = st.account(userId);
        if (a != null) a.addProperty("points", Store.l(a, "points") + n);
    }

    // ---------------------------------------------------------------- follows

    static JsonObject followRow(Store st, String from, String to) {
        for (JsonObject f : st.t("follows")) if (Store.eq(f, "from", from) && Store.eq(f, "to", to)) return f;
        return null;
    }

    static void follow(Store st, String me, String other, boolean on) {
        if (st.user(other) == null) throw Http.fail(Http.RET_GONE, "用户不存在");
        if (other.equals(me)) throw Http.fail(Http.RET_FAILED, "不能关注自己");
        JsonObject f = followRow(st, me, other);
        if (on && f == null) {
            f = obj("from", me);
            f.addProperty("to", other);
            f.addProperty("notify", 1);
            f.addProperty("time", System.currentTimeMillis());
            st.t("follows").add(f);
        } else if (!on && f != null) {
            st.t("follows").remove(f);
        }
    }

    static JsonObject relation(Store st, String me, String other) {
        JsonObject f = me == null ? null : followRow(st, me, other);
        JsonObject o = new JsonObject();
        o.addProperty("status", f != null ? 1 : 0);
        o.addProperty("attention", f != null ? 1 : 0);
        o.addProperty("showNotify", f != null ? (int) Store.l(f, "notify") : 0);
        o.addProperty("beFollowed", me != null && st.follows(other, me) ? 1 : 0);
        boolean noReply = false;
        for (JsonObject n : st.t("noReply")) if (me != null && Store.eq(n, "from", me) && Store.eq(n, "to", other)) noReply = true;
        o.addProperty("isNoReplied", noReply ? 1 : 0);
        return o;
    }

    private static Object followList(Http.Req q, String userId, boolean following) {
        Store st = q.store;
        String viewer = st.meOrHeader(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : Store.newestFirst(st.t("follows"), "time")) {
            if (following ? Store.eq(f, "from", userId) : Store.eq(f, "to", userId)) rows.add(f);
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.page(rows, q.pi("pn", 1), q.pi("ps", 10))) {
            String other = Store.s(f, following ? "to" : "from");
            JsonObject u = userJson(st, other, viewer);
            if (u == null) continue;
            boolean att = viewer != null && st.follows(viewer, other);
            u.addProperty("attentioned", att);
            u.addProperty("isAttentioned", att);
            u.addProperty("showNotify", following ? (int) Store.l(f, "notify") : 0);
            u.addProperty("unReadCount", following ? LiveApi.unreadShows(st, other, Store.l(f, "seenAt")) : 0);
            out.add(u);
        }
        return out;
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private AccountApi() {
    }
}
