/*
 * Keeps the local SUBSCRIBES table of followed items (sid, name, type, icon, background) through
 * the application's DAO session. It also sends the followed list to the server and keeps a push
 * topic for one team. Writes skip rows with an empty sid or name, and loadValidSubscribes deletes
 * any such rows it finds. syncSubscribes passes the first team to subscribeTeamTopic, which keeps
 * the shared static currentTeamId.
 */
package cool.score.android.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.BaseApplication;
import cool.score.android.io.dao.SubscribesDao;
import cool.score.android.io.dao.SubscribesDao.Properties;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.model.SyncSubscribes;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.network.VolleyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscribesDbHelper {
    /**
     * The sid last passed to subscribeTeamTopic. It is held only in memory, so it is null again
     * after the process restarts.
     */
    private static String currentTeamId;

    /**
     * Clearing and reinserting share one transaction. If any step throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back, so the old rows stay. A null list leaves the table
     * untouched, while an empty list clears it.
     */
    public static void replaceAll(List<Subscribes> results) {
        if (results != null) {
            SubscribesDao subscribesDao = BaseApplication.getDao().getDaoSession().getSubscribesDao();
            SQLiteDatabase db = subscribesDao.getDatabase();
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM SUBSCRIBES");
                for (Subscribes subscribes : results) {
                    // Entries with an empty sid or name are dropped, which is the same rule
                    // loadValidSubscribes enforces on read.
                    if (!TextUtils.isEmpty(subscribes.getSid()) && !TextUtils.isEmpty(subscribes.getName())) {
                        ContentValues values = new ContentValues();
                        values.put(Properties.Sid.columnName, subscribes.getSid());
                        values.put(Properties.Name.columnName, subscribes.getName());
                        values.put(Properties.Type.columnName, subscribes.getType());
                        values.put(Properties.Icon.columnName, subscribes.getIcon());
                        values.put(Properties.Background.columnName, subscribes.getBackground());
                        db.insert("SUBSCRIBES", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Inserts one row. Null input, or input with an empty sid or name, is ignored.
     */
    public static void save(Subscribes subscribes) {
        if (subscribes != null && !TextUtils.isEmpty(subscribes.getSid()) && !TextUtils.isEmpty(subscribes.getName())) {
            SubscribesDao subscribesDao = BaseApplication.getDao().getDaoSession().getSubscribesDao();
            SQLiteDatabase db = subscribesDao.getDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(Properties.Sid.columnName, subscribes.getSid());
                values.put(Properties.Name.columnName, subscribes.getName());
                values.put(Properties.Type.columnName, subscribes.getType());
                values.put(Properties.Icon.columnName, subscribes.getIcon());
                values.put(Properties.Background.columnName, subscribes.getBackground());
                db.insert("SUBSCRIBES", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static void deleteSubscribe(Subscribes subscribes) {
        if (subscribes != null) {
            BaseApplication.getDao().getDaoSession().getSubscribesDao().delete(subscribes);
        }
    }

    public static List<Subscribes> getTeamSubscribes() {
        // The type must equal "Team" exactly, case included.
        return BaseApplication.getDao().getDaoSession().getSubscribesDao().queryBuilder().where(Properties.Type.eq("Team")).build().list();
    }

    /**
     * Returns every stored row that has both a sid and a name. Rows failing that test are removed
     * from the returned list through the iterator, which avoids a ConcurrentModificationException,
     * and deleted from the table by their _id.
     */
    public static List<Subscribes> loadValidSubscribes() {
        SubscribesDao subscribesDao = BaseApplication.getDao().getDaoSession().getSubscribesDao();
        List<Subscribes> subscribes = subscribesDao.loadAll();
        Iterator<Subscribes> subscribesIterator = subscribes.iterator();
        while (subscribesIterator.hasNext()) {
            Subscribes subscribesNext = subscribesIterator.next();
            if (TextUtils.isEmpty(subscribesNext.getSid()) || TextUtils.isEmpty(subscribesNext.getName())) {
                subscribesIterator.remove();
                subscribesDao.deleteByKey(subscribesNext.get_id());
            }
        }
        return subscribes;
    }

    public static Subscribes getFirstTeamSubscribe() {
        List<Subscribes> subscribes = BaseApplication.getDao().getDaoSession().getSubscribesDao().queryBuilder().where(Properties.Type.eq("Team")).build().list();
        // Returns the first row in query order, or null when no team is stored.
        return (subscribes == null || subscribes.isEmpty()) ? null : subscribes.get(0);
    }

    public static Subscribes findSubscribe(String sid, String type) {
        // Both sid and type must match. If several rows match, only the first is returned.
        List<Subscribes> subscribes = BaseApplication.getDao().getDaoSession().getSubscribesDao().queryBuilder().where(Properties.Sid.eq(sid), Properties.Type.eq(type)).build().list();
        return (subscribes == null || subscribes.isEmpty()) ? null : subscribes.get(0);
    }

    /**
     * Deletes only the first row matching both sid and type. Returns false when nothing matches.
     */
    public static boolean removeSubscribe(String sid, String type) {
        SubscribesDao subscribesDao = BaseApplication.getDao().getDaoSession().getSubscribesDao();
        List<Subscribes> subscribes = subscribesDao.queryBuilder().where(Properties.Sid.eq(sid), Properties.Type.eq(type)).build().list();
        if (subscribes == null || subscribes.isEmpty()) {
            return false;
        }
        subscribesDao.delete(subscribes.get(0));
        return true;
    }

    /**
     * Deletes every row inside a transaction.
     */
    public static void clearSubscribes() {
        SQLiteDatabase db = BaseApplication.getDao().getDaoSession().getSubscribesDao().getDatabase();
        db.beginTransaction();
        db.execSQL("DELETE FROM SUBSCRIBES");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs only for a logged-in user and a non-null list. All type/sid pairs are sent as a JSON
     * array under "data" with key "subscribe", and the response and errors are both ignored. Only
     * the first "Team" entry in list order reaches subscribeTeamTopic. For example, [League 3,
     * Team 8, Team 9] subscribes to team 8 only.
     */
    public static void syncSubscribes(List<Subscribes> results) {
        if (AccountModel.isLoggedIn() && results != null) {
            // Request method 1 is Volley's POST.
            GsonRequest PUTRequest = new GsonRequest<>(Request.Method.POST, "https://api.sportsapp.example/user/settings", new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            List<SyncSubscribes> syncSubscribes = new ArrayList<>();
            boolean hasTeam = false;
            for (int i = 0; i < results.size(); i++) {
                Subscribes subscribes = results.get(i);
                syncSubscribes.add(new SyncSubscribes(subscribes.getType(), subscribes.getSid()));
                // getType() is dereferenced here, so an entry with a null type throws a
                // NullPointerException.
                if (subscribes.getType().equals("Team") && !hasTeam) {
                    subscribeTeamTopic(subscribes.getSid());
                    hasTeam = true;
                }
            }
            // Marks the request as needing authentication.
            PUTRequest.setNeedAuth(true);
            PUTRequest.addParam("key", "subscribe");
            PUTRequest.addParam("data", new Gson().toJson(syncSubscribes));
            VolleyManager.addToRequestQueue(PUTRequest);
        }
    }

    // Keeps the push subscription on the lineup topic of a single team.
    public static void subscribeTeamTopic(String sid) {
        // When sid is already the remembered team or the SDK already lists its topic, sid is only remembered.
        if (!TextUtils.equals(currentTeamId, sid)
                && !MiPushClient.getAllTopic(BaseApplication.getInstance()).contains("home_team_lineup_" + sid)) {
            // The old topic is dropped only when a real team id is remembered, meaning one that is
            // neither empty nor "0". For example, with currentTeamId "12" and sid "34",
            // home_team_lineup_12 is unsubscribed and home_team_lineup_34 is subscribed.
            if (!TextUtils.isEmpty(currentTeamId) && !TextUtils.equals(currentTeamId, "0")) {
                MiPushClient.unsubscribe(BaseApplication.getInstance(), "home_team_lineup_" + currentTeamId, null);
            }
            MiPushClient.subscribe(BaseApplication.getInstance(), "home_team_lineup_" + sid, null);
            currentTeamId = sid;
        } else {
            // The sid is still remembered, so a later call with the same sid skips the SDK topic
            // lookup.
            currentTeamId = sid;
        }
    }
}
