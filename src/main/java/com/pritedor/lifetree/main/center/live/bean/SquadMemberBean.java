/*
 * Holds one member record of eleven values: nine Strings, the int is_leader and the boolean
 * isVisibleLetter, each behind a plain getter and setter. index and isVisibleLetter can be set
 * like the rest but are left out of toString.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;

public class SquadMemberBean implements Serializable{

    private String id;
    private String index;
    private String im_identifier;
    private String nick_name;
    private String position;
    private String job;
    private String img;
    private String openid;
    private String role;
    /**
     * is_leader is an int, not a boolean, so it defaults to 0 and nothing here limits it to 0 or
     * 1.
     */
    private int is_leader;
    /**
     * Its accessors are isVisibleLetter and setVisibleLetter, with the setter dropping the is
     * prefix. The flag defaults to false and, not being transient, is written when the object is
     * serialized.
     */
    private boolean isVisibleLetter;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isVisibleLetter() {
        return isVisibleLetter;
    }

    public void setVisibleLetter(boolean visibleLetter) {
        isVisibleLetter = visibleLetter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIm_identifier() {
        return im_identifier;
    }

    public void setIm_identifier(String im_identifier) {
        this.im_identifier = im_identifier;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    /**
     * Omits index and isVisibleLetter, so two instances that differ only in those print
     * identically.
     */
    @Override
    public String toString() {
        return "SquadMemberBean{" +
                "id='" + id + '\'' +
                ", im_identifier='" + im_identifier + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", position='" + position + '\'' +
                ", job='" + job + '\'' +
                ", img='" + img + '\'' +
                ", openid='" + openid + '\'' +
                ", role='" + role + '\'' +
                ", is_leader=" + is_leader +
                '}';
    }
}
