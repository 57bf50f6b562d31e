package cool.score.android.io.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry to the app database. getDaoSession is the session shared by the app; it keeps no identity
 * scope, because callers also write the tables with plain SQL and every read must see those rows.
 * createDefaultSession opens a new session with greenDAO's default (per-session) identity scope.
 */
public class DaoManager {
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    public DaoManager(SQLiteDatabase db) {
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession createDefaultSession() {
        return daoMaster.newSession();
    }
}
