/*
 * Holds one contact record as plain text fields. A five-argument constructor fills the image,
 * nickname, object id, type and group, and every other field stays null until its setter is
 * called. Each getter returns its field unchanged and each setter overwrites it with no check, so
 * null and empty values pass straight through. toString prints most fields for logging but leaves
 * out type and group.
 */
package com.pritedor.lifetree.main.community.bean;

public class ContactBean {

    /**
     * Every field is a String, including those holding times, sizes and counts, so a caller that
     * needs a number or date must parse it and handle null or text that does not parse.
     */
    private String id;
    private String img;
    private String nick_name;
    private String job;
    private String position;
    private String status;
    private String role;
    private String add_time;
    private String type;
    private String group;
    private String object_id;
    private String user_id;
    private String remark_name;
    private String user_list_size;

    /**
     * The page-size accessors sit ahead of their fields; Java resolves fields anywhere in the
     * class body, so moving them changes nothing.
     */
    public String getInfo_page_size() {
        return info_page_size;
    }

    public void setInfo_page_size(String info_page_size) {
        this.info_page_size = info_page_size;
    }

    public String getHome_Page_Size() {
        return Home_Page_Size;
    }

    public void setHome_Page_Size(String Home_Page_Size) {
        this.Home_Page_Size = Home_Page_Size;
    }

    /**
     * No constructor sets these two, so they stay null unless their setters run.
     */
    private String info_page_size;
    private String Home_Page_Size;


    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * This is the only constructor, so there is no no-argument form: code that builds a
     * ContactBean must pass these five values, though any of them may be null. id, user_id,
     * add_time and the remaining fields start as null.
     */
    public ContactBean(String img, String nick_name, String object_id, String type, String group) {
        this.img = img;
        this.nick_name = nick_name;
        this.object_id = object_id;
        this.type = type;
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_im_identifier() {
        return user_im_identifier;
    }

    public void setUser_im_identifier(String user_im_identifier) {
        this.user_im_identifier = user_im_identifier;
    }

    public String getUser_list_size() {
        return user_list_size;
    }

    public void setUser_list_size(String user_list_size) {
        this.user_list_size = user_list_size;
    }

    /**
     * Declared after its accessors, as origin_img is below; it also starts null because no
     * constructor sets it.
     */
    private String user_im_identifier;

    @Override
    public String toString() {
        // Joins the fields as name='value' pairs, so a null field prints as 'null' inside quotes.
        // For example, a bean built only through the constructor shows id='null'.
        return "ContactBean{" +
                "Home_Page_Size='" + Home_Page_Size + '\'' +
                ", add_time='" + add_time + '\'' +
                ", id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", info_page_size='" + info_page_size + '\'' +
                ", job='" + job + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", object_id='" + object_id + '\'' +
                ", origin_img='" + origin_img + '\'' +
                ", position='" + position + '\'' +
                ", remark_name='" + remark_name + '\'' +
                ", role='" + role + '\'' +
                ", status='" + status + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_im_identifier='" + user_im_identifier + '\'' +
                ", user_list_size='" + user_list_size + '\'' +
                '}';
    }

    private String origin_img;

    public String getOrigin_img() {
        return origin_img;
    }

    public void setOrigin_img(String origin_img) {
        this.origin_img = origin_img;
    }

}
