/*
 * greenDAO session that joins the Account, AppError and Message DAOs on one Database. The
 * constructor copies each DAO's config from the shared map, gives the copy the requested identity
 * scope, builds the DAO around it and registers it by entity class; clear() empties those three
 * scopes.
 */
package com.elrotia.seller.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig appErrorDaoConfig;
    private final DaoConfig messageDaoConfig;

    private final AccountDao accountDao;
    private final AppErrorDao appErrorDao;
    private final MessageDao messageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; the map must hold each DAO class, or the clone call throws
        // NullPointerException.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        appErrorDaoConfig = daoConfigMap.get(AppErrorDao.class).clone();
        appErrorDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountDaoConfig, this);
        appErrorDao = new AppErrorDao(appErrorDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        registerDao(Account.class, accountDao);
        registerDao(AppError.class, appErrorDao);
        registerDao(Message.class, messageDao);
    }
    
    /**
     * Cached entity objects are dropped, so later loads build fresh instances from the database.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        appErrorDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AppErrorDao getAppErrorDao() {
        return appErrorDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}
