/*
 * Maps UserBean objects, the stored sign-ins with phone number, password, sex, tokens and update
 * time, to rows of USER_BEAN and back, keyed by the text CUSTOMER_ID. When writing, the base DAO
 * calls bindValues to put the fields into the statement in column order; when reading, readEntity
 * fills a UserBean from the cursor, and getKey and hasKey tie an entity to its row for replace and
 * delete by key. UPDATE_TIME is the one numeric column, and GreenDaoManager orders by it to find
 * the latest sign-in.
 */
package com.garvero.beautytalk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvero.beautytalk.module.db.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN", written by hand in the form the greenDAO generator gives.
 */
public class UserBeanDao extends AbstractDao<UserBean, String> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column order, the cursor offsets and, plus one, the bind indexes.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property PhoneNum = new Property(1, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Pwd = new Property(2, String.class, "pwd", false, "PWD");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property TokenIm = new Property(5, String.class, "tokenIm", false, "TOKEN_IM");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CUSTOMER_ID must be present and unique, so insertOrReplace with the same id overwrites
        // the old row instead of adding one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"PHONE_NUM\" TEXT ," + // 1: phoneNum
                "\"PWD\" TEXT ," + // 2: pwd
                "\"SEX\" TEXT ," + // 3: sex
                "\"TOKEN\" TEXT ," + // 4: token
                "\"TOKEN_IM\" TEXT ," + // 5: tokenIm
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Cleared first so every null field below ends up as SQL NULL rather than a value left
        // bound from an earlier entity.
        stmt.clearBindings();

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String phoneNum = entity.phoneNum;
        if (phoneNum != null) {
            stmt.bindString(2, phoneNum);
        }

        String pwd = entity.pwd;
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }

        String token = entity.token;
        if (token != null) {
            stmt.bindString(5, token);
        }

        String tokenIm = entity.tokenIm;
        if (tokenIm != null) {
            stmt.bindString(6, tokenIm);
        }
        // updateTime is a primitive long and is bound with no null check, matching the NOT NULL
        // column.
        stmt.bindLong(7, entity.updateTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same field-to-index binding as above for SQLiteStatement; the two must change together.
        stmt.clearBindings();

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String phoneNum = entity.phoneNum;
        if (phoneNum != null) {
            stmt.bindString(2, phoneNum);
        }

        String pwd = entity.pwd;
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }

        String token = entity.token;
        if (token != null) {
            stmt.bindString(5, token);
        }

        String tokenIm = entity.tokenIm;
        if (tokenIm != null) {
            stmt.bindString(6, tokenIm);
        }
        stmt.bindLong(7, entity.updateTime);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key at offset + 0 so the base DAO can look in its identity scope before
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Columns are read at offset plus ordinal; for a plain query offset is 0, and a join
        // places these columns further along the row.
        entity.customerId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.phoneNum = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.pwd = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sex = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.token = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.tokenIm = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // No null check needed: the column is NOT NULL.
        entity.updateTime = cursor.getLong(offset + 6);
    }

    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        // customerId is the key and is set before insert, so the SQLite rowId is not used.
        return entity.customerId;
    }

    @Override
    public String getKey(UserBean entity) {
        if (entity != null) {
            return entity.customerId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // Expects a non-null entity; a UserBean with a null customerId has no key.
        return entity.customerId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO update stored users in place with update().
        return true;
    }

}
