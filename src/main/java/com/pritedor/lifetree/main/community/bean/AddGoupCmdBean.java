/*
 * Holds the single result code the server returns after a request to join a recommended group;
 * toString prints only that code.
 */
package com.pritedor.lifetree.main.community.bean;

/**
 * 加入推荐群的结果 code : 001 / 002 / 003
 */
public class AddGoupCmdBean {
    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AddGoupCmdBean{code='" + code + "'}";
    }
}
