/*
 * A generic wrapper for backend replies, with data typed by T. The no-arg constructor leaves
 * status at 0, which means failure, until parsing fills it in.
 */
package com.pritedor.lifetree.network;

/**
 * Backend envelope {"status": 1|0, "msg": "...", "data": ...}; status 1 is success.
 */
public class ResponseBean<T> {
    private int status;
    private String msg;
    private T data;

    public ResponseBean() {
    }

    /**
     * Leaves msg null.
     */
    public ResponseBean(int status, T data) {
        this.status = status;
        this.data = data;
    }

    public ResponseBean(int status, String msg, T data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
