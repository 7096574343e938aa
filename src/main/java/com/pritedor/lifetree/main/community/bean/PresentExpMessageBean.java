/*
 * Carries a JSON message with a title, content text, a user IM id and a key id. The static parser
 * turns the JSON into an object with Gson, and the fields are read back through getters and
 * setters.
 */
package com.pritedor.lifetree.main.community.bean;

import com.google.gson.Gson;

public class PresentExpMessageBean {
    /**
     * title : xxx向你赠送了一节课
     * content : hellord你好
     * user_im_identify_id : 123
     * key_id : yenxiilzrtbs
     */
    private String title;
    /**
     * All four fields are Strings. Gson fills each one from the JSON key with the same name, so a
     * key missing from the input leaves its field null and extra keys are ignored.
     */
    private String content;
    private String user_im_identify_id;
    private String key_id;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getUser_im_identify_id() {
        return user_im_identify_id;
    }

    public void setUser_im_identify_id(String user_im_identify_id) {
        this.user_im_identify_id = user_im_identify_id;
    }

    @Override
    public String toString() {
        return "PresentExpMessageBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", user_im_identify_id='" + user_im_identify_id + '\'' +
                ", key_id='" + key_id + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a new Gson on each call and maps the text onto this class. Null input yields null,
     * and malformed JSON makes Gson throw a JsonSyntaxException rather than return a partial
     * object.
     */
    public static PresentExpMessageBean parser(String data){
      return   new Gson().fromJson(data,PresentExpMessageBean.class);
    }
}
