/*
 * Plain data holder for one area entry: its code, its parent's code and its display name. It has
 * string getters and setters, and a toString that prints all three fields. SelectAreaAdapter
 * displays only cityname.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.bean;

public class AreaInfo {

    private String codeid;
    private String parentid;
    private String cityname;

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }


    @Override
    public String toString() {
        return "AreaInfo{" +
                "codeid='" + codeid + '\'' +
                ", parentid='" + parentid + '\'' +
                ", cityname='" + cityname + '\'' +
                '}';
    }
}
