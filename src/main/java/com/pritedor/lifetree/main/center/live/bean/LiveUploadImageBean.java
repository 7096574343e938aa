/*
 * Upload result; TodayWorkModel passes path on to setTask after a successful upload.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class LiveUploadImageBean {

    private String path;

    public String getPath() {
        return path;
    }
}
