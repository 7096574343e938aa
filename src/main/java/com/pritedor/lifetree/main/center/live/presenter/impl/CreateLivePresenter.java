/*
 * Gathers the three lists the live-creation screen needs (classes, course categories and
 * test-paper topics) and then checks and submits a new live or preview. Each fetch stores its own
 * success flag and calls processResult. After the third completion, processResult tells the view
 * whether all three succeeded, so the three fetches should be started together once per
 * preparation round. createAdvance checks the inputs in a fixed order, uploads the cover image as
 * multipart, and then hands the uploaded path to updateAdvance. updateAdvance sends the creation
 * request and reports the new id. All callbacks run on the main thread.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.bean.LiveCreateLiveBean;
import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.center.live.bean.MyDate;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;
import com.pritedor.lifetree.main.center.live.presenter.ICreateLivePresenter;
import com.pritedor.lifetree.main.center.live.view.IBaseCreateLiveView;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建普通直播/直播预告
 *
 * @description 底层来处理直播的创建，相关参数的获取
 */

public class CreateLivePresenter extends BasePresenter<IBaseCreateLiveView> implements ICreateLivePresenter {
    private static final String TAG = "CreateLivePresenter";
    /**
     * Each fetch overwrites its own flag on every completion. The flags are not cleared between
     * rounds.
     */
    private boolean isClassSuccess = false;
    private boolean isCourseSuccess = false;
    private boolean isTopicSuccess = false;
    /**
     * Used both as the topic type passed to getTopic and as the isAudio value that selects which
     * id is returned after creation.
     */
    private static final String TYPE_TEST_PAGER = "1";

    public CreateLivePresenter(IBaseCreateLiveView view) {
        attach(view);
    }

    @Override
    public void getClassList(final List<ClassBean> classList) {
        ApiUtils.getLiveApi().getClassList(Constants.getClassId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> s) {
                Log.d(TAG, "班级: " + s.toString());
                classList.clear();
                classList.addAll(s);
                if (getView() != null) {
                    getView().getClassListResult(true, "");
                }
                // Only the class fetch also reports its own result to the view before counting
                // toward the combined result.
                isClassSuccess = true;
                processResult();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "班级 onFAiled: " + msg);
                if (getView() != null) {
                    getView().getClassListResult(false, msg);
                }
                isClassSuccess = false;
                processResult();
            }
        });
    }

    @Override
    public void getCourseList(final List<LiveCategoryBean> categorys) {
        ApiUtils.getLiveApi().getLiveCategory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<List<LiveCategoryBean>>() {
            @Override
            public void onSuccess(List<LiveCategoryBean> s) {
                Log.d(TAG, "类型 : " + s.toString());
                //处理微学院，名字为微学院的删除
                for (int i = 0; i < s.size(); i++) {
                    if (s.get(i).getName().equals("微学院")) {
                        s.remove(s.get(i));
                    }
                }
                categorys.clear();
                categorys.addAll(s);
                isCourseSuccess = true;
                processResult();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, code + "类型 onFailed: " + msg);
                isCourseSuccess = false;
                processResult();
            }
        });
    }

    @Override
    public void getTopicList(final List<TopicBean> topics) {

        ApiUtils.getLiveApi().getTopic(TYPE_TEST_PAGER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> s) {
                Log.d(TAG, "试卷： " + s);
                topics.clear();
                topics.addAll(s);
                isTopicSuccess = true;
                processResult();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "试卷Failed: " + msg);
                isTopicSuccess = false;
                processResult();
            }
        });

    }

    /**
     * Counts finished preparation requests. Each instance of this presenter keeps its own count.
     */
    private int resultTAG = 0;

    /**
     * Synchronized count of finished fetches. On the third completion, the count is reset before
     * the view check, so a detached view still leaves the next round starting from 0. For example,
     * class succeeds, course fails and topic succeeds: the count goes 1, 2, 3 and the view gets
     * prepareResult(false).
     */
    private synchronized void processResult() {
        resultTAG++;
        if (resultTAG == 3) {
            reset();
            if (getView() == null) {
                return;
            }
            if (isClassSuccess && isCourseSuccess && isTopicSuccess) {
                getView().prepareResult(true);
            } else {
                getView().prepareResult(false);
            }
            Log.d(TAG, "resultTAG: " + resultTAG);
            Log.d(TAG, "isClassSuccess: " + isClassSuccess + " isCourseSuccess: " + isCourseSuccess + " isTopicSuccess: " + isTopicSuccess);
        } else {
            Log.d(TAG, "resultTAG:" + resultTAG);
        }
    }

    @Override
    public void reset() {
        // Sets the completion count back to 0. processResult calls it after the third completion,
        // and it is also exposed through the presenter interface.
        resultTAG = 0;
    }

    /**
     * Set while the cover upload is pending. It is cleared when the upload finishes, before the
     * create request is sent.
     */
    boolean isLoading = false;

    @Override
    public void createAdvance(final int liveType, final int createType, final String title, final String intro, final MyDate date,
                              final int liveMode, final String modeValue, final String courseId, final String topicId,
                              final String coverImagePath, final List<ClassBean> classes) {

        // Checks run in this order: cover, title, intro, date, course, topic, then classes. The
        // first failure reports its message with an empty id and stops.
        if (TextUtils.isEmpty(coverImagePath)) {
            if (getView() != null) {
                getView().createAdvanceResult(false, "", "请选择一张图片作为直播的封面");
            }
        } else if (TextUtils.isEmpty(title)) {
            if (getView() != null) {
                getView().createAdvanceResult(false, "", "标题不能为空");
            }
        } else if (TextUtils.isEmpty(intro)) {
            if (getView() != null) {
                getView().createAdvanceResult(false, "", "直播介绍不能为空");
            }
        } else if (createType == 4 && (date == null || !date.isSetDate())) {
            if (getView() != null) {
                getView().createAdvanceResult(false, "", "请选择直播时间");
            }
        } else {

            long time;
            if (createType == 4) {
                time = date.getTime();
            } else {
                time = System.currentTimeMillis();
            }
            if (TextUtils.isEmpty(courseId)) {
                if (getView() != null) {
                    getView().createAdvanceResult(false, "", "请选择课程类型");
                }
            } else if (TextUtils.isEmpty(topicId)) {
                if (getView() != null) {
                    getView().createAdvanceResult(false, "", "请选择试题");
                }
            } else {
                // Joins the ids of checked classes with commas. For example, checked ids 5 and 9
                // give "5,9,", and cutting the last character gives "5,9". With nothing checked
                // the builder stays empty.
                StringBuilder sb = new StringBuilder();
                for (ClassBean aClass : classes) {
                    if (aClass.isCheck()) {
                        sb.append(aClass.getId()).append(",");
                    }
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    if (getView() != null) {
                        getView().createAdvanceResult(false, "", "请选择可观看的社群");
                    }
                } else {
                    final String classIds = sb.toString().substring(0, sb.length() - 1);
                    Log.d(TAG, "classIds: " + classIds);

                    File file = new File(coverImagePath);
                    Log.d(TAG, "file: " + file.length());
                    // Multipart request with a text part whose value is "app_live_img" and a part
                    // named "img" that carries the cover file under its own file name.
                    RequestBody description =
                            RequestBody.create(MediaType.parse("text/plain"), "app_live_img");
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("image/*"), file);

                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("img", file.getName(), requestFile);

                    // Copied into a final variable because `time` is assigned in two branches and
                    // cannot be captured by the anonymous observer.
                    final long finalTime = time;
                    // Checked only after validation and body building. A call made while an upload
                    // is pending does nothing and gives no view callback.
                    if (!isLoading) {
                        isLoading = true;
                        ApiUtils.getLiveApi().uploadImage(description, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new HttpObserver<LiveUploadImageBean>() {
                                    @Override
                                    public void onSuccess(LiveUploadImageBean s) {
                                        Log.d(TAG, "onSuccess: " + s);
                                        isLoading = false;
                                        // The server path of the uploaded image replaces the local
                                        // path as the cover value.
                                        updateAdvance(liveType, createType, title, intro, finalTime, liveMode, modeValue, courseId, topicId, s.getPath(), classIds);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        Log.d(TAG, "onFailed: " + msg);
                                        isLoading = false;
                                        if (getView() != null) {
                                            getView().createAdvanceResult(false, "", msg);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Turns the form values into the string fields of the create request. liveMode picks which
     * field receives modeValue: 2 fills password, 3 fills price and 4 fills vip. Any other mode
     * leaves all three empty. For example, mode 3 with "9.9" sends livePrice "9.9".
     */
    private void updateAdvance(int liveType, final int createType, String title, String intro, final long date, int liveMode, String modeValue, String courseId, String topicId, String coverImagePath, String classIds) {

        String livePassword = "";
        String livePrice = "";
        String liveVip = "";

        switch (liveMode) {
            case 2:
                livePassword = modeValue;
                break;
            case 3:
                livePrice = modeValue;
                break;
            case 4:
                liveVip = modeValue;
                break;
        }

        String teacherToken = Constants.getToken();
        // The same liveMode number is also sent as its own field.
        String liveType3OrL = String.valueOf(liveMode);
        // Converts milliseconds to whole seconds. For example, 90500 ms becomes "90".
        String liveTime = String.valueOf(date / 1000);
        // createType is sent as status and liveType as isAudio.
        String status = String.valueOf(createType);
        String isAudio = String.valueOf(liveType);


        Log.d(TAG, "liveMode: " + liveMode);
        Log.d(TAG, "liveTime: " + liveTime);
        Log.d(TAG, "status: " + status);
        Log.d(TAG, "isAudio: " + isAudio);

        Log.d(TAG, "livePassword: " + livePassword);
        Log.d(TAG, "livePrice: " + livePrice);
        Log.d(TAG, "liveVip: " + liveVip);

        ApiUtils.getLiveApi().createLive(title, intro, courseId, topicId, classIds, teacherToken, liveType3OrL, livePassword, livePrice, liveVip, coverImagePath, liveTime, status, isAudio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<LiveCreateLiveBean>() {
            @Override
            public void onSuccess(LiveCreateLiveBean s) {
                Log.d(TAG, "updateAdvance onSuccess: " + s);
                if (getView() != null) {
                    // When isAudio is "1", the view receives live_id; otherwise it receives id.
                    if (TYPE_TEST_PAGER.equals(isAudio)) {
                        getView().createAdvanceResult(true, s.getLive_id(), "");
                    } else {
                        getView().createAdvanceResult(true, s.getId(), "");
                    }

                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "updateAdvance onFailed: " + msg);
                if (getView() != null) {
                    getView().createAdvanceResult(false, "", msg);
                }

            }
        });
    }
}
