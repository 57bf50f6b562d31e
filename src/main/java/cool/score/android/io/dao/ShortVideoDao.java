/*
 * Keeps ShortVideo entries in the SQLite table SHORT_VIDEO through greenDAO, with the row key in
 * "_id" and the video's own string id in VIDEO_ID. bindValues fills insert and update statements,
 * and updateKeyAfterInsert copies the new row id into the entity. readKey and readEntity rebuild
 * objects from a cursor, starting at a given offset. The ten columns, 0 to 9, share one order
 * across the property ordinals, createTable, the cursor reads and the bind indexes, where each
 * bind index is the ordinal plus one.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.ShortVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHORT_VIDEO": the cached first page of the short video feed.
 */
public class ShortVideoDao extends AbstractDao<ShortVideo, Long> {

    /**
     * The SQL strings below write "SHORT_VIDEO" out themselves, so renaming the table means
     * editing them as well as this constant.
     */
    public static final String TABLENAME = "SHORT_VIDEO";

    /**
     * Properties of entity ShortVideo. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key uses the field name "_id"; VideoId owns the field name "id", so get_id is the
         * row key and getId is the video id string.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "id", false, "VIDEO_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover_url = new Property(3, String.class, "cover_url", false, "COVER_URL");
        public final static Property Media_url = new Property(4, String.class, "media_url", false, "MEDIA_URL");
        /**
         * Width, Height and Likes_count are primitive ints: their columns are NOT NULL, bindValues
         * always binds them, and readEntity reads them with getInt and no null check.
         */
        public final static Property Width = new Property(5, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public final static Property Likes_count = new Property(7, int.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Feed_id = new Property(8, String.class, "feed_id", false, "FEED_ID");
        public final static Property VideoChannelString = new Property(9, String.class, "videoChannelString", false, "VIDEO_CHANNEL_STRING");
    }

    public ShortVideoDao(DaoConfig config) {
        super(config);
    }

    public ShortVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, so the call is harmless when the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY is SQLite's row id, so an insert that leaves it NULL gets a
        // new id.
        db.execSQL("CREATE TABLE " + constraint + "\"SHORT_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"VIDEO_ID\" TEXT," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"COVER_URL\" TEXT," + // 3: cover_url
                "\"MEDIA_URL\" TEXT," + // 4: media_url
                "\"WIDTH\" INTEGER NOT NULL," + // 5: width
                "\"HEIGHT\" INTEGER NOT NULL," + // 6: height
                "\"LIKES_COUNT\" INTEGER NOT NULL," + // 7: likes_count
                "\"FEED_ID\" TEXT," + // 8: feed_id
                "\"VIDEO_CHANNEL_STRING\" TEXT);"); // 9: videoChannelString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS the statement fails on a database that has no SHORT_VIDEO table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHORT_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShortVideo entity) {
        // Clears bindings left by the previous entity on this reused statement, so each null field
        // skipped below is written as NULL.
        stmt.clearBindings();

        // A null _id is left unbound, letting SQLite choose the row id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(4, cover_url);
        }

        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(5, media_url);
        }
        // Indexes 6 to 8 are columns 5 to 7, WIDTH, HEIGHT and LIKES_COUNT, bound unconditionally
        // because the values are primitives.
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getLikes_count());

        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(9, feed_id);
        }

        String videoChannelString = entity.getVideoChannelString();
        if (videoChannelString != null) {
            // Index 10 is column 9, VIDEO_CHANNEL_STRING, the last column.
            stmt.bindString(10, videoChannelString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset itself, column 0 of the entity; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShortVideo readEntity(Cursor cursor, int offset) {
        // Fills a new ShortVideo through the in-place readEntity, keeping a single column mapping.
        ShortVideo entity = new ShortVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShortVideo entity, int offset) {
        // With offset 10, VIDEO_ID is read from cursor column 11 and VIDEO_CHANNEL_STRING from
        // column 19.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMedia_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null checks for these three, matching their NOT NULL columns.
        entity.setWidth(cursor.getInt(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setLikes_count(cursor.getInt(offset + 7));
        entity.setFeed_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoChannelString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(ShortVideo entity, long rowId) {
        // rowId is the row id of the new row, equal to its "_id"; it is saved in the entity and
        // returned as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShortVideo entity) {
        // Null for a null entity and for a ShortVideo never inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because ShortVideo has a setter for each column, which the in-place readEntity and
        // updateKeyAfterInsert call.
        return true;
    }

}
