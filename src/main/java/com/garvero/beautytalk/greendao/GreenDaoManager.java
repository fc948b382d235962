/*
 * Wraps the single DaoSession from DbManager in a lazily built singleton and runs the app's reads
 * and writes against it. Reads go through greenDAO query builders on the typed DAOs; multi-step
 * writes, replacing remarks and replacing the gift list, run inside daoSession.runInTx so they are
 * committed together or not at all. Remark calls depend on MsApplication.customerId, the signed-in
 * user, and return null or do nothing while it is null.
 */
package com.garvero.beautytalk.greendao;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.VideoStatus;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.module.db.UserBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's queries on the local database: signed-in users, chat partners' profiles, remarks,
 * the gift list and the video call log.
 */
public class GreenDaoManager {
    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile GreenDaoManager instance;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        // getDaoSession opens the database if init() has not run yet, so the singleton can be
        // built first.
        daoSession = DbManager.getDaoSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Drops the entities cached in the session, so later reads come from the database.
     */
    public void refresh() {
        daoSession.clear();
    }

    /************************** signed-in users **************************/

    /**
     * The user who signed in last, or null when none is stored.
     */
    public UserBean queryUser() {
        // Sorting by UPDATE_TIME descending and taking one row gives the user with the largest
        // updateTime.
        List<UserBean> users = daoSession.getUserBeanDao().queryBuilder()
                .orderDesc(UserBeanDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * All stored users, the one who signed in last first.
     */
    public List<UserBean> getUserList() {
        return daoSession.getUserBeanDao().queryBuilder()
                .orderDesc(UserBeanDao.Properties.UpdateTime)
                .list();
    }

    public void deleteUser(String customerId) {
        if (customerId == null) {
            return;
        }
        daoSession.getUserBeanDao().deleteByKey(customerId);
    }

    /************************** chat partners **************************/

    public IMUserBeanDao getUserDao() {
        return daoSession.getIMUserBeanDao();
    }

    /**
     * The stored profile of a chat partner, or null.
     */
    public IMUserBean queryUser(String customerId) {
        if (customerId == null) {
            return null;
        }
        // load() goes through the session's identity scope, so repeated calls may return the same
        // cached object until refresh().
        return daoSession.getIMUserBeanDao().load(customerId);
    }

    /************************** remarks **************************/

    public MarkNameDao getMarkNameDao() {
        return daoSession.getMarkNameDao();
    }

    /**
     * The remark the signed-in user gave to markCustomerId, or null.
     */
    public MarkName queryMarkName(String markCustomerId) {
        // Remarks belong to the signed-in user, so with no one signed in there is nothing to look
        // up.
        if (MsApplication.customerId == null || markCustomerId == null) {
            return null;
        }
        List<MarkName> names = daoSession.getMarkNameDao().queryBuilder()
                .where(MarkNameDao.Properties.CustomerId.eq(MsApplication.customerId),
                        MarkNameDao.Properties.MarkCustomerId.eq(markCustomerId))
                .limit(1)
                .list();
        return names.isEmpty() ? null : names.get(0);
    }

    /**
     * Stores the remarks, each replacing any earlier remark of the same owner for the same user.
     */
    public void saveMarkNames(final List<MarkName> markNames) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (MarkName markName : markNames) {
                    // Deleting the owner's earlier rows for the same user before inserting keeps
                    // at most one remark per pair, since MARK_NAME has no unique rule on those
                    // columns; when either id is null nothing is deleted and the row is simply
                    // added.
                    deleteMarkName(markName.customerId, markName.markCustomerId);
                    daoSession.getMarkNameDao().insert(markName);
                }
            }
        });
    }

    /**
     * Sets the signed-in user's remark for markCustomerId.
     */
    public void updateRemark(String markCustomerId, String remark) {
        MarkName markName = queryMarkName(markCustomerId);
        if (markName == null) {
            // No stored remark yet, so a new one for the signed-in user is built with the current
            // time.
            markName = new MarkName(MsApplication.customerId, markCustomerId, remark, System.currentTimeMillis());
        } else {
            markName.remark = remark;
            markName.remarkTime = System.currentTimeMillis();
        }
        // An entity from queryMarkName keeps its _id, so the replace overwrites that same row.
        daoSession.getMarkNameDao().insertOrReplace(markName);
    }

    /**
     * Removes the signed-in user's remark for markCustomerId.
     */
    public void deleteMarkName(String markCustomerId) {
        deleteMarkName(MsApplication.customerId, markCustomerId);
    }

    private void deleteMarkName(String customerId, String markCustomerId) {
        if (customerId == null || markCustomerId == null) {
            return;
        }
        // All matching rows are removed, not just the first, so any duplicates are cleared too.
        List<MarkName> old = daoSession.getMarkNameDao().queryBuilder()
                .where(MarkNameDao.Properties.CustomerId.eq(customerId),
                        MarkNameDao.Properties.MarkCustomerId.eq(markCustomerId))
                .list();
        daoSession.getMarkNameDao().deleteInTx(old);
    }

    /************************** gifts **************************/

    /**
     * The cached gift list in the server's order; empty when none is cached.
     */
    public List<GiftBean> getGiftList() {
        return daoSession.getGiftBeanDao().loadAll();
    }

    /**
     * Replaces the cached gift list.
     */
    public void saveGiftList(final List<GiftBean> gifts) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Deleting everything first inside the same transaction leaves the table holding
                // exactly the given list; a null list leaves it empty.
                daoSession.getGiftBeanDao().deleteAll();
                if (gifts != null) {
                    daoSession.getGiftBeanDao().insertOrReplaceInTx(gifts);
                }
            }
        });
    }

    /************************** video call log **************************/

    public VideoStatusDao getVideoStatusDao() {
        return daoSession.getVideoStatusDao();
    }

    /**
     * The logged calls between customerId and opCustomerId that started on the day logDay days
     * before today (0 is today).
     */
    public List<VideoStatus> queryVideoStatus(String customerId, String opCustomerId, int logDay) {
        if (customerId == null || opCustomerId == null) {
            return new ArrayList<>();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Times are in the device's local zone. Example: at 15:30 on day D with logDay 1, the
        // calendar is moved to 00:00 on D, then back one day, so dayStart is 00:00 on D-1 and
        // dayEnd is 00:00 on D; a call started at 23:59 on D-1 matches, one at 00:00 on D does
        // not. Adding calendar days rather than 24 hours keeps the window one whole day across
        // month ends and daylight saving changes.
        calendar.add(Calendar.DAY_OF_MONTH, -logDay);
        long dayStart = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long dayEnd = calendar.getTimeInMillis();
        // Start time must lie in [dayStart, dayEnd), and results come oldest first.
        return daoSession.getVideoStatusDao().queryBuilder()
                .where(VideoStatusDao.Properties.CustomerId.eq(customerId),
                        VideoStatusDao.Properties.OpCustomerId.eq(opCustomerId),
                        VideoStatusDao.Properties.StartTime.ge(dayStart),
                        VideoStatusDao.Properties.StartTime.lt(dayEnd))
                .orderAsc(VideoStatusDao.Properties.StartTime)
                .list();
    }
}
