/*
 * Holds a user's friends and classes as two lists of nested read-only records. Both list getters
 * replace a null list with a new empty ArrayList and keep it. A response lacking either key
 * therefore reads as empty, and repeated calls return the same list. UserListBean carries an IM
 * identifier beside its profile fields, and GroupListBean carries the id, class name and
 * thumbnail.
 */
package com.pritedor.lifetree.main.community.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * user/getFriendGroup: 好友和班级; the lists are never null
 */
public class FriendGroupBean {
    private List<UserListBean> user_list;
    private List<GroupListBean> group_list;

    /**
     * After the first call the field is no longer null, so any item a caller adds to the returned
     * list stays in this object.
     */
    public List<UserListBean> getUser_list() {
        if (user_list == null) {
            user_list = new ArrayList<>();
        }
        return user_list;
    }

    public List<GroupListBean> getGroup_list() {
        if (group_list == null) {
            group_list = new ArrayList<>();
        }
        return group_list;
    }

    public static class UserListBean {
        private String object_id;
        private String nick_name;
        private String img;
        private String im_identifier;

        public String getIm_identifier() {
            return im_identifier;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getImg() {
            return img;
        }
    }

    public static class GroupListBean {
        private String id;
        private String class_name;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
