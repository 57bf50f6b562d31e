package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-memory store: named tables of JSON objects and named single objects, loaded from the
 * seed files (stubs/seed/*.json: each file is an object whose array members become tables and
 * whose object members become singles). Strings "@now", "@now-2h", "@now+3d" (units d h m s) in
 * the seed become epoch milliseconds at load time, so matches and posts sit around the present.
 * Also keeps the account side: private account rows (phone, password, coins), tokens and the
 * SMS captchas the server "sent".
 */
final class Store {

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, JsonObject> singles = new LinkedHashMap<>();
    /** token -> user id */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** phone -> the last captcha sent to it */
    final Map<String, String> captchas = new LinkedHashMap<>();
    private long seq = 100000;
    private int captchaSeq = 0;

    static Store load(File seedDir) {
        Store s = new Store();
        long now = System.currentTimeMillis();
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no seed directory: " + seedDir);
        Arrays.sort(files);
        for (File f : files) {
            JsonElement root;
            try {
                root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            root = resolveTimes(root, now);
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> t = s.t(e.getKey());
                    for (JsonElement x : e.getValue().getAsJsonArray()) t.add(x.getAsJsonObject());
                } else if (e.getValue().isJsonObject()) {
                    s.singles.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        }
        return s;
    }

    private static final Pattern NOW = Pattern.compile("@now(?:([+-])(\\d+)([dhms]))?");

    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), resolveTimes(x.getValue(), now));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveTimes(x, now));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = NOW.matcher(e.getAsString());
            if (m.matches()) {
                long t = now;
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(2));
                    long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : "m".equals(m.group(3)) ? 60000L : 1000L;
                    t += ("-".equals(m.group(1)) ? -1 : 1) * n * unit;
                }
                return new JsonPrimitive(t);
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- tables

    List<JsonObject> t(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    JsonObject single(String name) {
        JsonObject o = singles.get(name);
        if (o == null) {
            o = new JsonObject();
            singles.put(name, o);
        }
        return o;
    }

    JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    JsonObject first(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) out.add(o);
        return out;
    }

    synchronized long nextId() {
        return ++seq;
    }

    /** A new captcha for a phone: six digits, different each time, kept until used. */
    String newCaptcha(String phone) {
        captchaSeq++;
        String code = String.format("%06d", (Math.abs((phone + ":" + captchaSeq).hashCode()) + captchaSeq * 7919) % 1000000);
        captchas.put(phone, code);
        return code;
    }

    String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    // ---------------------------------------------------------------- identity

    /** The user id the request's X-Auth-Token stands for, or null. */
    String me(Http.Req q) {
        String token = q.header("x-auth-token");
        return token == null ? null : tokens.get(token.trim());
    }

    /** Like {@link #me} but answers the token error when there is no valid token. */
    String requireMe(Http.Req q) {
        String me = me(q);
        if (me == null) throw new Http.ApiError(Http.RET_TOKEN_INVALID, "登录已失效，请重新登录", null);
        return me;
    }

    /** The token's user, else the userId header of a known user (some reads send no token). */
    String meOrHeader(Http.Req q) {
        String me = me(q);
        if (me != null) return me;
        String h = q.header("userid");
        return h != null && byId("users", h) != null ? h : null;
    }

    JsonObject account(String userId) {
        return first("accounts", "userId", userId);
    }

    /** Public user card (for lists): the users row as stored. */
    JsonObject user(String id) {
        return byId("users", id);
    }

    /** A short user object (id, name, avatar, level) for embedding into items. */
    JsonObject userBrief(String id) {
        JsonObject u = user(id);
        JsonObject o = new JsonObject();
        o.add("id", num(id));
        if (u != null) {
            copyKeys(u, o, "name", "avatar", "level", "role", "gender", "userValue");
            o.addProperty("nickname", s(u, "name"));
        }
        return o;
    }

    boolean follows(String from, String to) {
        for (JsonObject f : t("follows")) if (eq(f, "from", from) && eq(f, "to", to)) return true;
        return false;
    }

    // ---------------------------------------------------------------- json helpers

    static String s(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static long l(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return "true".equals(v) ? 1 : 0;
        }
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean eq(JsonObject o, String key, String value) {
        return value != null && value.equals(s(o, key));
    }

    /** A number when the id is numeric (most model ids), else the string. */
    static JsonPrimitive num(String id) {
        if (id != null && id.matches("-?\\d{1,15}")) return new JsonPrimitive(Long.parseLong(id));
        return new JsonPrimitive(id == null ? "" : id);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static void copyKeys(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** Page pn (1-based; 0 or less is the first page) of ps items. */
    static <T> List<T> page(List<T> all, int pn, int ps) {
        if (ps <= 0) ps = 10;
        if (pn < 1) pn = 1;
        int from = (pn - 1) * ps;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    /** Items sorted by key, newest first. */
    static List<JsonObject> newestFirst(List<JsonObject> items, final String key) {
        List<JsonObject> out = new ArrayList<>(items);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(l(b, key), l(a, key));
                return c != 0 ? c : Long.compare(l(b, "id"), l(a, "id"));
            }
        });
        return out;
    }

    /** Cursor paging on a time key: items older than b (b 0/empty = the newest), newest first. */
    static List<JsonObject> before(List<JsonObject> items, String key, long b, int ps) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(items, key)) {
            if (b > 0 && l(o, key) >= b) continue;
            out.add(o);
            if (out.size() >= ps) break;
        }
        return out;
    }

    /** Cursor paging on numeric ids: ids below lastId (empty = the newest), highest first. */
    static List<JsonObject> belowId(List<JsonObject> items, String lastId, int ps) {
        long last = 0;
        try {
            last = lastId == null || lastId.isEmpty() ? 0 : Long.parseLong(lastId);
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(items, "id")) {
            if (last > 0 && l(o, "id") >= last) continue;
            out.add(o);
            if (out.size() >= ps) break;
        }
        return out;
    }

    static boolean containsText(JsonObject o, String key, String... fields) {
        if (key == null || key.isEmpty()) return false;
        String k = key.toLowerCase();
        for (String f : fields) {
            String v = s(o, f);
            if (v != null && v.toLowerCase().contains(k)) return true;
        }
        return false;
    }
}
