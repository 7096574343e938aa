/*
 * Shows one product's page and lets the user buy it or add it to the cart. initData reads the
 * product id from the launching Intent and asks the presenter to load the product; setData then
 * fills a three-tab ViewPager, the cart badge and the spec state. Tapping buy or add-to-cart opens
 * a bottom dialog where the user picks one attribute per spec. Each pick is written into arrays
 * indexed by spec position, and matchPrice joins them into a comma key and looks that key up in
 * goods_common to find the price and stock. When the user confirms, the presenter reads the key,
 * quantity and product id back through the View getters, and its callbacks update the badge or
 * open the order confirmation screen.
 */
package com.pritedor.lifetree.main.discover.mall.view.allgoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.SpecsAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsParamBean;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsFragmentContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.GoodsFragmentPresenterImpl;
import com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment.CommentFragment;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment.GoodsDetailsFragment;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment.GoodsFragment;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.ShoppingCartActivity;
import com.pritedor.lifetree.main.my.adapter.FragmentAdapter;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.MathUtil;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品详情页
 */

public class AllGoodsDetailsActivity extends BaseTreeActivity<GoodsFragmentContract.View, GoodsFragmentPresenterImpl> implements GoodsFragmentContract.View, View.OnClickListener {

    /**
     * Holds the three tabs (goods, details, comments) that setData builds once the product data
     * arrives.
     */
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Each time the dialog opens, showBottomSheetDialog inflates a fresh layout and reassigns
     * these fields, so they point at the views of the most recently opened dialog.
     */
    private TextView tvColor, tvMomey, tvVersion, tvNum, tvPrice, oldPrice, tvShopName, tvRep;
    private ImageView ivShopPhoto;
    private TagFlowLayout tagFlowLayout, modelTagFlowLayout;
    private int position, modelPosition;
    private Button btnAdd, btnCut, goInput;

    private boolean mLogin;
    /**
     * The quantity in the dialog. It is reset to 1 whenever the dialog opens, and getGoodsCount
     * and getGoods_param send it to the presenter.
     */
    private int shopNum;
    private String spID;
    private String mProId;//商品的id -- 跳转传值
    /**
     * These three fields are null until setData runs, and the dialog and matchPrice read them
     * without checking.
     */
    private GoodsInfoBean mGoodsInfoBean;
    private List<GoodsInfoBean.GoodsCommonBean> mGoods_common;
    private List<GoodsInfoBean.SpecListBean> mSpec_list;
    private SpecsAdapter mSpecsAdapter;
    private TagFlowLayout mChildTagFlowLayout;
    private TagAdapter<String> mAdapter;
    private TagAdapter<String> mModelAdapter;
    private String spec1Text, spec2Text;
    private RecyclerView mRec_spec;
    private List<GoodsInfoBean.SpecListBean.AttrBean> mAttr1;
    private List<GoodsInfoBean.SpecListBean.AttrBean> mAttr2;
    private String mAttr1_id, mAttr2_id;
    /**
     * The three arrays are parallel, and index i in each belongs to mSpec_list.get(i). setData
     * sizes them and matchPrice joins mAttrIds in index order.
     */
    private String[] mAttrIds;//所有属性id组装集合
    private String[] mSpecNames;//所有属性name集合
    private String[] mSpecTexts;//所有属性text集合
    private String spec_name1, spec_name2;
    private TextView tvAttr1, tvAttr2;
    /**
     * A new dialog is created on every open. goInput dismisses it after handling a confirm tap.
     */
    private AlertDialog mBuilder;
    /**
     * Static, so it outlives any single activity instance. matchPrice and both quantity buttons
     * call it directly, so one must be registered through setChangeSpecOrPriceListener before the
     * dialog opens.
     */
    private static ChangeSpecOrPriceListener mChangeSpecOrPriceListener;

    private long mLastTime = 0;//两次按钮点击间隔
    /**
     * A separate timestamp for the buy button, so buy and add-to-cart are each throttled on their
     * own.
     */
    private long mLastTime2 = 0;
    /**
     * Set by whichever button opened the dialog. The dialog's confirm button reads it to choose
     * between creating an order and adding to the cart.
     */
    private boolean gotoPay;
    private TextView mTvCartCount;
    /**
     * The cart badge count. It starts from the server's cart count in setData and goes up by one
     * after each successful add.
     */
    private int shopp;

    /**
     * Receives the current price text or the out-of-stock message, the spec names, the chosen
     * attribute texts and the quantity after every selection or quantity change.
     */
    public interface ChangeSpecOrPriceListener {
        void changeSpecOrPrice(String price, String[] mSpecNames, String[] mSpecTexts, int shopNum);
    }

    //设置接口监听
    public static void setChangeSpecOrPriceListener(ChangeSpecOrPriceListener changeSpecOrPriceListener) {
        mChangeSpecOrPriceListener = changeSpecOrPriceListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_goods_details;
    }

    @Override
    protected void initView() {
        // The buy, add-to-cart and cart views all send their clicks to onClick below.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        findViewById(R.id.btn_to_buy).setOnClickListener(this);//立即购买
        findViewById(R.id.btn_add_cart).setOnClickListener(this);//加入购物车
        findViewById(R.id.rl_cart).setOnClickListener(this);
        mTvCartCount = (TextView) findViewById(R.id.tv_cart_count);
    }

    @Override
    protected void initData() {
        // The id is read before presenter.loadData runs, so getProId returns it from the start of
        // loading.
        mProId = getIntent().getStringExtra("proId");
        mLogin = ProfileSpUtils.getInstance().isLogin();
        presenter.loadData();

        // setData dismisses this progress dialog when the product arrives.
        showProgressDialog("加载中");
    }

    @Override
    protected void initEvent() {

    }

    @NonNull
    @Override
    public GoodsFragmentPresenterImpl createPresenter() {
        return new GoodsFragmentPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Until setData has stored a non-empty spec list, both purchase buttons only show the
        // toast that the product has no specs.
        switch (v.getId()) {
            case R.id.rl_cart:
                startActivity(ShoppingCartActivity.class);
                break;
            case R.id.btn_add_cart:
                //加入购物车


                if (mSpec_list != null && mSpec_list.size() > 0) {
                    // Taps less than 1500 ms apart are ignored. For example, a second tap 800 ms
                    // after the first opens nothing, while one at 1600 ms opens a new dialog. The
                    // timestamp only changes when a dialog actually opens.
                    if (System.currentTimeMillis() - mLastTime >= 1500) {
                        mLastTime = System.currentTimeMillis();
                        // false makes the dialog's confirm button take the add-to-cart branch.
                        gotoPay = false;
                        //弹窗
                        showBottomSheetDialog();
                    }

                } else {
                    toast("该商品还没有规格哦~");
                }
                break;
            case R.id.btn_to_buy:
                if (mSpec_list != null && mSpec_list.size() > 0) {
                    if (System.currentTimeMillis() - mLastTime2 >= 1500) {
                        mLastTime2 = System.currentTimeMillis();
                        // true makes the dialog's confirm button create an order for the chosen
                        // combination.
                        gotoPay = true;
                        //弹窗
                        showBottomSheetDialog();
                    }

                } else {
                    toast("该商品还没有规格哦~");
                }
                break;
            default:
                break;
        }
    }

    /**
     * These hold the current combination. matchPrice resets them before matching, so an unmatched
     * selection reads as out of stock and attrKey is a single space until a key matches.
     */
    String price = "";
    String stock = "";
    String attrPrice = "";
    String attrKey = " ";

    //加入购物车弹窗
    private void showBottomSheetDialog() {
        // Shown before its window is configured. The window is then made transparent, full width
        // and pinned to the bottom with a rising animation.
        mBuilder = new AlertDialog.Builder(this, R.style.Theme_Light_NoTitle_Dialog).create();
        mBuilder.show();
        final View contentView = getLayoutInflater().inflate(R.layout.layout_details_dialog, null);
        Window window = mBuilder.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        mBuilder.setCanceledOnTouchOutside(true);

        goInput = (Button) contentView.findViewById(R.id.btn_buy_input_message);
        tvColor = (TextView) contentView.findViewById(R.id.tv_shop_color);
        tvMomey = (TextView) contentView.findViewById(R.id.tv_shop_momery);
        tvVersion = (TextView) contentView.findViewById(R.id.tv_shop_version);
        tvNum = (TextView) contentView.findViewById(R.id.tv_shop_num);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_shop_price);
        oldPrice = (TextView) contentView.findViewById(R.id.tv_shop_old_price);
        tvShopName = (TextView) contentView.findViewById(R.id.tv_shop_name);
        ivShopPhoto = (ImageView) contentView.findViewById(R.id.iv_shop_photo);
        tvRep = (TextView) contentView.findViewById(R.id.tv_rep);

        mRec_spec = (RecyclerView) contentView.findViewById(R.id.rec_spec);
        //使用线性管理器
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置垂直方向--
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRec_spec.setLayoutManager(linearLayoutManager);
        //设置适配器
        mSpecsAdapter = new SpecsAdapter(R.layout.item_goods_spec, mSpec_list);
        mRec_spec.setAdapter(mSpecsAdapter);
        // A child click on a row's flow layout installs the tag listener for that row. The
        // captured row position becomes the spec index the tag clicks write to.
        mRec_spec.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.id_flowlayout:
                        View viewHolder = linearLayoutManager.findViewByPosition(position);
                        mChildTagFlowLayout = (TagFlowLayout) viewHolder.findViewById(R.id.id_flowlayout);
                        List<GoodsInfoBean.SpecListBean> data = mSpecsAdapter.getData();
                        final List<GoodsInfoBean.SpecListBean.AttrBean> attr = data.get(position).getAttr();

                        mChildTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                                // For example, tapping the third tag in the second row sets
                                // mAttrIds[1] to that attribute's id and mSpecTexts[1] to its
                                // name. matchPrice then recomputes the key.
                                mAttrIds[position] = attr.get(position1).getAttr_id();
                                mSpecTexts[position] = attr.get(position1).getAttr_name();
                                matchPrice();//匹配价格
                                return false;
                            }
                        });

                        break;
                }
            }
        });

        btnCut = (Button) contentView.findViewById(R.id.btn_shop_cut);
        btnAdd = (Button) contentView.findViewById(R.id.btn_shop_add);
        // The dialog always starts at quantity 1, and the +/- buttons change it from there.
        shopNum = 1;
        setListener();

        // Preselects the first attribute of every spec. This needs each spec to have at least one
        // attribute, because get(0) throws on an empty list.
        for (int i = 0; i < mSpec_list.size(); i++) {
            mAttrIds[i] = mSpec_list.get(i).getAttr().get(0).getAttr_id();
            mSpecNames[i] = mSpec_list.get(i).getSpec_name();
            mSpecTexts[i] = mSpec_list.get(i).getAttr().get(0).getAttr_name();
        }
        // Runs once for the default combination, so the price, stock and listener are set before
        // the user touches anything.
        matchPrice();

        //自定义布局要在dialog.show()的后面添加
        mBuilder.getWindow().setContentView(contentView);

    }

    //设置赋值
    public void setSpceData(int position) {
        mAttr1_id = mAttr1.get(position).getAttr_id();
        matchPrice();
    }

    public void setSpceData2(int position) {
        mAttr2_id = mAttr2.get(position).getAttr_id();
        matchPrice();
    }

    /**
     * Rebuilds the key from the current picks, then updates the dialog and the listener. For
     * example, ids {"12","30"} give "12,30", a single spec {"7"} gives "7", and no specs give an
     * empty key.
     */
    public void matchPrice() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAttrIds.length; i++) {
            if (i != mAttrIds.length - 1) {
                sb.append(mAttrIds[i]).append(",");
            } else {
                sb.append(mAttrIds[i]);
            }
        }

        String matchKey = sb.toString();//获取组装的key
        LogUtils.e("Tag", "matchKey=" + matchKey);
        price = "";
        stock = "0";
        attrKey = " ";
        // The loop does not stop at the first match, so if several entries share the key, the last
        // one's price, stock and key are used.
        for (int i = 0; i < mGoods_common.size(); i++) {
            if (matchKey.equals(mGoods_common.get(i).getKey())) {
                price = mGoods_common.get(i).getPrice();
                stock = mGoods_common.get(i).getStock();
                attrKey = mGoods_common.get(i).getKey();
            }
        }

        // The image URL is the fixed host prefix followed by the product's goods_thumb path.
        ImageLoader.loadToUrl(mContext, ivShopPhoto, "http://mall.example/" + mGoodsInfoBean.getGoods_thumb());
        tvShopName.setText(mGoodsInfoBean.getGoods_name());
        // stock is "0" when no key has matched, so the selection shows as out of stock.
        // A stock value that is not an integer makes Integer.valueOf throw.
        if (stock.length() > 0) {
            if (Integer.valueOf(stock) > 0) {
                tvPrice.setText("¥" + price);
                tvRep.setText("库存:" + stock);
                // attrPrice holds either the numeric price or the out-of-stock text. goInput later
                // tests its first character to tell the two apart.
                attrPrice = price;
            } else {
                tvPrice.setText("该商品暂无货");
                tvRep.setText("库存:" + stock);
                attrPrice = "该商品暂无货";
            }
        }


        // Called on every recompute, including the first one made when the dialog opens.
        mChangeSpecOrPriceListener.changeSpecOrPrice(attrPrice, mSpecNames, mSpecTexts, shopNum);


    }

    private void initTagFlowLayout() {
        //第一个规格
        List<String> specStr = new ArrayList<>();
        for (int i = 0; i < mAttr1.size(); i++) {
            String sp_name = mAttr1.get(i).getAttr_name();
            specStr.add(sp_name);
        }
        spec_name1 = mSpec_list.get(0).getSpec_name();
        tvAttr1.setText(spec_name1 + " :");
        mAdapter = new TagAdapter<String>(specStr) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tv,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }

        };
        tagFlowLayout.setAdapter(mAdapter);
        //点击事件
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AllGoodsDetailsActivity.this.position = position;
                setSpceData(position);
                return false;
            }
        });
        if (Integer.valueOf(position) != null) {
            mAdapter.setSelectedList(position);
            setSpceData(position);
        } else {
            mAdapter.setSelectedList(0);
        }

        //第二个规格
        List<String> modelStr = new ArrayList<>();
        for (int i = 0; i < mAttr2.size(); i++) {
            String mo_name = mAttr2.get(i).getAttr_name();
            modelStr.add(mo_name);
        }
        spec_name2 = mSpec_list.get(1).getSpec_name();
        tvAttr2.setText(spec_name2 + " :");
        mModelAdapter = new TagAdapter<String>(modelStr) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tv, modelTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        modelTagFlowLayout.setAdapter(mModelAdapter);
        //点击事件
        modelTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position2, FlowLayout parent) {
                modelPosition = position2;
                setSpceData2(position2);
                return false;
            }
        });
        if (Integer.valueOf(modelPosition) != null) {
            mModelAdapter.setSelectedList(modelPosition);
            setSpceData2(modelPosition);
        } else {
            mModelAdapter.setSelectedList(0);
        }
    }

    /**
     * Wires the quantity buttons and the confirm button of the dialog that was just inflated.
     */
    private void setListener() {
        btnCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is parsed from the displayed text, and every change writes it back
                // to both shopNum and tvNum. At 1, minus keeps 1 and shows a toast, while 3
                // becomes 2.
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num <= 1) {
                    toast("不能在减了哦~");
                } else {
                    num -= 1;
                }
                shopNum = num;
                tvNum.setText("" + shopNum);

                mChangeSpecOrPriceListener.changeSpecOrPrice(attrPrice, mSpecNames, mSpecTexts, shopNum);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any displayed value of 1 or more goes up by one, for example 1 to 2. The
                // listener is then told the new quantity.
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num > 0) {
                    num += 1;
                }
                shopNum = num;
                tvNum.setText("" + shopNum);

                mChangeSpecOrPriceListener.changeSpecOrPrice(attrPrice, mSpecNames, mSpecTexts, shopNum);
            }
        });

        goInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mLogin is read again on each tap, so a login made after initData is seen.
                mLogin = ProfileSpUtils.getInstance().isLogin();
                // A logged-out user is sent to login whatever gotoPay says.
                if (mLogin) {
                    if (gotoPay) {
                        //先判断是否是数字
                        String substring = attrPrice.substring(0, 1);
                        String regex = "[0-9]+";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(substring);
                        boolean ok = m.matches();
                        if (ok) {
                            //是数字
                            //计算金额
                            MathUtil.round(MathUtil.mul(shopNum, Double.valueOf(price)), 2, 6);
                            //立即购买
                            showProgressDialog("正在生成订单...");
                            // The presenter builds the order from the getters below, and the
                            // result comes back through createOrderSuccess.
                            presenter.createOrder();
                        } else {
                            //不是数字
                            toast(attrPrice);
                        }

                    } else {
                        // The cart path checks stock directly instead of attrPrice. It relies on
                        // stock having been set by matchPrice.
                        if (Integer.valueOf(stock) > 0) {
                            //加入购物车
                            showProgressDialog("正在加入购物车...");
                            // On success, the presenter's callback addShopCart bumps the badge.
                            presenter.addShopCart();
                        } else {
                            toast("改商品赞无货");
                        }
                    }
                } else {
                    //跳转登录
                    gotoLogin();
                }


                // Runs after every branch, including the login redirect, so the user has to reopen
                // the dialog to try again.
                mBuilder.dismiss();
            }
        });

    }

    /**
     * Opens the login screen. goInput rechecks the login state on the next confirm tap.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public String getToken() {
        // The token comes from the stored user profile, read fresh on each call.
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    @Override
    public String getProId() {
        return mProId;
    }

    @Override
    public String getAttrKey() {
        // Returns the key found by the last matchPrice, or a single space if no entry matched.
        return attrKey;
    }

    @Override
    public String getGoodsCount() {
        // The quantity as text, which is 1 unless the dialog's buttons changed it.
        return String.valueOf(shopNum);
    }

    @Override
    public String getGoods_type() {
        return "1";
    }

    @Override
    public String getGoods_param() {
        // Serializes a one-element list with Gson, giving a JSON array that holds one object with
        // the product id, the quantity as text and the matched combination key.
        List<GoodsParamBean> list = new ArrayList<>();
        GoodsParamBean goodsParamBean = new GoodsParamBean();
        goodsParamBean.setGoods_id(mProId);
        goodsParamBean.setGoods_count(shopNum + "");
        goodsParamBean.setKey(attrKey);
        list.add(goodsParamBean);
        String goodsParamJson = new Gson().toJson(list);

        return goodsParamJson;
    }

    @Override
    public void setData(GoodsInfoBean goodsInfoBean) {
        // This is the load result the presenter delivers after initData. It is the only place the
        // product, spec list and goods_common are stored.
        dismissProgressDialog();

        mGoodsInfoBean = goodsInfoBean;
        mSpec_list = goodsInfoBean.getSpec_list();
        // The arrays are sized to the spec count so that index equals spec position. If setData
        // runs again, they are reallocated and earlier picks are lost.
        mAttrIds = new String[mSpec_list.size()];//所有属性id -- 数量由规格数量来定
        mSpecNames = new String[mSpec_list.size()];//所有属性name -- 数量由规格数量来定
        mSpecTexts = new String[mSpec_list.size()];//所有属性text -- 数量由规格数量来定
        mGoods_common = goodsInfoBean.getGoods_common();

        List<Fragment> fragments = new ArrayList<>();
        String[] titles = {"商品", "详情", "评价"};
        fragments.add(GoodsFragment.newInstance(goodsInfoBean));
        fragments.add(GoodsDetailsFragment.newInstance(goodsInfoBean));
        fragments.add(CommentFragment.newInstance(goodsInfoBean));
        // All three fragments get the same bean, and the titles array lists the tabs in the same
        // order as the fragments.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        mViewPager.setPageTransformer(true, new AccordionTransformer());
        mTabLayout.setupWithViewPager(mViewPager);

        shopp = goodsInfoBean.getCart_count();
        mTvCartCount.setText("" + shopp);
    }


    @Override
    public void addShopCart(String message) {
        dismissProgressDialog();
        // The badge goes up by one per successful add, whatever quantity was added.
        shopp++;
        mTvCartCount.setText("" + shopp);

        toast(message);
    }

    @Override
    public void createOrderSuccess(CreateOrderBean createOrderBean, String message) {
        dismissProgressDialog();
        toast(message);
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // The created order travels to ConfirmOrderActivity as a Serializable under the key
        // "CreateOrderBean", together with the int extra "tag".
        bundle.putSerializable("CreateOrderBean", createOrderBean);
        intent.putExtras(bundle);
        intent.putExtra("tag", 2);
        startActivity(intent);
    }
}
