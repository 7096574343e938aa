/*
 * Read-only profile record of one user: identity, class, school roll and student numbers, position
 * and job, and a province, city, district and address breakdown. origin_img is the only field
 * guarded against null.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 用户资料 (user/identity)
 */
public class UserInfoBean {
    private String uid;
    private String nick_name;
    private String class_name;
    private String school_roll;
    private String student_id;
    private String position;
    private String job;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Starts as "", and its getter also maps an explicit null to "", so callers such as an image
     * loader always get a non-null string. Every other getter can return null.
     */
    private String origin_img = "";

    public String getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getSchool_roll() {
        return school_roll;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getPosition() {
        return position;
    }

    public String getJob() {
        return job;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getOrigin_img() {
        return origin_img == null ? "" : origin_img;
    }

    @Override
    public String toString() {
        // Prints only the uid, names, student id and image, leaving out the address and job
        // fields.
        return "UserInfoBean{uid='" + uid + "', nick_name='" + nick_name + "', class_name='" + class_name
                + "', student_id='" + student_id + "', origin_img='" + origin_img + "'}";
    }
}
