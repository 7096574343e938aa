/*
 * Read-only record of one entry in the all-classes list, with getters only for the id, class name,
 * thumbnail and IM group id; toString leaves out the thumbnail.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 全部班级列表的一项
 */
public class AllClassBean {
    private String id;
    private String class_name;
    private String thumb;
    private String im_group_id;

    public String getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    @Override
    public String toString() {
        return "AllClassBean{id='" + id + "', class_name='" + class_name + "', im_group_id='" + im_group_id + "'}";
    }
}
