/*
 * Single callback reporting whether the member list loaded, with a message.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface IGroupMemberView {
    void onGetMemberListResult(boolean success, String message);
}
