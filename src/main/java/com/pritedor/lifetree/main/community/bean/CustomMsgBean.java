/*
 * Reads the JSON payload of a custom IM message into five text fields with Gson, which matches
 * each JSON key to the field of the same name. Every value, msg_type included, is kept as a
 * string.
 */
package com.pritedor.lifetree.main.community.bean;

import com.google.gson.Gson;

/**
 * 自定义 IM 消息的 data, 例如 {"msg_type":"7","title":"..","content":"..","img":"..","key_id":".."}
 */
public class CustomMsgBean {
    private String msg_type;
    private String title;
    private String content;
    private String img;
    private String key_id;

    /**
     * Returns null for null data; malformed JSON throws JsonSyntaxException.
     */
    public static CustomMsgBean parser(String data) {
        // A new Gson is built on each call, and missing keys leave their fields null. msg_type has
        // no getter, so outside code sees it only through toString.
        return new Gson().fromJson(data, CustomMsgBean.class);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getKey_id() {
        return key_id;
    }

    @Override
    public String toString() {
        return "CustomMsgBean{msg_type='" + msg_type + "', title='" + title + "', content='" + content
                + "', img='" + img + "', key_id='" + key_id + "'}";
    }
}
