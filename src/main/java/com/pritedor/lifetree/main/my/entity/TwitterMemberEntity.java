/*
 * One referred member, holding only an image string and a nickname, both read-only.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 推广下级成员 (MyDistrUser)
 */
public class TwitterMemberEntity {
    private String img;
    private String nick_name;

    public String getImg() {
        return img;
    }

    public String getNick_name() {
        return nick_name;
    }
}
