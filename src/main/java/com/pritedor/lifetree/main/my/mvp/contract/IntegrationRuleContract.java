/*
 * Declares a single-load contract for integral rules. The Model fetches the whole list of
 * IntegralRuleEntity in one call with no paging, and the View shows it through Mosby's
 * load-content-error states.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class IntegrationRuleContract {
    public interface View extends MvpLceView<List<IntegralRuleEntity>>{
    }

    public interface Model {
        void loadData(ApiCallBack<List<IntegralRuleEntity>> apiCallBack);
    }

    public interface Presenter {
        void loadData();
    }
}
