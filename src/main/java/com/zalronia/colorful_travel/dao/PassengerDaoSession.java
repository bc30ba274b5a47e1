/*
 * Builds and exposes one DAO per table for a single session. The constructor takes the master's
 * shared configuration map, copies each DAO's config and gives the copy an identity scope of the
 * requested type. It then builds each DAO on its copy and registers that DAO under its entity
 * class so generic session calls can find it. The getters return the same DAO instances for the
 * whole life of the session.
 */
package com.zalronia.colorful_travel.dao;

import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.model.HistoryAddress;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.MPublicKey;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.PhoneNumber;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class PassengerDaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, and each one carries this session's
     * own identity scope.
     */
    private final DaoConfig debugModelDaoConfig;
    private final DaoConfig historyAddressDaoConfig;
    private final DaoConfig mMessageInfoDaoConfig;
    private final DaoConfig mPublicKeyDaoConfig;
    private final DaoConfig mUserDaoConfig;
    private final DaoConfig phoneNumberDaoConfig;

    private final DebugModelDao debugModelDao;
    private final HistoryAddressDao historyAddressDao;
    private final MMessageInfoDao mMessageInfoDao;
    private final MPublicKeyDao mPublicKeyDao;
    private final MUserDao mUserDao;
    private final PhoneNumberDao phoneNumberDao;

    public PassengerDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below out of the shared map, so two sessions
        // from the same master never share cached entities.
        debugModelDaoConfig = daoConfigMap.get(DebugModelDao.class).clone();
        debugModelDaoConfig.initIdentityScope(type);

        historyAddressDaoConfig = daoConfigMap.get(HistoryAddressDao.class).clone();
        historyAddressDaoConfig.initIdentityScope(type);

        mMessageInfoDaoConfig = daoConfigMap.get(MMessageInfoDao.class).clone();
        mMessageInfoDaoConfig.initIdentityScope(type);

        mPublicKeyDaoConfig = daoConfigMap.get(MPublicKeyDao.class).clone();
        mPublicKeyDaoConfig.initIdentityScope(type);

        mUserDaoConfig = daoConfigMap.get(MUserDao.class).clone();
        mUserDaoConfig.initIdentityScope(type);

        phoneNumberDaoConfig = daoConfigMap.get(PhoneNumberDao.class).clone();
        phoneNumberDaoConfig.initIdentityScope(type);

        // The DAOs are constructed only after every config has its scope, so each DAO receives its
        // config with the identity scope already set.
        debugModelDao = new DebugModelDao(debugModelDaoConfig, this);
        historyAddressDao = new HistoryAddressDao(historyAddressDaoConfig, this);
        mMessageInfoDao = new MMessageInfoDao(mMessageInfoDaoConfig, this);
        mPublicKeyDao = new MPublicKeyDao(mPublicKeyDaoConfig, this);
        mUserDao = new MUserDao(mUserDaoConfig, this);
        phoneNumberDao = new PhoneNumberDao(phoneNumberDaoConfig, this);

        // Registration maps an entity class to its DAO; a session-level insert, update or delete
        // of an MUser, for example, is routed to mUserDao through this mapping.
        registerDao(DebugModel.class, debugModelDao);
        registerDao(HistoryAddress.class, historyAddressDao);
        registerDao(MMessageInfo.class, mMessageInfoDao);
        registerDao(MPublicKey.class, mPublicKeyDao);
        registerDao(MUser.class, mUserDao);
        registerDao(PhoneNumber.class, phoneNumberDao);
    }

    /**
     * Returns the same instance on every call; these DAOs belong to this session and share its
     * identity scopes.
     */
    public DebugModelDao getDebugModelDao() {
        return debugModelDao;
    }

    public HistoryAddressDao getHistoryAddressDao() {
        return historyAddressDao;
    }

    public MMessageInfoDao getMMessageInfoDao() {
        return mMessageInfoDao;
    }

    public MPublicKeyDao getMPublicKeyDao() {
        return mPublicKeyDao;
    }

    public MUserDao getMUserDao() {
        return mUserDao;
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return phoneNumberDao;
    }

}
