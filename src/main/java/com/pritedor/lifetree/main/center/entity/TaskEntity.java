/*
 * Getter-only task entry pairing a title with a live_id string.
 */
package com.pritedor.lifetree.main.center.entity;

public class TaskEntity {

    private String title;
    private String live_id;

    public String getTitle() {
        return title;
    }

    public String getLive_id() {
        return live_id;
    }
}
