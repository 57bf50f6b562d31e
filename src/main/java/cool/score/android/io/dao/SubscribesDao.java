/*
 * Maps Subscribes entities to rows of the SUBSCRIBES table through the hooks that greenDAO's
 * AbstractDao calls. createTable and dropTable manage the schema, bindValues writes an entity into
 * a prepared statement, and readKey and the two readEntity methods turn a cursor row back into an
 * entity. updateKeyAfterInsert copies the new SQLite row id into the entity. All of them share one
 * column order: _id, SID, NAME, TYPE, ICON, BACKGROUND. That order must stay in step across the
 * Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.Subscribes;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBES": the teams, players, columns, topics and groups the user follows.
 */
public class SubscribesDao extends AbstractDao<Subscribes, Long> {

    /**
     * The schema SQL below spells this name out again, so renaming the table means changing both
     * places.
     */
    public static final String TABLENAME = "SUBSCRIBES";

    /**
     * Properties of entity Subscribes. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal, 0 to 5, is its column position. It matches the cursor offset in
         * readEntity and is one less than the bind index in bindValues; Id is the only primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Sid = new Property(1, String.class, "sid", false, "SID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Background = new Property(5, String.class, "background", false, "BACKGROUND");
    }

    public SubscribesDao(DaoConfig config) {
        super(config);
    }

    public SubscribesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite treats an INTEGER PRIMARY KEY as the row id, so an insert with a null _id gets a
        // new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"SID\" TEXT," + // 1: sid
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" TEXT," + // 3: type
                "\"ICON\" TEXT," + // 4: icon
                "\"BACKGROUND\" TEXT);"); // 5: background
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBES\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Subscribes entity) {
        // The statement is reused across entities, so it is cleared first. Otherwise a field
        // skipped for being null would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based, so column offset n binds at n + 1. A null _id stays unbound,
        // which lets SQLite choose the row id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(2, sid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(6, background);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Subscribes readEntity(Cursor cursor, int offset) {
        // Fills a fresh entity through the overload below, so both read paths share one column
        // mapping.
        Subscribes entity = new Subscribes();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Subscribes entity, int offset) {
        // Each column is checked with isNull first because getLong on a NULL returns 0. With the
        // check, a missing _id reads as null and not as key 0.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(Subscribes entity, long rowId) {
        // AbstractDao passes in the row id of the insert. Example: an entity with a null _id that
        // lands at row 7 gets _id 7 and the method returns 7, so later updates and deletes find
        // the row by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Subscribes entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that Subscribes entities may be changed and written back after they
        // are loaded.
        return true;
    }

}
