package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The H5 pages the app opens in WebViews (article, community post, short video, tip details,
 * course, expert, match live text, league tables, guess and credits pages, share pages): small
 * HTML pages rendered from the store, with the JS callbacks the app calls (getPreLoadContentCallback
 * loads the article named by the app), and a minimal upload stand-in (POST /upload as a form with
 * key and file; GET /files/{key}).
 */
final class Pages {

    static void register(Http.Router r, BackendServer s) {
        r.get("/art_detail_new.html", Pages::article);
        r.get("/art_detail_share.html", Pages::article);
        r.get("/posts/detail/{id}", q -> {
            q.query.put("id", q.var("id"));
            return article(q);
        });
        r.get("/sns/posts/{id}", Pages::snsPost);
        r.get("/short_video_new.html", Pages::shortVideo);
        r.get("/short_video_share.html", Pages::shortVideo);
        r.get("/recommended_details.html", Pages::tip);
        r.get("/lottery.html", Pages::tip);
        r.get("/expert.html", Pages::expert);
        r.get("/lottery_course/lottery_course_detail.html", Pages::course);
        r.get("/lottery_course/lottery_course_document.html", Pages::course);
        r.get("/lottery_course/share.html", Pages::course);
        r.get("/livePost/{id}", q -> matchPage(q, q.var("id")));
        r.get("/lineup.html", q -> matchPage(q, q.p("matchid", "")));
        r.get("/guess_main.html", q -> matchPage(q, q.p("matchid", "")));
        r.get("/exponent.html", q -> {
            JsonObject m = q.store.first("matches", "lotteryMatchId", q.p("id", ""));
            return matchPage(q, m == null ? "" : Store.s(m, "id"));
        });
        r.get("/points_rank.html", q -> standings(q, null));
        r.get("/data_credits.html", q -> standings(q, q.p("league", "")));
        r.get("/transfer_team.html", q -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject t : Store.newestFirst(q.store.t("transfers"), "time")) b.append("<li>").append(esc(Store.s(t, "title"))).append("</li>");
            return page("Transfers", b.append("</ul>").toString());
        });
        r.get("/special_detail.html", q -> {
            JsonObject sp = q.store.byId("specials", q.p("topicId", ""));
            if (sp == null) return page("Topic", "<p>No such topic.</p>");
            StringBuilder b = new StringBuilder("<p>").append(esc(Store.s(sp, "about"))).append("</p><ul>");
            for (JsonObject n : q.store.where("news", "topicId", Store.s(sp, "id"))) b.append("<li>").append(esc(Store.s(n, "title"))).append("</li>");
            return page(Store.s(sp, "name"), b.append("</ul>").toString());
        });
        r.get("/events_subject.html", q -> {
            JsonObject t = q.store.byId("topicChannels", q.p("id", ""));
            return page(t == null ? "Event" : Store.s(t, "title"), "<p>Event special</p>");
        });
        r.get("/show/{id}", q -> {
            JsonObject sh = q.store.byId("shows", q.var("id"));
            return page(sh == null ? "Live" : Store.s(sh, "title"), "<p>Live show</p>");
        });
        r.get("/anchor/{id}/live", q -> {
            JsonObject u = q.store.user(q.var("id"));
            return page(u == null ? "Anchor" : Store.s(u, "name"), "<p>Live room</p>");
        });
        r.post("/upload", q -> {
            String key = q.p("key", "upload-" + q.store.nextId());
            byte[] data = q.files.isEmpty() ? q.body : q.files.values().iterator().next();
            JsonObject f = AccountApi.obj("key", key);
            f.addProperty("data", Base64.getEncoder().encodeToString(data));
            q.store.t("files").removeIf(x -> Store.eq(x, "key", key));
            q.store.t("files").add(f);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", LiveApi.md5(Base64.getEncoder().encodeToString(data)));
            return Http.Reply.json(o);
        });
        r.get("/files/{key}", q -> {
            JsonObject f = q.store.first("files", "key", q.var("key"));
            Http.Reply rep = new Http.Reply();
            if (f == null) {
                rep.status = 404;
                rep.contentType = "text/plain";
                rep.body = "not found".getBytes(StandardCharsets.UTF_8);
                return rep;
            }
            rep.contentType = "application/octet-stream";
            rep.body = Base64.getDecoder().decode(Store.s(f, "data"));
            return rep;
        });
        r.fallback(q -> "GET".equals(q.method) && q.path.endsWith(".html") ? generic(q) : null);
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A page with the bridge callbacks the app evaluates defined, so they never fail. */
    static Http.Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"><script>"
                + "function noop(){}"
                + "var names=['getToken','getUserTokenCallback','getUserInfoCallback','getDeviceIdCallback','onPrePageInitCallback',"
                + "'shareCallback','showAlertCallback','getClipboardDataCallback','getSavedCommentCallback','getNewsFeedModelCallback',"
                + "'followCallback','favoriteCallback','getUserBehaviorStatusCallback','setRecommendStatusCallback',"
                + "'createNavRightButtonCallback','sharePageScreenShotCallback','onWebViewLoad','newComment','delComment','toComment',"
                + "'creamToggle','stickToggle','updateCommentCountCallback','pageWillAppear','pageWillDisappear','willBack','updateCoin',"
                + "'timeOutOpt','changeGuessSeason','subscribeCallback','sendDataToH5'];"
                + "for(var i=0;i<names.length;i++){if(!window[names[i]])window[names[i]]=noop;}"
                + "</script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return Http.Reply.text("text/html; charset=UTF-8", html);
    }

    private static String commentsHtml(JsonArray comments) {
        StringBuilder b = new StringBuilder("<h2>Comments (").append(comments.size()).append(")</h2><ul class=\"comments\">");
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            b.append("<li><b>").append(esc(Store.s(c, "nickname"))).append("</b>: ").append(esc(Store.s(c, "content"))).append("</li>");
        }
        return b.append("</ul>").toString();
    }

    private static Object article(Http.Req q) {
        String id = q.p("id");
        if (id == null) {
            // the app hands the id over through getPreLoadContentCallback('{"data":...}')
            String js = "<div id=\"article\">loading</div><script>"
                    + "window.getPreLoadContentCallback=function(s){var d=JSON.parse(decodeURIComponent(s)).data||{};"
                    + "var x=new XMLHttpRequest();x.open('GET','/posts/'+d.id);x.onload=function(){var r=JSON.parse(x.responseText);"
                    + "if(r.ret==0){document.title=r.data.title;document.getElementById('article').innerText=r.data.title+'\\n\\n'+r.data.content;}};x.send();};"
                    + "if(window.score&&score.getPreLoadContent)score.getPreLoadContent();</script>";
            return page("Article", js);
        }
        JsonObject n = q.store.byId("news", id);
        if (n == null) return page("Article", "<p>This article does not exist.</p>");
        return page(Store.s(n, "title"), "<article>" + esc(Store.s(n, "content")) + "</article>"
                + commentsHtml(NewsApi.comments(q.store, "Post", id, 0, 50)));
    }

    private static Object snsPost(Http.Req q) {
        JsonObject p = q.store.byId("snsPosts", q.var("id"));
        if (p == null || p.has("deleted")) return page("Post", "<p>This post has been deleted.</p>");
        JsonObject u = q.store.user(Store.s(p, "authorId"));
        // the page tells the app about the post as the app's TopicJSInterface expects
        String init = "<script>var x=new XMLHttpRequest();x.open('GET','/sns/posts/" + esc(q.var("id")) + "/detail');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);if(r.ret==0&&window.score&&score.onArticleInit)"
                + "score.onArticleInit(JSON.stringify(r.data));};x.send();</script>";
        return page(Store.s(p, "title"), "<p class=\"author\">" + esc(Store.s(u, "name")) + "</p><div>" + esc(Store.s(p, "content")) + "</div>"
                + commentsHtml(NewsApi.comments(q.store, "SnsPost", q.var("id"), 0, 50)) + init);
    }

    private static Object shortVideo(Http.Req q) {
        String id = q.p("shortVideoId", "");
        JsonObject v = q.store.byId("shortVideos", id);
        if (v == null) return page("Video", "<p>This video does not exist.</p>");
        return page(Store.s(v, "title"), "<video src=\"" + esc(Store.s(v, "media_url")) + "\"></video>"
                + commentsHtml(NewsApi.comments(q.store, "ShortVideo", id, 0, 50)));
    }

    private static Object tip(Http.Req q) {
        JsonObject p = q.store.byId("lotteryPosts", q.p("id", ""));
        if (p == null) return page("Tip", "<p>This tip does not exist.</p>");
        String me = q.store.me(q);
        boolean paid = LotteryApi.paid(q.store, me, "Lottery::Post", Store.s(p, "id"), Store.d(p, "price"));
        return page(Store.s(p, "title"), paid ? "<div class=\"content\">" + esc(Store.s(p, "content")) + "</div>"
                : "<p class=\"locked\">Buy this tip for " + esc(Store.s(p, "price")) + " coins to read it.</p>");
    }

    private static Object expert(Http.Req q) {
        JsonObject e = q.store.byId("experts", q.p("id", ""));
        if (e == null) return page("Expert", "<p>No such expert.</p>");
        StringBuilder b = new StringBuilder("<p>").append(esc(Store.s(e, "introduction"))).append("</p><ul>");
        for (JsonObject p : q.store.where("lotteryPosts", "expertId", Store.s(e, "id"))) {
            b.append("<li>").append(esc(Store.s(p, "title"))).append(" (").append(esc(Store.s(p, "price"))).append(" coins)</li>");
        }
        return page(Store.s(e, "name"), b.append("</ul>").toString());
    }

    private static Object course(Http.Req q) {
        JsonObject c = q.store.byId("courses", q.p("id", ""));
        if (c == null) return page("Course", "<p>No such course.</p>");
        return page(Store.s(c, "title"), "<p>" + esc(Store.s(c, "introduction")) + "</p>");
    }

    private static Object matchPage(Http.Req q, String matchId) {
        JsonObject m = q.store.byId("matches", matchId);
        if (m == null) return page("Match", "<p>No such match.</p>");
        JsonObject mj = MatchApi.matchJson(q.store, m);
        String title = Store.s(mj.getAsJsonObject("team1"), "name") + " " + Store.l(m, "team1Score") + " - "
                + Store.l(m, "team2Score") + " " + Store.s(mj.getAsJsonObject("team2"), "name");
        StringBuilder b = new StringBuilder("<ul class=\"events\">");
        for (JsonElement e : MatchApi.events(q.store, m)) {
            JsonObject ev = e.getAsJsonObject();
            b.append("<li>").append(esc(Store.s(ev, "time"))).append("' ").append(esc(Store.s(ev, "code")))
                    .append(" ").append(esc(Store.s(ev, "playerName"))).append("</li>");
        }
        return page(title, b.append("</ul>").toString());
    }

    /** A league table computed from the finished matches (all leagues when league is null). */
    private static Object standings(Http.Req q, String league) {
        Store st = q.store;
        StringBuilder b = new StringBuilder();
        for (JsonObject c : st.t("competitions")) {
            if (league != null && !league.isEmpty() && !Store.eq(c, "id", league)) continue;
            Map<String, int[]> rows = new LinkedHashMap<>(); // played, won, drawn, lost, gf, ga, pts
            for (JsonObject t : st.where("teams", "competitionId", Store.s(c, "id"))) rows.put(Store.s(t, "id"), new int[7]);
            for (JsonObject m : st.where("matches", "competition", Store.s(c, "id"))) {
                if (Store.l(m, "status") != 4) continue;
                int s1 = (int) Store.l(m, "team1Score"), s2 = (int) Store.l(m, "team2Score");
                count(rows, Store.s(m, "team1Id"), s1, s2);
                count(rows, Store.s(m, "team2Id"), s2, s1);
            }
            List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
            sorted.sort((x, y) -> y.getValue()[6] != x.getValue()[6] ? y.getValue()[6] - x.getValue()[6]
                    : (y.getValue()[4] - y.getValue()[5]) - (x.getValue()[4] - x.getValue()[5]));
            b.append("<h2>").append(esc(Store.s(c, "name"))).append("</h2><table><tr><th>#</th><th>Team</th><th>P</th><th>W</th><th>D</th><th>L</th><th>GF</th><th>GA</th><th>Pts</th></tr>");
            int rank = 0;
            for (Map.Entry<String, int[]> e : sorted) {
                int[] v = e.getValue();
                b.append("<tr><td>").append(++rank).append("</td><td>").append(esc(Store.s(st.byId("teams", e.getKey()), "name"))).append("</td>");
                for (int i = 0; i < 7; i++) b.append("<td>").append(v[i]).append("</td>");
                b.append("</tr>");
            }
            b.append("</table>");
        }
        return page("Standings", b.toString());
    }

    private static void count(Map<String, int[]> rows, String team, int gf, int ga) {
        int[] v = rows.get(team);
        if (v == null) return;
        v[0]++;
        if (gf > ga) {
            v[1]++;
            v[6] += 3;
        } else if (gf == ga) {
            v[2]++;
            v[6] += 1;
        } else {
            v[3]++;
        }
        v[4] += gf;
        v[5] += ga;
    }

    /** Any other .html page (guess, credits, cards, activities, rules, team/player data): a titled page. */
    private static Object generic(Http.Req q) {
        String name = q.path.substring(q.path.lastIndexOf('/') + 1).replace(".html", "").replace('_', ' ');
        StringBuilder b = new StringBuilder("<p>").append(esc(name)).append("</p>");
        String team = q.p("teamid");
        if (team != null && q.store.byId("teams", team) != null) {
            b.append("<ul>");
            for (JsonObject p : q.store.where("players", "teamId", team)) b.append("<li>").append(esc(Store.s(p, "name"))).append("</li>");
            b.append("</ul>");
        }
        String player = q.p("playerid");
        if (player != null && q.store.byId("players", player) != null) {
            b.append("<p>").append(esc(Store.s(q.store.byId("players", player), "name"))).append("</p>");
        }
        String me = q.store.me(q);
        if (me != null) {
            JsonObject a = q.store.account(me);
            b.append("<p class=\"user\">").append(esc(Store.s(q.store.user(me), "name"))).append(": ")
                    .append(Store.l(a, "points")).append(" points, ").append(Store.l(a, "guessCoins")).append(" guess coins</p>");
        }
        return page(name, b.toString());
    }

    private Pages() {
    }
}
