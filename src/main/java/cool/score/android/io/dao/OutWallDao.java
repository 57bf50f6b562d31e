/*
 * Persists OutWall posts in the SQLite table OUT_WALL through greenDAO, keyed by an auto-assigned
 * "_id" row id kept apart from the post's own string id in OUT_WALL_ID. Writes go through
 * bindValues, after which updateKeyAfterInsert stores the new row id in the entity. Reads go
 * through readKey and readEntity, which take a cursor and the column where this entity starts. The
 * property ordinals, the CREATE TABLE column order, the cursor offsets and the bind indexes minus
 * one all refer to the same twelve columns, 0 to 11, and must be changed together.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.OutWall;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OUT_WALL": the cached posts of the out-wall (foreign media) feed.
 */
public class OutWallDao extends AbstractDao<OutWall, Long> {

    /**
     * createTable and dropTable quote "OUT_WALL" directly instead of using this constant, so both
     * must follow any rename.
     */
    public static final String TABLENAME = "OUT_WALL";

    /**
     * Properties of entity OutWall. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property has field name "_id"; the field "id" belongs to OutWallId, so get_id
         * gives the row key and getId gives the post id.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property OutWallId = new Property(1, String.class, "id", false, "OUT_WALL_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Csi = new Property(3, String.class, "csi", false, "CSI");
        /**
         * A primitive long field, so TIME is declared NOT NULL, bound without a null check and
         * read straight with getLong.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Urls = new Property(5, String.class, "urls", false, "URLS");
        public final static Property Comments = new Property(6, String.class, "comments", false, "COMMENTS");
        public final static Property AuthorString = new Property(7, String.class, "authorString", false, "AUTHOR_STRING");
        public final static Property Size = new Property(8, String.class, "size", false, "SIZE");
        public final static Property ObjToJsonStr = new Property(9, String.class, "objToJsonStr", false, "OBJ_TO_JSON_STR");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
    }

    public OutWallDao(DaoConfig config) {
        super(config);
    }

    public OutWallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so the call does nothing instead of failing when OUT_WALL is
        // already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is the only NOT NULL column; the other columns take NULL whenever the matching
        // field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"OUT_WALL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"OUT_WALL_ID\" TEXT," + // 1: id
                "\"TYPE\" TEXT," + // 2: type
                "\"CSI\" TEXT," + // 3: csi
                "\"TIME\" INTEGER NOT NULL," + // 4: time
                "\"URLS\" TEXT," + // 5: urls
                "\"COMMENTS\" TEXT," + // 6: comments
                "\"AUTHOR_STRING\" TEXT," + // 7: authorString
                "\"SIZE\" TEXT," + // 8: size
                "\"OBJ_TO_JSON_STR\" TEXT," + // 9: objToJsonStr
                "\"TITLE\" TEXT," + // 10: title
                "\"CONTENT\" TEXT);"); // 11: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // false leaves out IF EXISTS, and SQLite then fails when OUT_WALL is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUT_WALL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OutWall entity) {
        // The statement is reused between entities and keeps its bindings until cleared; clearing
        // makes each null field below end up as NULL.
        stmt.clearBindings();

        // With no _id the first parameter stays NULL, and SQLite assigns a fresh row id to "_id"
        // on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String csi = entity.getCsi();
        if (csi != null) {
            stmt.bindString(4, csi);
        }
        // Index 5 is column 4, TIME; always bound since the value is a primitive.
        stmt.bindLong(5, entity.getTime());

        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(6, urls);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(7, comments);
        }

        String authorString = entity.getAuthorString();
        if (authorString != null) {
            stmt.bindString(8, authorString);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }

        String objToJsonStr = entity.getObjToJsonStr();
        if (objToJsonStr != null) {
            stmt.bindString(10, objToJsonStr);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        // Index 12 is column 11, CONTENT, the last column.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of this entity holds the key; NULL maps to null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OutWall readEntity(Cursor cursor, int offset) {
        // A fresh OutWall is filled by the in-place readEntity, so both read paths share one
        // column mapping.
        OutWall entity = new OutWall();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OutWall entity, int offset) {
        // Column n of the entity is read at offset + n; with offset 0, the single-table case,
        // CONTENT is column 11, and with offset 12 it would be column 23.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCsi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check, matching the NOT NULL TIME column.
        entity.setTime(cursor.getLong(offset + 4));
        entity.setUrls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComments(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObjToJsonStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(OutWall entity, long rowId) {
        // rowId is the row id SQLite gave the inserted row, the same value as "_id"; it is stored
        // in the entity and returned as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OutWall entity) {
        // Null for a null entity and for a post not yet inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because OutWall has setters for each column, which updateKeyAfterInsert and the
        // in-place readEntity rely on.
        return true;
    }

}
