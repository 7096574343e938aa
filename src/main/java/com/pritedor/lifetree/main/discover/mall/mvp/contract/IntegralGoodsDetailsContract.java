/*
 * Contract for loading one goods detail record by id. The presenter's getGoodsDetails takes the id
 * as an argument rather than reading it from the View, forwards it to the Model, and routes the
 * GoodsInfoBean or an error string to the View's success or failure callback. Unlike the other
 * detail contracts here, no token is passed.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.network.ApiCallBack;

public class IntegralGoodsDetailsContract {

    public interface View extends BaseTreeView {

        /**
         * 数据加载成功的回调
         *
         * @param goodsInfoBean
         */
        void getGoodsDetailsOnSuccess(GoodsInfoBean goodsInfoBean);

        /**
         * 数据加载失败的回调
         *
         * @param s
         */
        void getGoodsDetailsOnFaile(String s);
    }

    public interface Model {

        /**
         * 获取详情
         *
         * @param goodsId               商品id
         * @param goodsDetailsOnSuccess 成功
         */
        void getGoodsDetails(String goodsId, ApiCallBack<GoodsInfoBean> goodsDetailsOnSuccess);
    }

    public interface Presenter {

        /**
         * 加载详情
         *
         * @param goodsId 商品id
         */
        void getGoodsDetails(String goodsId);
    }
}
