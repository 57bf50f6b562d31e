/*
 * Builds and migrates the app's SQLite database on top of a generated helper. onCreate lets the
 * parent create the schema and then seeds default columns. onUpgrade compares oldVersion with
 * fixed thresholds to drop tables or add columns before calling the parent's upgrade, and
 * afterwards adds or removes league data. The steps are not exclusive: a database several versions
 * behind passes through every threshold it is below, in order.
 */
package cool.score.android.io.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cool.score.android.model.ColumnHelper;
import cool.score.android.model.LeagueData;
import cool.score.android.util.LogUtils;

public class ScoreOpenHelper extends DaoMaster.UpgradingOpenHelper {
    private Context mContext;

    public ScoreOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.debug("ScoreOpenHelper", "onCreate");
        // The parent runs first so the schema exists before default columns are seeded into it.
        super.onCreate(db);
        ColumnHelper.initDefaultColumns(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.debug("ScoreOpenHelper", "onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // Databases older than version 11 lose the out-wall table.
        if (oldVersion < 11) {
            OutWallDao.dropTable(db, true);
        }
        // Databases older than version 28 lose the short-video table.
        if (oldVersion < 28) {
            ShortVideoDao.dropTable(db, true);
        }
        // Below version 10 the news list table is dropped, so none of the column additions in the
        // else branch run for it.
        if (oldVersion < 10) {
            NewsListDao.dropTable(db, true);

        } else {
            // 按旧版本号逐步补齐新增列
            if (oldVersion < 14) {
                // The checks are separate ifs, not else-if, so every addition newer than
                // oldVersion runs. Example: oldVersion 20 skips the 14, 15, 16 and 18 steps, then
                // adds one column each for 21, 24 and 26 and two each for 25 and 27, which is
                // seven columns in all.
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV14.columnName + "' INTEGER DEFAULT 0");
            }
            if (oldVersion < 15) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV15.columnName + "' TEXT");
            }
            if (oldVersion < 16) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV16.columnName + "' TEXT");
            }
            if (oldVersion < 18) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV18.columnName + "' INTEGER");
            }
            if (oldVersion < 21) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV21.columnName + "' TEXT");
            }
            if (oldVersion < 24) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV24.columnName + "' TEXT");
            }
            if (oldVersion < 25) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV25.columnName + "' TEXT");
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AlsoAddedInV25.columnName + "' TEXT");
            }
            if (oldVersion < 26) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV26.columnName + "' TEXT");
            }
            if (oldVersion < 27) {
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AddedInV27.columnName + "' TEXT");
                db.execSQL("ALTER TABLE 'NEWS_LIST' ADD '" + NewsListDao.Properties.AlsoAddedInV27.columnName + "' TEXT");
            }
        }

        // COLUMN is an SQL keyword, so the table name is quoted. Only versions 9 through 16 get
        // the icon column here; versions below 9 and 17 or later skip this step.
        if (oldVersion >= 9 && oldVersion < 17) {
            db.execSQL("ALTER TABLE 'COLUMN' ADD '" + ColumnDao.Properties.Icon.columnName + "' TEXT");
        }
        // The parent upgrade runs only after the drops and column additions above.
        super.onUpgrade(db, oldVersion, newVersion);
        // Databases at version 8 or older have the default columns seeded after the parent
        // upgrade.
        if (oldVersion <= 8) {
            ColumnHelper.initDefaultColumns(db);
        }

        // FIFA ranking data is added for any database older than version 27.
        if (oldVersion < 27) {
            LeagueData.addFifaRanking(db);
        }

        // Both bounds must hold. An upgrade from 26 to 29 adds World Cup data, but one from 26 to
        // 30 does not.
        if (oldVersion < 29 && newVersion < 30) {
            LeagueData.addWorldCup(db);
        }

        // A database at exactly version 29 has World Cup data removed whatever the target version.
        // So 28 to 29 adds it, and 29 to 30 removes it.
        if (oldVersion == 29) {
            LeagueData.removeWorldCup(db);
        }
    }
}
