/*
 * Forwards the three my-orders requests to the mall API: the paged list load, confirm receipt and
 * cancel. Each runs on the io scheduler, and the ResponseBean or Throwable is delivered unchanged
 * to the given ApiCallBack on the Android main thread.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.model;

import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.main.my.my_orders.mvp.contract.MyOrdersContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyOrdersModelImpl implements MyOrdersContract.Model {
    @Override
    public void loadData(String token, String currentPage, String showCount, String type, final ApiCallBack<List<MyOrderBean>> callBack) {
        // Paging values and type go to the server as given. The callback gets the raw
        // ResponseBean, so reading its data is left to the callback.
        ApiUtils.getMallApi().getMyOrderData(token, currentPage, showCount, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<MyOrderBean>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<MyOrderBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // With this pair of Consumers, an error never reaches onResponse and a
                        // response never reaches onFailure.
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void confirmReceiving(String token, String orderId, final ApiCallBack callBack) {
        // The order is identified only by token and order id. Any server response, success or not,
        // arrives through onResponse, while errors raised by the request arrive through onFailure.
        ApiUtils.getMallApi().confirmReceiving(token, orderId)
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

    @Override
    public void cancelOrder(String token, String orderId, final ApiCallBack callBack) {
        // Follows the same flow as confirmReceiving but uses the cancel endpoint. Nothing is
        // retried here, so a failure reaches the caller after a single attempt.
        ApiUtils.getMallApi().cancelOrder(token, orderId)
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
