/*
 * Single callback reporting whether editing info succeeded, with a message.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface IEditInfoView {
    void editInfoResult(boolean success, String message);
}
