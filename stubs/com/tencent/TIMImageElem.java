// Stand-in for the Tencent IM SDK class com.tencent.TIMImageElem.
package com.tencent;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    /** Empty until the message is sent; then the original, large and thumb sizes of the sent file. */
    public ArrayList<TIMImage> getImageList() {
        return new ArrayList<>(images);
    }

    /** The "upload": records the sizes of the file at path. */
    synchronized void upload() {
        if (!images.isEmpty()) {
            return;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        long w = Math.max(o.outWidth, 1), h = Math.max(o.outHeight, 1);
        images.add(new TIMImage(TIMImageType.Original, path, w, h));
        double large = Math.min(1, 720.0 / Math.max(w, h)), thumb = Math.min(1, 198.0 / Math.max(w, h));
        images.add(new TIMImage(TIMImageType.Large, path, Math.round(w * large), Math.round(h * large)));
        images.add(new TIMImage(TIMImageType.Thumb, path, Math.round(w * thumb), Math.round(h * thumb)));
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
