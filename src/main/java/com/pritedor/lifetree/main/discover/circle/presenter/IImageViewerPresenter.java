/*
 * Declares removal of the image at a given position from a caller-supplied path list.
 */
package com.pritedor.lifetree.main.discover.circle.presenter;

import android.content.Context;

import java.util.List;

public interface IImageViewerPresenter {
    void deleteImg(Context context, List<String> mDatas, int position);
}
