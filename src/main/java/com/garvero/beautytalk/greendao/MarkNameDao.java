/*
 * Maps MarkName remarks to rows of MARK_NAME and back. Unlike the other tables, the key is an
 * autoincremented INTEGER _id, so an entity can be written before it has a key: insert binds no
 * id, SQLite assigns one, and updateKeyAfterInsert copies that rowId into the entity. CUSTOMER_ID
 * and MARK_CUSTOMER_ID are plain columns with no uniqueness rule, so keeping one remark per pair
 * is up to the callers, which delete before they insert.
 */
package com.garvero.beautytalk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvero.beautytalk.module.db.MarkName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARK_NAME", written by hand in the form the greenDAO generator gives.
 */
public class MarkNameDao extends AbstractDao<MarkName, Long> {

    public static final String TABLENAME = "MARK_NAME";

    /**
     * Properties of entity MarkName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that null can mean not yet inserted; remarkTime is a
         * primitive long and so is never null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property MarkCustomerId = new Property(2, String.class, "markCustomerId", false, "MARK_CUSTOMER_ID");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property RemarkTime = new Property(4, long.class, "remarkTime", false, "REMARK_TIME");
    }

    public MarkNameDao(DaoConfig config) {
        super(config);
    }

    public MarkNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_ID\" TEXT ," + // 1: customerId
                "\"MARK_CUSTOMER_ID\" TEXT ," + // 2: markCustomerId
                "\"REMARK\" TEXT ," + // 3: remark
                "\"REMARK_TIME\" INTEGER NOT NULL);"); // 4: remarkTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkName entity) {
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 unbound, that is NULL, so SQLite picks the _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String markCustomerId = entity.markCustomerId;
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }

        String remark = entity.remark;
        if (remark != null) {
            stmt.bindString(4, remark);
        }
        // remarkTime is primitive, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(5, entity.remarkTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkName entity) {
        // Same as the DatabaseStatement version; keep the two in step.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String markCustomerId = entity.markCustomerId;
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }

        String remark = entity.remark;
        if (remark != null) {
            stmt.bindString(4, remark);
        }
        stmt.bindLong(5, entity.remarkTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarkName readEntity(Cursor cursor, int offset) {
        MarkName entity = new MarkName();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkName entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.customerId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.markCustomerId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.remark = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // No isNull check: REMARK_TIME is NOT NULL and the field is primitive.
        entity.remarkTime = cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(MarkName entity, long rowId) {
        // Writes the new rowId back into the entity so later update or delete calls find its row;
        // for an INTEGER PRIMARY KEY the rowId and _id are the same value.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MarkName entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkName entity) {
        // True when id is set, as it is after an insert or a load; entity must not be null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
