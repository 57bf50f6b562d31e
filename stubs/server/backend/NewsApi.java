package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * News: column lists (PostModel with posts), player/topic/columnist lists, special topics and
 * columnists, transfers and the top-bidder ranking, article detail, comments (post, list, report,
 * delete), likes, moods and shares, favorites, the headline specials and the event specials
 * (topic channel: detail, live text, chat, related news).
 *
 * <p>Comment posting (the URL lives in a class the commit lacks): POST /posts/{id}/comments,
 * /sns/posts/{id}/comments, /shortVideos/{id}/comments with content, images (comma separated or
 * a JSON array), replyTo (a comment id); answers a CommentResponse. The lists are
 * GET on the same paths (newest first, ?b=time cursor).
 */
final class NewsApi {

    static final int PAGE = 10;

    static void register(Http.Router r, BackendServer s) {
        r.get("/posts", q -> {
            String column = q.p("t", "tt");
            if (isOutWallColumn(q.store, column)) return outWalls(q);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : q.store.t("news")) if (inList(n, "columns", column)) items.add(n);
            JsonObject model = postModel(q.store, items, q.pl("b", 0), q.store.me(q));
            if (q.pl("b", 0) == 0 && isHeadlineColumn(q.store, column)) headlineCards(q.store, model, q.store.me(q));
            return model;
        });
        r.get("/outsides", NewsApi::outWalls);
        r.get("/player/{id}/outsides", NewsApi::outWalls);
        r.get("/player/{id}/posts", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : q.store.t("news")) if (inList(n, "players", q.var("id"))) items.add(n);
            return postModel(q.store, items, q.pl("b", 0), q.store.me(q));
        });
        r.get("/posts/{id}", q -> {
            JsonObject n = q.store.byId("news", q.var("id"));
            if (n == null) throw Http.fail(Http.RET_GONE, "文章不存在");
            JsonObject o = newsJson(q.store, n, q.store.me(q));
            String content = Store.s(n, "content");
            o.addProperty("content", content);
            o.add("comments", comments(q.store, "Post", q.var("id"), 0, 50));
            // what the article page hands to the app (onArticleInit): share data and comment state
            if (!o.has("allowComment")) o.addProperty("allowComment", true);
            o.addProperty("desc", content == null ? "" : content.length() > 60 ? content.substring(0, 60) : content);
            o.addProperty("url", "http://api.sportsnews.example/art_detail_share.html?id=" + q.var("id"));
            JsonElement images = n.get("imageUrls");
            if (images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0) {
                o.add("image", images.getAsJsonArray().get(0));
            }
            return o;
        });
        r.get("/headline/specials", NewsApi::headlineSpecials);

        // special topics and columnists
        r.get("/columnists", q -> specials(q.store, "columnist", "columnists"));
        r.get("/topics", q -> specials(q.store, "topic", "topics"));
        r.get("/worldCup/topics", q -> specials(q.store, "worldCupTopic", "topics"));
        r.get("/columnists/{id}", q -> special(q.store, q.var("id"), "columnist"));
        r.get("/topic/{id}", q -> special(q.store, q.var("id"), "topic"));
        r.get("/columnists/{id}/posts", q -> specialPosts(q, "columnistId"));
        r.get("/topics/{id}/posts", q -> specialPosts(q, "topicId"));

        // transfers
        r.get("/transfer/posts", q -> {
            int t = q.pi("t", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : q.store.t("transfers")) if (t == 0 || Store.l(n, "official") == 1) items.add(n);
            List<JsonObject> page = copies(Store.before(items, "time", q.pl("b", 0), PAGE));
            for (JsonObject n : page) if (!n.has("originalPublishDate")) n.addProperty("originalPublishDate", Store.l(n, "time"));
            return Store.arr(page);
        });
        r.get("/transfer/ranking", q -> {
            List<JsonObject> all = new ArrayList<>(q.store.t("topBidders"));
            all.sort((a, b) -> Double.compare(Store.d(b, "transferWorth"), Store.d(a, "transferWorth")));
            JsonArray out = new JsonArray();
            int pn = Math.max(1, q.pi("pn", 1)), ps = q.pi("ps", 10);
            int index = (pn - 1) * ps;
            for (JsonObject o : Store.page(all, pn, ps)) {
                JsonObject c = Store.copy(o);
                c.addProperty("index", ++index);
                out.add(c);
            }
            return out;
        });

        // reactions
        r.post("/posts/{id}/share", q -> {
            JsonObject n = q.store.byId("news", q.var("id"));
            if (n == null) throw Http.fail(Http.RET_GONE, "文章不存在");
            n.addProperty("shareCount", Store.l(n, "shareCount") + 1);
            String me = q.store.me(q);
            JsonObject resp = new JsonObject();
            resp.addProperty("id", q.var("id"));
            resp.addProperty("happenedDate", System.currentTimeMillis());
            resp.addProperty("serverDate", System.currentTimeMillis());
            if (me != null) {
                AccountApi.addPoints(q.store, me, 5);
                resp.addProperty("message_point", "5");
            }
            return resp;
        });
        r.post("/posts/{id}/mood", q -> like(q, "news", q.var("id"), "Post"));
        r.post("/posts/{id}/like", q -> like(q, "news", q.var("id"), "Post"));
        r.post("/outsides/{id}/like", q -> like(q, "outWalls", q.var("id"), "OutWall"));

        // comments
        r.post("/posts/{id}/comments", q -> postComment(q, "Post", "news"));
        r.get("/posts/{id}/comments", q -> comments(q.store, "Post", q.var("id"), q.pl("b", 0), q.pi("ps", 20)));
        r.post("/comments/{id}/accuse", q -> {
            String me = q.store.requireMe(q);
            String id = q.var("id");
            for (JsonObject rep : q.store.t("reports")) {
                if (Store.eq(rep, "userId", me) && Store.eq(rep, "targetId", id)) {
                    throw new Http.ApiError(Http.RET_DUPLICATE, "已经举报过", "已经举报过");
                }
            }
            JsonObject rep = AccountApi.obj("userId", me);
            rep.addProperty("targetId", id);
            rep.addProperty("t", q.p("t", ""));
            rep.addProperty("time", System.currentTimeMillis());
            q.store.t("reports").add(rep);
            return null;
        });
        r.get("/comments/del/{id}", q -> deleteOwnComment(q, "Post"));
        r.get("/shortVideos/comments/del/{id}", q -> deleteOwnComment(q, "ShortVideo"));
        r.delete("/sns/comments/{id}", q -> deleteOwnComment(q, "SnsPost"));

        // favorites
        r.post("/favorites", NewsApi::favorite);
        r.get("/favorites", NewsApi::favorites);

        // event specials (topic channels)
        r.get("/topicchannel/{id}", q -> {
            JsonObject t = q.store.byId("topicChannels", q.var("id"));
            if (t == null) throw Http.fail(Http.RET_GONE, "专题不存在");
            return t;
        });
        r.get("/topicchannel/{id}/chat", q -> Store.arr(copies(Store.belowId(
                q.store.where("topicChat", "topicId", q.var("id")), zeroToEmpty(q.p("pId")), q.pi("ps", 20)))));
        r.get("/topicchannel/{id}/live", q -> Store.arr(copies(Store.belowId(
                q.store.where("topicLive", "topicId", q.var("id")), zeroToEmpty(q.p("pId")), q.pi("ps", 20)))));
        r.get("/topicchannel/{id}/post", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : q.store.t("news")) if (Store.eq(n, "topicChannelId", q.var("id"))) items.add(n);
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.before(items, "time", q.pl("b", 0), q.pi("ps", 20))) out.add(newsJson(q.store, n, null));
            return out;
        });
    }

    static String zeroToEmpty(String v) {
        return v == null || v.equals("0") ? "" : v;
    }

    static boolean inList(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray() || value == null) return false;
        for (JsonElement x : e.getAsJsonArray()) if (value.equals(x.getAsString())) return true;
        return false;
    }

    static List<JsonObject> copies(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) out.add(Store.copy(o));
        return out;
    }

    private static boolean isHeadlineColumn(Store st, String key) {
        JsonObject c = st.first("columns", "key", key);
        return c != null && Store.l(c, "type") == 1;
    }

    /**
     * The first page of the headline column also carries the ads (list ads by row, slide ads for
     * the header) and the cards placed between the rows: the poll of the next important match,
     * the columnists, the topics, the foreign media and the transfers. The seed's "headline"
     * object holds the ads and each card's 1-based row.
     */
    private static void headlineCards(Store st, JsonObject model, String me) {
        JsonObject conf = st.single("headline");
        if (conf.has("ads")) model.add("ads", conf.get("ads"));
        JsonObject rows = conf.has("cards") ? conf.getAsJsonObject("cards") : new JsonObject();
        if (rows.has("gamePoll")) {
            JsonObject next = null;
            long now = System.currentTimeMillis();
            for (JsonObject m : Store.newestFirst(st.t("matches"), "startTime")) {
                if (Store.l(m, "important") == 1 && Store.l(m, "startTime") > now) next = m;
            }
            if (next != null) {
                JsonObject poll = MatchApi.poll(st, next, me);
                poll.addProperty("position", Store.l(rows, "gamePoll"));
                model.add("gamePollMap", poll);
            }
        }
        if (rows.has("columnists")) model.add("columnistsMap", card(rows, "columnists", specialsOf(st, "columnist")));
        if (rows.has("topics")) model.add("topicsMap", card(rows, "topics", specialsOf(st, "topic")));
        if (rows.has("outsides")) {
            JsonArray list = new JsonArray();
            for (JsonObject o : Store.before(st.t("outWalls"), "time", 0, 5)) list.add(Store.copy(o));
            model.add("outsidesMap", card(rows, "outsides", list));
        }
        if (rows.has("transfers")) {
            model.add("transfersMap", card(rows, "transfers", Store.arr(copies(Store.before(st.t("transfers"), "time", 0, 5)))));
        }
    }

    private static JsonArray specialsOf(Store st, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject o : st.where("specials", "type", type)) list.add(specialJson(st, o));
        return list;
    }

    private static JsonObject card(JsonObject rows, String name, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("position", Store.l(rows, name));
        o.add(name, items);
        return o;
    }

    private static boolean isOutWallColumn(Store st, String key) {
        JsonObject c = st.first("columns", "key", key);
        return c != null && Store.l(c, "type") == 3;
    }

    /** A list item: the stored article without its body, with counts from the store. */
    static JsonObject newsJson(Store st, JsonObject n, String me) {
        JsonObject o = Store.copy(n);
        o.remove("content");
        String id = Store.s(n, "id");
        o.addProperty("commentCount", countComments(st, "Post", id));
        o.addProperty("likeCount", countLikes(st, "Post", id));
        if (!o.has("originalPublishDate")) o.addProperty("originalPublishDate", Store.l(n, "time"));
        if (!o.has("redirectType")) o.addProperty("redirectType", 1);
        if (!o.has("redirectId")) o.addProperty("redirectId", id);
        JsonElement images = o.get("imageUrls");
        o.addProperty("contentImagesCount", images != null && images.isJsonArray() ? images.getAsJsonArray().size() : 0);
        if (me != null) o.addProperty("isFavorite", isFavorite(st, me, id, "Post"));
        return o;
    }

    static JsonObject postModel(Store st, List<JsonObject> items, long b, String me) {
        JsonArray posts = new JsonArray();
        for (JsonObject n : Store.before(items, "time", b, PAGE)) posts.add(newsJson(st, n, me));
        JsonObject model = new JsonObject();
        model.add("posts", posts);
        return model;
    }

    private static Object outWalls(Http.Req q) {
        Store st = q.store;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : st.t("outWalls")) if (q.var("id") == null || inList(o, "players", q.var("id"))) items.add(o);
        JsonArray posts = new JsonArray();
        for (JsonObject o : Store.before(items, "time", q.pl("b", 0), PAGE)) {
            JsonObject c = Store.copy(o);
            c.addProperty("likeCount", countLikes(st, "OutWall", Store.s(o, "id")));
            posts.add(c);
        }
        JsonObject model = new JsonObject();
        model.add("posts", posts);
        return model;
    }

    /**
     * {specialType:1, specials:[matches]}: the important matches nearest to now (within two days)
     * for the headline header, which shows one or two.
     */
    private static Object headlineSpecials(Http.Req q) {
        Store st = q.store;
        final long now = System.currentTimeMillis();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject m : st.t("matches")) {
            if (Store.l(m, "important") == 1 && Math.abs(Store.l(m, "startTime") - now) < 2 * 86400000L) near.add(m);
        }
        near.sort((a, b) -> Long.compare(Math.abs(Store.l(a, "startTime") - now), Math.abs(Store.l(b, "startTime") - now)));
        JsonArray matches = new JsonArray();
        for (JsonObject m : near.subList(0, Math.min(2, near.size()))) matches.add(MatchApi.matchJson(st, m));
        JsonObject o = new JsonObject();
        o.addProperty("specialType", 1);
        o.add("specials", matches);
        return o;
    }

    private static Object specials(Store st, String type, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject o : st.where("specials", "type", type)) list.add(specialJson(st, o));
        JsonObject out = new JsonObject();
        out.add(key, list);
        return out;
    }

    static JsonObject specialJson(Store st, JsonObject sp) {
        JsonObject o = Store.copy(sp);
        String field = "columnist".equals(Store.s(sp, "type")) ? "columnistId" : "topicId";
        List<JsonObject> posts = st.where("news", field, Store.s(sp, "id"));
        if (!posts.isEmpty()) {
            JsonObject last = Store.newestFirst(posts, "time").get(0);
            o.add("lastPost", newsJson(st, last, null));
        }
        return o;
    }

    private static Object special(Store st, String id, String type) {
        JsonObject sp = st.byId("specials", id);
        if (sp == null) throw Http.fail(Http.RET_GONE, ("topic".equals(type) ? "专题" : "专栏") + "不存在");
        JsonObject out = new JsonObject();
        out.add(type, specialJson(st, sp));
        return out;
    }

    private static Object specialPosts(Http.Req q, String field) {
        return postModel(q.store, q.store.where("news", field, q.var("id")), q.pl("b", 0), q.store.me(q));
    }

    // ---------------------------------------------------------------- likes

    static int countLikes(Store st, String kind, String id) {
        int n = 0;
        for (JsonObject l : st.t("likes")) if (Store.eq(l, "kind", kind) && Store.eq(l, "itemId", id)) n++;
        return n;
    }

    /** One like per user (or per device when not logged in); answers {id, likeCount, liked}. */
    static Object like(Http.Req q, String table, String id, String kind) {
        Store st = q.store;
        JsonObject item = st.byId(table, id);
        if (item == null) throw Http.fail(Http.RET_GONE, "内容不存在");
        String me = st.me(q);
        String by = me != null ? "user:" + me
                : q.p("itemId") != null ? "device:" + q.p("itemId") : "device:" + q.header("uid");
        boolean exists = false;
        for (JsonObject l : st.t("likes")) {
            if (Store.eq(l, "kind", kind) && Store.eq(l, "itemId", id) && Store.eq(l, "by", by)) exists = true;
        }
        if (!exists) {
            JsonObject l = AccountApi.obj("kind", kind);
            l.addProperty("itemId", id);
            l.addProperty("by", by);
            if (me != null) l.addProperty("userId", me);
            l.addProperty("time", System.currentTimeMillis());
            st.t("likes").add(l);
        }
        int count = countLikes(st, kind, id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("likeCount", count);
        o.addProperty("count", count);
        o.addProperty("liked", true);
        return o;
    }

    // ---------------------------------------------------------------- comments

    static int countComments(Store st, String postType, String postId) {
        int n = 0;
        for (JsonObject c : st.t("comments")) {
            if (Store.eq(c, "postType", postType) && Store.eq(c, "postId", postId) && !c.has("deleted")) n++;
        }
        return n;
    }

    /** Comment, TopicComment and HotComment read images as one string: the URLs joined by commas. */
    static String joined(JsonElement images) {
        if (images == null || !images.isJsonArray()) return images == null || images.isJsonNull() ? "" : images.getAsString();
        StringBuilder b = new StringBuilder();
        for (JsonElement e : images.getAsJsonArray()) {
            if (b.length() > 0) b.append(',');
            b.append(e.getAsString());
        }
        return b.toString();
    }

    static JsonObject commentJson(Store st, JsonObject c) {
        JsonObject o = Store.copy(c);
        o.addProperty("images", joined(c.get("images")));
        o.add("user", st.userBrief(Store.s(c, "userId")));
        o.addProperty("nickname", Store.s(st.user(Store.s(c, "userId")), "name"));
        o.addProperty("createdAt", Store.l(c, "time"));
        String reply = Store.s(c, "replyTo");
        if (reply != null) {
            JsonObject r = st.byId("comments", reply);
            if (r != null) {
                JsonObject rc = Store.copy(r);
                rc.addProperty("images", joined(r.get("images")));
                rc.add("user", st.userBrief(Store.s(r, "userId")));
                rc.addProperty("nickname", Store.s(st.user(Store.s(r, "userId")), "name"));
                o.add("replyComment", rc);
                o.add("quoteComment", rc);
            }
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", Store.s(c, "postId"));
        post.addProperty("type", Store.s(c, "postType"));
        post.addProperty("title", postTitle(st, Store.s(c, "postType"), Store.s(c, "postId")));
        o.add("commentPost", post);
        return o;
    }

    static String postTitle(Store st, String postType, String postId) {
        String table = "Post".equals(postType) ? "news" : "SnsPost".equals(postType) ? "snsPosts" : "shortVideos";
        JsonObject p = st.byId(table, postId);
        return p == null ? "" : Store.s(p, "title");
    }

    static JsonArray comments(Store st, String postType, String postId, long b, int ps) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : st.t("comments")) {
            if (Store.eq(c, "postType", postType) && Store.eq(c, "postId", postId) && !c.has("deleted")) items.add(c);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.before(items, "time", b, ps)) out.add(commentJson(st, c));
        return out;
    }

    static Object postComment(Http.Req q, String postType, String table) {
        Store st = q.store;
        String me = st.requireMe(q);
        String postId = q.var("id");
        JsonObject post = st.byId(table, postId);
        if (post == null || post.has("deleted")) throw Http.fail(Http.RET_GONE, "帖子已删除");
        long mutedUntil = LiveApi.mutedUntil(st, me);
        if (mutedUntil > System.currentTimeMillis()) {
            JsonObject resp = new JsonObject();
            resp.addProperty("muteRemainingMillis", mutedUntil - System.currentTimeMillis());
            throw new Http.ApiError(Http.RET_REFUSED_WITH_DATA, "你已被禁言", resp);
        }
        String content = q.p("content", "").trim();
        JsonArray images = images(q.p("images", ""));
        if (content.isEmpty() && images.size() == 0) throw Http.fail(Http.RET_FAILED, "评论内容不能为空");
        String replyTo = q.p("replyTo", q.p("replyCommentId", q.p("commentId")));
        if (replyTo != null && replyTo.isEmpty()) replyTo = null;
        if (replyTo != null) {
            JsonObject target = st.byId("comments", replyTo);
            if (target == null || target.has("deleted")) throw Http.fail(Http.RET_GONE, "评论已删除");
            String author = Store.s(target, "userId");
            for (JsonObject n : st.t("noReply")) {
                if (Store.eq(n, "from", author) && Store.eq(n, "to", me)) throw Http.fail(Http.RET_FAILED, "对方不接受你的回复");
            }
        }
        JsonObject c = new JsonObject();
        long now = System.currentTimeMillis();
        c.addProperty("id", st.nextId());
        c.addProperty("postId", postId);
        c.addProperty("postType", postType);
        c.addProperty("userId", me);
        c.addProperty("content", content);
        c.add("images", images);
        if (replyTo != null) c.addProperty("replyTo", replyTo);
        c.addProperty("time", now);
        st.t("comments").add(c);
        if ("snsPosts".equals(table)) post.addProperty("lastCommentAt", now);
        AccountApi.addPoints(st, me, 2);
        JsonObject resp = new JsonObject();
        resp.addProperty("id", Store.s(c, "id"));
        resp.addProperty("happenedDate", now);
        resp.addProperty("serverDate", now);
        resp.addProperty("muteRemainingMillis", 0);
        resp.addProperty("message_point", "2");
        resp.add("comment", commentJson(st, c));
        return resp;
    }

    static JsonArray images(String raw) {
        JsonArray a = new JsonArray();
        if (raw == null || raw.trim().isEmpty()) return a;
        String t = raw.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) a.add(e.getAsString());
                return a;
            } catch (RuntimeException ignored) {
            }
        }
        for (String s : t.split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
        return a;
    }

    private static Object deleteOwnComment(Http.Req q, String postType) {
        Store st = q.store;
        String me = st.requireMe(q);
        JsonObject c = st.byId("comments", q.var("id"));
        if (c == null || c.has("deleted") || !Store.eq(c, "postType", postType)) {
            throw new Http.ApiError(Http.RET_GONE, "评论不存在", null);
        }
        if (!Store.eq(c, "userId", me)) throw Http.fail(Http.RET_FAILED, "不是你的评论");
        c.addProperty("deleted", true);
        return null;
    }

    // ---------------------------------------------------------------- favorites

    static boolean isFavorite(Store st, String me, String itemId, String itemType) {
        for (JsonObject f : st.t("favorites")) {
            if (Store.eq(f, "userId", me) && Store.eq(f, "itemId", itemId) && Store.eq(f, "itemType", itemType)) return true;
        }
        return false;
    }

    private static Object favorite(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String itemId = q.p("itemId", "");
        String itemType = q.p("itemType", "Post");
        boolean add = !"0".equals(q.p("status", "1"));
        st.t("favorites").removeIf(f -> Store.eq(f, "userId", me) && Store.eq(f, "itemId", itemId) && Store.eq(f, "itemType", itemType));
        if (add) {
            if (favoriteItem(st, itemId, itemType) == null) throw Http.fail(Http.RET_GONE, "内容不存在");
            JsonObject f = AccountApi.obj("userId", me);
            f.addProperty("itemId", itemId);
            f.addProperty("itemType", itemType);
            f.addProperty("updatedAt", System.currentTimeMillis());
            st.t("favorites").add(f);
        }
        return null;
    }

    private static JsonObject favoriteItem(Store st, String id, String type) {
        switch (type) {
            case "Post":
                return st.byId("news", id);
            case "SnsPost":
                return st.byId("snsPosts", id);
            case "ShortVideo":
                return st.byId("shortVideos", id);
            case "GIF":
                return st.byId("news", id);
            case "TopicChannel":
            case "EventSpecial":
                return st.byId("topicChannels", id);
            default:
                JsonObject n = st.byId("news", id);
                return n != null ? n : st.byId("snsPosts", id);
        }
    }

    private static Object favorites(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.before(st.where("favorites", "userId", me), "updatedAt", q.pl("b", 0), 20)) {
            String type = Store.s(f, "itemType");
            String id = Store.s(f, "itemId");
            JsonObject item = favoriteItem(st, id, type);
            if (item == null) continue;
            JsonObject o = Store.copy(f);
            o.remove("userId");
            o.addProperty("title", Store.s(item, "title"));
            o.addProperty("content", Store.s(item, item.has("desc") ? "desc" : "summary"));
            JsonElement imgs = item.get("imageUrls");
            String image = imgs != null && imgs.isJsonArray() && imgs.getAsJsonArray().size() > 0
                    ? imgs.getAsJsonArray().get(0).getAsString() : Store.s(item, item.has("cover_url") ? "cover_url" : "coverImg");
            o.addProperty("imageUrl", image);
            int redirect = "SnsPost".equals(type) ? 6 : "ShortVideo".equals(type) ? 11
                    : ("TopicChannel".equals(type) || "EventSpecial".equals(type)) ? 12 : 1;
            o.addProperty("redirectType", redirect);
            o.addProperty("redirectId", id);
            o.addProperty("redirectStrId", id);
            if (redirect == 11) o.add("shortVideoDetail", VideoApi.videoJson(st, item, me));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- topic channel chat (WebSocket)

    /** Stores a chat message sent on the topic socket; the sender is a token. Null when not logged in. */
    static JsonObject storeTopicChat(Store st, String topicId, String token, JsonObject msg) {
        String userId = st.tokens.get(token);
        if (userId == null || st.byId("topicChannels", topicId) == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(st.nextId()));
        m.addProperty("topicId", topicId);
        m.addProperty("content", Store.s(msg, "content"));
        JsonObject sender = new JsonObject();
        sender.addProperty("id", userId);
        sender.addProperty("nickname", Store.s(st.user(userId), "name"));
        sender.addProperty("avatar", Store.s(st.user(userId), "avatar"));
        m.add("sender", sender);
        if (msg.has("replyTo")) m.add("replyTo", msg.get("replyTo"));
        if (msg.has("mid")) m.add("mid", msg.get("mid"));
        long now = System.currentTimeMillis();
        m.addProperty("createdAt", now);
        m.addProperty("updatedAt", now);
        st.t("topicChat").add(m);
        return m;
    }

    private NewsApi() {
    }
}
