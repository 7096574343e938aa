package com.pritedor.lifetree.main.center.live.bean;

import java.util.List;

/**
 * Likes of a live: whether the user liked it, the count and the likers' nicknames.
 */
public class LiveStarBean {

    private int is_like;
    private int like_count;
    private List<String> userNicknameList;

    public int getIs_like() {
        return is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public List<String> getUserNicknameList() {
        return userNicknameList;
    }
}
