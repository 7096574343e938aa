/*
 * Backs the create-live screen: it loads the class, course-category and topic lists the form
 * needs, then validates the form, uploads the cover image and submits the new live. The three
 * loaders run independently. Each fills a caller-owned list in place, records its own success flag
 * and calls processResult, which counts the answers and reports one combined prepare result to the
 * view after the third. createAdvance checks fields in a fixed order and stops at the first
 * missing one; only a complete form triggers the image upload, whose returned path then feeds
 * updateAdvance, which sends the create request. All network work runs on the IO scheduler and
 * answers on the Android main thread.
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
import com.pritedor.lifetree.main.center.live.presenter.IBaseCreateLivePresenter;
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

public class BaseCreateLivePresenter extends BasePresenter<IBaseCreateLiveView> implements IBaseCreateLivePresenter {

    private static final String TAG = "BaseCreateLivePresenter";

    /**
     * Fixed type value sent with every topic request.
     */
    private static final String TYPE_TEST_PAGER = "1";
    /**
     * Counts loader answers since the last reset; processResult reports when it reaches 3. Each
     * instance keeps its own count.
     */
    private int resultTAG = 0;
    /**
     * Outcome of the latest class, course and topic load. Each loader overwrites its own flag
     * before calling processResult, and reset leaves the flags untouched.
     */
    private boolean isClassSuccess = false;
    private boolean isCourseSuccess = false;
    private boolean isTopicSuccess = false;

    public BaseCreateLivePresenter(IBaseCreateLiveView view) {
        attach(view);
    }

    @Override
    public void getClassList(final List<ClassBean> classList) {
        // The class list is requested by the class id held in Constants at call time.
        String classId = Constants.getClassId();

        ApiUtils.getLiveApi().getClassList(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<ClassBean>>() {
                    @Override
                    public void onSuccess(List<ClassBean> list) {
                        Log.d(TAG, "班级: " + list.toString());
                        // The caller's list is emptied and refilled in place, so any adapter bound
                        // to it sees the new classes.
                        classList.clear();
                        classList.addAll(list);
                        if (getView() != null)
                            getView().getClassListResult(true, "");
                        // This loader alone reports its own result to the view, before
                        // processResult, so the view hears about classes before it gets the
                        // combined prepare result.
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
        // Course categories are requested with no parameters. Success or failure reaches the view
        // only through the combined prepare result.
        ApiUtils.getLiveApi().getLiveCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<LiveCategoryBean>>() {
                    @Override
                    public void onSuccess(List<LiveCategoryBean> liveCategoryBeen) {
                        Log.d(TAG, "类型 : " + liveCategoryBeen.toString());
                        categorys.clear();
                        categorys.addAll(liveCategoryBeen);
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
        // Topics are filtered by the fixed type constant. As with courses, the caller's list is
        // refilled in place and no separate view callback is made.
        ApiUtils.getLiveApi().getTopic(TYPE_TEST_PAGER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<TopicBean>>() {
                    @Override
                    public void onSuccess(List<TopicBean> list) {
                        Log.d(TAG, "试卷： " + list);
                        topics.clear();
                        topics.addAll(list);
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
     * Only the answer counter goes back to zero. Call this before starting the three loaders if an
     * earlier round stopped short: with the counter left at 1, prepareResult would fire after just
     * two new answers.
     */
    @Override
    public void reset() {
        resultTAG = 0;
    }


    /**
     * Validates in this order: cover image, title, intro, date (only for create type 4), course,
     * topic, then at least one checked class. The first missing item sends
     * createAdvanceResult(false, "", message) and ends the call. The first parameter is passed
     * through as the audio flag of the request.
     */
    @Override
    public void createAdvance(final int liveType, final int createType, final String title, final String intro, final MyDate date,
                              final int liveMode, final String modeValue, final String courseId, final String topicId, final String coverImagePath, List<ClassBean> classes) {
        if (TextUtils.isEmpty(coverImagePath)) {
            if (getView() != null) {
                getView().createAdvanceResult(false, "", "请选择一张图片作为直播的封面");
            }
        } else {

            if (TextUtils.isEmpty(title)) {
                if (getView() != null) {
                    getView().createAdvanceResult(false, "", "标题不能为空");
                }
            } else {

                if (TextUtils.isEmpty(intro)) {
                    if (getView() != null) {
                        getView().createAdvanceResult(false, "", "直播介绍不能为空");
                    }
                } else {

                    // 创建类型 4 为预告直播，需要选择时间
                    if (createType == 4
                            && (date == null || !date.isSetDate())) {
                        if (getView() != null) {
                            getView().createAdvanceResult(false, "", "请选择直播时间");
                        }
                    } else {
                        // A create type 4 live uses the chosen date's getTime(); every other type
                        // uses the current time in milliseconds, so its start time is the moment
                        // of submission.
                        final long time;
                        if (createType == 4) {
                            time = date.getTime();
                        } else {
                            time = System.currentTimeMillis();
                        }

                        if (TextUtils.isEmpty(courseId)) {
                            if (getView() != null) {
                                getView().createAdvanceResult(false, "", "请选择课程类型");
                            }
                        } else {

                            if (TextUtils.isEmpty(topicId)) {
                                if (getView() != null) {
                                    getView().createAdvanceResult(false, "", "请选择试题");
                                }
                            } else {

                                // Collects the ids of checked classes with a trailing comma each;
                                // an empty result means no class was chosen.
                                StringBuilder sb = new StringBuilder();
                                for (ClassBean aClass : classes) {
                                    if (aClass.isCheck()) {
                                        sb.append(aClass.getId() + ",");
                                    }
                                }
                                if (TextUtils.isEmpty(sb.toString())) {
                                    if (getView() != null) {
                                        getView().createAdvanceResult(false, "", "请选择可观看的社群");
                                    }
                                } else {
                                    // Drops the final comma. For example, checked ids 12 and 15
                                    // build "12,15," and send "12,15".
                                    final String classIds = sb.toString().substring(0, sb.length() - 1);
                                    Log.d(TAG, "classIds: " + classIds);

                                    // The cover is sent as a multipart form: a text part with a
                                    // fixed label, and an image part named img that carries the
                                    // file and its name.
                                    File file = new File(coverImagePath);
                                    Log.d(TAG, "file: " + file.length());
                                    RequestBody description =
                                            RequestBody.create(MediaType.parse("text/plain"),
                                                    "app_live_img");
                                    RequestBody requestFile =
                                            RequestBody.create(MediaType.parse("image/*"), file);

                                    // MultipartBody.Part is used to send also the actual file name
                                    MultipartBody.Part img =
                                            MultipartBody.Part.createFormData("img", file.getName(), requestFile);

                                    ApiUtils.getLiveApi().uploadImage(description, img)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new HttpObserver<LiveUploadImageBean>() {
                                                @Override
                                                public void onSuccess(LiveUploadImageBean bean) {
                                                    Log.d(TAG, "onSuccess: " + bean);
                                                    // The path the server returns for the uploaded image
                                                    // becomes the cover URL of the live; if the upload
                                                    // fails, the live is never created.
                                                    updateAdvance(liveType, createType, title, intro, time, liveMode, modeValue, courseId,
                                                            topicId, bean.getPath(), classIds);
                                                }

                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    Log.d(TAG, "onFailed: " + msg);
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
            }
        }
    }

    /**
     * Turns the form values into the string fields of the create request and reports the new
     * live's id to the view on success.
     */
    private void updateAdvance(int type, int createType, String title, String intro, long date,
                               int liveMode, String modeValue, String courseId, String topicId, String coverUrl, String classIds) {
        // Only one of these three gets modeValue, chosen by liveMode; the other two are sent as
        // empty strings.
        String livePassword = "";
        String livePrice = "";
        String liveVip = "";
        // 2: 密码, 3: 价格, 4: VIP
        switch (liveMode) {
            // For example, liveMode 3 with modeValue "9.9" sends price "9.9" with an empty
            // password and VIP. A mode outside 2 to 4 sends all three empty.
            case 2:
                livePassword = modeValue;
                break;

            case 3:
                livePrice = modeValue;
                break;

            case 4:
                liveVip = modeValue;
                break;

            default:
                break;
        }

        String teacherToken = Constants.getToken();
        //不需要转换
        String liveType = String.valueOf(liveMode);
        // The time goes out as decimal milliseconds, the create type as the status and the first
        // createAdvance argument as the audio flag, each via String.valueOf.
        String liveTime = String.valueOf(date);
        String status = String.valueOf(createType);
        String isAudio = String.valueOf(type);

        Log.d(TAG, "liveMode: " + liveMode);
        Log.d(TAG, "liveTime: " + liveTime);
        Log.d(TAG, "status: " + status);
        Log.d(TAG, "isAudio: " + isAudio);

        Log.d(TAG, "livePassword: " + livePassword);
        Log.d(TAG, "livePrice: " + livePrice);
        Log.d(TAG, "liveVip: " + liveVip);

        Log.d(TAG, "status: " + status);

        // The teacher token is read from Constants at call time. On success the view gets true
        // plus the id from the response bean.
        ApiUtils.getLiveApi().createLive(title, intro, courseId, topicId, classIds, teacherToken,
                liveType, livePassword, livePrice, liveVip, coverUrl, liveTime, status, isAudio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LiveCreateLiveBean>() {
                    @Override
                    public void onSuccess(LiveCreateLiveBean bean) {
                        Log.d(TAG, "updateAvatar onSuccess: " + bean);
                        if (getView() != null) {
                            getView().createAdvanceResult(true, bean.getId(), "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "updateAvatar onFailed: " + msg);
                        if (getView() != null)
                            getView().createAdvanceResult(false, "", msg);
                    }
                });

    }

    /**
     * Called once per loader answer, whether it succeeded or failed. On the third call it reports
     * whether all three succeeded. The count is reset on that call even if no view is attached.
     */
    private synchronized void processResult() {
        // Three answers make a round, whether each loader succeeded or failed. For example, class
        // ok, course failed, topic ok gives prepareResult(false) on the third call.
        resultTAG++;
        if (resultTAG == 3) {
            reset();
            if (getView() != null) {
                if (isClassSuccess && isCourseSuccess && isTopicSuccess) {
                    getView().prepareResult(true);
                } else {
                    getView().prepareResult(false);
                }
                Log.d(TAG, "resultTAG: " + resultTAG);
                Log.d(TAG, "isClassSuccess: " + isClassSuccess + " isCourseSuccess: " +
                        "" + isCourseSuccess + " isTopicSuccess: " + isTopicSuccess);
            }
        } else {
            Log.d(TAG, "resultTAG:" + resultTAG);
        }
    }

}
