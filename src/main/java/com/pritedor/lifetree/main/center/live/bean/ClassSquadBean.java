/*
 * Squad record read through getters, with its members nested as UserListBean items holding a
 * nickname and an image path.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.util.List;

/**
 * A squad of the class; is == 1 marks the user's own squad. user_list holds its members.
 */
public class ClassSquadBean {

    private String id;
    private String squad_name;
    private String thumb;
    /**
     * Kept as text and shown by ClassSquadELVAdapter as it stands, separate from the size of
     * user_list.
     */
    private String membernum;
    /**
     * An int that is 0 when never filled, which the adapter treats as not joined.
     */
    private int is;
    /**
     * May be null; the adapter then counts zero members.
     */
    private List<UserListBean> user_list;

    public String getId() {
        return id;
    }

    public String getSquad_name() {
        return squad_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMembernum() {
        return membernum;
    }

    public int getIs() {
        return is;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean {
        private String nick_name;
        private String img;

        public String getNick_name() {
            return nick_name;
        }

        public String getImg() {
            return img;
        }
    }
}
