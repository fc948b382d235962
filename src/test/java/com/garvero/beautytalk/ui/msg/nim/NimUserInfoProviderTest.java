/*
 * Checks the IM user info provider's lazy lookup. The first call for an unknown account returns
 * null and starts a server fetch. The test waits for the result to reach the greenDAO store, and a
 * second call then returns the stored name.
 */
package com.garvero.beautytalk.ui.msg.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** IM names and avatars: an unknown account is fetched from the server once, then read from the database and cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class NimUserInfoProviderTest {

    @Test
    public void anUnknownAccountIsFetchedAndThenKnown() throws Exception {
        MineSession.login("13800000003");
        // Null here proves the account was neither cached nor stored yet; this call is also what
        // starts the fetch.
        assertNull(NimUIKit.getUserInfoProvider().getUserInfo("100002"));

        // The sleep gives the asynchronous fetch time to finish before Screens.settle runs; a
        // slower fetch would make the next asserts fail.
        Thread.sleep(1500);
        Screens.settle();

        assertEquals("陈可可", GreenDaoManager.getInstance().queryUser("100002").nickName);
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo("100002");
        assertEquals("陈可可", info.getName());
    }
}
