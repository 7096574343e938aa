/*
 * Splits order evaluation into three roles: a View that supplies review text, ratings, goods with
 * their pictures, token and order id and shows the results; a Presenter driven by submit and
 * picture changes; and a Model that sends the review.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class EvaluateOrderContract {
    public interface View extends BaseTreeView {
        String[] getEvaluateContents();

        String[] getRatingCounts();

        List<CreateOrderBean.OrderGoodsBean> getOrderInfoAndImages();

        String getToken();

        String getOrderId();

        String getType();

        void setImageResult(List<String> pathList);

        void submitEvaluateSuccess(String msg);
    }


    public interface Presenter {
        void submitEvaluate();

        void imageSelect(List<String> photos);

        void imageDelete(List<String> photos);
    }


    public interface Model {
        /**
         * evaluateContents and ratingCounts are read by goods position, in parallel with
         * orderInfoAndImages.
         */
        void submitEvaluate(String[] evaluateContents, String[] ratingCounts, List<CreateOrderBean.OrderGoodsBean> orderInfoAndImages, String token, String orderId, ApiCallBack callBack);

    }


}
