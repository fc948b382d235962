/*
 * Builds one session over an open database: it copies each of the five DAO configs from the given
 * map, gives each copy an identity scope of the requested type, builds the DAOs on those copies
 * and registers each DAO under its entity class. The registry lets the base session's entity calls
 * find the right DAO from an entity's class, while the getters hand out the typed DAOs. All five
 * DAOs share this session and its database, and clear() empties the caches of all of them at once.
 */
package com.garvero.beautytalk.greendao;

import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.VideoStatus;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.module.db.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session; see {@link AbstractDaoSession} for the entity-based calls
 * (insertOrReplace and the rest). Written by hand in the form the greenDAO generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; the identity scopes (entity caches) live in these, which
     * is why clear() works through them.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig iMUserBeanDaoConfig;
    private final DaoConfig markNameDaoConfig;
    private final DaoConfig videoStatusDaoConfig;
    private final DaoConfig giftBeanDaoConfig;

    private final UserBeanDao userBeanDao;
    private final IMUserBeanDao iMUserBeanDao;
    private final MarkNameDao markNameDao;
    private final VideoStatusDao videoStatusDao;
    private final GiftBeanDao giftBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config under each of the five DAO classes, or get() returns null and
        // clone() throws. Cloning keeps the identity scope set up on the next line private to this
        // session rather than on the shared map entry.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        iMUserBeanDaoConfig = daoConfigMap.get(IMUserBeanDao.class).clone();
        iMUserBeanDaoConfig.initIdentityScope(type);

        markNameDaoConfig = daoConfigMap.get(MarkNameDao.class).clone();
        markNameDaoConfig.initIdentityScope(type);

        videoStatusDaoConfig = daoConfigMap.get(VideoStatusDao.class).clone();
        videoStatusDaoConfig.initIdentityScope(type);

        giftBeanDaoConfig = daoConfigMap.get(GiftBeanDao.class).clone();
        giftBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config has its identity scope, so the scope is in place when
        // the DAO takes it.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        iMUserBeanDao = new IMUserBeanDao(iMUserBeanDaoConfig, this);
        markNameDao = new MarkNameDao(markNameDaoConfig, this);
        videoStatusDao = new VideoStatusDao(videoStatusDaoConfig, this);
        giftBeanDao = new GiftBeanDao(giftBeanDaoConfig, this);

        registerDao(UserBean.class, userBeanDao);
        registerDao(IMUserBean.class, iMUserBeanDao);
        registerDao(MarkName.class, markNameDao);
        registerDao(VideoStatus.class, videoStatusDao);
        registerDao(GiftBean.class, giftBeanDao);
    }

    public void clear() {
        userBeanDaoConfig.clearIdentityScope();
        iMUserBeanDaoConfig.clearIdentityScope();
        markNameDaoConfig.clearIdentityScope();
        videoStatusDaoConfig.clearIdentityScope();
        giftBeanDaoConfig.clearIdentityScope();
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public IMUserBeanDao getIMUserBeanDao() {
        return iMUserBeanDao;
    }

    public MarkNameDao getMarkNameDao() {
        return markNameDao;
    }

    public VideoStatusDao getVideoStatusDao() {
        return videoStatusDao;
    }

    public GiftBeanDao getGiftBeanDao() {
        return giftBeanDao;
    }
}
