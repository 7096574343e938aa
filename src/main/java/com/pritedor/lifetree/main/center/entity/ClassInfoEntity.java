/*
 * Read-only record of a class's details, every field a String with a getter and no setter, so
 * nothing in the shown code changes the values after the object exists.
 */
package com.pritedor.lifetree.main.center.entity;

public class ClassInfoEntity {

    private String id;
    private String im_identifier;
    private String qgcode;
    private String class_name;
    private String number;
    /**
     * Counts such as number, membernum and squadnum are kept as text, so callers must parse them
     * before comparing or adding them.
     */
    private String membernum;
    private String squadnum;
    private String intro;
    private String mission;
    private String slogan;
    private String user_name;
    private String thumb;
    private String user_img;

    public String getId() {
        return id;
    }

    public String getIm_identifier() {
        return im_identifier;
    }

    public String getQgcode() {
        return qgcode;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getNumber() {
        return number;
    }

    public String getMembernum() {
        return membernum;
    }

    public String getSquadnum() {
        return squadnum;
    }

    public String getIntro() {
        return intro;
    }

    public String getMission() {
        return mission;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUser_img() {
        return user_img;
    }
}
