/*
 * Holds one balance log row. All four fields stay raw strings, with no setters and no parsing.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 提现记录 (enchashmentLog); sub_type "1" in, "2" out
 */
public class BalanceDetialsEntity {
    private String add_time;
    private String msg;
    private String sub_type;
    private String money;

    public String getAdd_time() {
        return add_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getMoney() {
        return money;
    }
}
