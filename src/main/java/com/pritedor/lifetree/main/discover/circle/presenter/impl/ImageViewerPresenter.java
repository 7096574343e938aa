/*
 * Removes an image path from a list owned by the caller and reports success or failure to the
 * attached view. The removal happens in place, so the caller's list changes directly; the Context
 * is used only for the failure message.
 */
package com.pritedor.lifetree.main.discover.circle.presenter.impl;

import android.content.Context;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.presenter.IImageViewerPresenter;
import com.pritedor.lifetree.main.discover.circle.view.IImageViewerView;

import java.util.List;

public class ImageViewerPresenter extends BasePresenter<IImageViewerView> implements IImageViewerPresenter {
    public ImageViewerPresenter(IImageViewerView view) {
        attach(view);
    }

    @Override
    public void deleteImg(Context context, List<String> list, int position) {
        try {
            // Any exception from remove, such as an out-of-range position or an unmodifiable list,
            // is caught and reported as failure with a string resource. Success reports an empty
            // message.
            list.remove(position);
            if (getView() != null) {
                getView().deleteResult(true, "");
            }
        } catch (Exception e) {
            if (getView() != null) {
                getView().deleteResult(false, context.getString(R.string.text_delete_img_failed));
            }
        }
    }
}
