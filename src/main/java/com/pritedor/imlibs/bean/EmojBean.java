/*
 * Plain holder for one emoji entry that pairs its text with either an int icon id or an asset
 * string. The constructor used decides which one is filled, and the other keeps its default of 0
 * or null.
 */
package com.pritedor.imlibs.bean;

public class EmojBean {
    private int iconIds;
    private String text;
    private String assetIds;

    /**
     * Leaves assetIds null.
     */
    public EmojBean(int iconIds, String text) {
        this.iconIds = iconIds;
        this.text = text;
    }

    /**
     * Leaves iconIds at 0, so an unset icon cannot be told apart from an icon id of 0 by value
     * alone.
     */
    public EmojBean(String text, String assetIds) {
        this.text = text;
        this.assetIds = assetIds;
    }

    public int getIconIds() {
        return iconIds;
    }

    public void setIconIds(int iconIds) {
        this.iconIds = iconIds;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(String assetIds) {
        this.assetIds = assetIds;
    }

    @Override
    public String toString() {
        return "EmojBean{" +
                "iconIds=" + iconIds +
                ", text='" + text + '\'' +
                ", assetIds='" + assetIds + '\'' +
                '}';
    }
}
