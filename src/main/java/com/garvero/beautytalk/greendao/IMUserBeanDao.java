/*
 * Maps IMUserBean objects, a chat partner's photo, nickname, sex and age, to rows of IMUSER_BEAN
 * and back, keyed by the text CUSTOMER_ID. The base DAO binds an entity's fields through
 * bindValues when writing, rebuilds objects from cursor rows through readEntity, and uses getKey
 * and hasKey to match an entity to its row, as in load(customerId). All five columns are text, age
 * included, so every field is a String or null.
 */
package com.garvero.beautytalk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvero.beautytalk.module.bean.IMUserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMUSER_BEAN", written by hand in the form the greenDAO generator gives.
 */
public class IMUserBeanDao extends AbstractDao<IMUserBean, String> {

    public static final String TABLENAME = "IMUSER_BEAN";

    /**
     * Properties of entity IMUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property is its column index in createTable and its cursor offset in
         * readEntity; bind indexes are this ordinal plus one.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property Photo = new Property(1, String.class, "photo", false, "PHOTO");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(4, String.class, "age", false, "AGE");
    }

    public IMUserBeanDao(DaoConfig config) {
        super(config);
    }

    public IMUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Sex and age are TEXT columns here; only CUSTOMER_ID is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_BEAN\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"PHOTO\" TEXT ," + // 1: photo
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"SEX\" TEXT ," + // 3: sex
                "\"AGE\" TEXT);"); // 4: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserBean entity) {
        // Without this a null field, which is not bound below, would keep whatever the previous
        // use of the statement bound at that index.
        stmt.clearBindings();

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(2, photo);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }

        String age = entity.age;
        if (age != null) {
            stmt.bindString(5, age);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserBean entity) {
        // Mirror of the method above for SQLiteStatement; both must bind the same indexes.
        stmt.clearBindings();

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(2, photo);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }

        String age = entity.age;
        if (age != null) {
            stmt.bindString(5, age);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL cell yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IMUserBean readEntity(Cursor cursor, int offset) {
        // Builds an empty IMUserBean and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        IMUserBean entity = new IMUserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMUserBean entity, int offset) {
        entity.customerId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.photo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sex = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.age = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final String updateKeyAfterInsert(IMUserBean entity, long rowId) {
        // The primary key is customerId, supplied by the caller, so the rowId from the insert is
        // not used.
        return entity.customerId;
    }

    @Override
    public String getKey(IMUserBean entity) {
        if (entity != null) {
            return entity.customerId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMUserBean entity) {
        // An entity with a null customerId counts as having no key; the entity itself must not be
        // null.
        return entity.customerId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run update() on these entities.
        return true;
    }

}
