/*
 * Persists friend profiles in the local database through the FriendBean DAO, matched on the
 * Identifier column. Each write runs a one-row query for the identifier, then updates the row it
 * finds or inserts a new one. Repeated writes therefore keep a single row per identifier, unless
 * duplicates already exist. Reads run the same query and return the first match, or null.
 */
package com.pritedor.imlibs.cache;

import android.content.Context;
import android.util.Log;

import com.pritedor.imlibs.db.bean.FriendBean;
import com.pritedor.imlibs.db.dao.FriendBeanDao;
import com.pritedor.imlibs.manager.DatabaseManager;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserProfileLocalCache implements IUserProfileCache<FriendBean> {
    private static final String TAG = "UserProfileLocalCache";
    /**
     * Used only to fetch the database singleton, which is looked up again on every call.
     */
    private Context mContext;

    public UserProfileLocalCache(Context context){
        mContext = context;
    }

    @Override
    public void setUserProfile(String identify, FriendBean friendBean) {

        FriendBeanDao friendBeanDao = DatabaseManager.getInstances(mContext).getFriendBeanDao();

        QueryBuilder<FriendBean> builder = friendBeanDao.queryBuilder().where(FriendBeanDao.Properties.Identifier.eq(identify)).limit(1);
        Query<FriendBean> beanQuery = builder.build();
        List<FriendBean> list = beanQuery.list();
        if (null != list && list.size() > 0){
            // Logs the old row's contents before they are overwritten.
            Log.d(TAG, "update: "+list.get(0).toString());
            // Copying the row's key onto the incoming bean is what makes update() overwrite that
            // row; the caller's bean is changed as a result.
            Long id = list.get(0).getId();
            friendBean.setId(id);
            friendBeanDao.update(friendBean);
        }else {
            friendBeanDao.insert(friendBean);
            Log.d(TAG, "insert");
        }
    }


    @Override
    public FriendBean getUserProfile(final String identify) {
        FriendBeanDao friendBeanDao = DatabaseManager.getInstances(mContext).getFriendBeanDao();

        QueryBuilder<FriendBean> builder = friendBeanDao.queryBuilder().where(FriendBeanDao.Properties.Identifier.eq(identify)).limit(1);
        Query<FriendBean> beanQuery = builder.build();

        List<FriendBean> list = beanQuery.list();

        if (null != list && list.size() > 0){
            FriendBean friendBean = list.get(0);
            return friendBean;
        }

        // null means no profile is stored, so callers must check for it.
        return  null;
    }

}
