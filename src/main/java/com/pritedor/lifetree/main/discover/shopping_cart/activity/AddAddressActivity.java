/*
 * Lets the user create a new delivery address or edit an existing one, then sends it to
 * AddAddressPresenterImpl. The launching intent's "TAG" extra picks the mode: "ADD" starts from an
 * empty Address, and any other value edits the Address passed as the "address" parcelable.
 * initView must run before initData, because initData reads mTag, mAddress and the views that
 * initView sets up. Area names and ids are filled into mAddress from SelectAreaActivity's result,
 * and submit copies in the text fields. addOnSuccess hands ADD_SUCCESS back to the caller and
 * closes the screen.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddAddressContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter.AddAddressPresenterImpl;
import com.pritedor.lifetree.utils.StringUtils;
import com.pritedor.lifetree.widget.TitleBar;

/**
 * 添加地址
 */

public class AddAddressActivity extends BaseTreeActivity<AddAddressContract.View, AddAddressPresenterImpl> implements View.OnClickListener, AddAddressContract.View {
    private TextView mTvArea;
    private EditText mEtDetailedAddress;
    private ImageView mIvDefault; //默认地址
    private EditText mEtName;
    private EditText mEtPhone;
    /**
     * Mode string from the launching intent; "ADD" means create and any other value means edit.
     */
    private String mTag;
    /**
     * The single Address this screen builds up: onActivityResult fills the area fields, and submit
     * fills name, phone, detail and status.
     */
    private Address mAddress;
    /**
     * Set in initData from mTag and passed to the presenter, so it can tell a create from an
     * update.
     */
    private boolean isAdd = false;

    /**
     * Result code returned to the caller on success; AddressManageActivity reloads its list when
     * it sees this value.
     */
    public static final int ADD_SUCCESS = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * Request code for SelectAreaActivity; onActivityResult matches on it.
     */
    private static final int SELECT_AREA = 0;

    @Override
    protected void initView() {

        Intent intent = getIntent();
        mTag = intent.getStringExtra("TAG");
        // The two branches differ only in the title text and in where mAddress comes from; in
        // both, the left button just finishes without a result.
        if (mTag.equals("ADD")) {
            setTitleBar(R.id.tb_title, getString(R.string.text_add_address), true, false, new TitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftButtonClick(View v) {
                    finish();
                }

                @Override
                public void onRightButtonClick(View v) {

                }
            });
            mAddress = new Address();
        } else {
            setTitleBar(R.id.tb_title, "修改地址", true, false, new TitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftButtonClick(View v) {
                    finish();
                }

                @Override
                public void onRightButtonClick(View v) {

                }
            });
            // Edit mode works on the Address the caller passed, so the ids already on it,
            // including the area ids, are kept unless a new area is picked.
            mAddress = (Address) intent.getParcelableExtra("address");
        }
        mEtName = (EditText) findViewById(R.id.et_name);
        // Puts the cursor at the end of the trimmed text; showKb then gives this field the
        // keyboard.
        mEtName.setSelection(mEtName.getText().toString().trim().length());
        showKb(mEtName);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPhone.setSelection(mEtPhone.getText().toString().trim().length());


        findViewById(R.id.rl_select_area).setOnClickListener(this);
        mEtDetailedAddress = (EditText) findViewById(R.id.et_detailed_address);
        findViewById(R.id.rl_default_address).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        mIvDefault = (ImageView) findViewById(R.id.iv_default);
        mTvArea = (TextView) findViewById(R.id.tv_area);

    }

    @Override
    protected void initData() {
        if (mTag.equals("ADD")) {
            isAdd = true;
        } else {
            isAdd = false;
            mEtName.setText(mAddress.getName());
            mEtName.setSelection(mEtName.getText().toString().trim().length());
            mEtPhone.setText(mAddress.getPhone());
            // Status "1" marks the default address; any other value shows the toggle unselected.
            if (mAddress.getStatus().equals("1")) {
                mIvDefault.setSelected(true);
            } else {
                mIvDefault.setSelected(false);
            }

            // Shows the area as province, city and district joined by single spaces, e.g. "A B C";
            // submit checks this same label text for emptiness.
            mTvArea.setText(mAddress.getProvince_name() + " " + mAddress.getCity_name() + " " + mAddress.getDistrict());
            mEtDetailedAddress.setText(mAddress.getAddress());
        }
    }

    @Override
    protected void initEvent() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_area:
                // Hides the keyboard before leaving for the area picker.
                hintKb();
                Intent intent = new Intent(this, SelectAreaActivity.class);
                startActivityForResult(intent, SELECT_AREA);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_default_address:
                // Flips the default toggle; its state is read only when submit runs.
                mIvDefault.setSelected(!mIvDefault.isSelected());
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {

        // Checks run in the order name, phone, area, detailed address. The first failure shows a
        // toast and returns before anything is written to mAddress.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入收货人姓名");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // The phone is rejected whenever StringUtils.isMobileNO returns false for the trimmed
        // text.
        if (!StringUtils.isMobileNO(phone)) {
            toast("请输入正确的电话号码");
            return;
        }
        // The area is judged only by the label text, which comes from mAddress in edit mode or
        // from the picker's result.
        String area = mTvArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            toast("请选择地区");
            return;
        }

        String detailedAddress = mEtDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detailedAddress)) {
            toast("请输入详细地址");
            return;
        }

        mAddress.setPhone(phone);
        mAddress.setName(name);
        mAddress.setAddress(detailedAddress);
        // A selected toggle becomes status "1", otherwise "0", which matches how initData reads
        // it.
        boolean selected = mIvDefault.isSelected();
        if (selected) {
            mAddress.setStatus("1");
        } else {
            mAddress.setStatus("0");
        }

        // The progress dialog stays up while the presenter works; on success addOnSuccess finishes
        // the screen.
        showProgressDialog(getString(R.string.text_doing));
        getPresenter().addAddress(mAddress, isAdd);
    }

    @NonNull
    @Override
    public AddAddressPresenterImpl createPresenter() {
        return new AddAddressPresenterImpl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked. Leaving the picker without
        // a selection returns no data, so mAddress and the label stay as they were.
        if (requestCode == SELECT_AREA && data != null) {
            mAddress.setProvince_name(data.getStringExtra(SelectAreaActivity.REGION_PROVINCE));
            mAddress.setCity_name(data.getStringExtra(SelectAreaActivity.REGION_CITY));
            mAddress.setDistrict(data.getStringExtra(SelectAreaActivity.REGION_AREA));
            mAddress.setProvince_id(data.getStringExtra(SelectAreaActivity.REGION_PROVINCE_ID));
            mAddress.setCity_id(data.getStringExtra(SelectAreaActivity.REGION_CITY_ID));
            mAddress.setDistrict_id(data.getStringExtra(SelectAreaActivity.REGION_AREA_ID));
            mTvArea.setText(mAddress.getProvince_name() + " " + mAddress.getCity_name() + " " + mAddress.getDistrict());
        }
    }

    @Override
    public void addOnSuccess() {
        // Returns ADD_SUCCESS with "isAddSuccess" set to true for the caller.
        Intent intent = new Intent();
        intent.putExtra("isAddSuccess", true);
        setResult(ADD_SUCCESS, intent);
        finish();
    }
}
