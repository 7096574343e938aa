/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets the user add, edit, delete
 * or make one the default. AddressPresenterImpl loads the list and answers through upData or
 * setEmView; it reports edits through onEditSuccess or onEditFaile. Delete and set-default go
 * straight to the presenter with the tapped Address's id, while add and edit open
 * AddAddressActivity for a result. A successful delete or set-default, and any ADD_SUCCESS result
 * from AddAddressActivity, start the same full reload with the spinner shown.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.List;

/**
 * 地址管理界面
 */

public class AddressManageActivity extends BaseTreeLceActivity<SwipeRefreshLayout, AddressContract.Model, AddressContract.View, AddressPresenterImpl> implements AddressContract.View, View.OnClickListener {
    private RecyclerView mRcv;
    private SelectAddressAdapter mSelectAddressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.tb_title, getString(R.string.text_address_manager), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {

                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }


        });
        mRcv = (RecyclerView) findViewById(R.id.rv_goodslist);
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built with false here, while SelectAddressActivity builds the same adapter with true.
        mSelectAddressAdapter = new SelectAddressAdapter(R.layout.item_select_address, false);
        mRcv.setAdapter(mSelectAddressAdapter);

        findViewById(R.id.tv_add_address).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load on opening takes the same pullToRefresh=true path as a pull gesture.
        loadData(true);
    }

    @Override
    protected void initEvent() {
        contentView.setColorSchemeResources(R.color.colorAccent);
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Plain item clicks and long clicks only log; the actions are on child views inside each
        // row.
        mRcv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                LogUtils.e("onItemClick" + position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("onItemLongClick" + position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up by position in the adapter's current data. It is final so the delete
                // dialog's callback can still use it after this method returns.
                final Address address = (Address) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_edit:

                        Intent intent = new Intent(AddressManageActivity.this, AddAddressActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("TAG", "EDIT");
                        // Request code 101 is not checked on return; onActivityResult reloads on
                        // the ADD_SUCCESS result code alone.
                        startActivityForResult(intent, 101);
                        break;
                    case R.id.tv_delete:
                        // Deletion happens only after the user confirms; "取消" just closes the
                        // dialog.
                        new AlertDialog.Builder(AddressManageActivity.this)
                                .setMessage("是否确认删除？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgressDialog(getString(R.string.text_doing));
                                        getPresenter().deleteAddress(address.getId());
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    case R.id.tv_check:
                        // Making a row the default is sent at once, without confirmation;
                        // onEditSuccess then reloads so the new default shows.
                        showProgressDialog(getString(R.string.text_doing));
                        getPresenter().setDefault(address.getId());
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("onItemChildLongClick" + position);
            }
        });
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Stops the refresh spinner on failure and shows the throwable's own message.
        contentView.setRefreshing(false);
        return e.getMessage();
    }


    @NonNull
    @Override
    public AddressPresenterImpl createPresenter() {
        return new AddressPresenterImpl();
    }

    /**
     * Left empty; the list arrives through upData instead.
     */
    @Override
    public void setData(AddressContract.Model data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    public void upData(List<Address> data) {
        // Stops the spinner and replaces the whole adapter list with the new data.
        contentView.setRefreshing(false);
        mSelectAddressAdapter.setNewData(data);
    }

    @Override
    public void setEmView() {
        // Inflated with a null parent, so the match-parent layout params are set by hand to make
        // the empty view fill the list area.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcv_empty, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // Clearing the data first lets the adapter show the empty view in place of old rows.
        mSelectAddressAdapter.setNewData(null);
        mSelectAddressAdapter.setEmptyView(view);
    }

    @Override
    public void onEditSuccess(String message) {
        // Handles delete and set-default results: it closes the dialog, shows the message, then
        // reloads.
        dismissProgressDialog();
        toast(message);
        // Posted to the refresh layout's queue, so the spinner turns on and the reload starts
        // after this callback returns.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(true);
                loadData(true);
            }
        });
    }

    @Override
    public void onEditFaile(String error) {
        // On failure the list is left as it was; only the dialog closes and the error is shown.
        dismissProgressDialog();
        toast(error);
    }

    @Override
    public void onClick(View v) {
        // tv_add_address is the only view this class registers with this listener, so any click
        // opens AddAddressActivity in "ADD" mode with request code 0.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("TAG", "ADD");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code only, so both the add (0) and edit (101) requests reload
        // after a success; a cancelled return changes nothing.
        if (resultCode == AddAddressActivity.ADD_SUCCESS) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                    loadData(true);
                }
            });
        }
    }
}
