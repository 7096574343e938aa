/*
 * Group search by text, plus a join request carrying the group id and name.
 */
package com.pritedor.lifetree.main.community.view.presenter;

public interface IGroupSearchPresenter {
    void search(String text);

    void addGroup(String identify, String groupName);
}
