package cool.score.android.io.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 30): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 30;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ColumnDao.createTable(db, ifNotExists);
        MatchTypeDao.createTable(db, ifNotExists);
        NewsListDao.createTable(db, ifNotExists);
        OutWallDao.createTable(db, ifNotExists);
        ShortVideoDao.createTable(db, ifNotExists);
        SubscribesDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        DbTableCreator.createTables(db, ifNotExists);
    }

    /**
     * Creates the schema on a new database. An upgrade drops nothing: the tables a newer schema
     * adds are created and the existing tables keep their rows (subclasses alter or drop tables
     * themselves before calling onUpgrade).
     */
    public static class UpgradingOpenHelper extends SQLiteOpenHelper {
        public UpgradingOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createAllTables(db, true);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ColumnDao.class);
        registerDaoClass(MatchTypeDao.class);
        registerDaoClass(NewsListDao.class);
        registerDaoClass(OutWallDao.class);
        registerDaoClass(ShortVideoDao.class);
        registerDaoClass(SubscribesDao.class);
        registerDaoClass(MessageDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
