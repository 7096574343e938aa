/*
 * An item with a title, content, an image path and a sign state. Only isSign has a setter, so it
 * can be changed on the client, and it is 0 when not set.
 */
package com.pritedor.lifetree.main.center.entity;

public class AwakenEntity {

    private String id;
    private String title;
    private String content;
    private String images;
    private int isSign;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
