/*
 * Result of a search across contacts and groups, holding one list of friends and one list of
 * groups as read-only nested records. The list getters replace a null list with a new empty
 * ArrayList and store it. Later calls therefore return that same instance, and changes made by
 * callers stay in this object. toString reads the fields directly, so before any getter call it
 * can print null.
 */
package com.pritedor.lifetree.main.community.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * group/find: 联系人和交流群; the lists are never null
 */
public class CommunitySearchBean {
    private List<FriendListBean> friend_list;
    private List<GroupListBean> group_list;

    /**
     * A response without friend_list yields size 0 here rather than a NullPointerException in a
     * loop.
     */
    public List<FriendListBean> getFriend_list() {
        if (friend_list == null) {
            friend_list = new ArrayList<>();
        }
        return friend_list;
    }

    public List<GroupListBean> getGroup_list() {
        if (group_list == null) {
            group_list = new ArrayList<>();
        }
        return group_list;
    }

    @Override
    public String toString() {
        return "CommunitySearchBean{friend_list=" + friend_list + ", group_list=" + group_list + '}';
    }

    public static class FriendListBean {
        private String name;
        private String img;
        private String im_identifier;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getIm_identifier() {
            return im_identifier;
        }

        @Override
        public String toString() {
            // The image is left out of the printed form.
            return "FriendListBean{name='" + name + "', im_identifier='" + im_identifier + "'}";
        }
    }

    public static class GroupListBean {
        private String id;
        private String name;
        private String img;
        private String im_group_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getIm_group_id() {
            return im_group_id;
        }

        @Override
        public String toString() {
            // The image is left out here as well; the id and IM group id are printed to tell
            // entries apart.
            return "GroupListBean{id='" + id + "', name='" + name + "', im_group_id='" + im_group_id + "'}";
        }
    }
}
