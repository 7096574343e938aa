/*
 * Submits a review for every goods item of an order, uploading any local pictures first.
 * submitEvaluate counts the pictures with checkPicturesTotalSize. With no pictures it builds the
 * JSON body at once; otherwise it starts one upload per picture and sends the body from whichever
 * upload callback succeeds last. Server paths are kept in per-goods arrays in goods order and
 * joined into each item's pics field. Results and errors reach the caller's ApiCallBack on the
 * Android main thread.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.my.my_orders.bean.EvaluateBodyBean;
import com.pritedor.lifetree.main.my.my_orders.bean.EvaluateImageBean;
import com.pritedor.lifetree.main.my.my_orders.mvp.contract.EvaluateOrderContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.google.gson.Gson;
import com.ufo.smartokhppt.loger.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EvaluateOrderModelImpl implements EvaluateOrderContract.Model {
    /**
     * Counts finished uploads for logging. It is reset before each upload round; each submit
     * compares its own count with the total from checkPicturesTotalSize.
     */
    private int picturesIndex = 0;

    /**
     * evaluateContents and ratingCounts are indexed by goods position, so each must have at least
     * as many entries as orderInfoAndImages. A null rating is replaced by "0" in the caller's own
     * array. Nothing is returned; the outcome arrives only through callBack.
     */
    @Override
    public void submitEvaluate(final String[] evaluateContents, final String[] ratingCounts, final List<CreateOrderBean.OrderGoodsBean> orderInfoAndImages, final String token, final String orderId, final ApiCallBack callBack) {
        // The total decides the path. Zero means a direct submit with no uploads; any positive
        // count is the number of upload callbacks that must succeed before the review is sent.
        int picturesSize = checkPicturesTotalSize(orderInfoAndImages);
        if (picturesSize > 0) {
            /* 先提交图片，后提交评论 */
            picturesIndex = 0;
            // This is a one-element array so the anonymous callbacks can increment a counter that
            // is local to this call. For example, with 3 pictures the third successful callback
            // sees 3 and triggers the submit.
            final int[] uploadedCount = {0};
            // Holds one entry per goods item, in goods order, so imageLists.get(i) later matches
            // orderInfoAndImages.get(i). Goods without pictures get an empty array.
            final List<String[]> imageLists = new ArrayList<>();
            for (int i = 0; i < orderInfoAndImages.size(); i++) {
                List<String> pictures = orderInfoAndImages.get(i).getPictures();
                if (pictures != null && pictures.size() > 0) {
                    // Sized to the local picture count. Each slot is filled by the upload of the
                    // picture at the same index, so the server paths keep the local order whatever
                    // order the uploads finish in.
                    final String[] filePaths = new String[pictures.size()];
                    for (int j = 0; j < pictures.size(); j++) {
                        File file = new File(pictures.get(j));
                        // Each request carries a plain-text part with the value app_comment_img
                        // alongside the image part named img, which uses the local file name.
                        RequestBody typeF = RequestBody.create(MediaType.parse("text/plain"), "app_comment_img");
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        MultipartBody.Part img = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
                        // These copies tell the callback which slot (finalJ) and which goods item
                        // (finalI) it belongs to.
                        final int finalJ = j;
                        final int finalI = i;
                        // Uploads run on the io scheduler and are delivered on the Android main
                        // thread. When submitEvaluate itself runs on that thread, this loop
                        // finishes adding every array to imageLists before any callback reads it.
                        ApiUtils.getMallApi().uploadImg(typeF, img)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseBean<EvaluateImageBean>>() {
                                    @Override
                                    public void accept(@NonNull ResponseBean<EvaluateImageBean> evaluateImageBeanResponseBean) throws Exception {
                                        picturesIndex++;
                                        uploadedCount[0]++;
                                        LogUtil.e("Tag", "picturesIndex=" + picturesIndex);
                                        LogUtil.e("Tag", "finalI=" + finalI);
                                        String path = evaluateImageBeanResponseBean.getData().getPath();
                                        filePaths[finalJ] = path;
                                        // all pictures uploaded: submit the comments
                                        if (uploadedCount[0] == picturesSize) {
                                            LogUtil.e("Tag", "提交评论");
                                            List<EvaluateBodyBean> evaluateBodyBeenList = new ArrayList<>();
                                            for (int i = 0; i < orderInfoAndImages.size(); i++) {
                                                EvaluateBodyBean evaluateBodyBean = new EvaluateBodyBean();
                                                evaluateBodyBean.setGoods_id(Integer.valueOf(orderInfoAndImages.get(i).getGoods_id()));
                                                evaluateBodyBean.setContent(evaluateContents[i]);
                                                // A goods item with no rating is sent with score 0.
                                                if (ratingCounts[i] == null) {
                                                    ratingCounts[i] = "0";
                                                }
                                                evaluateBodyBean.setOrder_score(Integer.valueOf(ratingCounts[i]));
                                                // Joins the uploaded paths of goods i with commas.
                                                // For example, {"p1","p2"} becomes "p1,p2", and an
                                                // empty array gives an empty pics string.
                                                String[] strings = imageLists.get(i);
                                                StringBuilder sb = new StringBuilder();
                                                if (strings.length > 0) {
                                                    for (int j = 0; j < strings.length; j++) {
                                                        if (j != strings.length - 1) {
                                                            sb.append(strings[j]).append(",");
                                                        } else {
                                                            sb.append(strings[j]);
                                                        }
                                                    }
                                                    evaluateBodyBean.setPics(sb.toString());
                                                } else {
                                                    evaluateBodyBean.setPics("");
                                                }
                                                evaluateBodyBeenList.add(evaluateBodyBean);
                                            }
                                            // The whole list is serialised once with Gson and sent
                                            // with the token and order id in a single request.
                                            String evaluateBodyJson = new Gson().toJson(evaluateBodyBeenList);
                                            ApiUtils.getMallApi().submitEvaluate(evaluateBodyJson, token, orderId)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<ResponseBean>() {
                                                        @Override
                                                        public void accept(@NonNull ResponseBean responseBean) throws Exception {
                                                            callBack.onResponse(responseBean);
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                                            callBack.onFailure(throwable);
                                                        }
                                                    });
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    // A failed upload reports straight to the caller, while the
                                    // other uploads of the same call keep running.
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        callBack.onFailure(throwable);
                                    }
                                });
                    }
                    imageLists.add(filePaths);
                } else {
                    imageLists.add(new String[]{});
                }
            }
        } else {  //所有商品都没有图片
            // Builds the same body as the upload path, but every pics field is empty because no
            // goods item has pictures.
            List<EvaluateBodyBean> evaluateBodyBeenList = new ArrayList<>();
            for (int i = 0; i < orderInfoAndImages.size(); i++) {
                EvaluateBodyBean evaluateBodyBean = new EvaluateBodyBean();
                evaluateBodyBean.setGoods_id(Integer.valueOf(orderInfoAndImages.get(i).getGoods_id()));
                evaluateBodyBean.setContent(evaluateContents[i]);
                if (ratingCounts[i] == null) {
                    ratingCounts[i] = "0";
                }
                evaluateBodyBean.setOrder_score(Integer.valueOf(ratingCounts[i]));
                evaluateBodyBean.setPics("");
                evaluateBodyBeenList.add(evaluateBodyBean);
            }
            String evaluateBodyJson = new Gson().toJson(evaluateBodyBeenList);
            // The result and any error reach the caller on the main thread.
            ApiUtils.getMallApi().submitEvaluate(evaluateBodyJson, token, orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean>() {
                        @Override
                        public void accept(@NonNull ResponseBean responseBean) throws Exception {
                            callBack.onResponse(responseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            callBack.onFailure(throwable);
                        }
                    });
        }
    }

    /**
     * Counts picture paths across all goods, treating null and empty lists as zero. For example,
     * goods with 2 pictures, none and 3 pictures give 5.
     */
    private int checkPicturesTotalSize(List<CreateOrderBean.OrderGoodsBean> orderInfoAndImages) {
        int size = 0;
        for (int i = 0; i < orderInfoAndImages.size(); i++) {
            List<String> pictures = orderInfoAndImages.get(i).getPictures();
            if (pictures != null && pictures.size() > 0) {
                for (int j = 0; j < pictures.size(); j++) {
                    size++;
                }
            }
        }
        return size;
    }
}
