/*
 * Maps VideoStatus objects to rows of the VIDEO_STATUS table and back for AbstractDao, which
 * builds the insert, update, query and delete statements around these callbacks. Writes go through
 * bindValues, which fills statement slots 1 to 13 in column order. Reads go through readKey and
 * readEntity, which take columns from a cursor starting at a given offset. The Properties
 * ordinals, the column list in createTable and the bind and read indices all describe one order,
 * so a column added or moved must change in all of them together.
 */
package com.garvero.beautytalk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvero.beautytalk.module.bean.VideoStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_STATUS", written by hand in the form the greenDAO generator gives.
 */
public class VideoStatusDao extends AbstractDao<VideoStatus, Long> {

    /**
     * Table name as used by AbstractDao; the quoted name in the CREATE and DROP statements below
     * must stay equal to it.
     */
    public static final String TABLENAME = "VIDEO_STATUS";

    /**
     * Properties of entity VideoStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor position relative to the entity's offset and is one less than
         * the bind slot, so Id is read at offset + 0 and bound at slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CallId = new Property(1, String.class, "callId", false, "CALL_ID");
        public final static Property CustomerId = new Property(2, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property OpCustomerId = new Property(3, String.class, "opCustomerId", false, "OP_CUSTOMER_ID");
        public final static Property ChannelKey = new Property(4, String.class, "channelKey", false, "CHANNEL_KEY");
        public final static Property ChannelName = new Property(5, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property AgoraCode = new Property(6, String.class, "agoraCode", false, "AGORA_CODE");
        public final static Property StartInfo = new Property(7, String.class, "startInfo", false, "START_INFO");
        public final static Property UpdateInfo = new Property(8, String.class, "updateInfo", false, "UPDATE_INFO");
        public final static Property OverInfo = new Property(9, String.class, "overInfo", false, "OVER_INFO");
        /**
         * The times are declared as primitive long, so their columns are NOT NULL and they are
         * always bound and read without a null check.
         */
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "START_TIME");
        public final static Property UpdateTime = new Property(11, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property OverTime = new Property(12, long.class, "overTime", false, "OVER_TIME");
    }

    public VideoStatusDao(DaoConfig config) {
        super(config);
    }

    public VideoStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound lets
        // SQLite assign a new id that is not reused; the TEXT columns accept NULL to match the
        // nullable strings.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CALL_ID\" TEXT ," + // 1: callId
                "\"CUSTOMER_ID\" TEXT ," + // 2: customerId
                "\"OP_CUSTOMER_ID\" TEXT ," + // 3: opCustomerId
                "\"CHANNEL_KEY\" TEXT ," + // 4: channelKey
                "\"CHANNEL_NAME\" TEXT ," + // 5: channelName
                "\"AGORA_CODE\" TEXT ," + // 6: agoraCode
                "\"START_INFO\" TEXT ," + // 7: startInfo
                "\"UPDATE_INFO\" TEXT ," + // 8: updateInfo
                "\"OVER_INFO\" TEXT ," + // 9: overInfo
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 11: updateTime
                "\"OVER_TIME\" INTEGER NOT NULL);"); // 12: overTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoStatus entity) {
        // Clearing first means any slot not bound below, such as one for a null string, reads as
        // NULL instead of a value left from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves slot 1 empty, so SQLite generates the key on insert; a set id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String callId = entity.callId;
        // Each nullable string is bound only when non-null; otherwise clearBindings has already
        // left its slot NULL.
        if (callId != null) {
            stmt.bindString(2, callId);
        }

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }

        String opCustomerId = entity.opCustomerId;
        if (opCustomerId != null) {
            stmt.bindString(4, opCustomerId);
        }

        String channelKey = entity.channelKey;
        if (channelKey != null) {
            stmt.bindString(5, channelKey);
        }

        String channelName = entity.channelName;
        if (channelName != null) {
            stmt.bindString(6, channelName);
        }

        String agoraCode = entity.agoraCode;
        if (agoraCode != null) {
            stmt.bindString(7, agoraCode);
        }

        String startInfo = entity.startInfo;
        if (startInfo != null) {
            stmt.bindString(8, startInfo);
        }

        String updateInfo = entity.updateInfo;
        if (updateInfo != null) {
            stmt.bindString(9, updateInfo);
        }

        String overInfo = entity.overInfo;
        if (overInfo != null) {
            stmt.bindString(10, overInfo);
        }
        // The times are bound without a check into slots 11 to 13; overTime, for example, has
        // ordinal 12 and goes to slot 13.
        stmt.bindLong(11, entity.startTime);
        stmt.bindLong(12, entity.updateTime);
        stmt.bindLong(13, entity.overTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoStatus entity) {
        // Same binding as the DatabaseStatement overload but for the Android statement type;
        // AbstractDao declares both, so any column change must be made in both methods.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String callId = entity.callId;
        if (callId != null) {
            stmt.bindString(2, callId);
        }

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }

        String opCustomerId = entity.opCustomerId;
        if (opCustomerId != null) {
            stmt.bindString(4, opCustomerId);
        }

        String channelKey = entity.channelKey;
        if (channelKey != null) {
            stmt.bindString(5, channelKey);
        }

        String channelName = entity.channelName;
        if (channelName != null) {
            stmt.bindString(6, channelName);
        }

        String agoraCode = entity.agoraCode;
        if (agoraCode != null) {
            stmt.bindString(7, agoraCode);
        }

        String startInfo = entity.startInfo;
        if (startInfo != null) {
            stmt.bindString(8, startInfo);
        }

        String updateInfo = entity.updateInfo;
        if (updateInfo != null) {
            stmt.bindString(9, updateInfo);
        }

        String overInfo = entity.overInfo;
        if (overInfo != null) {
            stmt.bindString(10, overInfo);
        }
        stmt.bindLong(11, entity.startTime);
        stmt.bindLong(12, entity.updateTime);
        stmt.bindLong(13, entity.overTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoStatus readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so the column
        // mapping lives in one place.
        VideoStatus entity = new VideoStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoStatus entity, int offset) {
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.callId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.customerId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.opCustomerId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.channelKey = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.channelName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.agoraCode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.startInfo = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.updateInfo = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.overInfo = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // The NOT NULL time columns are read directly; for an entity starting at offset 3,
        // overTime comes from cursor column 15.
        entity.startTime = cursor.getLong(offset + 10);
        entity.updateTime = cursor.getLong(offset + 11);
        entity.overTime = cursor.getLong(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoStatus entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it in the entity lets a later update or
        // delete find that same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VideoStatus entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoStatus entity) {
        // An entity whose id is still null has no key yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
