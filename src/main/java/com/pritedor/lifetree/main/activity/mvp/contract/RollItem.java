/*
 * Holds one carousel page's values, which are set only through the constructor and read back
 * unchanged through the two getters.
 */
package com.pritedor.lifetree.main.activity.mvp.contract;

/**
 * One carousel page: image address and caption.
 */
public class RollItem {
    private String picUrl;
    private String title;

    public RollItem(String picUrl, String title) {
        this.picUrl = picUrl;
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
