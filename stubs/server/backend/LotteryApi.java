package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lottery tips and courses: experts (list, sort, follow), paid recommendations (tips), lottery
 * matches, courses with chapters, buying a tip or a course with coins (checks the balance: ret 7
 * when short, the sale deadline, one purchase each) and the buy history.
 */
final class LotteryApi {

    static void register(Http.Router r, BackendServer s) {
        r.get("/lottery/ttposts", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.newestFirst(q.store.t("news"), "time")) {
                if (NewsApi.inList(n, "columns", "lottery")) out.add(NewsApi.newsJson(q.store, n, null));
            }
            return out;
        });
        r.get("/lottery/experts", LotteryApi::experts);
        r.post("/lottery/experts/{id}/attention", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonObject resp = new JsonObject();
            JsonObject e = st.byId("experts", q.var("id"));
            if (e == null) {
                resp.addProperty("ret", -1);
                return resp;
            }
            boolean on = "1".equals(q.p("status", "1"));
            st.t("expertFollows").removeIf(f -> Store.eq(f, "userId", me) && Store.eq(f, "expertId", q.var("id")));
            if (on) {
                JsonObject f = AccountApi.obj("userId", me);
                f.addProperty("expertId", q.var("id"));
                f.addProperty("time", System.currentTimeMillis());
                st.t("expertFollows").add(f);
            }
            resp.addProperty("ret", on ? 1 : 0);
            return resp;
        });
        r.get("/user/{id}/attentionExpert", q -> {
            Store st = q.store;
            String me = st.meOrHeader(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : Store.newestFirst(st.where("expertFollows", "userId", q.var("id")), "time")) {
                JsonObject e = st.byId("experts", Store.s(f, "expertId"));
                if (e != null) list.add(e);
            }
            JsonArray out = new JsonArray();
            for (JsonObject e : Store.page(list, q.pi("pn", 1), q.pi("ps", 20))) out.add(expertJson(st, e, me));
            return out;
        });
        r.get("/lottery/posts", q -> {
            Store st = q.store;
            String me = st.me(q);
            boolean followed = "gz".equals(q.p("type"));
            if (followed && me == null) throw new Http.ApiError(Http.RET_TOKEN_INVALID, "登录已失效，请重新登录", null);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : st.t("lotteryPosts")) {
                if (followed && !followsExpert(st, me, Store.s(p, "expertId"))) continue;
                items.add(p);
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.before(items, "publishedAt", q.pl("b", 0), q.pi("ps", 20))) out.add(postJson(st, p, me));
            return out;
        });
        r.get("/lottery/matches/details/{id}", q -> {
            Store st = q.store;
            String me = st.me(q);
            JsonArray posts = new JsonArray();
            for (JsonObject p : Store.newestFirst(st.t("lotteryPosts"), "publishedAt")) {
                if (NewsApi.inList(p, "lotteryMatchIds", q.var("id"))) posts.add(postJson(st, p, me));
            }
            JsonObject o = new JsonObject();
            o.add("lotteryPosts", posts);
            return o;
        });
        r.get("/lottery/posts/{id}", q -> {
            JsonObject p = q.store.byId("lotteryPosts", q.var("id"));
            if (p == null) throw Http.fail(Http.RET_GONE, "方案不存在");
            JsonObject o = postJson(q.store, p, q.store.me(q));
            if (paid(q.store, q.store.me(q), "Lottery::Post", q.var("id"), Store.d(p, "price"))) o.addProperty("content", Store.s(p, "content"));
            return o;
        });
        r.get("/lottery/matches", q -> {
            Store st = q.store;
            List<JsonObject> withLottery = new ArrayList<>();
            for (JsonObject m : st.t("matches")) if (Store.l(m, "lotteryMatchId") > 0) withLottery.add(m);
            JsonArray out = new JsonArray();
            for (JsonObject m : MatchApi.window(withLottery, q.pl("a", 0), q.pl("b", 0))) out.add(lotteryMatch(st, m));
            return out;
        });
        r.get("/lottery/courses/{id}/sections", q -> {
            JsonObject c = course(q.store, q.var("id"));
            JsonElement chapters = c.get("chapters");
            JsonArray out = chapters != null ? chapters.getAsJsonArray().deepCopy() : new JsonArray();
            for (JsonElement ch : out) {
                for (JsonElement item : ch.getAsJsonObject().getAsJsonArray("lotteryChapterList")) {
                    JsonObject i = item.getAsJsonObject();
                    boolean free = Store.l(i, "free") == 1 || "true".equals(Store.s(i, "free"));
                    i.addProperty("free", free);
                    i.addProperty("isFree", free);
                }
            }
            return out;
        });
        r.get("/lottery/courses/{id}/info", q -> {
            Store st = q.store;
            JsonObject c = course(st, q.var("id"));
            // the course screen asks without a token: its userId header says who is watching
            String me = st.meOrHeader(q);
            JsonObject info = Store.copy(c);
            info.remove("chapters");
            info.remove("expertId");
            // the app's words: a section is a group of the course, a chapter one item in it
            int sections = 0, chapters = 0;
            if (c.has("chapters")) {
                for (JsonElement ch : c.getAsJsonArray("chapters")) {
                    sections++;
                    chapters += ch.getAsJsonObject().getAsJsonArray("lotteryChapterList").size();
                }
            }
            info.addProperty("chaptersCount", chapters);
            info.addProperty("sectionsCount", sections);
            info.addProperty("sales", st.where("purchases", "itemId", "course:" + q.var("id")).size());
            info.addProperty("isPay", paid(st, me, "Lottery::Course", q.var("id"), Store.d(c, "price")) ? 1 : 0);
            JsonObject e = st.byId("experts", Store.s(c, "expertId"));
            JsonObject expert = e == null ? new JsonObject() : expertJson(st, e, me);
            expert.addProperty("courseAvatar", Store.s(e, "avatar"));
            JsonObject o = new JsonObject();
            o.add("courseInfo", info);
            o.add("expertInfo", expert);
            JsonObject rec = watchRecord(st, me, q.var("id"));
            if (rec != null) o.add("watchRecord", rec);
            return o;
        });
        r.post("/pay/showCoins", LotteryApi::purchase);
        r.post("/lottery/courses/record", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            String itemId = q.p("chapterId", "");
            JsonObject[] found = findItem(st, itemId);
            if (found == null) throw Http.fail(Http.RET_GONE, "章节不存在");
            String courseId = Store.s(found[0], "id");
            st.t("watchRecords").removeIf(w -> Store.eq(w, "userId", me) && Store.eq(w, "courseId", courseId));
            JsonObject w = AccountApi.obj("userId", me);
            w.addProperty("id", st.nextId());
            w.addProperty("courseId", courseId);
            w.addProperty("chapterId", Store.l(found[1], "id"));
            w.addProperty("sectionId", Store.l(found[1], "sectionId"));
            w.addProperty("type", q.p("type", "audio"));
            w.addProperty("duration", Double.parseDouble(q.p("duration", "0")));
            w.addProperty("time", System.currentTimeMillis());
            st.t("watchRecords").add(w);
            return null;
        });
        r.get("/user/{id}/buyHistory", LotteryApi::buyHistory);
    }

    static boolean followsExpert(Store st, String me, String expertId) {
        if (me == null) return false;
        for (JsonObject f : st.where("expertFollows", "userId", me)) if (Store.eq(f, "expertId", expertId)) return true;
        return false;
    }

    static JsonObject expertJson(Store st, JsonObject e, String me) {
        JsonObject o = Store.copy(e);
        boolean att = followsExpert(st, me, Store.s(e, "id"));
        o.addProperty("userIsAttention", att);
        o.addProperty("isUserIsAttention", att);
        o.addProperty("fansCount", st.where("expertFollows", "expertId", Store.s(e, "id")).size());
        int unread = 0;
        if (att) {
            long since = 0;
            for (JsonObject f : st.where("expertFollows", "userId", me)) if (Store.eq(f, "expertId", Store.s(e, "id"))) since = Store.l(f, "time");
            for (JsonObject p : st.where("lotteryPosts", "expertId", Store.s(e, "id"))) if (Store.l(p, "publishedAt") > since) unread++;
        }
        o.addProperty("unReadCount", unread);
        return o;
    }

    private static Object experts(Http.Req q) {
        Store st = q.store;
        String me = st.me(q);
        boolean selling = "selling".equals(q.p("type"));
        boolean onlyFollowed = "1".equals(q.p("isFollow"));
        if (onlyFollowed && me == null) throw new Http.ApiError(Http.RET_TOKEN_INVALID, "登录已失效，请重新登录", null);
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : st.t("experts")) {
            if (onlyFollowed && !followsExpert(st, me, Store.s(e, "id"))) continue;
            if (selling) {
                boolean onSale = false;
                for (JsonObject p : st.where("lotteryPosts", "expertId", Store.s(e, "id"))) if (Store.l(p, "saleDeadline") > now) onSale = true;
                if (!onSale) continue;
            }
            list.add(expertJson(st, e, me));
        }
        int sort = q.pi("sortType", 0);
        if (sort == 1) list.sort((a, b) -> Double.compare(Store.d(b, "monthEarningRate"), Store.d(a, "monthEarningRate")));
        else if (sort == 3) list.sort((a, b) -> Long.compare(Store.l(b, "fansCount") * 1000 + Store.l(b, "monthPopularity"), Store.l(a, "fansCount") * 1000 + Store.l(a, "monthPopularity")));
        return Store.arr(Store.page(list, q.pi("pn", 1), q.pi("ps", 20)));
    }

    static boolean paid(Store st, String me, String type, String id, double price) {
        if (price <= 0) return true;
        if (me == null) return false;
        String key = ("Lottery::Course".equals(type) ? "course:" : "post:") + id;
        for (JsonObject p : st.where("purchases", "userId", me)) if (Store.eq(p, "itemId", key)) return true;
        return false;
    }

    static JsonObject postJson(Store st, JsonObject p, String me) {
        JsonObject o = Store.copy(p);
        o.remove("content");
        o.remove("lotteryMatchIds");
        JsonObject e = st.byId("experts", Store.s(p, "expertId"));
        if (e != null) o.add("experts", expertJson(st, e, me));
        JsonArray matches = new JsonArray();
        JsonElement ids = p.get("lotteryMatchIds");
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject m = st.first("matches", "lotteryMatchId", id.getAsString());
                if (m == null) continue;
                JsonObject lm = new JsonObject();
                lm.addProperty("homeShortName", Store.s(st.byId("teams", Store.s(m, "team1Id")), "name"));
                lm.addProperty("awayShortName", Store.s(st.byId("teams", Store.s(m, "team2Id")), "name"));
                lm.addProperty("competitionShortName", Store.s(MatchApi.matchJson(st, m), "competitionName"));
                lm.addProperty("matchTime", Store.l(m, "startTime"));
                matches.add(lm);
            }
        }
        o.add("matches", matches);
        o.addProperty("isPay", Store.d(p, "price") > 0 && paid(st, me, "Lottery::Post", Store.s(p, "id"), Store.d(p, "price")) ? 1 : 0);
        o.addProperty("redirectType", 8);
        o.addProperty("redirectId", Store.s(p, "id"));
        o.addProperty("redirectUrl", "/recommended_details.html?id=" + Store.s(p, "id"));
        return o;
    }

    static JsonObject lotteryMatch(Store st, JsonObject m) {
        JsonObject t1 = st.byId("teams", Store.s(m, "team1Id"));
        JsonObject t2 = st.byId("teams", Store.s(m, "team2Id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.l(m, "lotteryMatchId"));
        o.addProperty("gameId", Store.s(m, "id"));
        o.addProperty("homeName", Store.s(t1, "name"));
        o.addProperty("awayName", Store.s(t2, "name"));
        o.addProperty("homeLogo", Store.s(t1, "logo"));
        o.addProperty("awayLogo", Store.s(t2, "logo"));
        if (Store.l(m, "status") == 4) {
            // scores once finished: the app reads both scores as a finished match
            o.addProperty("homeScore", Store.l(m, "team1Score"));
            o.addProperty("awayScore", Store.l(m, "team2Score"));
        }
        o.addProperty("competitionShortName", Store.s(MatchApi.matchJson(st, m), "competitionName"));
        o.addProperty("matchTime", Store.l(m, "startTime"));
        boolean guess = false;
        for (JsonObject p : st.t("lotteryPosts")) if (NewsApi.inList(p, "lotteryMatchIds", Store.s(m, "lotteryMatchId"))) guess = true;
        o.addProperty("lotteryExpertGuess", guess);
        return o;
    }

    /** {course, item} of a chapter item id, or null. */
    static JsonObject[] findItem(Store st, String itemId) {
        for (JsonObject c : st.t("courses")) {
            if (!c.has("chapters")) continue;
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement item : ch.getAsJsonObject().getAsJsonArray("lotteryChapterList")) {
                    if (itemId.equals(Store.s(item.getAsJsonObject(), "id"))) return new JsonObject[]{c, item.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The user's last position in a course (WatchRecordBean), or null. */
    static JsonObject watchRecord(Store st, String me, String courseId) {
        if (me == null) return null;
        for (JsonObject w : st.where("watchRecords", "userId", me)) {
            if (!Store.eq(w, "courseId", courseId)) continue;
            JsonObject o = new JsonObject();
            Store.copyKeys(w, o, "id", "type", "sectionId", "chapterId", "duration");
            return o;
        }
        return null;
    }

    static JsonObject course(Store st, String id) {
        JsonObject c = st.byId("courses", id);
        if (c == null) throw Http.fail(Http.RET_GONE, "课程不存在");
        return c;
    }

    /** POST /pay/showCoins type=Lottery::Post|Lottery::Course, id: pays with coins. */
    private static Object purchase(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String type = q.p("type", "Lottery::Post");
        String id = q.p("id", "");
        double price;
        String title;
        if ("Lottery::Course".equals(type)) {
            JsonObject c = course(st, id);
            price = Store.d(c, "price");
            title = Store.s(c, "title");
        } else if ("Lottery::Post".equals(type)) {
            JsonObject p = st.byId("lotteryPosts", id);
            if (p == null) throw Http.fail(Http.RET_GONE, "方案不存在");
            if (Store.l(p, "saleDeadline") <= System.currentTimeMillis()) throw Http.fail(Http.RET_FAILED, "方案已停售");
            price = Store.d(p, "price");
            title = Store.s(p, "title");
        } else {
            throw Http.fail(Http.RET_FAILED, "未知的商品类型 " + type);
        }
        JsonObject acct = st.account(me);
        if (paid(st, me, type, id, price)) throw new Http.ApiError(Http.RET_DUPLICATE, "已经购买", "已经购买");
        double coins = Store.d(acct, "coins");
        if (coins < price) throw new Http.ApiError(Http.RET_NO_COINS, "余额不足", "余额不足");
        acct.addProperty("coins", coins - price);
        JsonObject rec = AccountApi.obj("userId", me);
        rec.addProperty("id", st.nextId());
        rec.addProperty("type", type);
        rec.addProperty("itemId", ("Lottery::Course".equals(type) ? "course:" : "post:") + id);
        rec.addProperty("price", price);
        rec.addProperty("title", title);
        rec.addProperty("time", System.currentTimeMillis());
        st.t("purchases").add(rec);
        JsonObject o = new JsonObject();
        o.addProperty("userShowCoins", coins - price);
        o.addProperty("msg", "bought " + title);
        return o;
    }

    private static Object buyHistory(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        if (!me.equals(q.var("id"))) throw Http.fail(Http.RET_FAILED, "只能查看自己的购买记录");
        String type = q.p("type", "Lottery::Post");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Store.newestFirst(st.where("purchases", "userId", me), "time")) if (Store.eq(p, "type", type)) rows.add(p);
        JsonArray items = new JsonArray();
        for (JsonObject p : Store.page(rows, q.pi("pn", 1), q.pi("ps", 20))) {
            String itemId = Store.s(p, "itemId");
            String id = itemId.substring(itemId.indexOf(':') + 1);
            if ("Lottery::Course".equals(type)) {
                JsonObject c = st.byId("courses", id);
                if (c == null) continue;
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.addProperty("title", Store.s(c, "title"));
                o.addProperty("coverUrl", Store.s(c, "coverUrl"));
                JsonObject rec = watchRecord(st, me, id);
                if (rec != null) {
                    JsonObject[] item = findItem(st, Store.s(rec, "chapterId"));
                    double length = item == null ? 0 : Store.d(item[1], "audio".equals(Store.s(rec, "type")) ? "audioDuration" : "videoDuration");
                    JsonObject lw = new JsonObject();
                    lw.add("id", rec.get("chapterId"));
                    lw.addProperty("chapterTitle", item == null ? "" : Store.s(item[1], "title"));
                    // in percent: the list shows it as "N%"
                    lw.addProperty("ratio", length > 0 ? Math.min(100.0, Store.d(rec, "duration") * 100 / length) : 0);
                    o.add("lotteryWatchRecords", lw);
                }
                items.add(o);
            } else {
                JsonObject post = st.byId("lotteryPosts", id);
                if (post != null) items.add(postJson(st, post, me));
            }
        }
        JsonObject o = new JsonObject();
        o.add("Lottery::Course".equals(type) ? "coursesRecord" : "postsRecod", items);
        return o;
    }

    private LotteryApi() {
    }
}
