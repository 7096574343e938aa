/*
 * Read-only record of one recommended group with two separate string ids, group_id and
 * group_im_group_id. The member total is text, so it must be parsed before any counting.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 推荐群
 */
public class GoupCmdBean {
    private String group_id;
    private String group_name;
    private String group_thumb;
    private String group_member_total;
    private String group_im_group_id;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_thumb() {
        return group_thumb;
    }

    public String getGroup_member_total() {
        return group_member_total;
    }

    public String getGroup_im_group_id() {
        return group_im_group_id;
    }

    @Override
    public String toString() {
        // The thumbnail is the one field left out of the printed form.
        return "GoupCmdBean{group_id='" + group_id + "', group_name='" + group_name
                + "', group_member_total='" + group_member_total + "', group_im_group_id='" + group_im_group_id + "'}";
    }
}
