package com.pritedor.imlibs.callback;

/**
 * onFailed carries an error code and message in place of a result value.
 */
public interface BaseCallback<T> {

    /**
     * 操作成功
     * @param t
     */
    void onSuccess(T t);

    /**
     * 操作失败
     * @param code
     * @param msg
     */
    void onFailed(int code,String msg);
}
