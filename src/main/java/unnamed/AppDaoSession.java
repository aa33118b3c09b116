/*
 * Per-session greenDAO entry point. It clones the master's DAO configs, applies the requested
 * identity scope to each clone, and builds MessageBeanDao and SubscribeBeanDao on those clones
 * with this session as their owner.
 */
package unnamed;

import cn.branolix.app.greendao.MessageBeanDao;
import cn.branolix.app.greendao.SubscribeBeanDao;
import cn.branolix.app.model.entities.SubscribeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig subscribeBeanDaoConfig;

    private final MessageBeanDao messageBeanDao;
    private final SubscribeBeanDao subscribeBeanDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's configs and from
        // other sessions made by the same master.
        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        subscribeBeanDaoConfig = daoConfigMap.get(SubscribeBeanDao.class).clone();
        subscribeBeanDaoConfig.initIdentityScope(type);

        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        subscribeBeanDao = new SubscribeBeanDao(subscribeBeanDaoConfig, this);

        registerDao(AmountStatus.class, messageBeanDao);
        registerDao(SubscribeBean.class, subscribeBeanDao);
    }
    
    /**
     * Empties both identity scopes so later loads read fresh objects from the database; stored
     * rows are not touched.
     */
    public void clear() {
        messageBeanDaoConfig.clearIdentityScope();
        subscribeBeanDaoConfig.clearIdentityScope();
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public SubscribeBeanDao getSubscribeBeanDao() {
        return subscribeBeanDao;
    }

}
