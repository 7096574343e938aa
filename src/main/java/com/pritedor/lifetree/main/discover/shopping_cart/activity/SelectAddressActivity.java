/*
 * Lists the user's addresses so that one can be picked and handed back to the caller. It shares
 * AddressPresenterImpl and the AddressContract.View callbacks with the management screen but uses
 * only loading: upData fills the list and setEmView shows the empty state. Tapping a row returns
 * that Address under TAG_SELECT_ADDRESS with ADD_ADDRESS_RESULTCODE and closes the screen. The
 * title bar's right text opens AddressManageActivity.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.adapter.SelectAddressAdapter;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddressContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter.AddressPresenterImpl;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class SelectAddressActivity extends BaseTreeLceActivity<SwipeRefreshLayout, AddressContract.Model, AddressContract.View, AddressPresenterImpl> implements TitleBar.OnTitleBarAllClickListener, AddressContract.View {
    /**
     * Extra key under which the chosen Address is returned.
     */
    public final static String TAG_SELECT_ADDRESS = "ADDRESS";
    private RecyclerView mRcv;
    private SelectAddressAdapter mSelectAddressAdapter;
    /**
     * 选择地址返回值
     */
    public static final int ADD_ADDRESS_RESULTCODE = 1;
    private TitleBar mTitleBar;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_goods_list;
    }


    @Override
    protected void initView() {
        // Title bar wired to this activity's own OnTitleBarAllClickListener methods; its right
        // text is then set to "编辑".
        mTitleBar = setTitleBar(R.id.tb_title, "选择收货地址", true, false, true, this);
        mTitleBar.setTvRightText("编辑");
        mRcv = (RecyclerView) findViewById(R.id.rv_goodslist);
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same adapter and row layout as AddressManageActivity, built with true here.
        mSelectAddressAdapter = new SelectAddressAdapter(R.layout.item_select_address, true);
        mRcv.setAdapter(mSelectAddressAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initEvent() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes pullToRefresh=false, unlike the first load in initData,
                // which passes true.
                loadData(false);
            }
        });
        mRcv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Puts the Address at the tapped position in the result intent; the caller reads
                // it back with TAG_SELECT_ADDRESS.
                intent.putExtra(TAG_SELECT_ADDRESS, (Address) adapter.getData().get(position));
                setResult(ADD_ADDRESS_RESULTCODE, intent);
                finish();
            }
        });
    }

    @Override
    public void onLeftButtonClick(View v) {
        LogUtils.e("left");
        finish();
    }

    @Override
    public void onRightButtonClick(View v) {

    }

    @Override
    public void onRightTextButtonClick(View v) {
        LogUtils.e("Right");
        // Opened with startActivity, not for a result, so nothing made there is passed back to
        // this screen directly.
        startActivity(AddressManageActivity.class);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage();
    }


    /**
     * Left empty: this screen sends no edit, delete or default requests.
     */
    @Override
    public void onEditSuccess(String message) {

    }

    @Override
    public void onEditFaile(String error) {

    }

    @Override
    public void setData(AddressContract.Model data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
       getPresenter().loadData(pullToRefresh);
    }

    @NonNull
    @Override
    public AddressPresenterImpl createPresenter() {
        return new AddressPresenterImpl();
    }

    @Override
    public void upData(List<Address> data) {
        // Replaces the whole list with the loaded addresses.
        mSelectAddressAdapter.setNewData(data);
    }

    @Override
    public void setEmView() {
        // Inflated without a parent, so match-parent params are set by hand; the data is then
        // cleared so the empty view shows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcv_empty, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        mSelectAddressAdapter.setNewData(null);
        mSelectAddressAdapter.setEmptyView(view);
    }
}
