/*
 * Declares the actions for composing a post: adding or replacing selected images, publishing text
 * and uploading pictures.
 */
package com.pritedor.lifetree.main.discover.circle.presenter;

import java.io.File;
import java.util.List;

public interface ICreateDynamicPresenter {
    void imageSelect(List<String> mNewImageLists);

    void imageDelete(List<String> mNewImageLists);

    void issue(String message);

    void upPicture(String rcd_id, File[] file);
}
