package cool.score.android.hometeam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

import cool.score.android.TestApp;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.SubscribesDbHelper;

/**
 * What the tests read back: the local SUBSCRIBES rows and what the server keeps for a user.
 */
final class Subscriptions {

    private Subscriptions() {
    }

    /**
     * Forgets the lineup topic team that SubscribesDbHelper remembers in memory, as a new app
     * process would (the tests share one process).
     */
    static void newProcess() {
        try {
            java.lang.reflect.Field f = SubscribesDbHelper.class.getDeclaredField("currentTeamId");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in through the app (TestApp.login) and waits until the app has restored the user's
     * saved subscriptions, so that the restore cannot overwrite what the test does next.
     */
    static void login(String phone, String password) {
        Restored restored = new Restored();
        EventBus.getDefault().register(restored);
        TestApp.login(phone, password);
        TestApp.waitUntil("subscriptions restored", () -> restored.done);
        EventBus.getDefault().unregister(restored);
    }

    /** Hears the event the app posts once the saved subscriptions are stored. */
    public static class Restored {
        boolean done;

        public void onEventMainThread(SubscribesChangedEvent event) {
            done = true;
        }
    }

    /** The local rows as "type:sid", in stored order. */
    static List<String> local() {
        List<String> out = new ArrayList<>();
        for (Subscribes s : SubscribesDbHelper.loadValidSubscribes()) {
            out.add(s.getType() + ":" + s.getSid());
        }
        return out;
    }

    /** The subscriptions the server keeps for the user (GET /user/settings?key=subscribe), as "type:sid". */
    static List<String> saved(String backend, String userId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : (JsonArray) get(backend, "/user/settings?key=subscribe", userId)) {
            out.add(e.getAsJsonObject().get("type").getAsString() + ":" + e.getAsJsonObject().get("sid").getAsString());
        }
        return out;
    }

    /** The data of a GET on the backend, asked as that user (the userId header). */
    static JsonElement get(String backend, String path, String userId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend + path).openConnection();
            c.setRequestProperty("userId", userId);
            try (InputStream in = c.getInputStream()) {
                String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                return JsonParser.parseString(body).getAsJsonObject().get("data");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
