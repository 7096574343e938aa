/*
 * Stores and reads group member profiles in the local database through the group-member DAO,
 * matched on the Identifier column. A write looks up the first row with the same identifier and
 * then updates that row in place or inserts a new one. A read returns the first matching row, or
 * null.
 */
package com.pritedor.imlibs.cache;

import android.content.Context;
import android.util.Log;

import com.pritedor.imlibs.db.bean.GroupMemberProfileBean;
import com.pritedor.imlibs.db.dao.GroupMemberProfileBeanDao;
import com.pritedor.imlibs.manager.DatabaseManager;

import java.util.List;

public class GroupMemberProfileLocalCache implements IGroupMemberProfileCache<GroupMemberProfileBean>{
    private static final String TAG = "GroupMemberProfileLocal";
    /**
     * Used only to reach the database singleton, which is looked up again on every call.
     */
    private Context mContext;

    public GroupMemberProfileLocalCache(Context context){
        this.mContext = context;
    }

    @Override
    public void setGroupMemberProfile(String memberIdentify, GroupMemberProfileBean memberProfileBean) {
        GroupMemberProfileBeanDao groupMemberProfileDao = DatabaseManager.getInstances(mContext).getGroupMemberProfileDao();
        // limit(1) means only the first match is used, even if several rows share the identifier.
        List<GroupMemberProfileBean> list = groupMemberProfileDao.queryBuilder().where(GroupMemberProfileBeanDao.Properties.Identifier.eq(memberIdentify)).limit(1).list();
        if (null != list && list.size() > 0){
            Log.d(TAG, "update: " + list.size());
            // update() finds the row by primary key, so the stored id is copied onto the incoming
            // bean; this also changes the caller's object.
            Long id = list.get(0).getId();
            memberProfileBean.setId(id);
            groupMemberProfileDao.update(memberProfileBean);
        }else {
            groupMemberProfileDao.insert(memberProfileBean);
            Log.d(TAG, "dao insert");
        }
    }

    @Override
    public GroupMemberProfileBean getGroupMemberProfile(String memberIdentify) {
        GroupMemberProfileBeanDao groupMemberProfileBeanDao = DatabaseManager.getInstances(mContext).getGroupMemberProfileDao();
        List<GroupMemberProfileBean> list = groupMemberProfileBeanDao.queryBuilder().where(GroupMemberProfileBeanDao.Properties.Identifier.eq(memberIdentify)).limit(1).list();
        if (null != list && list.size() > 0){
            return list.get(0);
        }
        return null;
    }
}
