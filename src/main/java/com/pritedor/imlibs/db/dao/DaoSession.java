/*
 * Builds the two DAOs, one for group member profiles and one for friends, from a shared map of
 * configs, and registers each with the base session under its entity class. Each DAO gets a cloned
 * config with its own identity scope of the given type. clear() empties both identity scopes.
 */
package com.pritedor.imlibs.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.pritedor.imlibs.db.bean.FriendBean;
import com.pritedor.imlibs.db.bean.GroupMemberProfileBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig groupMemberProfileBeanDaoConfig;
    private final DaoConfig friendBeanDaoConfig;

    private final GroupMemberProfileBeanDao groupMemberProfileBeanDao;
    private final FriendBeanDao friendBeanDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here out of the shared config in the map; if the
        // map has no entry for this DAO class, this line throws NullPointerException.
        groupMemberProfileBeanDaoConfig = daoConfigMap.get(GroupMemberProfileBeanDao.class).clone();
        groupMemberProfileBeanDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        // The configs must be set up before the DAOs are built from them.
        groupMemberProfileBeanDao = new GroupMemberProfileBeanDao(groupMemberProfileBeanDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);

        // Registration links each entity class to its DAO inside the base session.
        registerDao(GroupMemberProfileBean.class, groupMemberProfileBeanDao);
        registerDao(FriendBean.class, friendBeanDao);
    }

    /**
     * Drops only the cached entity objects; database rows are untouched.
     */
    public void clear() {
        groupMemberProfileBeanDaoConfig.getIdentityScope().clear();
        friendBeanDaoConfig.getIdentityScope().clear();
    }

    public GroupMemberProfileBeanDao getGroupMemberProfileBeanDao() {
        return groupMemberProfileBeanDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

}
