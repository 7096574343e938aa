/*
 * Supplies group data through the IM SDK. Group lists and details come from the SDK's group
 * assistant, while member lists go through a replaceable IGroupProfileCache that fills from the
 * server. loadToMemory fetches members asynchronously and stores them, so a later getGroupMembers
 * for that group answers from the cache, and getGroupMembers fills the cache itself on a miss.
 * getGroupName and getGroupFace both build on getGroupDetailInfo and fall back to returning the
 * id.
 */
package com.pritedor.imlibs.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.cache.GroupProfileCache;
import com.pritedor.imlibs.cache.IGroupProfileCache;
import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupProfileManager {

    private static final String TAG = "GroupProfileManager";

    private Context mContext;
    private static GroupProfileManager sManager;
    /**
     * This is the default cache. Replacing it through setGroupProfileCache drops access to every
     * entry held by the previous one.
     */
    private IGroupProfileCache mGroupProfileCache = new GroupProfileCache();

    private GroupProfileManager(Context context) {
        mContext = context;
    }

    public static GroupProfileManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (GroupProfileManager.class) {
                if (sManager == null) {
                    sManager = new GroupProfileManager(context);
                }
            }
        }
        return sManager;
    }

    public interface OnGetGroupListCallback {
        void onSuccess(List<TIMGroupCacheInfo> list);

        void onFailed();
    }

    public void setGroupProfileCache(IGroupProfileCache cache) {
        mGroupProfileCache = cache;
    }

    public void loadToMemory(final String identify) {
        // An empty id is ignored without notice. A failed fetch is only logged, so the cache keeps
        // whatever it already held for that group.
        if (!TextUtils.isEmpty(identify)) {
            TIMGroupManager.getInstance().getGroupMembers(identify, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "预加载成功失败： " + s);
                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    mGroupProfileCache.setGroupMemberProfile(identify, timGroupMemberInfos);
                    Log.d(TAG, "预加载成功 群id: " + identify + " 群成员数量： " + timGroupMemberInfos);
                }
            });
        }
    }

    public void getGroupList(OnGetGroupListCallback onGetGroupListCallback) {
        if (onGetGroupListCallback == null) {
            throw new NullPointerException("OnGetGroupListCallback is not");
        }
        // Unlike getGroupDetailInfo, this passes null rather than an id list. Only a null result
        // counts as failure, so an empty list still reaches onSuccess.
        List<TIMGroupCacheInfo> timGroupCacheInfos = TIMGroupAssistant.getInstance().getGroups(null);
        if (timGroupCacheInfos != null) {
            onGetGroupListCallback.onSuccess(timGroupCacheInfos);
        } else {
            onGetGroupListCallback.onFailed();
        }
    }

    /**
     * A cache hit answers synchronously on the caller's thread. On a miss the server result is
     * stored before it is forwarded, so later calls hit the cache. Only loadToMemory refreshes an
     * entry once it is stored.
     */
    public void getGroupMembers(final String groupIdentify, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> groupMemberInfos = mGroupProfileCache.getGroupMemberProfile(groupIdentify);
        // An empty cached list is non-null and so counts as a hit.
        if (groupMemberInfos != null) {
            callBack.onSuccess(groupMemberInfos);
        } else {
            TIMGroupManager.getInstance().getGroupMembers(groupIdentify, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onError(i, s);
                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    mGroupProfileCache.setGroupMemberProfile(groupIdentify, timGroupMemberInfos);
                    callBack.onSuccess(timGroupMemberInfos);
                }
            });
        }
    }

    public TIMGroupCacheInfo getGroupDetailInfo(String identify) {
        // The id is wrapped in a one-element list for the batch lookup and only the first result
        // is used. Null comes back when the assistant returns null or an empty list.
        List<String> identifys = new ArrayList<>(1);
        identifys.add(identify);
        List<TIMGroupCacheInfo> groupCacheInfos = TIMGroupAssistant.getInstance().getGroups(identifys);
        if (groupCacheInfos != null && groupCacheInfos.size() > 0) {
            TIMGroupCacheInfo timGroupCacheInfo = groupCacheInfos.get(0);
            return timGroupCacheInfo;
        } else {
            return null;
        }
    }

    public String getGroupName(String identify) {
        Log.d(TAG, "identify: " + identify);
        // Example: getGroupName(null) returns an empty string. An id whose group the assistant
        // does not return gives back the id itself, and a found group gives its group name.
        if (TextUtils.isEmpty(identify)) {
            identify = "";
        } else {
            TIMGroupCacheInfo timGroupCacheInfo = getGroupDetailInfo(identify);
            if (timGroupCacheInfo != null) {
                Log.d(TAG, "groupDetailInfo nickname: " + timGroupCacheInfo.getGroupInfo().getGroupName());
                identify = timGroupCacheInfo.getGroupInfo().getGroupName();
            }
        }
        return identify;
    }


    public String getGroupFace(String identify) {
        // Uses the same lookup and fallbacks as getGroupName, but returns the group's face URL
        // instead of its name.
        Log.d(TAG, "identify: " + identify);
        if (TextUtils.isEmpty(identify)) {
            identify = "";
        } else {
            TIMGroupCacheInfo timGroupCacheInfo = getGroupDetailInfo(identify);
            if (timGroupCacheInfo != null) {
                Log.d(TAG, "groupDetailInfo face: " + timGroupCacheInfo.getGroupInfo().getFaceUrl());
                identify = timGroupCacheInfo.getGroupInfo().getFaceUrl();
            }
        }
        return identify;
    }
}
