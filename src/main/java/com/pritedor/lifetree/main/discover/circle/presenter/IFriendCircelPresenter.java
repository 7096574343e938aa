/*
 * Declares no methods; FriendCirclePresenter implements it and defines its own public methods.
 */
package com.pritedor.lifetree.main.discover.circle.presenter;

public interface IFriendCircelPresenter {
}
