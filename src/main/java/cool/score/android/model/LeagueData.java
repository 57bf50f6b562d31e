/*
 * Holds fixed league lookup tables and keeps the MATCHTYPE table, an ordered list of match types,
 * up to date. The static maps give each league key a display name and a drawable in insertion
 * order, and featuredLeagueKeys marks a subset of those keys. Every rewrite path ends in
 * writeMatchTypes, which replaces the table with a list in one transaction. The methods that take
 * an SQLiteDatabase build their own DaoManager on that handle instead of using the application
 * DAO.
 */
package cool.score.android.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.dao.DaoManager;
import cool.score.android.io.dao.MatchTypeDao;
import cool.score.android.io.model.MatchType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class LeagueData {
    /**
     * LinkedHashMap keeps the insertion order below, so iteration yields leagues in exactly this
     * listed order.
     */
    public static final LinkedHashMap<String, String> leagueNames = new LinkedHashMap<>();
    /**
     * Holds a drawable id per key; fifapaiming maps to 0, which is not a valid resource id.
     */
    public static final LinkedHashMap<String, Integer> leagueLogos = new LinkedHashMap<>();
    /**
     * Five keys, each of which also appears in leagueNames.
     */
    public static final HashSet<String> featuredLeagueKeys = new HashSet<>();

    static {
        leagueNames.put("yc", "英超");
        leagueNames.put("xj", "西甲");
        leagueNames.put("yj", "意甲");
        leagueNames.put("zc", "中超");
        leagueNames.put("dj", "德甲");
        leagueNames.put("og", "欧冠");
        leagueNames.put("ol", "欧联");
        leagueNames.put("fj", "法甲");
        leagueNames.put("fifapaiming", "FIFA排名");
        leagueNames.put("syy", "世亚预");
        leagueNames.put("yg", "亚冠");
        leagueNames.put("soy", "世欧预");
        leagueNames.put("snmy", "世南美预");
        leagueNames.put("zhongjia", "中甲");
        leagueNames.put("yingguan", "英冠");
        leagueNames.put("hejia", "荷甲");
        leagueNames.put("puchao", "葡超");
        leagueNames.put("rizhi", "日职");
        leagueNames.put("kliansai", "K联赛");
        leagueNames.put("aochao", "澳超");
        leagueNames.put("gangchao", "港超");
        leagueNames.put("suchao", "苏超");
        leagueNames.put("echao", "俄超");
        leagueNames.put("tuchao", "土超");
        leagueNames.put("bajia", "巴甲");
        leagueNames.put("ajia", "阿甲");
        leagueNames.put("ruishichao", "瑞士超");
        leagueNames.put("yiyi", "意乙");
        leagueNames.put("xiyi", "西乙");
        leagueNames.put("deyi", "德乙");
        leagueNames.put("sfy", "世非预");
        leagueNames.put("sbmy", "世北美预");
        leagueNames.put("sdyy", "世大洋预");
        leagueNames.put("ob", "欧洲杯");
        leagueNames.put("mzb", "美洲杯");

        leagueLogos.put("yc", R.drawable.ic_league_yc);
        leagueLogos.put("xj", R.drawable.ic_league_xj);
        leagueLogos.put("yj", R.drawable.ic_league_yj);
        leagueLogos.put("zc", R.drawable.ic_league_zc);
        leagueLogos.put("dj", R.drawable.ic_league_dj);
        leagueLogos.put("og", R.drawable.ic_league_og);
        leagueLogos.put("ol", R.drawable.ic_league_ol);
        leagueLogos.put("fj", R.drawable.ic_league_fj);
        leagueLogos.put("fifapaiming", 0);
        leagueLogos.put("syy", R.drawable.ic_league_syy);
        leagueLogos.put("yg", R.drawable.ic_league_yg);
        leagueLogos.put("soy", R.drawable.ic_league_soy);
        leagueLogos.put("snmy", R.drawable.ic_league_snmy);
        leagueLogos.put("zhongjia", R.drawable.ic_league_zj);
        leagueLogos.put("yingguan", R.drawable.ic_league_yingguan);
        leagueLogos.put("hejia", R.drawable.ic_league_hj);
        leagueLogos.put("puchao", R.drawable.ic_league_pc);
        leagueLogos.put("rizhi", R.drawable.ic_league_rz);
        leagueLogos.put("kliansai", R.drawable.ic_league_kls);
        leagueLogos.put("aochao", R.drawable.ic_league_ac);
        leagueLogos.put("gangchao", R.drawable.ic_league_gc);
        leagueLogos.put("suchao", R.drawable.ic_league_sc);
        leagueLogos.put("echao", R.drawable.ic_league_ec);
        leagueLogos.put("tuchao", R.drawable.ic_league_tc);
        leagueLogos.put("bajia", R.drawable.ic_league_bj);
        leagueLogos.put("ajia", R.drawable.ic_league_aj);
        leagueLogos.put("ruishichao", R.drawable.ic_league_rsc);
        leagueLogos.put("yiyi", R.drawable.ic_league_yy);
        leagueLogos.put("xiyi", R.drawable.ic_league_xy);
        leagueLogos.put("deyi", R.drawable.ic_league_dy);
        leagueLogos.put("sfy", R.drawable.ic_league_sfy);
        leagueLogos.put("sbmy", R.drawable.ic_league_sbmy);
        leagueLogos.put("sdyy", R.drawable.ic_league_sdyy);
        leagueLogos.put("ob", R.drawable.ic_league_ob);
        leagueLogos.put("mzb", R.drawable.ic_league_mzb);
        featuredLeagueKeys.add("og");
        featuredLeagueKeys.add("ol");
        featuredLeagueKeys.add("yg");
        featuredLeagueKeys.add("ob");
        featuredLeagueKeys.add("mzb");
    }

    /**
     * Null input is ignored, while an empty list clears the table.
     */
    public static void saveMatchTypes(List<MatchType> models) {
        if (models == null) {
            return;
        }
        MatchTypeDao dao = BaseApplication.getDao().createDefaultSession().getMatchTypeDao();
        writeMatchTypes(dao, models);
    }

    /**
     * Deletes every row and inserts models in list order inside one transaction, so afterwards the
     * table holds exactly models, or its old rows if a step fails.
     */
    public static void writeMatchTypes(MatchTypeDao dao, List<MatchType> models) {
        if (models == null) return;
        SQLiteDatabase db = dao.getDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM MATCHTYPE");
            for (MatchType m : models) {
                ContentValues values = new ContentValues();
                values.put(MatchTypeDao.Properties.Key.columnName, m.getKey());
                values.put(MatchTypeDao.Properties.Name.columnName, m.getName());
                values.put(MatchTypeDao.Properties.Logo.columnName, m.getLogo());
                db.insert("MATCHTYPE", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<MatchType> loadMatchTypes() {
        MatchTypeDao dao = BaseApplication.getDao().createDefaultSession().getMatchTypeDao();
        // greenDAO answers an empty table with an immutable list; callers add to the result.
        return new ArrayList<>(dao.loadAll());
    }

    /**
     * Splices models into the stored list at position, and does nothing when the table is empty.
     * Example: with 10 rows and position 13, the models are appended by insertInTx; with 20 rows,
     * they land at indexes 13, 14 and so on, and the whole table is rewritten.
     */
    public static void insertMatchTypesAt(SQLiteDatabase db, List<MatchType> models, int position) {
        if (models == null) return;
        MatchTypeDao dao = new DaoManager(db).createDefaultSession().getMatchTypeDao();
        List<MatchType> list = dao.loadAll();
        if (list != null && list.size() > 0) {
            if (list.size() <= position) {
                dao.insertInTx(models);
            } else {
                for (int i = 0; i < models.size(); i++) {
                    list.add(position + i, models.get(i));
                }
                writeMatchTypes(dao, list);
            }
        }
    }

    public static void addFifaRanking(SQLiteDatabase db) {
        List<MatchType> list = new ArrayList<>();
        // The name and logo come from the static maps, so the logo id here is 0.
        list.add(new MatchType("fifapaiming", leagueNames.get("fifapaiming"), leagueLogos.get("fifapaiming")));
        insertMatchTypesAt(db, list, 13);
    }

    public static void addWorldCup(SQLiteDatabase db) {
        List<MatchType> list = new ArrayList<>();
        // shijiebei has no entry in the static maps, so its name and a zero logo are given inline;
        // position 0 puts it first.
        list.add(new MatchType("shijiebei", "世界杯", 0));
        insertMatchTypesAt(db, list, 0);
    }

    public static void removeWorldCup(SQLiteDatabase db) {
        MatchTypeDao dao = new DaoManager(db).createDefaultSession().getMatchTypeDao();
        // Only the first row with this key is deleted.
        List<MatchType> list = dao.queryBuilder().where(MatchTypeDao.Properties.Key.eq("shijiebei")).build().list();
        if (list != null && !list.isEmpty()) {
            dao.delete(list.get(0));
        }
    }

    /**
     * Reconciles the stored list with models while keeping the stored order. Stored rows absent
     * from models are dropped, rows present stay in place, and leftover models are appended.
     * Matching uses MatchType.equals, and models is changed in place. Example: stored [a, b, c]
     * and models [c, a, d] give [a, c, d].
     */
    public static void mergeMatchTypes(List<MatchType> models) {
        if (models == null || models.isEmpty()) return;
        MatchTypeDao dao = BaseApplication.getDao().createDefaultSession().getMatchTypeDao();
        // Copied so that rows can be removed while walking by index.
        List<MatchType> list = new ArrayList<>(dao.loadAll());
        for (int i = 0; i < list.size(); i++) {
            if (!models.contains(list.get(i))) {
                list.remove(i);
                // stay on the element that moved into this index
                i--;
            } else {
                // Removing each kept entry from models leaves only the new ones for the addAll
                // below.
                models.remove(list.get(i));
            }
        }
        list.addAll(models);
        writeMatchTypes(dao, list);
    }
}
