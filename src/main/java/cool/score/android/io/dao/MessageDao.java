/*
 * Maps Message objects to rows of the SQLite table MESSAGE for greenDAO, which calls every method
 * here. createTable and dropTable manage the schema. Writes go through bindValues, and after an
 * insert updateKeyAfterInsert stores the new row id in the entity. Reads hand readKey and both
 * readEntity forms a cursor plus the position of this table's first column. All of them share one
 * numbering: a property's ordinal is its column position and its step from the cursor offset, and
 * is one less than its statement bind index.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.hyphenate.easeui.model.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE": sent chat messages whose upload to the server failed, kept until a
 * later upload succeeds.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * The SQL below spells out "MESSAGE" itself instead of reading this constant, so a rename must
     * change those strings too.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must follow the column order of createTable; for example MsgId, ordinal
         * 1, is read at offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property FromId = new Property(2, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(3, String.class, "toId", false, "TO_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Msg = new Property(5, String.class, "msg", false, "MSG");
        /**
         * A primitive long, hence the NOT NULL column, the unconditional bind and the read without
         * a null check.
         */
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring "_id" INTEGER PRIMARY KEY makes it SQLite's row id, which SQLite fills in when
        // an insert supplies NULL for it.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"FROM_ID\" TEXT," + // 2: fromId
                "\"TO_ID\" TEXT," + // 3: toId
                "\"TYPE\" TEXT," + // 4: type
                "\"MSG\" TEXT," + // 5: msg
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 6: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Bindings stay on a statement until cleared, and greenDAO reuses its statements, so
        // clearing first makes each field skipped below bind as NULL rather than keep the previous
        // entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so the insert puts NULL in "_id" and SQLite assigns the next
        // row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(3, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(4, toId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }
        stmt.bindLong(7, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Uses the all-field constructor, so the argument order must match both that constructor's
        // parameters and the column order; with offset 2, msgId comes from cursor column 3 and
        // timestamp from column 8.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msg
            cursor.getLong(offset + 6) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Reads the same columns as the constructor path above, so the two readEntity forms have
        // to be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is the id SQLite gave the new row, which is the "_id" value; it is stored in the
        // entity and handed back to greenDAO as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // Null for a null entity and also for a Message never inserted, whose id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because Message has setters for every column, which updateKeyAfterInsert and the
        // in-place readEntity use.
        return true;
    }

}
