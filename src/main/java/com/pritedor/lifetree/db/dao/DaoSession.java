/*
 * Holds a per-session HistoryEntityDao built from the master's config. It gives the session its
 * own identity cache of entities, and registers the DAO so the session's generic entity calls
 * reach it.
 */
package com.pritedor.lifetree.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.pritedor.lifetree.db.bean.HistoryEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Created by DaoMaster.newSession. The DAO it holds lives as long as the session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyEntityDaoConfig;

    private final HistoryEntityDao historyEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so sessions do not share
        // cached entities.
        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        // Builds the cache type asked for, for example Session or None.
        historyEntityDaoConfig.initIdentityScope(type);

        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);

        // Maps HistoryEntity to this DAO, so session-level insert, update and load calls for that
        // class are routed here.
        registerDao(HistoryEntity.class, historyEntityDao);
    }

    public void clear() {
        // Only empties the in-memory entity cache. Rows in the database are not touched.
        historyEntityDaoConfig.getIdentityScope().clear();
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

}
