/*
 * Read-only record of one friend request: the record id, the requester's name and image, and a
 * status kept as text, so it must be compared as a string such as "2".
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 好友申请; status 1 已添加, 2 未处理, 3 已拒绝
 */
public class NewFriendMsgBean {
    private String rcd_id;
    private String user_name;
    private String img;
    private String status;

    public String getRcd_id() {
        return rcd_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "NewFriendMsgBean{rcd_id='" + rcd_id + "', user_name='" + user_name + "', status='" + status + "'}";
    }
}
