package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A minimal upload stand-in: POST /upload as a form with key and file; GET /files/{key}.
 */
final class Uploads {

    static void register(Http.Router r, BackendServer s) {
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
    }

    private Uploads() {
    }
}
