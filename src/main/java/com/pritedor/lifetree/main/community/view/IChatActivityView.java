/*
 * Lets a presenter replace the chat screen's title once a display name is known.
 */
package com.pritedor.lifetree.main.community.view;

public interface IChatActivityView {

    void refreshTitle(String nickname);
}
