/*
 * Holds one small-class live session: id, title, user id, add and start times, thumbnail, price,
 * status, the applicant count and its maximum, whether the user joined and whether the session is
 * the user's own. Each field has a plain getter and setter.
 */
package com.pritedor.lifetree.main.center.entity;

public class SmallEntity {


    /**
     * start_live_time : 时间戳
     * status : 直播间状态（0未开始 1进行中 2已结束).
     * is_join : （0未加入 1已加入)
     */

    private String id;
    private String title;
    private String add_time;
    private String user_id;
    private String start_live_time;
    private String thumb;
    private String live_price;
    /**
     * Status is a String, so the 0, 1 and 2 codes must be compared as text, for example "1" for in
     * progress.
     */
    private String status;
    /**
     * Both counts are Strings, so comparing apply_count with apply_max_count as numbers needs both
     * parsed first.
     */
    private String apply_max_count;
    /**
     * Unlike status, the join flag is an int, so 0 and 1 compare as numbers.
     */
    private int is_join;
    private boolean is_self;
    private String apply_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStart_live_time() {
        return start_live_time;
    }

    public void setStart_live_time(String start_live_time) {
        this.start_live_time = start_live_time;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLive_price() {
        return live_price;
    }

    public void setLive_price(String live_price) {
        this.live_price = live_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApply_max_count() {
        return apply_max_count;
    }

    public void setApply_max_count(String apply_max_count) {
        this.apply_max_count = apply_max_count;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    /**
     * A boolean getter adds "is" to the field name, which gives isIs_self.
     */
    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public String getApply_count() {
        return apply_count;
    }

    public void setApply_count(String apply_count) {
        this.apply_count = apply_count;
    }
}
