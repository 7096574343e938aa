package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.bean.MyDate;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;
import com.pritedor.lifetree.main.community.bean.ClassBean;

import java.util.List;

/**
 * Contract for the create-live form. In the implementation shown, each list argument is cleared
 * and refilled in place, and every outcome, including a validation message, reaches the view
 * instead of being returned.
 */
public interface IBaseCreateLivePresenter {

    /**
     * 获取班级列表
     *
     * @param classList 班级列表
     */
    void getClassList(List<ClassBean> classList);

    /**
     * 获取直播-课程的数据
     *
     * @param categorys 种类
     */
    void getCourseList(List<LiveCategoryBean> categorys);

    /**
     * 获取试卷Topic
     *
     * @param topics
     */
    void getTopicList(List<TopicBean> topics);

    /**
     * 重置
     */
    void reset();

    /**
     * 创建直播
     *
     * @param createType      创建类型
     * @param title           题目
     * @param intro           简介
     * @param date            日期
     * @param modeValue       密码/序号
     * @param courseId        类型
     * @param coverImagePath  封面图片
     * @param classes         可见班级
     */
    void createAdvance(int mediaType, int createType, String title, String intro, MyDate date,
                          int liveMode, String modeValue, String courseId,String topicId, String coverImagePath, List<ClassBean> classes);
}
