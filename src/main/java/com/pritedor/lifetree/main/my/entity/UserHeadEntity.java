/*
 * Holds five string settings (origin, Home_Page_Size, info_page_size, user_list_size and
 * classThumb) with plain getters and setters. Home_Page_Size keeps its capitalised spelling in the
 * field, getter and setter, unlike the other four. None of the values is parsed or checked here,
 * so any size must be converted by the caller.
 */
package com.pritedor.lifetree.main.my.entity;

public class UserHeadEntity {

    private String origin;
    private String Home_Page_Size;
    private String info_page_size;
    private String user_list_size;
    private String classThumb;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getHome_Page_Size() {
        return Home_Page_Size;
    }

    public void setHome_Page_Size(String Home_Page_Size) {
        this.Home_Page_Size = Home_Page_Size;
    }

    public String getInfo_page_size() {
        return info_page_size;
    }

    public void setInfo_page_size(String info_page_size) {
        this.info_page_size = info_page_size;
    }

    public String getUser_list_size() {
        return user_list_size;
    }

    public void setUser_list_size(String user_list_size) {
        this.user_list_size = user_list_size;
    }

    public String getClassThumb() {
        return classThumb;
    }

    public void setClassThumb(String classThumb) {
        this.classThumb = classThumb;
    }
}
