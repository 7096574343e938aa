/*
 * Carries one friend-circle post as plain string fields plus three nested lists: its pictures, its
 * likes and its comments. Every nested type implements Serializable too, so a whole post, lists
 * included, can be written out through Java serialization. Apart from add_time and like_list,
 * which have setters, the fields have getters only and are set by whatever fills the bean or by
 * the id constructor.
 */
package com.pritedor.lifetree.main.discover.circle.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 好友圈动态 (moments/list, moments/live)
 */
public class FriendCircleBean implements Serializable {
    private String id;
    private String user_id;
    private String nick_name;
    private String class_name;
    private String user_list_size;
    private String origin_img;
    private String content;
    private String add_time;
    private List<String> vip_level_img;
    private List<ImgListBean> img_list;
    private List<LikeListBean> like_list;
    private List<CommentListBean> comment_list;

    /**
     * Leaves every field null, so each list getter returns null until the bean is filled.
     */
    public FriendCircleBean() {
    }

    /**
     * A bean with only an id, used as the list's header placeholder.
     */
    public FriendCircleBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getUser_list_size() {
        return user_list_size;
    }

    public String getOrigin_img() {
        return origin_img;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<String> getVip_level_img() {
        return vip_level_img;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this post,
     * and LikeListBean.equals is what lets a like be removed by value.
     */
    public List<LikeListBean> getLike_list() {
        return like_list;
    }

    /**
     * Replaces the list reference; passing null makes getLike_list() return null again.
     */
    public void setLike_list(List<LikeListBean> like_list) {
        this.like_list = like_list;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public static class ImgListBean implements Serializable {
        private String thump_page_size;
        private String origin_img;

        public String getThump_page_size() {
            return thump_page_size;
        }

        public String getOrigin_img() {
            return origin_img;
        }
    }

    /**
     * Equal when uid and nick_name match, so a like can be found and removed by value.
     */
    public static class LikeListBean implements Serializable {
        private String uid;
        private String nick_name;

        /**
         * The only constructor, so each like is built with both values; either may be null.
         */
        public LikeListBean(String uid, String nick_name) {
            this.uid = uid;
            this.nick_name = nick_name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // A null argument also lands here and gives false; subclasses pass the instanceof
            // test.
            if (!(o instanceof LikeListBean)) return false;
            LikeListBean that = (LikeListBean) o;
            // TextUtils.equals counts two nulls as equal, so two likes with both fields null match
            // each other.
            return TextUtils.equals(uid, that.uid) && TextUtils.equals(nick_name, that.nick_name);
        }

        @Override
        public int hashCode() {
            // Mixes the same two fields equals reads, so equal likes share a hash; for example uid
            // "a" with a null nick_name gives 31 * 97 + 0 = 3007.
            return 31 * (uid == null ? 0 : uid.hashCode()) + (nick_name == null ? 0 : nick_name.hashCode());
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    /**
     * reply_id "0" means a comment on the post itself.
     */
    public static class CommentListBean implements Serializable {
        private String user_id;
        private String user_nick_name;
        private String user_list_size;
        private String reply_id;
        private String reply_nick_name;
        private String content;
        private String add_time;

        /**
         * Used when the fields are filled afterwards; every field starts null.
         */
        public CommentListBean() {
        }

        /**
         * Parameters follow field order and are all Strings, so swapped arguments still compile;
         * the reply fields and content must go in exactly these positions.
         */
        public CommentListBean(String user_id, String user_nick_name, String user_list_size, String reply_id,
                               String reply_nick_name, String content, String add_time) {
            this.user_id = user_id;
            this.user_nick_name = user_nick_name;
            this.user_list_size = user_list_size;
            this.reply_id = reply_id;
            this.reply_nick_name = reply_nick_name;
            this.content = content;
            this.add_time = add_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getUser_list_size() {
            return user_list_size;
        }

        public String getReply_id() {
            return reply_id;
        }

        public String getReply_nick_name() {
            return reply_nick_name;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
