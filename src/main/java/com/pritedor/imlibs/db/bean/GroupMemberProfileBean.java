/*
 * Data holder for one cached group member profile row: a nullable Long id plus identifier,
 * nickName and face URL strings, each with a getter and setter. GroupMemberProfileBeanDao builds
 * it from a cursor row and sets id to the SQLite row id after an insert.
 */
package com.pritedor.imlibs.db.bean;

/**
 * Entity mapped to table "GROUP_MEMBER_PROFILE_BEAN" (cached group member profile).
 */
public class GroupMemberProfileBean {

    /**
     * Null before insert; the DAO then lets SQLite pick the key and copies it back here.
     */
    private Long id;
    private String identifier;
    /**
     * Stored in column NICK_NAME, unlike FriendBean's nickname, which maps to NICKNAME.
     */
    private String nickName;
    private String faceUrl;

    public GroupMemberProfileBean() {
    }

    public GroupMemberProfileBean(Long id) {
        this.id = id;
    }

    public GroupMemberProfileBean(Long id, String identifier, String nickName, String faceUrl) {
        this.id = id;
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    @Override
    public String toString() {
        return "GroupMemberProfileBean{id=" + id + ", identifier='" + identifier + "', nickName='" + nickName
                + "', faceUrl='" + faceUrl + "'}";
    }
}
