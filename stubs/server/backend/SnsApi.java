package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Community: group catalogue, group pages, post lists (all, followed groups, per group,
 * recommended, 24h editor accounts, a team's fans square), moderator actions (top, essence,
 * delete), likes, comments, and creating/editing posts.
 *
 * <p>Creating a post (URL in a class the commit lacks): POST /sns/posts with groupId, title,
 * content, images (comma separated or JSON array); editing: POST /sns/posts/{id}/edit. Both
 * answer the GroupNews. The JSON detail of a post is GET /sns/posts/{id}/detail.
 */
final class SnsApi {

    static void register(Http.Router r, BackendServer s) {
        r.get("/sns/groups/all", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : q.store.t("groups")) out.add(groupJson(q.store, g));
            return out;
        });
        r.get("/sns/groups/wc", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : q.store.t("groups")) if (isEditorAccount(g)) out.add(groupJson(q.store, g));
            return out;
        });
        r.get("/sns/groups/{id}", q -> {
            JsonObject g = q.store.byId("groups", q.var("id"));
            if (g == null) throw Http.fail(Http.RET_GONE, "圈子不存在");
            JsonObject o = groupJson(q.store, g);
            String me = q.store.meOrHeader(q);
            o.addProperty("isFollowed", me != null && AppApi.followedGroups(q.store, me).contains(q.var("id")));
            return o;
        });
        r.get("/sns/categories/all", q -> {
            JsonArray cats = new JsonArray();
            JsonObject map = new JsonObject();
            for (JsonObject c : q.store.t("groupCategories")) {
                cats.add(Store.copy(c));
                JsonArray groups = new JsonArray();
                for (JsonObject g : q.store.where("groups", "categoryId", Store.s(c, "id"))) groups.add(groupJson(q.store, g));
                map.add(Store.s(c, "id"), groups);
            }
            JsonObject o = new JsonObject();
            o.add("categories", cats);
            o.add("categoryGroupsMap", map);
            return o;
        });
        r.get("/sns/post", q -> {
            String groups = q.p("groups", "");
            List<String> ids = groups.isEmpty() ? null : Arrays.asList(groups.split(","));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : live(q.store)) if (ids == null || ids.contains(Store.s(p, "groupId"))) items.add(p);
            return list(q.store, afterId(byNewest(items), q.p("lastId"), q.pi("pageSize", 10)), q.store.me(q));
        });
        r.get("/sns/group/{id}/post/recommend", q -> {
            List<JsonObject> top = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject p : byNewest(live(q.store))) {
                if (!Store.eq(p, "groupId", q.var("id"))) continue;
                if (Store.l(p, "top") == 1) top.add(p);
                else rest.add(p);
            }
            top.addAll(rest);
            return list(q.store, afterId(top, q.p("lastId"), q.pi("pageSize", 10)), q.store.me(q));
        });
        r.get("/sns/post/recommend", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : live(q.store)) if (Store.l(p, "recommend") == 1 || Store.l(p, "essence") == 1) items.add(p);
            return list(q.store, afterId(byNewest(items), q.p("lastId"), q.pi("pageSize", 10)), q.store.me(q));
        });
        r.get("/sns/posts/tohome", q -> {
            JsonArray items = new JsonArray();
            for (JsonObject p : byNewest(live(q.store))) {
                if (Store.l(p, "toHome") != 1) continue;
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.addProperty("title", Store.s(p, "title"));
                o.addProperty("title2", Store.s(p, "desc"));
                JsonElement imgs = p.get("imageUrls");
                o.addProperty("toHomeCover", imgs != null && imgs.getAsJsonArray().size() > 0 ? imgs.getAsJsonArray().get(0).getAsString() : "");
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add(Store.s(q.store.single("settings"), "toHomeTitle") == null ? "Picked" : Store.s(q.store.single("settings"), "toHomeTitle"), items);
            return data;
        });
        r.get("/sns/posts/homepage", q -> {
            List<JsonObject> items = live(q.store);
            if ("hot".equals(q.p("type"))) {
                items.sort((a, b) -> Long.compare(heat(q.store, b), heat(q.store, a)));
            } else {
                items = byNewest(items);
            }
            return list(q.store, Store.page(items, q.pi("pn", 1), 10), q.store.me(q));
        });
        r.get("/sns/wc24/posts", q -> {
            String me = q.store.me(q);
            JsonElement unf = AppApi.setting(q.store, me, "unfollowSnsGroup");
            List<String> unfollowed = new ArrayList<>();
            if (unf != null && unf.isJsonObject() && unf.getAsJsonObject().has("unfollowSnsGroup")) {
                for (JsonElement e : unf.getAsJsonObject().getAsJsonArray("unfollowSnsGroup")) unfollowed.add(e.getAsString());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : byNewest(live(q.store))) {
                JsonObject g = q.store.byId("groups", Store.s(p, "groupId"));
                if (g != null && isEditorAccount(g) && !unfollowed.contains(Store.s(g, "id"))) items.add(p);
            }
            return list(q.store, Store.page(items, q.pi("pn", 1), q.pi("ps", 10)), me);
        });
        r.get("/sns/groups/{id}/posts/new", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : byNewest(live(q.store))) if (Store.eq(p, "groupId", q.var("id"))) items.add(p);
            return list(q.store, Store.page(items, q.pi("pn", 1), q.pi("pageSize", 10)), q.store.me(q));
        });
        r.get("/team/{teamId}/group", q -> {
            JsonObject g = q.store.first("groups", "teamId", q.var("teamId"));
            JsonObject o = new JsonObject();
            JsonArray posts = new JsonArray();
            if (g != null) {
                o.add("groupId", g.get("id"));
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : live(q.store)) if (Store.eq(p, "groupId", Store.s(g, "id"))) items.add(p);
                posts = list(q.store, afterId(byNewest(items), q.p("b"), q.pi("pageSize", 10)), q.store.me(q));
            }
            o.add("posts", posts);
            o.add("teamHeadMap", TeamApi.teamHead(q.store, q.var("teamId")));
            return o;
        });

        // moderation
        r.post("/sns/groups/{g}/posts/{p}/top", q -> moderate(q, "top", 1));
        r.post("/sns/groups/{g}/posts/{p}/untop", q -> moderate(q, "top", 0));
        r.post("/sns/groups/{g}/posts/{p}/essence", q -> moderate(q, "essence", 1));
        r.post("/sns/groups/{g}/posts/{p}/unessence", q -> moderate(q, "essence", 0));
        r.post("/sns/posts/{id}/delete", q -> {
            String me = q.store.requireMe(q);
            JsonObject p = q.store.byId("snsPosts", q.var("id"));
            if (p == null || p.has("deleted")) throw new Http.ApiError(Http.RET_GONE, "帖子已删除", null);
            if (!Store.eq(p, "authorId", me) && !isMaster(q.store, Store.s(p, "groupId"), me)) {
                throw Http.fail(Http.RET_FAILED, "你不是这个圈子的圈主");
            }
            p.addProperty("deleted", true);
            p.addProperty("deleteMessage", q.p("message", ""));
            return null;
        });
        r.post("/sns/posts/{postId}/comments/{cid}/delete", q -> {
            String me = q.store.requireMe(q);
            JsonObject p = q.store.byId("snsPosts", q.var("postId"));
            JsonObject c = q.store.byId("comments", q.var("cid"));
            if (p == null || c == null || c.has("deleted") || !Store.eq(c, "postId", q.var("postId"))) {
                throw new Http.ApiError(Http.RET_GONE, "评论不存在", null);
            }
            if (!Store.eq(c, "userId", me) && !isMaster(q.store, Store.s(p, "groupId"), me)) {
                throw Http.fail(Http.RET_FAILED, "你不是这个圈子的圈主");
            }
            c.addProperty("deleted", true);
            c.addProperty("deleteMessage", q.p("message", ""));
            return null;
        });
        r.post("/sns/posts/{id}/like", q -> NewsApi.like(q, "snsPosts", q.var("id"), "SnsPost"));

        // posts and comments
        r.post("/sns/posts", SnsApi::create);
        r.post("/sns/posts/{id}/edit", SnsApi::edit);
        r.get("/sns/posts/{id}/detail", q -> {
            JsonObject p = q.store.byId("snsPosts", q.var("id"));
            if (p == null || p.has("deleted")) throw Http.fail(Http.RET_GONE, "帖子已删除");
            JsonObject o = postJson(q.store, p, q.store.me(q));
            o.addProperty("content", Store.s(p, "content"));
            o.add("comments", NewsApi.comments(q.store, "SnsPost", q.var("id"), 0, 50));
            // the Article fields the app reads (TopicJSInterface's score.onArticleInit)
            JsonObject g = q.store.byId("groups", Store.s(p, "groupId"));
            o.addProperty("groupType", g == null ? 0 : Store.l(g, "groupType"));
            o.addProperty("allowComment", !p.has("allowComment") || p.get("allowComment").getAsBoolean());
            o.addProperty("authAvatar", Store.s(o, "avatar"));
            JsonArray imgs = o.getAsJsonArray("imageUrls");
            o.addProperty("image", imgs.size() > 0 ? imgs.get(0).getAsString() : g == null ? "" : Store.s(g, "icon"));
            return o;
        });
        r.post("/sns/posts/{id}/comments", q -> NewsApi.postComment(q, "SnsPost", "snsPosts"));
        r.get("/sns/posts/{id}/comments", q -> NewsApi.comments(q.store, "SnsPost", q.var("id"), q.pl("b", 0), q.pi("ps", 20)));
    }

    static boolean isEditorAccount(JsonObject g) {
        long t = Store.l(g, "groupType");
        return t == 4 || t == 5;
    }

    static boolean isMaster(Store st, String groupId, String userId) {
        JsonObject g = st.byId("groups", groupId);
        return g != null && NewsApi.inList(g, "masterIds", userId);
    }

    static List<JsonObject> live(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.t("snsPosts")) if (!p.has("deleted")) out.add(p);
        return out;
    }

    static List<JsonObject> byNewest(List<JsonObject> items) {
        return Store.newestFirst(items, "time");
    }

    static long heat(Store st, JsonObject p) {
        String id = Store.s(p, "id");
        return NewsApi.countLikes(st, "SnsPost", id) + 2L * NewsApi.countComments(st, "SnsPost", id);
    }

    /** The page that follows the item lastId in this order (the first page when lastId is empty). */
    static List<JsonObject> afterId(List<JsonObject> ordered, String lastId, int ps) {
        if (ps <= 0) ps = 10;
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            from = -1;
            for (int i = 0; i < ordered.size(); i++) if (lastId.equals(Store.s(ordered.get(i), "id"))) from = i + 1;
            if (from < 0) return Store.belowId(ordered, lastId, ps);
        }
        return new ArrayList<>(ordered.subList(Math.min(from, ordered.size()), Math.min(ordered.size(), from + ps)));
    }

    static JsonObject groupJson(Store st, JsonObject g) {
        JsonObject o = Store.copy(g);
        JsonArray masters = new JsonArray();
        JsonElement ids = g.get("masterIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", id.getAsString());
                m.addProperty("avatar", Store.s(st.user(id.getAsString()), "avatar"));
                m.addProperty("name", Store.s(st.user(id.getAsString()), "name"));
                masters.add(m);
            }
        }
        o.add("masters", masters);
        int posts = 0;
        for (JsonObject p : st.t("snsPosts")) if (Store.eq(p, "groupId", Store.s(g, "id")) && !p.has("deleted")) posts++;
        o.addProperty("postCount", posts);
        return o;
    }

    static JsonArray list(Store st, List<JsonObject> posts, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) out.add(postJson(st, p, me));
        return out;
    }

    /** GroupNews: the stored post with author, group, counts, flags and up to two hot comments. */
    static JsonObject postJson(Store st, JsonObject p, String me) {
        JsonObject o = Store.copy(p);
        o.remove("content");
        String id = Store.s(p, "id");
        String author = Store.s(p, "authorId");
        JsonObject user = st.userBrief(author);
        o.add("user", user);
        o.addProperty("author", Store.s(user, "name"));
        o.addProperty("avatar", Store.s(user, "avatar"));
        JsonObject g = st.byId("groups", Store.s(p, "groupId"));
        if (g != null) {
            o.add("snsGroup", groupJson(st, g));
            o.addProperty("topicName", Store.s(g, "name"));
            o.addProperty("groupName", Store.s(g, "name"));
            o.addProperty("flagIcon", Store.s(g, "icon"));
        }
        o.addProperty("commentCount", NewsApi.countComments(st, "SnsPost", id));
        o.addProperty("likeCount", NewsApi.countLikes(st, "SnsPost", id));
        o.addProperty("essence", (int) Store.l(p, "essence"));
        o.addProperty("flag", Store.l(p, "top") == 1 ? 2 : 0);
        o.addProperty("showFlag", Store.l(p, "top") == 1);
        if (!o.has("lastCommentAt")) o.addProperty("lastCommentAt", Store.l(p, "time"));
        if (!o.has("desc")) o.addProperty("desc", Store.s(p, "content"));
        o.addProperty("shortContent", Store.s(o, "desc"));
        JsonArray imageList = new JsonArray();
        JsonElement imgs = p.get("imageUrls");
        if (imgs == null || !imgs.isJsonArray()) {
            imgs = new JsonArray();
            o.add("imageUrls", imgs);
        }
        for (JsonElement u : imgs.getAsJsonArray()) {
            JsonObject i = new JsonObject();
            i.addProperty("url", u.getAsString());
            i.addProperty("width", 640);
            i.addProperty("height", 480);
            imageList.add(i);
        }
        o.add("imageList", imageList);
        if (!o.has("videoList")) o.add("videoList", new JsonArray());
        JsonArray hot = new JsonArray();
        for (JsonElement c : NewsApi.comments(st, "SnsPost", id, 0, 2)) {
            JsonObject h = c.getAsJsonObject();
            h.addProperty("postId", id);
            hot.add(h);
        }
        o.add("hotComments", hot);
        if (me != null) o.addProperty("isFavorite", NewsApi.isFavorite(st, me, id, "SnsPost"));
        return o;
    }

    private static Object moderate(Http.Req q, String field, int value) {
        String me = q.store.requireMe(q);
        JsonObject p = q.store.byId("snsPosts", q.var("p"));
        if (p == null || p.has("deleted") || !Store.eq(p, "groupId", q.var("g"))) {
            throw new Http.ApiError(Http.RET_GONE, "帖子已删除", null);
        }
        if (!isMaster(q.store, q.var("g"), me)) throw Http.fail(Http.RET_FAILED, "你不是这个圈子的圈主");
        p.addProperty(field, value);
        return null;
    }

    private static Object create(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String groupId = q.p("groupId", "");
        JsonObject g = st.byId("groups", groupId);
        if (g == null) throw Http.fail(Http.RET_FAILED, "请选择圈子");
        String title = q.p("title", "").trim();
        String content = q.p("content", "").trim();
        if (title.isEmpty() && content.isEmpty()) throw Http.fail(Http.RET_FAILED, "内容不能为空");
        long mutedUntil = LiveApi.mutedUntil(st, me);
        if (mutedUntil > System.currentTimeMillis()) throw Http.fail(Http.RET_FAILED, "你已被禁言");
        JsonObject p = new JsonObject();
        p.addProperty("id", st.nextId());
        p.addProperty("groupId", groupId);
        p.addProperty("authorId", me);
        p.addProperty("title", title);
        p.addProperty("content", content);
        p.addProperty("desc", content.length() > 80 ? content.substring(0, 80) : content);
        p.add("imageUrls", NewsApi.images(q.p("images", "")));
        p.addProperty("time", System.currentTimeMillis());
        st.t("snsPosts").add(p);
        AccountApi.addPoints(st, me, 5);
        JsonObject o = postJson(st, p, me);
        o.addProperty("shareUrl", "http://api.app.example/sns/posts/" + Store.s(p, "id") + "?fromGroupId=" + groupId + "&versionCode=2");
        return o;
    }

    private static Object edit(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        JsonObject p = st.byId("snsPosts", q.var("id"));
        if (p == null || p.has("deleted")) throw Http.fail(Http.RET_GONE, "帖子已删除");
        if (!Store.eq(p, "authorId", me)) throw Http.fail(Http.RET_FAILED, "不是你的帖子");
        if (q.p("title") != null) p.addProperty("title", q.p("title").trim());
        if (q.p("content") != null) {
            String content = q.p("content").trim();
            p.addProperty("content", content);
            p.addProperty("desc", content.length() > 80 ? content.substring(0, 80) : content);
        }
        if (q.p("images") != null) p.add("imageUrls", NewsApi.images(q.p("images")));
        if (q.p("groupId") != null && st.byId("groups", q.p("groupId")) != null) p.addProperty("groupId", q.p("groupId"));
        return postJson(st, p, me);
    }

    private SnsApi() {
    }
}
