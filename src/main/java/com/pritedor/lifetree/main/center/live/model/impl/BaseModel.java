/*
 * Holds the success-or-message callback shared by model operations.
 */
package com.pritedor.lifetree.main.center.live.model.impl;

public class BaseModel {
    public interface OnModelCallback<T> {

        void onSuccess(T t);

        void onFailed(String msg);
    }
}
