/*
 * Getter-only topic entry: an id and the title that TopicPopup lists.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class TopicBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
