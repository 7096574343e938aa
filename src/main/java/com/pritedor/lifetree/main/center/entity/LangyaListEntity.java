package com.pritedor.lifetree.main.center.entity;

/**
 * A ranking row; only the value of the requested ranking type is present.
 */
public class LangyaListEntity {

    private String img;
    private String nick_name;
    private String money;
    private String integral;
    private String recommendnum;
    private String sums;

    public String getImg() {
        return img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMoney() {
        return money;
    }

    public String getIntegral() {
        return integral;
    }

    public String getRecommendnum() {
        return recommendnum;
    }

    public String getSums() {
        return sums;
    }
}
