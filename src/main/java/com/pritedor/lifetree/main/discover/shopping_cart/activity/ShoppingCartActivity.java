/*
 * Shows the signed-in user's shopping cart as a paged list and lets them select items to either
 * create an order from or delete. initView builds the title bar, the bottom submit bar and the
 * swipe-refresh list. initData either starts presenter.loadData(true) or, when not logged in,
 * shows the empty view and opens login. The contract's getters expose the request values (token,
 * page, page size, selected ids, goods JSON), and setData, addData, loadDataFailure,
 * deleteCartSuccess and caretOrderSuccess take the results back. currentPage is shared by refresh,
 * load-more and those callbacks, and isCompile switches the bottom button between submitting and
 * deleting.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsParamBean;
import com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity;
import com.pritedor.lifetree.main.discover.mall.view.MallActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.adapter.ShoppingCartAdapter;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.main.discover.shopping_cart.helper.ShoppingCartOnItemClickListener;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.ShoppingCartContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter.ShoppingCartPresenterImpl;
import com.pritedor.lifetree.utils.MathUtil;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.GoodsBottomSubmit;
import com.pritedor.lifetree.widget.ShoppingTitle;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 购物车
 */

public class ShoppingCartActivity extends BaseTreeActivity<ShoppingCartContract.View, ShoppingCartPresenterImpl>
        implements ShoppingCartContract.View, ShoppingTitle.ShoppingTitleClickListener, GoodsBottomSubmit.OnBottomSubmitListener {
    private GoodsBottomSubmit mGoodsBottomSubmit;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * 1-based page number sent through getCurrentPage. It is reset to 1 on refresh, after a delete
     * and after returning from the order screen, and bumped by setData and addData after each
     * response, so after the first load it is already 2 for the next load-more.
     */
    private int currentPage = 1;
    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Used both to start ConfirmOrderActivity and to recognise its result in onActivityResult.
     */
    private int REQUEST_CODE = 0;
    /**
     * True while in edit mode (the title's right text reported a type other than 0); in that mode
     * the bottom button asks to delete instead of submitting.
     */
    private boolean isCompile = false;
    /**
     * Set when coming back from the order screen so that the next setData clears selections and
     * the bottom bar once, then resets itself.
     */
    private boolean isActivityResult;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initView() {
        ShoppingTitle titleLayout = findViewById(R.id.title_layout);
        titleLayout.setTitleText(getString(R.string.text_shopping_cart));
        titleLayout.setOnRightTextClickListener(this);
        mGoodsBottomSubmit = findViewById(R.id.goodsBottomSubmit);
        mGoodsBottomSubmit.setOnBottomSubmit(this);
        // Starts the bar in submit mode; this flag comes back as mSubmitOrDel in submitClick.
        mGoodsBottomSubmit.setSubmitOrDel(true);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mShoppingCartAdapter = new ShoppingCartAdapter(R.layout.item_shopping_cart);
        mRecyclerView.setAdapter(mShoppingCartAdapter);
    }

    @Override
    protected void initData() {
        final boolean isLogin = ProfileSpUtils.getInstance().isLogin();
        // Posting defers the work until the view is attached, so setRefreshing can show the
        // spinner. The login state is read once before posting.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isLogin) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    presenter.loadData(true);
                }else{
                    mShoppingCartAdapter.setEmptyView(getEmptyView());
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Inflates a new empty-cart view on each call. Its button switches the bar back to submit mode
     * if editing was active, opens the mall and closes this screen.
     */
    private View getEmptyView() {
        final View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_shopcart, null);
        Button button = emptyView.findViewById(R.id.btn_order_gotoshop);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCompile) {
                    mGoodsBottomSubmit.setSubmitOrDel(true);
                }
                    Intent intent=new Intent(mContext,MallActivity.class);
                    startActivity(intent);
                    finish();

            }
        });
        return emptyView;
    }


    //刷新 滚动 逻辑回调
    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and passes true like initData, while
                // load-more below passes false without touching the page.
                currentPage = 1;
                presenter.loadData(true);
            }
        });
        //底部加载更多
        mShoppingCartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadData(false);
            }
        });

        // The touch listener is handed the bottom bar so that item taps can act on it.
        mRecyclerView.addOnItemTouchListener(new ShoppingCartOnItemClickListener(mGoodsBottomSubmit));
    }


    @NonNull
    @Override
    public ShoppingCartPresenterImpl createPresenter() {
        return new ShoppingCartPresenterImpl();
    }

    //提交操作
    @Override
    public void submitClick(double mPrice, boolean mSubmitOrDel) {
        // True means create an order from the selected items, false means confirm deletion. Both
        // branches only check that the cart holds items, and an empty cart shows a toast instead.
        if (mSubmitOrDel) {
            List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
            if (data != null&&data.size()>0) {
               presenter.createOrder();
                showProgressDialog("正在生成订单中...");
            } else {
                toast("去添加商品吧");
            }
        } else {
            List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
            if (data != null&&data.size()>0) {
                showDialog();
            } else {
                toast("去添加商品吧");
            }
        }
    }

    /**
     * Kept so the negative button can dismiss the same dialog it belongs to.
     */
    private AlertDialog mDialog;

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定删除选中的商品?");
        builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The result arrives in deleteCartSuccess, which hides this progress dialog and
                // reloads the cart.
                presenter.deleteCart();
                showProgressDialog("正在删除购物车...");
            }
        });
        builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDialog.dismiss();
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Running total of all item prices while select-all is on; zeroed before each recount.
     */
    private double allPic = 0.00;

    @Override
    public void allClick(boolean mIsAll) {
        List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
        // Sets every item's check flag to the select-all state, then setNewData redraws the list.
        for (int i = 0; i < data.size(); i++) {
            ShoppingCartBean shoppingCartBean = data.get(i);
            shoppingCartBean.setCheck(mIsAll);
            data.set(i, shoppingCartBean);
        }
        mShoppingCartAdapter.setNewData(data);
        int itemCheckNum = 0;//选中商品数量合计
        if (mIsAll) {
            allPic = 0.00;
            for (int i = 0; i < data.size(); i++) {
                ShoppingCartBean shoppingCartBean = data.get(i);
                // Counts and prices are strings parsed here, so a non-numeric value throws
                // NumberFormatException. For example, counts "2" and "1" give itemCheckNum 3.
                allPic += MathUtil.mul(Integer.valueOf(shoppingCartBean.getGoods_count()), Double.valueOf(shoppingCartBean.getPrice()));
                itemCheckNum += Integer.valueOf(shoppingCartBean.getGoods_count());
            }
            mGoodsBottomSubmit.setPrice(allPic);
            mGoodsBottomSubmit.setNum(itemCheckNum);
            mGoodsBottomSubmit.changeTvCommitState(true);
            mGoodsBottomSubmit.changeAllPrice();
        } else {
            // Deselecting all zeroes the shown price and count without recalculating anything.
            mGoodsBottomSubmit.setPrice(0.00);
            mGoodsBottomSubmit.setNum(0);
            mGoodsBottomSubmit.changeTvCommitState(true);
            mGoodsBottomSubmit.changeAllPrice();
        }
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightTextClick(TextView textView, int CART_TOP_TEXT_TYPE) {
        // Type 0 leaves edit mode: the bar goes back to submit mode and selections are cleared.
        // Any other type enters edit mode with a delete button. Both paths clear all checks
        // through changePayState.
        if (CART_TOP_TEXT_TYPE == 0) {
            mGoodsBottomSubmit.changeTvCommitState(true);
            isCompile = false;
            changePayState();
            mGoodsBottomSubmit.setSubmitOrDel(true);
        } else {
            mGoodsBottomSubmit.changeTvCommitState(false);
            isCompile = true;
            changePayState();
            mGoodsBottomSubmit.setSubmitOrDel(false);
        }
    }

    //用户
    @Override
    public String getToken() {
        // Reads the token from the stored user profile each time it is requested.
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }


    @Override
    public String getCurrentPage() {
        return "" + currentPage;
    }

    @Override
    public String getShowCount() {
        // Page size is fixed at ten items per request.
        return "10";
    }

    /**
     * Joins the ids of checked items with commas and drops the trailing comma. For example,
     * checked ids 5 and 9 build "5,9," and return "5,9"; with nothing checked the empty string is
     * returned.
     */
    @Override
    public String getCartGoodsId() {
        List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            ShoppingCartBean shoppingCartBean = data.get(i);
            if (shoppingCartBean.isCheck()) {
                sb.append(shoppingCartBean.getId()).append(",");
            }
        }
        String s = sb.toString();
        if (sb.length() == 0) {
            return s;
        }
        // sb.length() equals s.length() here, so this cuts exactly the last comma.
        return s.substring(0, sb.length() - 1);
    }

    @Override
    public String getGoods_type() {
        return "1";
    }

    @Override
    public String getGoods_param() {
        // Builds one GoodsParamBean per checked item (id, count, attribute ids as key), and Gson
        // serialises the list to a JSON array. With nothing checked the result is "[]".
        List<GoodsParamBean> list = new ArrayList<>();
        List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ShoppingCartBean shoppingCartBean = data.get(i);
            //根据选中的
            if (shoppingCartBean.isCheck()) {
                GoodsParamBean goodsParamBean = new GoodsParamBean();
                goodsParamBean.setGoods_id(shoppingCartBean.getGoods_id());
                goodsParamBean.setGoods_count(shoppingCartBean.getGoods_count());
                goodsParamBean.setKey(shoppingCartBean.getGoods_attr_ids());
                list.add(goodsParamBean);
            }
        }
        String goodsParamJson = new Gson().toJson(list);
        return goodsParamJson;
    }

    @Override
    public String getIsCart() {
        return "1";
    }


    @Override
    public void setData(List<ShoppingCartBean> data) {
        // Handles a first-page response: it stops the spinner, advances the page, and either
        // replaces the list or clears it and shows the empty view.
        closeSwipeRefreshLayout();
        currentPage++;
        if (data != null && data.size() > 0) {
            mShoppingCartAdapter.setNewData(data);
        } else {
            mShoppingCartAdapter.setNewData(null);
            mShoppingCartAdapter.setEmptyView(getEmptyView());
        }
        // Only after a return from the order screen are the selections and the bottom bar reset,
        // so an ordinary refresh leaves them as they were.
        if (isActivityResult){
            changePayState();
            isActivityResult=false;
        }
    }
    /**
     * Unchecks every loaded item and resets the bottom bar. In edit mode only the select-all box
     * is cleared; otherwise count, price and commit state are zeroed as well. notifyDataSetChanged
     * redraws the cleared checkboxes.
     */
    private void changePayState() {
        //当已经存在数据的时候
        List<ShoppingCartBean> data = mShoppingCartAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ShoppingCartBean shoppingCartBean = data.get(i);
                shoppingCartBean.setCheck(false);
            }
        }
        if (isCompile) {
            //编辑状态
            LogUtils.e("Tag", "isCompile=true");
            mGoodsBottomSubmit.setAll(false);
        } else {
            LogUtils.e("Tag", "isCompile=false");
            //全选逻辑 重置为false
            mGoodsBottomSubmit.setNum(0);
            mGoodsBottomSubmit.changeTvCommitState(true);
            mGoodsBottomSubmit.setPrice(0.00);
            mGoodsBottomSubmit.changeAllPrice();
            mGoodsBottomSubmit.setAll(false);
        }
        mShoppingCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<ShoppingCartBean> data) {
        // Handles a later page. The page advances even when the response is empty; an empty page
        // ends load-more, and a non-empty one is appended.
        currentPage++;
        if (data != null && data.size() > 0) {
            mShoppingCartAdapter.loadMoreComplete();
            mShoppingCartAdapter.addData(data);
        } else {
            mShoppingCartAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadDataFailure(String message) {
        closeSwipeRefreshLayout();
        toast(message);
        // Called for any failure, so a failed first load also marks load-more as failed.
        mShoppingCartAdapter.loadMoreFail();
    }

    @Override
    public void deleteCartSuccess(String message) {
        dismissProgressDialog();
        // Clears select-all and restarts from page 1. initData checks the login again before
        // reloading.
        mGoodsBottomSubmit.setAll(false);
        currentPage = 1;
        this.initData();
        toast(message);
    }

    @Override
    public void caretOrderSuccess(CreateOrderBean createOrderBean,String message) {
        dismissProgressDialog();
        toast(message);
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // The created order is passed as a Serializable extra together with tag 2, and the screen
        // is started for a result.
        bundle.putSerializable("CreateOrderBean", createOrderBean);
        intent.putExtras(bundle);
        intent.putExtra("tag", 2);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code reloads the cart from page 1, whatever resultCode is,
        // and flags the selection reset for the next setData.
        if (requestCode == REQUEST_CODE) {
            isActivityResult=true;
            currentPage=1;
            this.initData();
        }
    }


    //关闭刷新
    private void closeSwipeRefreshLayout() {
        // Posted to the view's queue, like the spinner start in initData, so the spinner is
        // stopped on the main thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
