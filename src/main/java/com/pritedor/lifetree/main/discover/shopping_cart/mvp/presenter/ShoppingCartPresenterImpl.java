/*
 * Presents the shopping cart: paged loading of cart items, deleting selected cart goods, and
 * creating an order. Each request reads its inputs from the view at the moment it is sent. These
 * are the token, current page, page size, cart goods ids, goods type and parameters, and the cart
 * flag, so the view must have them ready before the call. Nothing is sent while no view is
 * attached. Results reach the view only if it is still attached. Failed delete and order calls
 * close the view's progress dialog and show the error as a toast.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.ShoppingCartContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.model.ShoppingCartModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class ShoppingCartPresenterImpl extends MvpBasePresenter<ShoppingCartContract.View> implements ShoppingCartContract.Presenter {
    /**
     * One final model instance, shared by all three requests of this presenter.
     */
    private final ShoppingCartModelImpl mShoppingCartModel = new ShoppingCartModelImpl();

    @Override
    public void loadData(final boolean pullToRefresh) {
        // Without an attached view there is no token or paging state to read. The load is skipped
        // silently and no callback fires.
        if (getView() != null) {
            mShoppingCartModel.loadData(getView().getToken(), getView().getCurrentPage(), getView().getShowCount(), new ApiCallBack<List<ShoppingCartBean>>() {
                @Override
                protected void onSuccess(List<ShoppingCartBean> responseData, String message) {
                    if (getView() != null) {
                        // pullToRefresh replaces the shown list with the returned page; otherwise
                        // the page is appended. For example, a load with getCurrentPage at 2 and
                        // pullToRefresh false adds its items after those already shown.
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        }else{
                            getView().addData(responseData);
                        }
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().loadDataFailure(error);
                    }
                }
            });
        }
    }

    @Override
    public void deleteCart() {
        if (getView() != null) {
            mShoppingCartModel.deleteCart(getView().getToken(), getView().getCartGoodsId(), new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        // Success calls only deleteCartSuccess. Unlike the failure path, no
                        // dismissProgressDialog is issued here.
                        getView().deleteCartSuccess(message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }

    @Override
    public void createOrder() {
        if (getView() != null) {
            mShoppingCartModel.createOrder(getView().getToken(), getView().getGoods_type(), getView().getGoods_param(), getView().getIsCart(), new ApiCallBack<CreateOrderBean>() {
                @Override
                protected void onSuccess(CreateOrderBean responseData, String message) {
                    if (getView() != null) {
                        // The created order and the server message go straight to
                        // caretOrderSuccess; the progress dialog is not dismissed on this path
                        // either.
                        getView().caretOrderSuccess(responseData, message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }
}
