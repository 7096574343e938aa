/*
 * Contract for a small coach list with sign-up. The Model loads SmallEntity items by id and signs
 * with an id and a class id. The View shows the list, then pay prompts, a pay dialog with url and
 * price, and live-room entry.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class SmallCoachConstract {
    public interface Model{
        void setData(String id,ApiCallBack<List<SmallEntity>> listener);
        void sign(String id,String classId,ApiCallBack<Object> listener);
    }

    public interface Presenter{
        void setData(String id);

        /**
         * sign and signStudent both take the whole SmallEntity, while the Model's sign needs only
         * two string ids.
         */
        void sign(SmallEntity entity);

        void signStudent(SmallEntity entity);
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void showContent();

        void showError();

        void setData(List<SmallEntity> data);

        void load(boolean isLoad);

        void weichatPay(String prepayId, String sign);

        void appilyPay();

        void showPayDialog(String url,String price);

        void goToLiving(LivePlayBean entity);

        void lookLive(LiveBean liveBean,LivePlayBean livePlayBean);


    }
}
