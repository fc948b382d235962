/*
 * Maps GiftBean objects to rows of the GIFT_BEAN table and back, keyed by the text column GIFT_ID.
 * The base DAO calls bindValues to fill insert and update statements in column order, readEntity
 * and readKey to turn cursor rows into objects, and getKey or hasKey to find an entity's row;
 * createTable and dropTable run the schema SQL directly.
 */
package com.garvero.beautytalk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvero.beautytalk.module.bean.GiftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GIFT_BEAN", written by hand in the form the greenDAO generator gives.
 */
public class GiftBeanDao extends AbstractDao<GiftBean, String> {

    public static final String TABLENAME = "GIFT_BEAN";

    /**
     * Properties of entity GiftBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order of createTable, and readEntity reads the cursor
         * at offset plus that ordinal; a new column must keep the three in step.
         */
        public final static Property GiftId = new Property(0, String.class, "giftId", true, "GIFT_ID");
        public final static Property GiftName = new Property(1, String.class, "giftName", false, "GIFT_NAME");
        public final static Property GiftPrice = new Property(2, String.class, "giftPrice", false, "GIFT_PRICE");
        public final static Property GiftStatus = new Property(3, String.class, "giftStatus", false, "GIFT_STATUS");
        public final static Property GiftUrl = new Property(4, String.class, "giftUrl", false, "GIFT_URL");
    }

    public GiftBeanDao(DaoConfig config) {
        super(config);
    }

    public GiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it does nothing
        // when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_BEAN\" (" + //
                "\"GIFT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: giftId
                "\"GIFT_NAME\" TEXT ," + // 1: giftName
                "\"GIFT_PRICE\" TEXT ," + // 2: giftPrice
                "\"GIFT_STATUS\" TEXT ," + // 3: giftStatus
                "\"GIFT_URL\" TEXT);"); // 4: giftUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftBean entity) {
        // Clearing first matters because a statement may be reused: a null field is skipped below
        // and so goes in as SQL NULL instead of a value left from the previous entity.
        stmt.clearBindings();

        String giftId = entity.giftId;
        if (giftId != null) {
            // Bind indexes are 1-based, so giftId at ordinal 0 goes to parameter 1.
            stmt.bindString(1, giftId);
        }

        String giftName = entity.giftName;
        if (giftName != null) {
            stmt.bindString(2, giftName);
        }

        String giftPrice = entity.giftPrice;
        if (giftPrice != null) {
            stmt.bindString(3, giftPrice);
        }

        String giftStatus = entity.giftStatus;
        if (giftStatus != null) {
            stmt.bindString(4, giftStatus);
        }

        String giftUrl = entity.giftUrl;
        if (giftUrl != null) {
            stmt.bindString(5, giftUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftBean entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement; a
        // change to one must be made to both.
        stmt.clearBindings();

        String giftId = entity.giftId;
        if (giftId != null) {
            stmt.bindString(1, giftId);
        }

        String giftName = entity.giftName;
        if (giftName != null) {
            stmt.bindString(2, giftName);
        }

        String giftPrice = entity.giftPrice;
        if (giftPrice != null) {
            stmt.bindString(3, giftPrice);
        }

        String giftStatus = entity.giftStatus;
        if (giftStatus != null) {
            stmt.bindString(4, giftStatus);
        }

        String giftUrl = entity.giftUrl;
        if (giftUrl != null) {
            stmt.bindString(5, giftUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity; a NULL cell gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GiftBean readEntity(Cursor cursor, int offset) {
        GiftBean entity = new GiftBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftBean entity, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query; each column
        // is read at offset plus its ordinal.
        entity.giftId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.giftName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.giftPrice = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.giftStatus = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.giftUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final String updateKeyAfterInsert(GiftBean entity, long rowId) {
        // The key is the text giftId, so the SQLite rowId is ignored and the entity is left as it
        // is.
        return entity.giftId;
    }

    @Override
    public String getKey(GiftBean entity) {
        if (entity != null) {
            return entity.giftId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftBean entity) {
        // entity must not be null here, unlike getKey, which returns null for a null entity.
        return entity.giftId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
