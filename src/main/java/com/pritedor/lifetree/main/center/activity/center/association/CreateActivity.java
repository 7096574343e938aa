/*
 * Screen for creating an activity. The user fills in a title, content, a start time from a date
 * picker, a province/city/county address from a bottom dialog, a join type and a contact; issue()
 * then validates them and hands them to the presenter. Address data goes round a loop: the dialog
 * asks the AddressProvider, which stores the receiver in a field and asks the presenter to load.
 * The presenter answers through sendProvince, sendCity or sendCounty, each of which passes the
 * list to the stored receiver. The presenter calls finishActivity to close the screen with result
 * code 2.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.CreateAssociationContract;
import com.pritedor.lifetree.main.center.mvp.presenter.CreateAssociationPresenterImpl;
import com.pritedor.lifetree.utils.StringUtils;
import com.pritedor.lifetree.widget.AddressBottomDialog;
import com.pritedor.lifetree.widget.TitleBar;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreateActivity extends BaseTreeActivity<CreateAssociationContract.View, CreateAssociationPresenterImpl>
        implements View.OnClickListener, CreateAssociationContract.View {

    private TitleBar titleBar;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvDate;
    private TextView tvAddress;
    private TextView tvAllJoin;
    private TextView tvPart;
    private EditText etName;
    private EditText etPhone;
    private Button btIssue;

    // 获取省市区数据接口回调
    private AddressProvider.AddressReceiver<Province> mAddressProvincesReceiver;

    /**
     * Each receiver is kept between the provider request and the presenter's reply, and the next
     * request at the same level overwrites it.
     */
    private AddressProvider.AddressReceiver<City> mAddressCitysReceiver;

    private AddressProvider.AddressReceiver<County> mAddressCountiesReceiver;

    // 选取省市区的Dialog
    private AddressBottomDialog mDialog;
    /**
     * Join type sent to the presenter: "1" for full participation and "2" for partial. It stays
     * "1" until the user taps an option.
     */
    private String type = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_campaign;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("创建活动");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightTextButtonClick(View v) {

            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        tvDate = findViewById(R.id.tv_date);
        tvAddress = findViewById(R.id.tv_address);
        tvAllJoin = findViewById(R.id.tv_all_join);
        tvPart = findViewById(R.id.tv_part_join);
        etName = findViewById(R.id.tv_user_name);
        etPhone = findViewById(R.id.tv_user_phone);
        btIssue = findViewById(R.id.bt_issue);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tvDate.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvAllJoin.setOnClickListener(this);
        tvPart.setOnClickListener(this);
        btIssue.setOnClickListener(this);
        // This second listener replaces the one set on tv_address just above, so address taps open
        // the dialog and never reach onClick.
        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused, so its provider and selection
                // listener are set up only once.
                if (mDialog == null) {
                    initAddressBottomDialog();
                }

                mDialog.show();
            }
        });
    }

    @NonNull
    @Override
    public CreateAssociationPresenterImpl createPresenter() {
        return new CreateAssociationPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Both drawables are loaded on every click, whatever view was tapped. setCompoundDrawables
        // draws using each drawable's own bounds, so these are set to the minimum size first; with
        // empty bounds nothing would show.
        Drawable selected = getResources().getDrawable(R.mipmap.icon_selected);
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
        Drawable unSelected = getResources().getDrawable(R.mipmap.login_no_choose);
        unSelected.setBounds(0, 0, unSelected.getMinimumWidth(), unSelected.getMinimumHeight());
        switch (v.getId()) {
            //选择时间
            case R.id.tv_date:
                showDataDialog();
                break;
            //全面参加
            case R.id.tv_all_join:
                // Choosing one option swaps the icons, so only the chosen option shows the
                // selected mark.
                tvAllJoin.setCompoundDrawables(null, null, selected, null);
                tvPart.setCompoundDrawables(null, null, unSelected, null);
                type = "1";
                break;
            //部分参加
            case R.id.tv_part_join:
                tvAllJoin.setCompoundDrawables(null, null, unSelected, null);
                tvPart.setCompoundDrawables(null, null, selected, null);
                type = "2";

                break;
            //发起活动
            case R.id.bt_issue:
                issue();
                break;
        }
    }

    private void showDataDialog() {
        //创建对象
        DatePickDialog dialog = new DatePickDialog(this);
// 设置上下年分限制
        dialog.setYearLimt(5);
// 设置标题
        dialog.setTitle("选择时间");
// 设置类型
        dialog.setType(DateType.TYPE_ALL);
// 设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
// 设置条目选择监听
        dialog.setOnChangeLisener(new OnChangeLisener() {
            // tvDate is updated each time the wheels change, so it can hold a time even if the
            // confirm button is never pressed.
            @Override
            public void onChanged(Date date) {
                // The pattern matches the one issue() parses with, so the text written here can be
                // read back there.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvDate.setText(sdf.format(date));
            }
        });
// 设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvDate.setText(sdf.format(date));
            }
        });
        dialog.show();
    }

    private void initAddressBottomDialog() {
        mDialog = new AddressBottomDialog(mContext);

        mDialog.setAddressProvider(new AddressProvider() {
            @Override
            public void provideProvinces(AddressReceiver<Province> addressReceiver) {
                // The receiver is stored before the load starts so that sendProvince, when the
                // presenter calls it back, has something to answer into.
                mAddressProvincesReceiver = addressReceiver;
                getPresenter().loadProvinces();
            }

            @Override
            public void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver) {
                mAddressCitysReceiver = addressReceiver;
                getPresenter().loadCities(provinceId);
            }

            @Override
            public void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver) {
                mAddressCountiesReceiver = addressReceiver;
                getPresenter().loadCounties(cityId);
            }

            @Override
            public void provideStreetsWith(int countyId, AddressReceiver<Street> addressReceiver) {
                // The street level is answered at once with null instead of asking the presenter,
                // so only three levels are loaded.
                addressReceiver.send(null);
            }
        });

        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street
                    street) {
                // Missing levels become empty strings. For example, province "A", no city and
                // county "C" give "A\t\tC".
                String proName = province == null ? "" : province.name;
                String cityName = city == null ? "" : city.name;
                String counName = county == null ? "" : county.name;
                tvAddress.setText(proName + "\t" + cityName + "\t" + counName);
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void sendProvince(List<Province> provinces) {
        // Expects provideProvinces to have stored a receiver first; sendCity and sendCounty depend
        // on their provide calls in the same way.
        mAddressProvincesReceiver.send(provinces);
    }

    @Override
    public void sendCity(List<City> cities) {
        mAddressCitysReceiver.send(cities);
    }

    @Override
    public void sendCounty(List<County> counties) {
        mAddressCountiesReceiver.send(counties);
    }

    @Override
    public void finishActivity() {
        // Result code 2 is handed back to the starting screen before this one closes.
        setResult(2);
        finish();
    }

    /**
     * Checks the fields in order and toasts only the first failure; the presenter is called only
     * when every check passes.
     */
    public void issue() {
        if (TextUtils.isEmpty(etTitle.getText())) {
            toast("请输入标题");
        } else if (TextUtils.isEmpty(etContent.getText())) {
            toast("请输入活动内容");
        } else if (tvDate.getText().toString().equals("活动开始时间")) {
            toast("请选择活动开始时间");
        } else if (tvAddress.getText().toString().equals("选择活动所在地")) {
            toast("请选择活动地点");
        } else if (TextUtils.isEmpty(etName.getText())) {
            toast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入电话号码");
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            toast("输入的电话号码有误");
        } else {
            // getTime() gives milliseconds, so dividing by 1000 sends whole seconds; for example
            // 1500000000123 ms becomes "1500000000".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = format.parse(tvDate.getText().toString());
                Log.i("date", "issue: " + date);
                presenter.issue(etTitle.getText().toString(), etContent.getText()
                        .toString(), String.valueOf(date.getTime() / 1000), tvAddress.getText()
                        .toString(), type, etName.getText().toString(), etPhone.getText()
                        .toString());
            } catch (ParseException e) {
                // If the text cannot be parsed, the stack trace is printed and nothing is sent to
                // the presenter.
                e.printStackTrace();
            }

        }
    }
}
