/*
 * Holds a user record as thirty-three String fields, each with a plain getter and setter that
 * store and return values without checks or conversion. No constructor is declared, so the
 * implicit no-argument one leaves every field null. There is no toString override, so printing the
 * bean shows only the class name and hash code.
 */
package com.pritedor.lifetree.main.community.bean;

public class SearchFriendBean {

    /**
     * This is the only field that starts with a capital letter; its accessors keep the same
     * spelling, getHome_Page_Size and setHome_Page_Size.
     */
    private String Home_Page_Size;
    private String add_time;
    /**
     * Amounts such as balance, commision, frozen_amt and total_withdraw_rmb are stored as text, so
     * any sum or comparison needs parsing first. Compared as Strings, "10" sorts before "9".
     */
    private String balance;
    /**
     * Location ids for city, district and province are also text, so two ids that differ only in
     * leading zeros or spaces are unequal under equals.
     */
    private String city_id;
    private String class_last_time;
    private String class_manage_id;
    private String commision;
    private String district_id;
    private String frozen_amt;
    private String id;
    /**
     * The IM identifier and user signature are stored next to sig_expire_time. This class does no
     * expiry check; it only holds the values.
     */
    private String im_identifier;
    private String im_user_sig;
    private String img;
    private String info_page_size;
    private String integral;
    private String job;
    /**
     * Counts such as lower_level_count, recommendnum and user_list_size are Strings. Handle an
     * empty or null value before calling Integer.parseInt, which throws NumberFormatException on
     * both.
     */
    private String lower_level_count;
    private String member_id;
    private String nick_name;
    private String openid;
    private String origin_img;
    private String position;
    private String province_id;
    private String recommend_id;
    private String recommendnum;
    private String role;
    private String sig_expire_time;
    private String squad_id;
    private String student_id;
    private String total_withdraw_rmb;
    private String user_list_size;
    private String vip_log_id;
    private String wx_info_id;

    /**
     * The accessors follow the field order and do no validation: setting null clears a value, and
     * the getter then returns null.
     */
    public String getHome_Page_Size() {
        return Home_Page_Size;
    }

    public void setHome_Page_Size(String Home_Page_Size) {
        this.Home_Page_Size = Home_Page_Size;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getClass_last_time() {
        return class_last_time;
    }

    public void setClass_last_time(String class_last_time) {
        this.class_last_time = class_last_time;
    }

    public String getClass_manage_id() {
        return class_manage_id;
    }

    public void setClass_manage_id(String class_manage_id) {
        this.class_manage_id = class_manage_id;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getFrozen_amt() {
        return frozen_amt;
    }

    public void setFrozen_amt(String frozen_amt) {
        this.frozen_amt = frozen_amt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the identifier exactly as stored, with no trimming or case change, so any lookup
     * keyed on it must use the same text.
     */
    public String getIm_identifier() {
        return im_identifier;
    }

    public void setIm_identifier(String im_identifier) {
        this.im_identifier = im_identifier;
    }

    public String getIm_user_sig() {
        return im_user_sig;
    }

    public void setIm_user_sig(String im_user_sig) {
        this.im_user_sig = im_user_sig;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInfo_page_size() {
        return info_page_size;
    }

    public void setInfo_page_size(String info_page_size) {
        this.info_page_size = info_page_size;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLower_level_count() {
        return lower_level_count;
    }

    public void setLower_level_count(String lower_level_count) {
        this.lower_level_count = lower_level_count;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOrigin_img() {
        return origin_img;
    }

    public void setOrigin_img(String origin_img) {
        this.origin_img = origin_img;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommendnum() {
        return recommendnum;
    }

    public void setRecommendnum(String recommendnum) {
        this.recommendnum = recommendnum;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The expiry is text rather than a number or date, so parse it before comparing it with a
     * time.
     */
    public String getSig_expire_time() {
        return sig_expire_time;
    }

    public void setSig_expire_time(String sig_expire_time) {
        this.sig_expire_time = sig_expire_time;
    }

    public String getSquad_id() {
        return squad_id;
    }

    public void setSquad_id(String squad_id) {
        this.squad_id = squad_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getTotal_withdraw_rmb() {
        return total_withdraw_rmb;
    }

    public void setTotal_withdraw_rmb(String total_withdraw_rmb) {
        this.total_withdraw_rmb = total_withdraw_rmb;
    }

    /**
     * Follows the same String convention as the other counts.
     */
    public String getUser_list_size() {
        return user_list_size;
    }

    public void setUser_list_size(String user_list_size) {
        this.user_list_size = user_list_size;
    }

    public String getVip_log_id() {
        return vip_log_id;
    }

    public void setVip_log_id(String vip_log_id) {
        this.vip_log_id = vip_log_id;
    }

    public String getWx_info_id() {
        return wx_info_id;
    }

    /**
     * Like every setter here, it overwrites the field with no check, so the last call wins.
     */
    public void setWx_info_id(String wx_info_id) {
        this.wx_info_id = wx_info_id;
    }

}
