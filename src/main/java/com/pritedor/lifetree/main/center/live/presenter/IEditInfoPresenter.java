/*
 * Declares one operation that takes a uid, a title and an intro.
 */
package com.pritedor.lifetree.main.center.live.presenter;

public interface IEditInfoPresenter {
    void editInfo(String uid,String title,String intro);

}
