/*
 * Holds only the path string returned for one uploaded image.
 */
package com.pritedor.lifetree.main.my.my_orders.bean;

/**
 * 上传图片结果 (live/uploadFileImg)
 */
public class EvaluateImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
