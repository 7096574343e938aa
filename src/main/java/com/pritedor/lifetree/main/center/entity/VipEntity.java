/*
 * Holds one VIP level's logo, id, name, message, level, status and add time, plus a local checked
 * flag. objectFromData builds an instance from JSON with Gson. toString prints every field.
 */
package com.pritedor.lifetree.main.center.entity;

import com.google.gson.Gson;

public class VipEntity {

    /**
     * Gson fills fields by name, so objectFromData sets this only when the JSON has an isCheck
     * key; otherwise it starts false.
     */
    private boolean  isCheck;

    private String vip_logo;
    private String id;
    private String vip_name;
    private String vip_msg;
    private String vip_level;
    private String status;
    private String add_time;

    public String getVip_logo() {
        return vip_logo;
    }

    public void setVip_logo(String vip_logo) {
        this.vip_logo = vip_logo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Creates a new Gson on each call and maps JSON keys to fields of the same name; malformed
     * JSON throws JsonSyntaxException.
     */
    public static VipEntity objectFromData(String str) {

        return new Gson().fromJson(str, VipEntity.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_msg() {
        return vip_msg;
    }

    public void setVip_msg(String vip_msg) {
        this.vip_msg = vip_msg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside the quotes.
        return "VipEntity{" +
                "isCheck=" + isCheck +
                ", vip_logo='" + vip_logo + '\'' +
                ", id='" + id + '\'' +
                ", vip_name='" + vip_name + '\'' +
                ", vip_msg='" + vip_msg + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", status='" + status + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
