/*
 * Getter-only push setup: a stream url, a cover thumb and the chat group id of the live.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class LivePushBean {

    private String url;
    private String thumb;
    private String im_group_id;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIm_group_id() {
        return im_group_id;
    }
}
