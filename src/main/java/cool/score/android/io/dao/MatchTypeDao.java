/*
 * Maps MatchType entities to the MATCHTYPE table for greenDAO, in the same way as ColumnDao but
 * with four columns. _id, key and name are nullable and get null checks. logo is declared NOT
 * NULL, so it is bound and read without a null check. The Properties ordinals, the CREATE TABLE
 * order, the statement parameters 1 to 4 and the cursor offsets 0 to 3 must stay aligned.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.MatchType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MATCHTYPE": the leagues shown on the data tab, in display order.
 */
public class MatchTypeDao extends AbstractDao<MatchType, Long> {

    public static final String TABLENAME = "MATCHTYPE";

    /**
     * Properties of entity MatchType. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The property type is int.class, which matches the NOT NULL LOGO column.
         */
        public final static Property Logo = new Property(3, int.class, "logo", false, "LOGO");
    }

    public MatchTypeDao(DaoConfig config) {
        super(config);
    }

    public MatchTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because LOGO is NOT NULL, a plain-SQL insert that leaves it out fails. Inserts made
        // through this DAO always bind it.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCHTYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"KEY\" TEXT," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"LOGO\" INTEGER NOT NULL);"); // 3: logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCHTYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MatchType entity) {
        // The statement is cleared because skipped nulls would otherwise keep the previous
        // entity's _id, key or name.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The value is bound without a null check, and 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getLogo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id, counted from where this entity's columns start in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchType readEntity(Cursor cursor, int offset) {
        // getInt on the logo column has no isNull guard; the NOT NULL constraint keeps NULL out of
        // that column.
        MatchType entity = new MatchType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3) // logo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchType entity, int offset) {
        // Overwrites all four fields of the given entity, using the same column mapping as the
        // constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(MatchType entity, long rowId) {
        // For example, inserting a MatchType with a null _id that SQLite stores as row 3 sets _id
        // to 3 and returns 3.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchType entity) {
        // A null entity returns a null key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update the entity itself after an insert or a refresh.
        return true;
    }

}
