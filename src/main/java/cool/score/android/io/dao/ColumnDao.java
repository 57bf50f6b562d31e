/*
 * Maps Column entities to rows of the COLUMN table for greenDAO. createTable and dropTable manage
 * the schema. bindValues writes an entity's six fields into an insert or update statement, and the
 * two readEntity methods read them back from a cursor. The Properties ordinals, the SQL column
 * order, the statement parameters 1 to 6 and the cursor offsets 0 to 5 must all list the fields in
 * the same order. Every field is nullable, and a null _id lets SQLite pick the row id, which is
 * then written back into the entity.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.Column;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COLUMN": the news columns (channels) in display order.
 */
public class ColumnDao extends AbstractDao<Column, Long> {

    /**
     * Every SQL string below puts COLUMN in double quotes, because COLUMN is an SQL keyword and
     * the bare name would not parse as a table name.
     */
    public static final String TABLENAME = "COLUMN";

    /**
     * Properties of entity Column. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks _id as the primary key; it is the only property marked that way.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        /**
         * The pos field is stored in the POSITION column, not POS, so queries should go through
         * this Property rather than a hand-written column name.
         */
        public final static Property Pos = new Property(4, Integer.class, "pos", false, "POSITION");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
    }

    public ColumnDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor and passes itself, so the DAO belongs to that session.
     */
    public ColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing. With false,
        // the CREATE fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserting
        // with a null id assigns the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"KEY\" TEXT," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER," + // 3: type
                "\"POSITION\" INTEGER," + // 4: pos
                "\"ICON\" TEXT);"); // 5: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Column entity) {
        // The statement is cleared first because null fields are skipped below rather than bound.
        // Without the clear, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // Statement parameters start at 1, so _id is parameter 1 and icon is parameter 6.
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

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for binding. A null leaves the slot unbound, and
            // SQLite stores it as NULL.
            stmt.bindLong(4, type);
        }

        Integer pos = entity.getPos();
        if (pos != null) {
            stmt.bindLong(5, pos);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Column readEntity(Cursor cursor, int offset) {
        // The isNull checks keep an SQL NULL as Java null. Without them, getInt and getLong would
        // return 0.
        Column entity = new Column( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // pos
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // icon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Column entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPos(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(Column entity, long rowId) {
        // For example, inserting a Column with a null _id that SQLite stores as row 7 leaves the
        // entity with _id 7, and 7 is returned as its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Column entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write back into entities, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }

}
