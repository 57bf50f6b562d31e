/*
 * Keeps the user's channel list in the local COLUMN table in step with the server, and turns each
 * channel into a fragment. fetchColumns downloads the server list, and syncColumns reads every
 * local row. mergeColumns reconciles the two lists and hands the result to saveColumns, which
 * rewrites the table and posts a ColumnHolder2 event. A preference flag decides whether the server
 * list is taken as is (first merge) or merged into the local order (later merges).
 * getColumnFragmentInfo maps a channel's numeric type to a fragment class, and
 * shouldShowMatchLabel checks a key against a comma-separated preference.
 */
package cool.score.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.ColumnHolder2;
import cool.score.android.io.dao.ColumnDao;
import cool.score.android.io.dao.DaoManager;
import cool.score.android.io.model.Column;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.ui.live.LiveMainFragment;
import cool.score.android.ui.match.quiz.GuessFragment;
import cool.score.android.ui.news.HotNewsListFragment;
import cool.score.android.ui.news.NewsListFragment;
import cool.score.android.ui.news.cq.OutWallListFragment;
import cool.score.android.ui.news.headline.HeadLineNewsListFragment;
import cool.score.android.ui.news.special.SpecialNewsListFragment;
import cool.score.android.ui.news.topic.VideoListFragment;
import cool.score.android.ui.news.transfer.TransferTabFragment;
import cool.score.android.ui.shortvideo.ShortVideoListFragment;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ColumnHelper {

    /**
     * Replaces the whole table with models in the order given; a null or empty list leaves both
     * the table and the event subscribers untouched.
     */
    public static void saveColumns(List<Column> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = BaseApplication.getDao().createDefaultSession().getColumnDao().getDatabase();
        // The delete and all inserts share one transaction. If any step throws, endTransaction
        // rolls back because setTransactionSuccessful was not reached, and the exception skips the
        // event post below.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM COLUMN");
            for (Column c : models) {
                ContentValues values = new ContentValues();
                // The raw column names must match the greenDAO Column table; only each column's
                // pos value is stored as POSITION, not its index in the list.
                values.put("KEY", c.getKey());
                values.put("NAME", c.getName());
                values.put("TYPE", c.getType());
                values.put("POSITION", c.getPos());
                values.put("ICON", c.getIcon());
                db.insert("COLUMN", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Subscribers receive the same list that was just committed.
        EventBus.getDefault().post(new ColumnHolder2(models));
    }

    /**
     * Sends the channel list to the user settings endpoint. It is skipped when logged out or when
     * the list is null or empty, and null entries are dropped before sending.
     */
    public static void uploadColumns(List<Column> models) {
        if (!AccountModel.isLoggedIn()) return;
        if (models == null || models.isEmpty()) return;
        List<Column> columns = new ArrayList<>();
        for (Column c : models) {
            if (c != null) {
                columns.add(c);
            }
        }

        // Method 1 is Volley's POST.
        GsonRequest<Result<String>> request = new GsonRequest<Result<String>>(1,
                "http://api.app.example/user/settings", new Response.Listener<Result<String>>() {
            @Override
            public void onResponse(Result<String> response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setAuthRequired(true);
        request.addParam("key", "columns");
        // Only fields marked @Expose are serialized, and the array is wrapped as {"columns":[...]}
        // in the data parameter alongside key=columns.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        request.addParam("data", "{\"columns\":" + gson.toJson(columns) + "}");
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Loads the columns whose type is at most 10.
     */
    public static List<Column> loadVisibleColumns() {
        // forCurrentThread takes a query instance bound to the calling thread before listing.
        return BaseApplication.getDao().createDefaultSession().getColumnDao().queryBuilder()
                .where(ColumnDao.Properties.Type.le(10))
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Returns channels of type at most 10 whose key differs from every given key; with no
     * arguments it gives the same rows as loadVisibleColumns. Example: loadColumnsExcept("tt")
     * drops only the tt channel.
     */
    public static List<Column> loadColumnsExcept(String... except) {
        ColumnDao dao = BaseApplication.getDao().createDefaultSession().getColumnDao();
        // Builds one notEq condition per excluded key; the where call ANDs them all with the type
        // filter.
        WhereCondition[] conditions = new WhereCondition[except.length];
        for (int index = 0; index < except.length; ++index) {
            conditions[index] = ColumnDao.Properties.Key.notEq(except[index]);
        }

        return dao.queryBuilder()
                .where(ColumnDao.Properties.Type.le(10), conditions)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * 用资源中配置的默认频道初始化频道表
     */
    public static void initDefaultColumns(SQLiteDatabase db) {
        // Works on the database handle passed in instead of going through
        // BaseApplication.getDao().
        ColumnDao dao = new DaoManager(db).createDefaultSession().getColumnDao();
        // 删除全部频道
        dao.deleteAll();

        // 读取默认频道配置
        String[] columnKeys = BaseApplication.getInstance().getResources().getStringArray(R.array.column_key);
        String[] columnNames = BaseApplication.getInstance().getResources().getStringArray(R.array.column_name);
        int[] columnTypes = BaseApplication.getInstance().getResources().getIntArray(R.array.column_type);
        String[] columnIcons = BaseApplication.getInstance().getResources().getStringArray(R.array.column_icon);

        // The loop stops at the shortest of the key, name and type arrays, so entries are paired
        // by index; the icon array is read at that same index.
        for (int i = 0; i < columnKeys.length && i < columnNames.length && i < columnTypes.length; i++) {
            Column column = new Column();
            column.setKey(columnKeys[i]);
            column.setName(columnNames[i]);
            column.setType(columnTypes[i]);
            // Every default channel gets pos 65535, the same value mergeColumns gives a newly
            // built tt channel.
            column.setPos(65535);
            column.setIcon(columnIcons[i]);
            dao.insert(column);
        }
    }

    // 从服务器获取频道信息，并同步到本地
    public static void fetchColumns() {
        // Method 0 is Volley's GET; no listeners are passed, and the reply is handled in the
        // handleResponse override.
        VolleyManager.addToRequestQueue(new GsonRequest<List<Column>>(0,
                "http://api.app.example/posts/columns/all",
                new TypeToken<Result<List<Column>>>() {
                }.getType(), null, null) {
            @Override
            protected void handleResponse(@NonNull Result<List<Column>> response, String message) {
                // A response with null data leaves the local channels unchanged.
                if (response.getData() != null) {
                    syncColumns(response.getData());
                }
            }
        });
    }

    private static void syncColumns(List<Column> serverColumns) {
        ColumnDao dao = BaseApplication.getDao().createDefaultSession().getColumnDao();
        List<Column> localColumns = dao.loadAll();
        // Hands the server list and every local row to mergeColumns, which may edit and reorder
        // the local list before saving it.
        mergeColumns(serverColumns, localColumns);
    }

    /**
     * Returns early if either list is null or empty, so an empty server reply or an empty table
     * never leads to a rewrite. localColumns is edited in place and then saved.
     */
    public static void mergeColumns(List<Column> serverColumns, List<Column> localColumns) {
        if (serverColumns == null || serverColumns.isEmpty() || localColumns == null || localColumns.isEmpty()) {
            return;
        }

        // The flag defaults to true, so the first merge saves the server list as is and then
        // clears the flag; later merges keep the user's local order.
        boolean firstLaunch = PreferenceUtils.getBoolean("IS_FIRST_LOAD", true);
        if (!firstLaunch) {
            boolean exist = false;
            // Puts the tt channel first: an existing one is moved to index 0, otherwise a new one
            // of type 1 is built and inserted there. The loop breaks right after changing the
            // list, so iteration never continues over the modified list.
            for (Column column : localColumns) {
                if ("tt".equals(column.getKey())) {
                    localColumns.remove(column);
                    localColumns.add(0, column);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                Column column = new Column();
                column.setKey("tt");
                column.setIcon("http://cdn.app.example/toutiao@2x.png");
                column.setName("头条");
                column.setType(1);
                column.setPos(65535);

                localColumns.add(0, column);
            }

            // The JSON comparison covers only @Expose fields and runs after tt has been put first,
            // so the order of the two lists and every exposed field must match for the early
            // return.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // 比较远程和本地的频道信息是否相同。如果相同，不更新本地信息
            if (TextUtils.equals(gson.toJson(localColumns), gson.toJson(serverColumns))) {
                return;
            }

            // 用服务器数据更新本地已有频道，并找出本地没有的新频道
            List<Column> newAddColumns = new ArrayList<>();
            int localCount = localColumns.size();
            // A server column counts as new only if the inner loop reaches the last local index
            // without a key match. Example: with local keys [tt, a, b] (localCount 3), server key
            // c misses at i=0, 1 and 2 and is collected; server key a matches at i=1 and breaks
            // before the check.
            for (Column sColumn : serverColumns) {
                for (int i = 0; i < localCount; i++) {
                    Column lColumn = localColumns.get(i);
                    if (TextUtils.equals(sColumn.getKey(), lColumn.getKey())) {
                        lColumn.setIcon(sColumn.getIcon());
                        lColumn.setType(sColumn.getType());
                        lColumn.setName(sColumn.getName());
                        lColumn.setPos(sColumn.getPos());
                        // Matched columns are unmarked, so the removal pass below keeps them; only
                        // entries still marked as removed are dropped.
                        lColumn.markAsRemoved(false);
                        break;
                    }

                    if (i == localCount - 1) {
                        newAddColumns.add(sColumn);
                    }
                }
            }

            // 删除标记为已移除的频道
            for (Iterator<Column> it = localColumns.iterator(); it.hasNext(); ) {
                Column column = it.next();
                if (column.isMarkedAsRemoved()) {
                    it.remove();
                }
            }

            // New columns are sorted by ascending pos, so earlier insertions do not push later
            // ones away from their intended index.
            Collections.sort(newAddColumns, new Comparator<Column>() {
                @Override
                public int compare(Column column, Column column2) {
                    return column.getPos() - column2.getPos();
                }
            });
            // 按频道位置插入新频道，位置无效时追加到末尾
            for (Column nColumn : newAddColumns) {
                // pos is 1-based: a new column with pos 3 goes to index 2. A pos of 0, or one
                // beyond the current size such as 65535, appends the column at the end.
                int pos = nColumn.getPos() - 1;
                if (pos >= 0 && pos < localColumns.size()) {
                    localColumns.add(pos, nColumn);
                } else {
                    localColumns.add(nColumn);
                }
            }

            // Saving through saveColumns also posts the ColumnHolder2 event.
            saveColumns(localColumns);
        } else {
            // 首次加载直接保存服务器的频道
            ColumnHelper.saveColumns(serverColumns);
            // The flag is cleared only after the save, so if saving throws, the next merge again
            // takes the server list as is.
            PreferenceUtils.putBoolean("IS_FIRST_LOAD", false);
        }
    }

    /**
     * A null column yields a plain empty Fragment.
     */
    public static Fragment createColumnFragment(Context context, Column column) {
        Fragment fragment;
        if (column == null) {
            fragment = new Fragment();
        } else {
            Pair<String, Bundle> classNameArgsPair = getColumnFragmentInfo(column);
            // Fragment.instantiate creates the class by name and sets the bundle as its arguments.
            fragment = Fragment.instantiate(context, classNameArgsPair.first, classNameArgsPair.second);
        }
        return fragment;
    }

    /**
     * Each fragment gets the channel key under column_id. A type without a case, such as 6, falls
     * back to NewsListFragment.
     */
    public static Pair<String, Bundle> getColumnFragmentInfo(Column column) {
        String columnId = column.getKey();

        Bundle bundle = new Bundle();
        bundle.putString("column_id", columnId);

        String className;
        switch (column.getType()) {
            case 4:
                className = SpecialNewsListFragment.class.getName();
                break;

            case 5:
                className = VideoListFragment.class.getName();
                break;

            case 1:
                className = HeadLineNewsListFragment.class.getName();
                break;

            case 9:
                className = LiveMainFragment.class.getName();
                break;

            case 3:
                className = OutWallListFragment.class.getName();
                break;

            case 2:
                className = TransferTabFragment.class.getName();
                break;

            case 7:
                className = GuessFragment.class.getName();
                break;

            case 10:
                className = HotNewsListFragment.class.getName();
                break;

            case 8:
                className = ShortVideoListFragment.class.getName();
                break;

            default:
                className = NewsListFragment.class.getName();
                break;
        }
        return Pair.create(className, bundle);
    }

    // 未配置时默认显示: zc, yc, xj, yj, dj, fj, og
    public static boolean shouldShowMatchLabel(String key) {
        // A null or empty key is never shown. A non-empty preference replaces the default set
        // entirely; for example, "zc,og" shows labels for only those two keys.
        if (!TextUtils.isEmpty(key)) {
            String keys = PreferenceUtils.getString("show_match_label", null);
            if (!TextUtils.isEmpty(keys)) {
                String[] tmps = TextUtils.split(keys, ",");
                for (String k : tmps) {
                    if (key.equals(k)) {
                        return true;
                    }
                }
            } else {
                if ("zc".equals(key) || "yc".equals(key) || "xj".equals(key) ||
                        "yj".equals(key) || "dj".equals(key) || "fj".equals(key) ||
                        "og".equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
