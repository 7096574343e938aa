/*
 * Details of one association post: its author, counts, contact phone and sign-up list. There is no
 * constructor and no setters, so each field is filled only by field-level deserialization and
 * stays null when its key is absent. Counts such as browse, applynum and signup_count are kept as
 * strings, as received.
 */
package com.pritedor.lifetree.main.center.entity;

import java.util.List;

public class AssociationDetailEntity {

    private String class_user_img;
    private String class_user;
    private String add_time;
    private String class_name;
    private String title;
    private String content;
    private String browse;
    private String applynum;
    private String start_time;
    private String phone;
    private String signup_count;
    /**
     * Null rather than empty when the key is missing.
     */
    private List<SignupListBean> signup_list;

    public String getClass_user_img() {
        return class_user_img;
    }

    public String getClass_user() {
        return class_user;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBrowse() {
        return browse;
    }

    public String getApplynum() {
        return applynum;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignup_count() {
        return signup_count;
    }

    public List<SignupListBean> getSignup_list() {
        return signup_list;
    }

    /**
     * One signed-up person, with name, phone and the time of sign-up.
     */
    public static class SignupListBean {
        private String realname;
        private String phone;
        private String add_time;

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
