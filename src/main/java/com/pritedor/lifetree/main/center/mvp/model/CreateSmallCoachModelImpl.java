/*
 * Provides the model for CreateSmallCoachContract; its create method performs no work and returns
 * at once, so the given callback is never called.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.mvp.contract.CreateSmallCoachContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ResponseBean;

import java.io.File;
import java.util.Map;

public class CreateSmallCoachModelImpl implements CreateSmallCoachContract.Model {

    @Override
    public void create(Map<String, String> map, File file, final ApiCallBack<ResponseBean> callBack) {
    }
}
