/*
 * Record of one class in which id and name can only be read, while check is the one mutable field;
 * setCheck changes it and toString includes it.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 班级; check 只在本地记录是否勾选, 不来自服务器
 */
public class ClassBean {
    private String id;
    private String class_name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "ClassBean{id='" + id + "', class_name='" + class_name + "', check=" + check + '}';
    }
}
