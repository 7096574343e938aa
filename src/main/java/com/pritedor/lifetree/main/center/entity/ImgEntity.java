/*
 * Serializable, getter-only pair of an image reference and its jump link, so it can be put into a
 * Bundle.
 */
package com.pritedor.lifetree.main.center.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {

    private String images;
    private String jumpurl;

    public String getImages() {
        return images;
    }

    public String getJumpurl() {
        return jumpurl;
    }
}
