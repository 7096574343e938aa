/*
 * Material record read through getters; the selection flag is its one writable field, flipped by
 * setCheck while the server fields stay fixed.
 */
package com.pritedor.lifetree.main.center.entity;

/**
 * A promotion material; type 1 voice, 2 image with link, others combined. check is local.
 */
public class ShareMaterialEntity {

    private String id;
    private String title;
    private String thumb;
    /**
     * type is text, so compare it with equals("1") rather than ==.
     */
    private String type;
    private String audio_src;
    /**
     * Seconds arrive as text and must be parsed before any arithmetic.
     */
    private String audio_seconds;
    /**
     * Defaults to false, so every material starts unselected.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getAudio_src() {
        return audio_src;
    }

    public String getAudio_seconds() {
        return audio_seconds;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
