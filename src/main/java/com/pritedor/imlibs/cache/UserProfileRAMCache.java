/*
 * Holds friend profiles in an in-memory HashMap keyed by identifier, for as long as this object
 * lives.
 */
package com.pritedor.imlibs.cache;

import com.pritedor.imlibs.db.bean.FriendBean;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class UserProfileRAMCache implements IUserProfileCache<FriendBean>{

    /**
     * This field holds the map strongly, so entries stay alive for the object's lifetime whatever
     * the soft reference does.
     */
    private Map<String,FriendBean> cache = new HashMap<>();

    private SoftReference<Map<String,FriendBean>> mReference;

    public UserProfileRAMCache(){

        mReference = new SoftReference<Map<String,FriendBean>>(cache);
    }


    @Override
    public void setUserProfile(String identify,FriendBean friendBean) {
        // Any old entry for the identifier is dropped so that the new profile takes its place.
        if (cache.containsKey(identify)){
            cache.remove(identify);
        }

        cache.put(identify,friendBean);


    }


    @Override
    public FriendBean getUserProfile(String identify) {
        // Unknown identifiers give null.
        FriendBean friendBean = cache.get(identify);
        if(friendBean == null){
            return  null;
        }
        return friendBean;
    }

}
