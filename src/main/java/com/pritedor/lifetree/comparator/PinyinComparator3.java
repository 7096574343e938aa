/*
 * Sorts squad members by index with the same rules as the contact comparator: "@" first, "#" last,
 * equal indexes tie, the rest by String.compareTo.
 */
package com.pritedor.lifetree.comparator;

import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;

import java.util.Comparator;

public class PinyinComparator3 implements Comparator<SquadMemberBean> {

    @Override
    public int compare(SquadMemberBean o1, SquadMemberBean o2) {
        int i = -1;
        if (o1.getIndex().equals(o2.getIndex())) {
            i = 0;
        } else if (o1.getIndex().equals("@") || o2.getIndex().equals("#")) {
            i = -1;
        } else if (o1.getIndex().equals("#") || o2.getIndex().equals("@")) {
            i = 1;
        } else {
            // For two letter indexes such as "C" and "A", compareTo returns a positive value, so
            // "A" sorts first.
            i = o1.getIndex().compareTo(o2.getIndex());
        }

        return i;
    }
}
