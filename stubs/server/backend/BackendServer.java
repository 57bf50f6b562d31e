package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * A local stand-in for the app's backend (the app's hosts are made up; the app-side rewriter
 * sends every request here keeping its path and query). It answers by path whatever the host,
 * HTTP 200 always, with the envelope {"ret":0,"msg":"","data":...} the request classes read
 * (errors in ret, see {@link Http}), and does the real work on an in-memory store loaded from
 * stubs/seed: what is posted is stored and listed, likes and follows count, sign-up and login
 * issue the token later calls carry in X-Auth-Token, coin balances start at zero and only a
 * confirmed order raises them (no billing stand-in ever confirms one: tests call
 * {@link #confirmPayment}). The same port serves the WebSocket rooms (match, live show, topic
 * channel) on any path.
 *
 * <p>Feature areas, one file each, each adding its routes to the routing table: AppApi (config,
 * settings, feedback, push), AccountApi (sign-up, login, profile, follows), NewsApi (news,
 * specials, transfers, comments, favorites, event specials), SnsApi (groups and posts), MatchApi
 * (matches, data, match chat), GuessApi (guess sign-in, reports, share rewards), TeamApi (team
 * schedules, players, home-team feed), LotteryApi (experts, tips, courses, coin
 * purchases), LiveApi (shows, anchors, gifts), PayApi (orders, finance), VideoApi (short video),
 * SearchApi, MessageApi (message lists, user feeds, IM copies), Uploads.
 */
public final class BackendServer {

    private final Http http;
    private final Ws ws;
    private final Http.Router router = new Http.Router();
    private final File seedDir;
    private volatile Store store;

    private BackendServer(int port, File seedDir) throws IOException {
        this.seedDir = seedDir;
        this.store = Store.load(seedDir);
        AppApi.register(router, this);
        AccountApi.register(router, this);
        NewsApi.register(router, this);
        SnsApi.register(router, this);
        MatchApi.register(router, this);
        GuessApi.register(router, this);
        TeamApi.register(router, this);
        LotteryApi.register(router, this);
        LiveApi.register(router, this);
        PayApi.register(router, this);
        VideoApi.register(router, this);
        SearchApi.register(router, this);
        MessageApi.register(router, this);
        Uploads.register(router, this);
        this.ws = new Ws(this);
        this.http = new Http(port, this::dispatch, ws::run);
    }

    /** Starts a server on the port (0 = any free port) with a fresh store from the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, findSeed());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    /** The seed directory: system property score.seed, else stubs/seed in the working dir or a parent. */
    static File findSeed() {
        String p = System.getProperty("score.seed");
        if (p != null) return new File(p);
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/seed");
            if (f.isDirectory()) return f;
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/seed not found (set -Dscore.seed=DIR)");
    }

    public int port() {
        return http.port();
    }

    /** http://127.0.0.1:PORT (loopback only). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** WebSockets are served on the same port, on any path. */
    public int wsPort() {
        return port();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + port() + "/ws";
    }

    public void stop() {
        http.close();
    }

    /** Drops everything stored since the start and reloads the seed. */
    public void reset() {
        store = Store.load(seedDir);
    }

    /** The captcha the server last "sent" by SMS to this phone (null if none); sign-up and reset must send it. */
    public String captcha(String phone) {
        Store s = store;
        synchronized (s) {
            return s.captchas.get(phone);
        }
    }

    /**
     * Marks a coin order paid (what a payment provider's callback would do) and credits its coins
     * to the buyer. Returns false when there is no such order or it was already paid.
     */
    public boolean confirmPayment(String orderId) {
        Store s = store;
        synchronized (s) {
            return PayApi.confirm(s, orderId);
        }
    }

    /** The coin balance of a user (0 for new users). */
    public double coins(String userId) {
        Store s = store;
        synchronized (s) {
            JsonObject a = s.account(userId);
            return a == null ? 0 : Store.d(a, "coins");
        }
    }

    /** The guess-coin balance of a user: sign-ins and share rewards of the guess game. */
    public long guessCoins(String userId) {
        Store s = store;
        synchronized (s) {
            return Store.l(s.account(userId), "guessCoins");
        }
    }

    /** The user id a token stands for, or null. */
    public String userOfToken(String token) {
        Store s = store;
        synchronized (s) {
            return s.tokens.get(token);
        }
    }

    /** The chat messages the app of this user copied with POST /im/message, in arrival order, as a JSON array. */
    public String imMessages(String userId) {
        Store s = store;
        synchronized (s) {
            return Store.arr(s.where("imMessages", "uploadedBy", userId)).toString();
        }
    }

    /** What this user's requests stored in a table that no endpoint reads back (feedback, pcLogins), as a JSON array. */
    public String rows(String table, String userId) {
        Store s = store;
        synchronized (s) {
            return Store.arr(s.where(table, "userId", userId)).toString();
        }
    }

    /** Adds a row (JSON, times in epoch milliseconds) to a table, as the seed would hold it. */
    public void add(String table, String json) {
        Store s = store;
        synchronized (s) {
            s.t(table).add(JsonParser.parseString(json).getAsJsonObject());
        }
    }

    Store store() {
        return store;
    }

    Ws ws() {
        return ws;
    }

    private Http.Reply dispatch(Http.Req q) {
        Store s = store;
        synchronized (s) {
            try {
                q.store = s;
                q.server = this;
                Http.Handler h = router.find(q);
                if (h == null) {
                    System.err.println("[backend] no route: " + q.method + " " + q.path);
                    return Http.Reply.envelope(Http.RET_FAILED, "接口不存在: " + q.method + " " + q.path, "接口不存在");
                }
                Object out = h.handle(q);
                if (out instanceof Http.Reply) return (Http.Reply) out;
                return Http.Reply.ok(out);
            } catch (Http.ApiError e) {
                return Http.Reply.envelope(e.ret, e.getMessage(), e.data);
            } catch (Exception e) {
                e.printStackTrace();
                return Http.Reply.envelope(Http.RET_FAILED, "服务器错误: " + e, "服务器错误");
            }
        }
    }

    /** Number of routes (for the start line). */
    int routes() {
        return router.size();
    }

    public static void main(String[] args) {
        int port = 18080;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (System.getProperty("score.backend") != null) {
            URI u = URI.create(System.getProperty("score.backend"));
            if (u.getPort() > 0) port = u.getPort();
        }
        BackendServer s = start(port);
        System.out.println("backend stand-in on " + s.url() + " (WebSocket " + s.wsUrl() + "), "
                + s.routes() + " routes, seed " + s.seedDir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        // the server's threads are daemons (tests start it in-process): keep this JVM up
        try {
            new java.util.concurrent.CountDownLatch(1).await();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
