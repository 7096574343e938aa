/*
 * Pairs an image id with a text id for one entry; the constructor sets both at once, and setters
 * can change either later with no checks on the values.
 */
package com.pritedor.imlibs.bean;

/**
 * 扩展功能 view bean
 */

public class FunctionBean {
    private int imgIds;
    private int textIds;

    public FunctionBean(int imgIds, int textIds) {
        this.imgIds = imgIds;
        this.textIds = textIds;
    }

    public int getImgIds() {
        return imgIds;
    }

    public void setImgIds(int imgIds) {
        this.imgIds = imgIds;
    }

    public int getTextIds() {
        return textIds;
    }

    public void setTextIds(int textIds) {
        this.textIds = textIds;
    }

    @Override
    public String toString() {
        // Prints both ids as raw ints.
        return "FunctionBean{" +
                "imgIds=" + imgIds +
                ", textIds=" + textIds +
                '}';
    }
}
