/*
 * Pairs a title, a drawable resource and an activity class for each entry of the center.
 * createList builds the fixed set of eleven entries in a fixed order. The setters let an entry's
 * title, icon or activity be replaced after it is created.
 */
package com.pritedor.lifetree.main.center.entity;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.activity.center.association.AssociationActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.AwakenCenterActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.ChannelsOfCooperationActivity;
import com.pritedor.lifetree.main.center.activity.center.class_info.ClassInfoActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeActivity;
import com.pritedor.lifetree.main.center.activity.center.langya_list.LangyaListActivity;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.PayFriendActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.SmallCoachActivity;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class CenterTypeEntity {
    private String title;
    private int icon;
    /**
     * The bound limits this to Activity subclasses, so every entry names an activity class.
     */
    private Class<? extends Activity> clz;

    public CenterTypeEntity(String title, @DrawableRes int icon, Class<? extends Activity> clz) {
        this.title = title;
        this.icon = icon;
        this.clz = clz;
    }

    /**
     * Builds new entries in a new list on each call, so one caller's changes never reach another
     * caller's list; entries keep the order they are added in.
     */
    public static List<CenterTypeEntity> createList() {
        List<CenterTypeEntity> list = new ArrayList<>();
        // The titles are fixed Chinese literals, not string resources, so they show in Chinese in
        // any locale.
        list.add(new CenterTypeEntity("班级资料", R.mipmap.icon_data, ClassInfoActivity.class));
        list.add(new CenterTypeEntity("琅琊榜", R.mipmap.icon_list, LangyaListActivity.class));
        list.add(new CenterTypeEntity("合作通道", R.mipmap.icon_cooperation, ChannelsOfCooperationActivity.class));
        list.add(new CenterTypeEntity("会员中心", R.mipmap.icon_vip, VIPCenterActivity.class));
        list.add(new CenterTypeEntity("推广中心", R.mipmap.icon_promte, GeneralizeActivity.class));
        list.add(new CenterTypeEntity("小班辅导", R.mipmap.icon_tutoring, SmallCoachActivity.class));
        list.add(new CenterTypeEntity("群活动", R.mipmap.icon_activity, AssociationActivity.class));
        list.add(new CenterTypeEntity("觉醒中心", R.mipmap.icon_awakening, AwakenCenterActivity.class));
        list.add(new CenterTypeEntity("今日作业", R.mipmap.icon_homework, TodayWorkActivity.class));
        // The question-answering entry points to MainActivity rather than to an activity of its
        // own.
        list.add(new CenterTypeEntity("答疑", R.mipmap.icon_answering_qusetions, MainActivity.class));
        list.add(new CenterTypeEntity("为朋友买单", R.mipmap.icon_pay, PayFriendActivity.class));
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    public Class<? extends Activity> getClz() {
        return clz;
    }

    public void setClz(Class<? extends Activity> clz) {
        this.clz = clz;
    }
}
