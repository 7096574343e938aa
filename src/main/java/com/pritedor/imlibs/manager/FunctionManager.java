/*
 * Builds FunctionBean entries by pairing each drawable id in FUNCTION_IMG with the string id at
 * the same index in FUNCTION_TEXT, which gives two entries.
 */
package com.pritedor.imlibs.manager;

import com.pritedor.imlibs.R;
import com.pritedor.imlibs.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

public class FunctionManager {

    public static int image = R.drawable.ic_fouction_image;
    public static int note = R.drawable.ic_function_note;
    public static int CAMERA = R.drawable.input_photo;
    /**
     * Both arrays must stay the same length. Their values are copied at class init, so reassigning
     * image or CAMERA later leaves them unchanged.
     */
    public static final int[] FUNCTION_IMG = {image, CAMERA};
    public static final int[] FUNCTION_TEXT = {R.string.text_img, R.string.camera};

    public List<FunctionBean> getFunctionList() {
        List<FunctionBean> list = new ArrayList<>();
        for (int i = 0, l = FUNCTION_IMG.length; i < l; i++) {
            list.add(new FunctionBean(FUNCTION_IMG[i], FUNCTION_TEXT[i]));
        }
        return list;
    }
}
