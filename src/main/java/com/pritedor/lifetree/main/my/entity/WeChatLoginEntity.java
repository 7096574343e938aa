/*
 * A Gson-mapped WeChat user profile. open_id and union_id are the only fields with setters; the
 * rest can only be read.
 */
package com.pritedor.lifetree.main.my.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信用户信息 (sns/userinfo); open_id/union_id are copied from the token result
 */
public class WeChatLoginEntity {
    private String open_id;
    private String union_id;
    private String nickname;
    /**
     * Gson reads the JSON key headimgurl into headimg, so the Java name can change but the
     * annotation value must match the response.
     */
    @SerializedName("headimgurl")
    private String headimg;
    private String sex;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }
}
