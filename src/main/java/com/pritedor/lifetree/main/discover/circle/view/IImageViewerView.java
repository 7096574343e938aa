/*
 * A single callback reports whether removing a photo succeeded, with a message.
 */
package com.pritedor.lifetree.main.discover.circle.view;

public interface IImageViewerView {
    // 删除照片结果
    void deleteResult(boolean delete, String message);
}
