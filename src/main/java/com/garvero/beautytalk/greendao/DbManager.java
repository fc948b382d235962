/*
 * Opens the database file named by DB_NAME on first use and keeps the one DaoSession for the whole
 * process; both methods are synchronized on the class, so concurrent first calls open the database
 * only once.
 */
package com.garvero.beautytalk.greendao;

import com.garvero.beautytalk.app.MsApplication;

/**
 * Opens the app's local database in the application context. MsApplication calls init() at
 * start; GreenDaoManager works on the session opened here.
 */
public class DbManager {
    private static final String DB_NAME = "msLive.db";
    private static DaoSession daoSession;

    private DbManager() {
    }

    public static synchronized void init() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MsApplication.getAppContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    static synchronized DaoSession getDaoSession() {
        init();
        return daoSession;
    }
}
