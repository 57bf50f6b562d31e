package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages and user feeds, all computed from what is stored: replies to me (comments on my posts
 * and replies to my comments), likes of my posts, @-mentions of my name, system messages; a user's
 * comments (feed) and posts (publish); copies of IM messages. Feed.type: 1 article, 2 community
 * post, 3 short video. Cursor b = time of the last item.
 */
final class MessageApi {

    static final int PAGE = 20;

    static void register(Http.Router r, BackendServer s) {
        r.get("/message/receive", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.t("comments")) {
                if (c.has("deleted") || Store.eq(c, "userId", me)) continue;
                JsonObject replied = st.byId("comments", Store.s(c, "replyTo"));
                boolean replyToMe = replied != null && Store.eq(replied, "userId", me);
                boolean onMyPost = "SnsPost".equals(Store.s(c, "postType"))
                        && Store.eq(st.byId("snsPosts", Store.s(c, "postId")), "authorId", me);
                if (replyToMe || onMyPost) rows.add(c);
            }
            return feeds(st, Store.before(rows, "time", q.pl("b", 0), PAGE));
        });
        r.get("/message/mention/receive", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            String name = Store.s(st.user(me), "name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.t("comments")) {
                if (!c.has("deleted") && !Store.eq(c, "userId", me) && name != null
                        && Store.s(c, "content") != null && Store.s(c, "content").contains("@" + name)) rows.add(c);
            }
            return feeds(st, Store.before(rows, "time", q.pl("b", 0), PAGE));
        });
        r.get("/message/like/receive", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : st.t("likes")) {
                if (!"SnsPost".equals(Store.s(l, "kind")) || l.get("userId") == null || Store.eq(l, "userId", me)) continue;
                if (Store.eq(st.byId("snsPosts", Store.s(l, "itemId")), "authorId", me)) rows.add(l);
            }
            JsonArray out = new JsonArray();
            for (JsonObject l : Store.before(rows, "time", q.pl("b", 0), PAGE)) {
                JsonObject p = st.byId("snsPosts", Store.s(l, "itemId"));
                JsonObject f = new JsonObject();
                f.addProperty("id", Store.s(l, "itemId") + "-" + Store.s(l, "userId"));
                f.addProperty("type", 2);
                f.addProperty("content", "赞了你的帖子");
                f.addProperty("time", Store.l(l, "time"));
                f.add("user", st.userBrief(Store.s(l, "userId")));
                f.add("post", postCard(st, p, "SnsPost"));
                out.add(f);
            }
            return out;
        });
        r.get("/message/system/receive", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.t("systemMessages")) if (!m.has("userId") || Store.eq(m, "userId", me)) rows.add(m);
            return Store.arr(NewsApi.copies(Store.before(rows, "time", q.pl("b", 0), PAGE)));
        });
        r.get("/user/{id}/feed", q -> {
            Store st = q.store;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("comments", "userId", q.var("id"))) if (!c.has("deleted")) rows.add(c);
            return feeds(st, Store.before(rows, "time", q.pl("b", 0), PAGE));
        });
        r.get("/user/{id}/publish", q -> {
            Store st = q.store;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : SnsApi.live(st)) if (Store.eq(p, "authorId", q.var("id"))) rows.add(p);
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.before(rows, "time", q.pl("b", 0), PAGE)) {
                JsonObject f = new JsonObject();
                f.add("id", p.get("id"));
                f.addProperty("type", 2);
                f.addProperty("title", Store.s(p, "title"));
                f.addProperty("content", Store.s(p, "content"));
                f.addProperty("images", NewsApi.joined(p.get("imageUrls")));
                f.addProperty("time", Store.l(p, "time"));
                f.add("user", st.userBrief(Store.s(p, "authorId")));
                f.add("post", postCard(st, p, "SnsPost"));
                out.add(f);
            }
            return out;
        });
        r.post("/im/message", q -> {
            Store st = q.store;
            String me = st.requireMe(q);
            JsonElement msgs;
            try {
                msgs = JsonParser.parseString(q.p("message", "[]"));
            } catch (RuntimeException e) {
                throw Http.fail(Http.RET_FAILED, "消息格式错误");
            }
            JsonArray list = msgs.isJsonArray() ? msgs.getAsJsonArray() : new JsonArray();
            if (msgs.isJsonObject()) list.add(msgs);
            for (JsonElement m : list) {
                JsonObject row = Store.copy(m.getAsJsonObject());
                row.addProperty("uploadedBy", me);
                st.t("imMessages").add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", list.size());
            return o;
        });
    }

    static int feedType(String postType) {
        return "Post".equals(postType) ? 1 : "ShortVideo".equals(postType) ? 3 : 2;
    }

    static JsonObject postCard(Store st, JsonObject p, String postType) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("content", Store.s(p, p.has("desc") ? "desc" : "summary"));
        JsonElement imgs = p.get("imageUrls");
        o.addProperty("image", imgs != null && imgs.isJsonArray() && imgs.getAsJsonArray().size() > 0
                ? imgs.getAsJsonArray().get(0).getAsString() : "");
        o.addProperty("type", postType);
        return o;
    }

    /** Comments as Feed rows: the comment, its author, the post (or short video) and the quoted comment. */
    static JsonArray feeds(Store st, List<JsonObject> comments) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments) {
            String postType = Store.s(c, "postType");
            JsonObject f = new JsonObject();
            f.add("id", c.get("id"));
            f.addProperty("type", feedType(postType));
            f.addProperty("content", Store.s(c, "content"));
            f.addProperty("images", NewsApi.joined(c.get("images")));
            f.addProperty("time", Store.l(c, "time"));
            f.add("user", st.userBrief(Store.s(c, "userId")));
            if ("ShortVideo".equals(postType)) {
                JsonObject v = st.byId("shortVideos", Store.s(c, "postId"));
                if (v != null) f.add("shortVideoDetail", VideoApi.videoJson(st, v, null));
            } else {
                JsonObject p = st.byId("Post".equals(postType) ? "news" : "snsPosts", Store.s(c, "postId"));
                f.add("post", postCard(st, p, postType));
            }
            JsonObject quoted = st.byId("comments", Store.s(c, "replyTo"));
            if (quoted != null) {
                JsonObject qf = new JsonObject();
                qf.add("id", quoted.get("id"));
                qf.addProperty("content", Store.s(quoted, "content"));
                qf.add("user", st.userBrief(Store.s(quoted, "userId")));
                f.add("quote", qf);
            }
            out.add(f);
        }
        return out;
    }

    private MessageApi() {
    }
}
