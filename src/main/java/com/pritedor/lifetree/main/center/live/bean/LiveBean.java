/*
 * Holds one record of 24 values, all Strings except the int is_self, with a getter and setter per
 * field and no logic between them. Times, prices, counts and ids are kept as text exactly as
 * assigned, so any comparison, sorting or arithmetic on them happens in callers after parsing.
 * toString prints every field in declaration order, which differs from the accessor order because
 * the classfiy_name and is_self accessors come first.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;

/**
 * Serializable with the default computed serialVersionUID, so changing the field set breaks
 * reading instances serialized before the change.
 */
public class LiveBean implements Serializable{

    private String add_time;
    /**
     * allow_class_id, allow_count and allow_vip_id are single Strings, so any list or number they
     * hold is left for callers to split or parse.
     */
    private String allow_class_id;
    private String allow_count;
    private String allow_vip_id;
    private String classfiy_id;
    private String content;
    private String course_id;
    /**
     * end_live_time, expire_time, start_live_time and add_time are raw Strings with no enforced
     * format. Two of them order correctly as text only if they share one fixed-width format.
     */
    private String end_live_time;
    private String expire_time;
    private String id;
    private String live_code;
    private String live_password;
    /**
     * Because live_price is a String, it must be parsed before arithmetic, for example with
     * Double.parseDouble. That call throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String live_price;
    private String live_type;
    private String sort;
    private String start_live_time;
    private String status;
    private String thumb;
    private String title;
    private String topic_id;
    private String user_id;
    private String watch_type;
    /**
     * The only primitive field: it defaults to 0 when never set, while every other field defaults
     * to null.
     */
    private int is_self;
    /**
     * Declared last, and its accessors sit at the top of the class, but toString still prints it
     * last.
     */
    private String classfiy_name;

    public String getClassfiy_name() {
        return classfiy_name;
    }

    public void setClassfiy_name(String classfiy_name) {
        this.classfiy_name = classfiy_name;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAllow_class_id() {
        return allow_class_id;
    }

    public void setAllow_class_id(String allow_class_id) {
        this.allow_class_id = allow_class_id;
    }

    public String getAllow_count() {
        return allow_count;
    }

    public void setAllow_count(String allow_count) {
        this.allow_count = allow_count;
    }

    public String getAllow_vip_id() {
        return allow_vip_id;
    }

    public void setAllow_vip_id(String allow_vip_id) {
        this.allow_vip_id = allow_vip_id;
    }

    public String getClassfiy_id() {
        return classfiy_id;
    }

    public void setClassfiy_id(String classfiy_id) {
        this.classfiy_id = classfiy_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getEnd_live_time() {
        return end_live_time;
    }

    public void setEnd_live_time(String end_live_time) {
        this.end_live_time = end_live_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLive_code() {
        return live_code;
    }

    public void setLive_code(String live_code) {
        this.live_code = live_code;
    }

    public String getLive_password() {
        return live_password;
    }

    public void setLive_password(String live_password) {
        this.live_password = live_password;
    }

    public String getLive_price() {
        return live_price;
    }

    public void setLive_price(String live_price) {
        this.live_price = live_price;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStart_live_time() {
        return start_live_time;
    }

    public void setStart_live_time(String start_live_time) {
        this.start_live_time = start_live_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    /**
     * Builds one line holding all 24 fields. String values appear in single quotes, so null shows
     * as 'null', while is_self prints bare, giving is_self=0 for a fresh instance.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "add_time='" + add_time + '\'' +
                ", allow_class_id='" + allow_class_id + '\'' +
                ", allow_count='" + allow_count + '\'' +
                ", allow_vip_id='" + allow_vip_id + '\'' +
                ", classfiy_id='" + classfiy_id + '\'' +
                ", content='" + content + '\'' +
                ", course_id='" + course_id + '\'' +
                ", end_live_time='" + end_live_time + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", id='" + id + '\'' +
                ", live_code='" + live_code + '\'' +
                ", live_password='" + live_password + '\'' +
                ", live_price='" + live_price + '\'' +
                ", live_type='" + live_type + '\'' +
                ", sort='" + sort + '\'' +
                ", start_live_time='" + start_live_time + '\'' +
                ", status='" + status + '\'' +
                ", thumb='" + thumb + '\'' +
                ", title='" + title + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", watch_type='" + watch_type + '\'' +
                ", is_self=" + is_self +
                ", classfiy_name='" + classfiy_name + '\'' +
                '}';
    }
}
