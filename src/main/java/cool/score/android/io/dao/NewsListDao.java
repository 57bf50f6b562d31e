/*
 * Stores cached News items in the SQLite table NEWS_LIST through greenDAO, keyed by an
 * auto-assigned "_id" row id that is separate from the item's own string id held in NEWS_ID.
 * greenDAO calls bindValues to fill insert and update statements, then updateKeyAfterInsert to
 * copy the assigned row id back into the entity. To turn cursor rows into News objects it calls
 * readKey or readEntity. Every mapping follows one order of twenty columns, 0 to 19, fixed by the
 * property ordinals and by createTable. A column placed anywhere but at the end would shift the
 * cursor offsets and bind indexes of every later column.
 */
package cool.score.android.io.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cool.score.android.io.model.News;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NEWS_LIST": the cached news lists, one row per news item, tagged with its column.
 * The AddedInVnn properties are the columns ScoreOpenHelper adds when it upgrades from an older
 * schema.
 */
public class NewsListDao extends AbstractDao<News, Long> {

    /**
     * The SQL strings below write "NEWS_LIST" themselves rather than use this constant, so a
     * rename has to change them as well.
     */
    public static final String TABLENAME = "NEWS_LIST";

    /**
     * Properties of entity News. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property's field name is "_id" while NewsId takes the field name "id", so get_id
         * returns the row key and getId the news id string.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property NewsId = new Property(1, String.class, "id", false, "NEWS_ID");
        public final static Property ColumnId = new Property(2, String.class, "columnId", false, "COLUMN_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImageType = new Property(4, String.class, "imageType", false, "IMAGE_TYPE");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Urls = new Property(6, String.class, "urls", false, "URLS");
        /**
         * Integer rather than int, so REDIRECT_TYPE may hold NULL: bindValues skips a null value
         * and readEntity turns a NULL back into null. CONTENT_IMAGES_COUNT works the same way.
         */
        public final static Property RedirectType = new Property(7, Integer.class, "redirectType", false, "REDIRECT_TYPE");
        public final static Property RedirectId = new Property(8, String.class, "redirectId", false, "REDIRECT_ID");
        public final static Property AddedInV14 = new Property(9, int.class, "heatValue", false, "HEAT_VALUE");
        public final static Property AddedInV15 = new Property(10, String.class, "videoJSON", false, "VIDEO_JSON");
        public final static Property AddedInV16 = new Property(11, String.class, "redirectUrl", false, "REDIRECT_URL");
        public final static Property AddedInV18 = new Property(12, Integer.class, "contentImagesCount", false, "CONTENT_IMAGES_COUNT");
        public final static Property AddedInV21 = new Property(13, String.class, "gifListJson", false, "GIF_LIST_JSON");
        public final static Property AddedInV24 = new Property(14, String.class, "objToJsonStr", false, "OBJ_TO_JSON_STR");
        public final static Property AddedInV25 = new Property(15, String.class, "shortVideoJson", false, "SHORT_VIDEO_JSON");
        public final static Property AlsoAddedInV25 = new Property(16, String.class, "redirectStrId", false, "REDIRECT_STR_ID");
        public final static Property AddedInV26 = new Property(17, String.class, "label", false, "LABEL");
        public final static Property AddedInV27 = new Property(18, String.class, "channelType", false, "CHANNEL_TYPE");
        /**
         * Highest ordinal, 19; a new property would take ordinal 20, the next column position in
         * createTable, cursor offset + 20 and bind index 21.
         */
        public final static Property ListId = new Property(19, String.class, "listId", false, "LIST_ID");

        /**
         * The list id column, the second one the version 27 upgrade adds. Not public, so greenDAO
         * does not count the column twice when it reads the public properties.
         */
        static final Property AlsoAddedInV27 = ListId;
    }

    public NewsListDao(DaoConfig config) {
        super(config);
    }

    public NewsListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true lets createTable run against a database that already holds the table
        // without SQLite raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HEAT_VALUE is the only column declared NOT NULL; every other column accepts the NULL
        // that bindValues leaves behind for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"NEWS_ID\" TEXT," + // 1: id
                "\"COLUMN_ID\" TEXT," + // 2: columnId
                "\"TITLE\" TEXT," + // 3: title
                "\"IMAGE_TYPE\" TEXT," + // 4: imageType
                "\"TIME\" TEXT," + // 5: time
                "\"URLS\" TEXT," + // 6: urls
                "\"REDIRECT_TYPE\" INTEGER," + // 7: redirectType
                "\"REDIRECT_ID\" TEXT," + // 8: redirectId
                "\"HEAT_VALUE\" INTEGER NOT NULL," + // 9: heatValue
                "\"VIDEO_JSON\" TEXT," + // 10: videoJSON
                "\"REDIRECT_URL\" TEXT," + // 11: redirectUrl
                "\"CONTENT_IMAGES_COUNT\" INTEGER," + // 12: contentImagesCount
                "\"GIF_LIST_JSON\" TEXT," + // 13: gifListJson
                "\"OBJ_TO_JSON_STR\" TEXT," + // 14: objToJsonStr
                "\"SHORT_VIDEO_JSON\" TEXT," + // 15: shortVideoJson
                "\"REDIRECT_STR_ID\" TEXT," + // 16: redirectStrId
                "\"LABEL\" TEXT," + // 17: label
                "\"CHANNEL_TYPE\" TEXT," + // 18: channelType
                "\"LIST_ID\" TEXT);"); // 19: listId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite fails the DROP when NEWS_LIST does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, News entity) {
        // Removes values left on this reused statement by an earlier entity; without it, a null
        // field below would keep the previous row's value instead of binding NULL.
        stmt.clearBindings();

        // An unset _id stays unbound, so "_id" receives NULL on insert and SQLite picks the row
        // id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(3, columnId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String imageType = entity.getImageType();
        if (imageType != null) {
            stmt.bindString(5, imageType);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }

        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(7, urls);
        }

        // Integer values go through bindLong, which widens them to long; readEntity narrows them
        // back with getInt.
        Integer redirectType = entity.getRedirectType();
        if (redirectType != null) {
            stmt.bindLong(8, redirectType);
        }

        String redirectId = entity.getRedirectId();
        if (redirectId != null) {
            stmt.bindString(9, redirectId);
        }
        // Always bound because heatValue is a primitive and HEAT_VALUE is NOT NULL, so it cannot
        // be skipped like the nullable fields.
        stmt.bindLong(10, entity.getHeatValue());

        String videoJSON = entity.getVideoJSON();
        if (videoJSON != null) {
            stmt.bindString(11, videoJSON);
        }

        String redirectUrl = entity.getRedirectUrl();
        if (redirectUrl != null) {
            stmt.bindString(12, redirectUrl);
        }

        Integer contentImagesCount = entity.getContentImagesCount();
        if (contentImagesCount != null) {
            stmt.bindLong(13, contentImagesCount);
        }

        String gifListJson = entity.getGifListJson();
        if (gifListJson != null) {
            stmt.bindString(14, gifListJson);
        }

        String objToJsonStr = entity.getObjToJsonStr();
        if (objToJsonStr != null) {
            stmt.bindString(15, objToJsonStr);
        }

        String shortVideoJson = entity.getShortVideoJson();
        if (shortVideoJson != null) {
            stmt.bindString(16, shortVideoJson);
        }

        String redirectStrId = entity.getRedirectStrId();
        if (redirectStrId != null) {
            stmt.bindString(17, redirectStrId);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(18, label);
        }

        String channelType = entity.getChannelType();
        if (channelType != null) {
            stmt.bindString(19, channelType);
        }

        // Bind index 20 is column 19, LIST_ID: each index is the column's ordinal plus one because
        // statement parameters count from 1.
        String listId = entity.getListId();
        if (listId != null) {
            stmt.bindString(20, listId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity, found at offset itself; a NULL there yields null
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        // Creates an empty News and fills it through the in-place readEntity, so the column
        // mapping is written only once.
        News entity = new News();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 4, NEWS_ID is
        // read from column 5 and LIST_ID from column 23.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColumnId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrls(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRedirectType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRedirectId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No null check here, which matches the NOT NULL HEAT_VALUE column.
        entity.setHeatValue(cursor.getInt(offset + 9));
        entity.setVideoJSON(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRedirectUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentImagesCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGifListJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setObjToJsonStr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShortVideoJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRedirectStrId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLabel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChannelType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setListId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(News entity, long rowId) {
        // rowId is the id SQLite assigned to the new row, which is also its "_id"; it is written
        // into the entity so the entity now carries its key, and it is returned to greenDAO.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        if (entity != null) {
            // Returns null both for a null entity and for a News not yet inserted, whose _id is
            // still null.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because News exposes setters for all columns, which the in-place readEntity and
        // updateKeyAfterInsert call.
        return true;
    }

}
