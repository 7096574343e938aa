/*
 * Data holder for one cached friend profile row: a nullable Long id plus identifier, nickname and
 * face URL strings, each with a getter and setter. FriendBeanDao builds it with the four-argument
 * constructor when reading a row and writes the row id back through setId after an insert.
 */
package com.pritedor.imlibs.db.bean;

/**
 * Entity mapped to table "FRIEND_BEAN" (cached user profile).
 */
public class FriendBean {

    /**
     * Null until the row is inserted; while null, the DAO leaves the key unbound so SQLite assigns
     * one.
     */
    private Long id;
    private String identifier;
    private String nickname;
    private String faceUrl;

    public FriendBean() {
    }

    public FriendBean(Long id) {
        this.id = id;
    }

    public FriendBean(Long id, String identifier, String nickname, String faceUrl) {
        this.id = id;
        this.identifier = identifier;
        this.nickname = nickname;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    @Override
    public String toString() {
        // Quoted string fields show a null as 'null'.
        return "FriendBean{id=" + id + ", identifier='" + identifier + "', nickname='" + nickname
                + "', faceUrl='" + faceUrl + "'}";
    }
}
