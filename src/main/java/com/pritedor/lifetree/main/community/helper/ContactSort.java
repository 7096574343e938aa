/*
 * Sorts three kinds of member lists by index and marks the entries that start a new letter
 * section, so a list can show a header above them. Each method sorts in place with its own pinyin
 * comparator, then makes one pass over the sorted list. In that pass, the first entry of each run
 * of a single capital letter is flagged. Among entries whose index is not one capital letter, only
 * the first is flagged, so they all share one header. The methods differ only in element type,
 * comparator and setter name.
 */
package com.pritedor.lifetree.main.community.helper;

import com.pritedor.lifetree.comparator.PinyinComparator;
import com.pritedor.lifetree.comparator.PinyinComparator2;
import com.pritedor.lifetree.comparator.PinyinComparator3;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.community.bean.ContactsBean;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;

import java.util.Collections;
import java.util.List;

public class ContactSort {
    public static void sort(List<ContactsBean> lazyModeList) {
        Collections.sort(lazyModeList, new PinyinComparator());
        // A seed no single capital letter can equal, so the first letter entry is always flagged.
        String preLetter = "-1";
        // Flags are only ever set to true, never cleared, so entries reused from an earlier pass
        // keep any flag they already had.
        boolean isPreInLetter = true;
        for (int i = 0; i < lazyModeList.size(); i++) {
            String currentLetter = lazyModeList.get(i).getIndex();
            // For example, the sorted indexes A, A, B, #, # flag positions 0, 2 and 3.
            if (currentLetter.matches("[A-Z]")) {
                if (preLetter.equals(currentLetter)) {
                    continue;
                }
                lazyModeList.get(i).setVisibiLetter(true);// 表示相同字母分组
                preLetter = currentLetter;
            } else {
                if (isPreInLetter) {// 特殊符号或数字
                    lazyModeList.get(i).setVisibiLetter(true);
                    isPreInLetter = false;
                }
            }
        }
    }

    public static void sort2(List<GroupMemberInfo.UserListBean> lazyModeList) {
        // Same grouping pass as sort, for group member entries.
        Collections.sort(lazyModeList, new PinyinComparator2());
        String preLetter = "-1";
        boolean isPreInLetter = true;
        for (int i = 0; i < lazyModeList.size(); i++) {
            String currentLetter = lazyModeList.get(i).getIndex();
            if (currentLetter.matches("[A-Z]")) {
                if (preLetter.equals(currentLetter)) {
                    continue;
                }
                lazyModeList.get(i).setVisibleLetter(true);// 表示相同字母分组
                preLetter = currentLetter;
            } else {
                if (isPreInLetter) {// 特殊符号或数字
                    lazyModeList.get(i).setVisibleLetter(true);
                    isPreInLetter = false;
                }
            }
        }
    }

    public static void sort3(List<SquadMemberBean> lazyModeList) {
        // Same grouping pass as sort, for squad member entries.
        Collections.sort(lazyModeList, new PinyinComparator3());
        String preLetter = "-1";
        boolean isPreInLetter = true;
        for (int i = 0; i < lazyModeList.size(); i++) {
            String currentLetter = lazyModeList.get(i).getIndex();
            if (currentLetter.matches("[A-Z]")) {
                if (preLetter.equals(currentLetter)) {
                    continue;
                }
                lazyModeList.get(i).setVisibleLetter(true);// 表示相同字母分组
                preLetter = currentLetter;
            } else {
                if (isPreInLetter) {// 特殊符号或数字
                    lazyModeList.get(i).setVisibleLetter(true);
                    isPreInLetter = false;
                }
            }
        }
    }
}
