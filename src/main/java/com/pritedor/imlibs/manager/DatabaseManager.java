/*
 * Opens one writable SQLite database through the generated DAO master and hands out DAOs for the
 * friend and group-member profile tables from a single session. The first getInstances call builds
 * that session, and later calls reuse it, so every caller shares one session and the context they
 * pass is ignored.
 */
package com.pritedor.imlibs.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pritedor.imlibs.db.dao.DaoMaster;
import com.pritedor.imlibs.db.dao.DaoSession;
import com.pritedor.imlibs.db.dao.FriendBeanDao;
import com.pritedor.imlibs.db.dao.GroupMemberProfileBeanDao;

public class DatabaseManager {

    private static final String DB_NAME = "lifetree_im.db";
    private static final String TAG = "DatabaseManager";
    private static DatabaseManager sDatabaseManager;
    private Context mContext;
    private DaoMaster mMaster;
    private DaoSession mSession;

    private DatabaseManager(Context context) {
        mContext = context;
        initDatabase();
    }

    /**
     * 初始化
     */
    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        // The database opens on the first getInstances call, on the calling thread, so that call
        // does disk work before it returns.
        SQLiteDatabase database = helper.getWritableDatabase();
        mMaster = new DaoMaster(database);
        mSession = mMaster.newSession();
    }

    public static DatabaseManager getInstances(Context context) {
        if (sDatabaseManager == null) {
            synchronized (DatabaseManager.class) {
                if (sDatabaseManager == null) {
                    // The second null check inside the lock stops two racing first calls from each
                    // opening the database.
                    sDatabaseManager = new DatabaseManager(context);
                }
            }
        }
        return sDatabaseManager;

    }

    /**
     * 对外接口群资料表
     */
    public GroupMemberProfileBeanDao getGroupMemberProfileDao() {
        return mSession.getGroupMemberProfileBeanDao();
    }

    /**
     * 对外接口好友资料表
     */
    public  FriendBeanDao getFriendBeanDao() {
        return mSession.getFriendBeanDao();
    }


}
