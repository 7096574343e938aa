/*
 * Shows the current user's profile page: nickname, phone, job, position, a role summary, VIP state
 * and avatar. It also routes taps to order, balance, points, address and other screens. initView
 * binds the widgets, initData creates the WeChat API handle and the profile store and fills the
 * page, and initEvent wires the listeners. refreshData writes into the bound widgets and onResume
 * reads profileSpUtils, so both depend on initView and initData having run. On resume a logged-in
 * user triggers the presenter's refresh, while a logged-out user gets the page redrawn from stored
 * data. Every tap handler sends a logged-out user to LoginActivity instead.
 */
package com.pritedor.lifetree.main.my;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeFragment;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.PayFriendActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.AddressManageActivity;
import com.pritedor.lifetree.main.my.activity.my_balance.MyBalanceActivity;
import com.pritedor.lifetree.main.my.activity.my_integral.MyIntegralActivity;
import com.pritedor.lifetree.main.my.activity.my_twitter.MyTwitterActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.PersonalProfileActivity;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyContract;
import com.pritedor.lifetree.main.my.mvp.presenter.MyPresenterImpl;
import com.pritedor.lifetree.main.my.my_orders.activity.MyOrdersActivity;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.ItemView;
import com.pritedor.lifetree.widget.OrderBar;
import com.pritedor.lifetree.widget.RoundCircleImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyFragment extends BaseTreeFragment<MyContract.View, MyPresenterImpl> implements View.OnClickListener, ItemView.OnItemViewClickListener, OrderBar.OnOrderBarClickListener, MyContract.View {

    private OrderBar obOrderState;
    private TextView tvNickname;
    private TextView tvCompany;
    private TextView tvPhone;
    private TextView tvPost;
    private TextView tvVipInfo;
    private TextView tvVipStatus;
    private RoundCircleImageView rivAvatar;
    private TextView tvRole;
    /**
     * WeChat API handle created in initData and exposed to the presenter through getWxApi; it is
     * null until initData runs.
     */
    private IWXAPI mApi;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int role = 0;
    private ProfileSpUtils profileSpUtils;
    /**
     * Written only when the profile has a class_last_time, so a later profile without one keeps
     * the earlier text.
     */
    private String days = "";

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        setTitleBar(R.id.title_bar,getString(R.string.text_my),false,false,null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext,R.color.colorAccent));
        obOrderState = (OrderBar) view.findViewById(R.id.ob_order_state);
        rivAvatar = (RoundCircleImageView) view.findViewById(R.id.riv_avatar);
        rivAvatar.setDegree(12);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvPost = (TextView) view.findViewById(R.id.tv_post);
        tvRole = (TextView) view.findViewById(R.id.tv_role);
        tvVipInfo = (TextView) view.findViewById(R.id.tv_vip_info);
        tvVipStatus = (TextView) view.findViewById(R.id.vip_status);
    }

    @Override
    protected void initData() {
        // The third argument asks the WeChat SDK to check the app signature.
        mApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        profileSpUtils=ProfileSpUtils.getInstance();
        // profileSpUtils must be assigned before refreshData, which calls isLogin on it.
        refreshData();
    }

    @Override
    protected void initEvent(View view) {
        view.findViewById(R.id.view_personal_profile).setOnClickListener(this);
        ((ItemView) view.findViewById(R.id.item_my_integral)).setOnItemViewClickListener(this);
        ((ItemView) view.findViewById(R.id.item_my_balance)).setOnItemViewClickListener(this);
        ((ItemView) view.findViewById(R.id.item_address_manager)).setOnItemViewClickListener(this);
        ((ItemView) view.findViewById(R.id.item_my_twitter)).setOnItemViewClickListener(this);
        ((ItemView) view.findViewById(R.id.item_pay_friends)).setOnItemViewClickListener(this);
        ((ItemView) view.findViewById(R.id.item_attact_wechat)).setOnItemViewClickListener(this);
        view.findViewById(R.id.view_vip).setOnClickListener(this);
        obOrderState.setListenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture goes through the presenter. Within this class only refreshData
                // stops the spinner.
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users get a presenter refresh every time the page returns to the foreground.
        // Logged-out users only get the locally stored profile redrawn.
        if (profileSpUtils.isLogin()) {
            getPresenter().refresh();
        } else {
            refreshData();
        }
    }

    @NonNull
    @Override
    public MyPresenterImpl createPresenter() {
        return new MyPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Any tap while logged out opens login, and an id not listed in the switch does nothing.
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            switch (v.getId()){
                case R.id.view_personal_profile:
                    startActivity(PersonalProfileActivity.class);
                    break;
                case R.id.view_vip:
                    startActivity(VIPCenterActivity.class);
                    break;
                default:break;
            }
        }
    }


    @Override
    public void onItemViewClick(View view) {
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            switch (view.getId()) {
                case R.id.item_my_twitter:
                    startActivity(MyTwitterActivity.class);
                    break;
                case R.id.item_my_integral:
                    startActivity(MyIntegralActivity.class);
                    break;
                case R.id.item_my_balance:
                    startActivity(MyBalanceActivity.class);
                    break;
                case R.id.item_attact_wechat:
                    // WeChat binding is delegated to the presenter, which can reach mApi through
                    // getWxApi.
                    getPresenter().weChatBind();
                    break;
                case R.id.item_address_manager:
                    startActivity(AddressManageActivity.class);
                    break;
                case R.id.item_pay_friends:
                    startActivity(PayFriendActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onWaitingForPaymentClick() {
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            Intent intent=new Intent(getContext(),MyOrdersActivity.class);
            // The tag extra tells MyOrdersActivity which order state was tapped. It is 1 here for
            // waiting for payment, 2 for delivery, 3 for goods and 4 for evaluation, one per
            // handler below.
            intent.putExtra("tag",1);
            startActivity(intent);
        }
    }

    @Override
    public void onWaitForTheDeliveryClick() {
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            Intent intent=new Intent(getContext(),MyOrdersActivity.class);
            intent.putExtra("tag",2);
            startActivity(intent);
        }
    }

    @Override
    public void onWaitingForTheGoodsClick() {
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            Intent intent=new Intent(getContext(),MyOrdersActivity.class);
            intent.putExtra("tag",3);
            startActivity(intent);
        }
    }

    @Override
    public void onWaitingForTheEvaluationClick() {
        if (!ProfileSpUtils.getInstance().isLogin()){
            startActivity(LoginActivity.class);
        }else {
            Intent intent=new Intent(getContext(),MyOrdersActivity.class);
            intent.putExtra("tag",4);
            startActivity(intent);
        }
    }

    @Override
    public IWXAPI getWxApi() {
        return mApi;
    }

    @Override
    public void refreshData() {
        // The spinner is stopped first, so every pass through refreshData clears it, whether the
        // data changed or not.
        mSwipeRefreshLayout.setRefreshing(false);
        TreeUserEntity userEntity = ProfileSpUtils.getInstance().getUserProfie();
        UserHeadEntity headEntity = ProfileSpUtils.getInstance().getHeadImage();
        tvNickname.setText(userEntity.getNick_name());
        tvPhone.setText(userEntity.getPhone());
        tvCompany.setText(userEntity.getJob());
        tvPost.setText(userEntity.getPosition());
        StringBuilder sb = new StringBuilder();

        if (userEntity.getClass_last_time() != null) {
            // The day count is formatted whatever its value, but it is shown only when positive.
            // For example, 5 appends 群期限5天; followed by a tab, while 0 or a negative count appends
            // nothing.
            int daysLeft = DateUtils.beginDate(userEntity.getClass_last_time());
            days = String.valueOf(daysLeft) + "天;";
            if (daysLeft > 0) {
                sb.append("群期限" + days + "\t");
            }
        }
        sb.append("(");
        // isHave records that a role label is already present, so each later label is preceded by
        // a comma. For example, role_2 and role_4 both "1" give (老师,班主任). When no role flag is
        // "1", 普通用户 fills the parentheses.
        boolean isHave= false;
        if ("1".equals(userEntity.getRole_2())) {
            if (isHave) {
                sb.append(",");
            }
            sb.append("老师");
            isHave = true;
        }

        if ("1".equals(userEntity.getRole_3())) {
            if (isHave) {
                sb.append(",");
            }
            sb.append("义工");
            isHave = true;
        }

        if ("1".equals(userEntity.getRole_4())) {
            if (isHave) {
                sb.append(",");
            }
            sb.append("班主任");
            isHave = true;
        }

        if ("1".equals(userEntity.getRole_5())) {
            if (isHave) {
                sb.append(",");
            }
            sb.append("小组组长");
            isHave = true;
        }
        if (!isHave) {
            sb.append("普通用户");
        }
        sb.append(")");
        tvRole.setText(sb.toString());

        // Login is checked only after the role text is built. A logged-out user has tvRole and
        // tvVipInfo cleared, while tvVipStatus keeps its previous text.
        if (profileSpUtils.isLogin()){
            // A vip_level of "0" leaves the info empty and offers 购买. Any other value, including
            // null, shows the level with its expiry date and offers 续费.
            if ("0".equals(userEntity.getVip_level())) {
                tvVipInfo.setText("");
                tvVipStatus.setText("购买");
            } else {
                tvVipInfo.setText(String.format("%s(到期时间：%s)", userEntity.getVip_level(), DateUtils.getStringYMD(userEntity.getVip_last_time())));
                tvVipStatus.setText("续费");
            }
        }else {
            tvVipInfo.setText("");
            tvRole.setText("");
        }

        // A null or empty avatar origin shows the gray color resource instead of loading an image.
        if (TextUtils.isEmpty(headEntity.getOrigin())) {
            rivAvatar.setImageResource(R.color.bg_gray);
        } else {
            ImageLoader.loadToBitmap(mContext, rivAvatar, headEntity.getOrigin());
        }
    }
}
