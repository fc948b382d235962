/*
 * Exercises GreenDaoManager's stored-user lookup. Rows are inserted straight through the DAO
 * session, and queryUser must return the row with the latest updateTime, then null once every row
 * is deleted.
 */
package com.garvero.beautytalk.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.module.db.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored user that the start restores: the one who signed in last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class GreenDaoManagerTest {

    private static UserBean user(String customerId, long updateTime) {
        UserBean user = new UserBean();
        user.customerId = customerId;
        // The token is derived from the id, so the token assertion shows which row came back.
        user.token = "t" + customerId;
        user.updateTime = updateTime;
        return user;
    }

    @Test
    public void lastSignedInUserIsLoadedAndDeletedUserIsGone() {
        GreenDaoManager manager = GreenDaoManager.getInstance();
        manager.getDaoSession().insertOrReplace(user("200001", 1000L));
        manager.getDaoSession().insertOrReplace(user("200002", 2000L));
        // Only the first inserts are followed by refresh. The later check runs without it, so
        // queryUser must see the replaced row directly.
        manager.refresh();
        assertEquals("200002", manager.queryUser().customerId);
        assertEquals("t200002", manager.queryUser().token);

        // insertOrReplace on an existing id replaces that row. updateTime 3000 now beats 2000, so
        // 200001 becomes the latest.
        manager.getDaoSession().insertOrReplace(user("200001", 3000L));
        assertEquals("200001", manager.queryUser().customerId);

        manager.deleteUser("200001");
        manager.deleteUser("200002");
        assertNull(manager.queryUser());
    }
}
