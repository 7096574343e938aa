/*
 * Read-only record of one carousel item: a title, an image path and a link to open; this class
 * does not turn the relative path into a full address.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 轮播图: images 为相对路径, jumpurl 为点击后打开的网页
 */
public class FocusBean {
    private String title;
    private String images;
    private String jumpurl;

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    @Override
    public String toString() {
        return "FocusBean{title='" + title + "', images='" + images + "', jumpurl='" + jumpurl + "'}";
    }
}
