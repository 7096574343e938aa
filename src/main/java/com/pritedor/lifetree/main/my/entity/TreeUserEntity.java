/*
 * A plain holder for the signed-in user's profile: identity, token, IM credentials, class and
 * squad membership, location, role flags, VIP state and page-size settings, all kept as strings.
 * Setters exist only for the editable details, such as name, phone, job, class, squad, texts and
 * location. The ids, token, IM fields, role flags, WeChat binding, VIP fields and page sizes can
 * only be read.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 登录用户资料 (login, register, user/identity, user/wxLogin, user/bindWx), kept as JSON by ProfileSpUtils.
 * role_2..role_5 "1" = teacher, volunteer, class teacher, group leader; is_bind_wechat "2" = bound;
 * vip_level "0" = none; *_last_time in epoch seconds.
 */
public class TreeUserEntity {
    private String id;
    private String uid;
    /**
     * There is no setter, so a new token needs a new instance.
     */
    private String user_token;
    private String nick_name;
    private String phone;
    private String telephone;
    private String job;
    private String position;
    private String student_id;
    private String class_manage_id;
    private String class_name;
    private String class_last_time;
    private String squad_id;
    private String squad_im_group_id;
    private String im_identifier;
    private String im_user_sig;
    private String im_group_id;
    private String default_live_id;
    private String intro;
    private String mission;
    private String slogan;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String address;
    /**
     * Role flags are independent strings, so several of them can be "1" at once.
     */
    private String role_2;
    private String role_3;
    private String role_4;
    private String role_5;
    private String is_bind_wechat;
    private String wx_nick_name;
    /**
     * Compared as a string, so "0" and null are different values; a check for "no VIP" must cover
     * both.
     */
    private String vip_level;
    /**
     * Because this is a string, comparing it with System.currentTimeMillis() needs a parse and a
     * factor of 1000.
     */
    private String vip_last_time;
    private String origin_img;
    /**
     * The page sizes are strings and must be parsed before they are used as counts.
     */
    private String home_Page_Size;
    private String info_page_size;
    private String user_list_size;

    @Override
    public String toString() {
        // Prints only six identifying fields; the token, the IM signature and the rest stay out of
        // the string.
        return "TreeUserEntity{id='" + id + "', uid='" + uid + "', nick_name='" + nick_name + "', phone='" + phone
                + "', im_identifier='" + im_identifier + "', vip_level='" + vip_level + "'}";
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getClass_manage_id() {
        return class_manage_id;
    }

    public void setClass_manage_id(String class_manage_id) {
        this.class_manage_id = class_manage_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_last_time() {
        return class_last_time;
    }

    public String getSquad_id() {
        return squad_id;
    }

    public void setSquad_id(String squad_id) {
        this.squad_id = squad_id;
    }

    public String getSquad_im_group_id() {
        return squad_im_group_id;
    }

    public String getIm_identifier() {
        return im_identifier;
    }

    public String getIm_user_sig() {
        return im_user_sig;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public String getDefault_live_id() {
        return default_live_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMission() {
        return mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRole_2() {
        return role_2;
    }

    public String getRole_3() {
        return role_3;
    }

    public String getRole_4() {
        return role_4;
    }

    public String getRole_5() {
        return role_5;
    }

    public String getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public String getWx_nick_name() {
        return wx_nick_name;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getVip_last_time() {
        return vip_last_time;
    }

    public String getOrigin_img() {
        return origin_img;
    }

    public String getHome_Page_Size() {
        return home_Page_Size;
    }

    public String getInfo_page_size() {
        return info_page_size;
    }

    public String getUser_list_size() {
        return user_list_size;
    }
}
