package com.alrarix.helper;

import java.io.UnsupportedEncodingException;

/**
 * Index letter of a name for the contact letter bar: the first letter itself for Latin letters, the
 * pinyin initial for the common (level-1, pinyin-ordered) GB2312 characters, otherwise "#".
 */
public class CharacterParser {

    /**
     * GB2312 zone-position codes where each initial's run of level-1 characters starts; the last
     * value ends the level-1 block.
     */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public String getFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        int code = gbCode(c);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "#";
    }

    /**
     * Zone * 100 + position of the character in GB2312, or -1.
     */
    private int gbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return -1;
            }
            return ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
