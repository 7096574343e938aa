package com.pritedor.imlibs.manager;

import com.pritedor.imlibs.bean.EmojBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情表: 149 entries, text "[表情N]" (N from 1) and asset image "emoji/{index}.png".
 * The index in this list is the face index sent in a TIMFaceElem.
 */
public class TXEmojManager {

    public static final int EMOJ_COUNT = 149;
    private static final List<EmojBean> EMOJ_LIST = new ArrayList<>();

    static {
        for (int i = 0; i < EMOJ_COUNT; i++) {
            EMOJ_LIST.add(new EmojBean("[表情" + (i + 1) + "]", "emoji/" + i + ".png"));
        }
    }

    public List<EmojBean> getEmojList() {
        return EMOJ_LIST;
    }

    /**
     * Index of the emoji with this text, or -1.
     */
    public static int indexOf(String text) {
        for (int i = 0; i < EMOJ_COUNT; i++) {
            if (EMOJ_LIST.get(i).getText().equals(text)) {
                return i;
            }
        }
        return -1;
    }
}
