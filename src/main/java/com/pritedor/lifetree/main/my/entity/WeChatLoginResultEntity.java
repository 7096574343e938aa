/*
 * Read-only access token and user ids. Note openid and unionid here, against open_id and union_id
 * in WeChatLoginEntity.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 微信授权结果 (sns/oauth2/access_token)
 */
public class WeChatLoginResultEntity {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
