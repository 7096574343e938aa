/*
 * One association in a list. Only add_time, start_time and is_apply have setters, so only these
 * can change locally after parsing; the other fields are read-only.
 */
package com.pritedor.lifetree.main.center.entity;

public class AssociationEntity {

    private String id;
    private String title;
    private String add_time;
    private String start_time;
    private String address;
    /**
     * The int flags default to 0 when they are not set.
     */
    private int is_apply;
    private int is_self;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getIs_self() {
        return is_self;
    }
}
