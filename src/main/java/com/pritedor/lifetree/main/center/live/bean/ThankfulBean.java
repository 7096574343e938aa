/*
 * Holds a message and a list of teachers, each read through getters except select, its one
 * writable field.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.util.List;

/**
 * Teachers that can be thanked in a live; select is the local choice.
 */
public class ThankfulBean {

    private String msg;
    private List<UserListBean> user_list;

    public String getMsg() {
        return msg;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean {
        private String user_id;
        private String name;
        private String img;
        /**
         * Defaults to false, so no teacher is chosen until setSelect(true); each entry has its own
         * flag, so the shown code allows several to be selected at once.
         */
        private boolean select;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
