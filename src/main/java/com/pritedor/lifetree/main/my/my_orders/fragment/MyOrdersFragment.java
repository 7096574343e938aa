/*
 * Shows one tab of the user's paged order list and handles the action buttons on each order row.
 * The tab number comes from the "type" argument. getType turns it into the status filter the
 * presenter sends, and the presenter reads token, page, page size and target order id through this
 * view's getters. The presenter answers with setData, addDate or the success and failure
 * callbacks. currentPage is shared state: a refresh resets it to 1 and every delivered page moves
 * it on by one. Row actions either open the confirm-order or evaluate screen for a result, or
 * store mOrderId and ask the presenter to confirm receipt or cancel; each success and each
 * returned result reloads page 1 through setUpView.
 */
package com.pritedor.lifetree.main.my.my_orders.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity;
import com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity;
import com.pritedor.lifetree.main.my.my_orders.adapter.MyOrdersAdapter;
import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.main.my.my_orders.mvp.contract.MyOrdersContract;
import com.pritedor.lifetree.main.my.my_orders.mvp.presenter.MyOrdersPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersFragment extends BaseTreeLceFragment<SwipeRefreshLayout, List<MyOrderBean>, MyOrdersContract.View, MyOrdersPresenterImpl> implements
        MyOrdersContract.View {

    /**
     * Single request code for both the confirm-order and evaluate screens; onActivityResult
     * reloads on it whatever the result code is.
     */
    private static final int REQUEST=0;
    /**
     * Tab index read from the arguments; 0 is the all-orders tab, and the index picks both the
     * status filter in getType and what the right-hand row button does.
     */
    private int mType;
    private MyOrdersAdapter mMyOrdersAdapter;
    /**
     * Next page number to request, starting at 1. Example: a refresh asks for page 1 and setData
     * moves it to 2; a load-more then asks for page 2 and addDate moves it to 3.
     */
    private int currentPage = 1;
    /**
     * Holds whichever receipt or cancel dialog was built last, so each dialog's Cancel button
     * dismisses the dialog it belongs to.
     */
    private AlertDialog mDialog;
    private ImageButton mIbtnCheck;
    private Button mBtnSubmitOrders;
    /**
     * Id of the order being confirmed or cancelled; it is written before the presenter call
     * because the presenter reads it back through getOrderId.
     */
    private String mOrderId;
    /**
     * Time of the last shown reminder toast, shared by the all-orders and to-ship paths; it starts
     * at 0, so the first press always passes the 1500 ms check.
     */
    private long mLastRemindTime;

    /**
     * Builds the fragment with the tab index stored under "type", which onCreate reads back.
     */
    public static MyOrdersFragment newInstance(int type) {
        Bundle args = new Bundle();
        MyOrdersFragment fragment = new MyOrdersFragment();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments mType keeps its default of 0, so the fragment behaves as the
        // all-orders tab.
        if(arguments!=null){
            mType = arguments.getInt("type");
            LogUtils.e(mType);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_my_orders;
    }

    @Override
    protected void setUpView() {
        // Posting delays the spinner and first load until the refresh layout is attached; the same
        // method is reused later to reload from page 1.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(true);
                loadData(true);
            }
        });
    }

    @Override
    protected void initView(View view) {
        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv);
        // Starts with no data; the first setData fills it.
        mMyOrdersAdapter = new MyOrdersAdapter(null, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setAdapter(mMyOrdersAdapter);
        // One listener handles both row buttons; the right button's meaning depends on the tab
        // and, on the all-orders tab, on the order's own status.
        rcv.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.btn_order_right:
                        switch (mType) {
                            case 0:
                                LogUtils.e("Tag", "全部=全部");
                                MyOrderBean order = (MyOrderBean) mMyOrdersAdapter.getData().get(position);
                                // The status string must parse as an integer, otherwise valueOf
                                // throws NumberFormatException; codes 2 to 5 match what getType
                                // sends for tabs 1 to 4, and any other status does nothing.
                                int orderType = Integer.valueOf(order.getOrder_status());
                                switch (orderType) {
                                    // Unpaid: opens the confirm-order screen with the converted
                                    // order and tag 3, the same as tab 1 does.
                                    case 2: {
                                        CreateOrderBean data = getInitOrderData(order);
                                        Intent toConfirmOrder = new Intent(mContext, ConfirmOrderActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CreateOrderBean", data);
                                        toConfirmOrder.putExtras(bundle);
                                        toConfirmOrder.putExtra("tag", 3);
                                        startActivityForResult(toConfirmOrder, REQUEST);
                                    }
                                    break;
                                    case 3:
                                        long lastTime=mLastRemindTime;
                                        // Throttle measured from the last shown toast: presses at
                                        // 10000 ms and 11000 ms give one toast, and a third press
                                        // at 11600 ms gives another, since 1600 is at least 1500.
                                        if (System.currentTimeMillis() - lastTime >= 1500) {
                                            lastTime = System.currentTimeMillis();
                                            mLastRemindTime = lastTime;
                                            //提醒卖家尽快发货
                                            toast("已提醒卖家尽快发货");
                                        }
                                        break;
                                    // Unlike tab 3, receipt is confirmed here straight away with
                                    // no confirmation dialog.
                                    case 4: {
                                        mOrderId = order.getId();
                                        //通过此接口执行交易操作:设置此订单交易成功
                                        presenter.confirmReceiving();
                                        showProgressDialog("正在确认收货中...");
                                    }
                                    break;
                                    case 5: {
                                        CreateOrderBean data = getInitOrderData(order);
                                        Intent toConfirmOrder = new Intent(mContext, EvaluateOrdersActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CreateOrderBean", data);
                                        toConfirmOrder.putExtras(bundle);
                                        startActivityForResult(toConfirmOrder, REQUEST);
                                    }
                                    break;
                                }
                                break;
                            case 1:
                                LogUtils.e("Tag", "待付款=付款" + position);
                                MyOrderBean myOrderBean = mMyOrdersAdapter.getItem(position);
                                CreateOrderBean data = getInitOrderData(myOrderBean);
                                Intent toConfirmOrder = new Intent(mContext, ConfirmOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CreateOrderBean", data);
                                toConfirmOrder.putExtras(bundle);
                                toConfirmOrder.putExtra("tag", 3);
                                startActivityForResult(toConfirmOrder, REQUEST);
                                break;
                            case 2:
                                LogUtils.e("ORDER_TO_SEND_GOODS");
                                // Same 1500 ms throttle as the all-orders path, sharing
                                // mLastRemindTime, so a reminder shown from either tab blocks the
                                // other for that interval.
                                long lastTime=mLastRemindTime;
                                if (System.currentTimeMillis() - lastTime >= 1500) {
                                    //提醒卖家尽快发货
                                    toast("已提醒卖家尽快发货");
                                    lastTime = System.currentTimeMillis();
                                    mLastRemindTime = lastTime;
                                }
                                break;
                            case 3:
                                LogUtils.e("ORDER_WAIT_RECEIVING");
                                // Tab 3 asks before confirming receipt; the dialog is kept in
                                // mDialog so its Cancel button can dismiss it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("是否确认收货?");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The item is read when OK is pressed, not when the row
                                        // button was tapped, so mOrderId comes from whatever row
                                        // sits at that position at that moment.
                                        MyOrderBean myOrderBean = mMyOrdersAdapter.getItem(position);
                                        mOrderId = myOrderBean.getId();
                                        //通过此接口执行交易操作:设置此订单交易成功
                                        presenter.confirmReceiving();
                                        showProgressDialog("正在确认收货中...");
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mDialog.dismiss();
                                    }
                                });
                                mDialog = builder.create();
                                mDialog.show();
                                break;
                            case 4:
                                LogUtils.e("ORDER_TO_EVALUATE");
                                // Awaiting evaluation: opens the evaluate screen with the
                                // converted order; unlike the payment path, no tag extra is added.
                                MyOrderBean Bean = mMyOrdersAdapter.getItem(position);
                                CreateOrderBean mOrderData = getInitOrderData(Bean);
                                Intent toEvaluateOrders = new Intent(mContext, EvaluateOrdersActivity.class);
                                Bundle evaluateBundle = new Bundle();
                                evaluateBundle.putSerializable("CreateOrderBean", mOrderData);
                                toEvaluateOrders.putExtras(evaluateBundle);
                                startActivityForResult(toEvaluateOrders, REQUEST);
                                break;
                        }
                        break;
                    case R.id.btn_cancel_order:
                        // 弹窗取消该订单
                        LogUtils.e("Tag", "取消订单");
                        // The id is stored before the dialog opens, so a confirmed cancel acts on
                        // this row's order.
                        MyOrderBean myOrderBean = mMyOrdersAdapter.getItem(position);
                        mOrderId = myOrderBean.getId();
                        showCancelOrderDialog();
                        break;
                }
            }
        });
        mMyOrdersAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        });
    }
    /**
     * Asks for confirmation; OK has the presenter cancel the order whose id is already in
     * mOrderId, and shows progress until cancelOrderSuccess or cancelOrderFailure dismisses it.
     */
    private void showCancelOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定取消该订单?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //通过此接口执行取消该订单操作
                presenter.cancelOrder();
                showProgressDialog("正在取消订单中...");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDialog.dismiss();
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent(View view) {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData(true) also resets the page, so a pull always restarts from page 1.
                currentPage = 1;
                loadData(true);
            }
        });
        // Load-more passes false, so currentPage keeps the value the last delivered page left it
        // at.
        mMyOrdersAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from either screen, including a cancelled one, reloads the list from page 1
        // with the spinner shown.
        if (requestCode==REQUEST){
            setUpView();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Resetting here covers every refresh path, including setUpView, which does not touch
        // currentPage itself.
        if(pullToRefresh){
            currentPage = 1;
        }
        presenter.loadData(pullToRefresh);
    }

    @Override
    public MyOrdersPresenterImpl createPresenter() {
        return new MyOrdersPresenterImpl();
    }

    @Override
    public String getToken() {
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    @Override
    public String getCurrentPage() {
        // Sent as a string, for example "1" on a refresh.
        return currentPage+"";
    }

    @Override
    public String getShowCount() {
        // Fixed page size of 10, sent as a string.
        return "10";
    }

    @Override
    public String getType() {
        // Maps tab to status filter: tab 1 sends "2", tab 2 sends "3", tab 3 sends "4" and tab 4
        // sends "5"; tab 0 and any other value send "0".
        return mType == 1 ? "2" : (mType == 2 ? "3" : (mType == 3 ? "4" : (mType == 4 ? "5" : "0")));
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void setData(List<MyOrderBean> data) {
        // Advances the page even when the result is empty, so the next load-more asks for page 2.
        currentPage += 1;
        contentView.setRefreshing(false);
        showContent();
        // An empty or null result clears the list and shows the placeholder image in its place.
        if(data!=null&&data.size()>0){
            mMyOrdersAdapter.setNewData(data);
        }else{
            mMyOrdersAdapter.setNewData(null);
            mMyOrdersAdapter.setEmptyView(this.getEmptyView());
        }
    }
    private View getEmptyView(){
        // Placeholder for an empty list: a full-size, centred layout holding one image stretched
        // with FIT_XY.
        ImageView errorView = new ImageView(mContext);
        final RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setLayoutParams(params);
        errorView.setImageResource(R.mipmap.img_kkry);
        errorView.setScaleType(ImageView.ScaleType.FIT_XY);
        relativeLayout.addView(errorView);
        return relativeLayout;
    }

    @Override
    public void addDate(List<MyOrderBean> data) {
        // Counts the page even when it came back empty.
        currentPage += 1;
        // A non-empty page is appended and more may be requested; an empty or null page ends
        // load-more, so the adapter stops asking.
        if(data!=null&&data.size()>0){
            mMyOrdersAdapter.loadMoreComplete();
            mMyOrdersAdapter.addData(data);
        }else {
            mMyOrdersAdapter.loadMoreEnd();
        }
    }

    @Override
    public void confirmReceivingSuccess(String message) {
        dismissProgressDialog();
        toast(message);
        // Reloads from page 1 with the spinner, replacing the whole list.
        setUpView();
    }

    @Override
    public void confirmReceivingFailure(String err) {
        dismissProgressDialog();
        toast(err);
    }

    @Override
    public void cancelOrderSuccess(String message) {
        dismissProgressDialog();
        toast(message);
        // As with receipt, the list is reloaded from page 1 after a successful cancel.
        setUpView();
    }

    @Override
    public void cancelOrderFailure(String err) {
        dismissProgressDialog();
        toast(err);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Runs for both refresh and load-more failures, so it stops the spinner, marks load-more
        // as failed and keeps the existing content visible; the returned text is the throwable's
        // message, which may be null.
        contentView.setRefreshing(false);
        mMyOrdersAdapter.loadMoreFail();
        showContent();
        return e.getMessage();
    }

    // 把我的订单转换为下单/评价界面所用的订单数据
    private CreateOrderBean getInitOrderData(MyOrderBean myOrderBean) {
        // Copies the order header and then each goods line into a new CreateOrderBean, which
        // callers put into the intent extras as a Serializable.
        CreateOrderBean createOrderBean = new CreateOrderBean();
        createOrderBean.setId(myOrderBean.getId());
        createOrderBean.setOrder_price(myOrderBean.getOrder_price());
        createOrderBean.setOrder_sn(myOrderBean.getOrder_sn());
        createOrderBean.setOrder_status(myOrderBean.getOrder_status());
        createOrderBean.setPay_status(myOrderBean.getPay_status());
        createOrderBean.setOrder_price(myOrderBean.getOrder_price());
        List<MyOrderBean.OrderGoodsBean> order_goods = myOrderBean.getOrder_goods();
        List<CreateOrderBean.OrderGoodsBean> lists = new ArrayList<>();
        // Goods are copied one to one in the same order; a null goods list throws
        // NullPointerException at size().
        for (int i = 0; i < order_goods.size(); i++) {
            CreateOrderBean.OrderGoodsBean orderGoodsBean = new CreateOrderBean.OrderGoodsBean();
            orderGoodsBean.setCost_price(order_goods.get(i).getCost_price());
            orderGoodsBean.setGoods_attr_ids(order_goods.get(i).getGoods_attr_ids());
            orderGoodsBean.setGoods_count(order_goods.get(i).getGoods_count());
            orderGoodsBean.setGoods_id(order_goods.get(i).getGoods_id());
            orderGoodsBean.setGoods_name(order_goods.get(i).getGoods_name());
            orderGoodsBean.setGoods_sn(order_goods.get(i).getGoods_sn());
            orderGoodsBean.setGoods_thumb(order_goods.get(i).getGoods_thumb());
            orderGoodsBean.setId(order_goods.get(i).getId());
            orderGoodsBean.setOrder_id(order_goods.get(i).getOrder_id());
            orderGoodsBean.setPrice(order_goods.get(i).getPrice());
            orderGoodsBean.setSpec_text(order_goods.get(i).getSpec_text());
            lists.add(orderGoodsBean);
        }
        createOrderBean.setOrder_goods(lists);
        return createOrderBean;
    }

}
