/*
 * Shows one group-buy product and lets the user choose a spec combination and quantity before
 * ordering. initData reads the "proId" extra and asks the presenter for details. The presenter
 * answers through setData, which stores the spec list, the SKU list (goods_common) and an empty
 * attr-id slot per spec, then fills the banner, the countdown and the description. The buy button
 * opens a bottom dialog in which tag taps fill those slots and matchPrice looks up the SKU. The
 * dialog's confirm button calls presenter.createOrder, which reads its inputs back through the
 * getters here; createOrderSuccess then opens ConfirmOrderActivity. setData must have run before
 * the dialog opens, because matchPrice reads what it stored.
 */
package com.pritedor.lifetree.main.discover.mall.view.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.discover.mall.adapter.GroupSpecsAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsParamBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyDetailsBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyDetailsContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.GroupBuyDetailsPresenterImpl;
import com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity;
import com.pritedor.lifetree.main.discover.mall.view.photoview.ShowImgActivity;
import com.pritedor.lifetree.utils.CommonUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.MathUtil;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as the MVP view for GroupBuyDetailsPresenterImpl, with getters supplying order inputs and
 * callbacks receiving results, and as the click listener for the buy button.
 */
public class GroupBuyGoodsDetailsActivity extends BaseTreeActivity<GroupBuyDetailsContract.View, GroupBuyDetailsPresenterImpl> implements GroupBuyDetailsContract.View, View.OnClickListener {
    private TextView mTv_groupbuy_goods_name;
    private WebView mWeb_goods_text;
    private ImageView mParam_imageView;
    private CountdownView mContdownView;
    private TextView mTv_money;
    private TextView mTv_num;
    private TextView mTv_old_price;
    private ConvenientBanner mConvenientBanner;
    /**
     * Taken from the launching intent; getProId hands it out, and getGoods_param sends it as the
     * goods id.
     */
    private String mProId;
    private ArrayList<String> TopImgUrl = new ArrayList<>();
    /**
     * Time of the last accepted buy tap in milliseconds. A tap at 10000 followed by one at 11000
     * is ignored because the gap of 1000 is under 1500.
     */
    private long mLastTime = 0;

    private TagFlowLayout tagFlowLayout;
    private TextView tvAttr1;
    private TextView tvPrice;
    private Button btnCut;
    /**
     * Quantity chosen in the dialog. It is reset to 1 each time the dialog opens and sent as
     * goods_count.
     */
    private int shopNum;
    private Button btnAdd;
    private RecyclerView mRec_spec;
    private Button goInput;
    private TagAdapter<String> mAdapter;
    private List<GroupBuyDetailsBean.SpecListBean.AttrBean> mAttr1;
    private String spec_name1;
    private String spec_name2;
    private String mAttr1_id;
    private List<GroupBuyDetailsBean.GoodsCommonBean> mGoods_common;
    /**
     * Filled by matchPrice from the matched SKU; attrKey is what getGoods_param sends as the order
     * key.
     */
    String price = "";
    String stock = "";
    String attrKey = " ";
    private TextView tvAttr2;
    private TagFlowLayout modelTagFlowLayout;
    private List<GroupBuyDetailsBean.SpecListBean.AttrBean> mAttr2;
    private String mAttr2_id;
    private String spID;

    private TagAdapter<String> mModelAdapter;
    /**
     * Holds either the matched price string or the out-of-stock text. The confirm button tells the
     * two apart by the first character.
     */
    String attrPrice = "";
    private List<GroupBuyDetailsBean.SpecListBean> mSpec_list;
    private TextView tvMomey;
    private TextView tvVersion;
    private TextView tvNum;
    private TextView oldPrice;
    private TextView tvShopName;
    private ImageView ivShopPhoto;
    private TextView tvRep;
    private GroupSpecsAdapter mSpecsAdapter;
    private TagFlowLayout mChildTagFlowLayout;

    /**
     * One attr id per spec row, where index i belongs to mSpec_list entry i. It is allocated in
     * setData to the spec count.
     */
    private String[] mAttrIds;
    private TextView tvColor;
    /**
     * Last tapped tag indexes for the two-tag-layout setup; both start at 0.
     */
    private int modelPosition;
    private int position;
    /**
     * Set in initData and read again on each buy tap. The buy button decides between ordering and
     * the login screen from this value.
     */
    private boolean mLogin;
    private AlertDialog mBuilder;
    private GroupBuyDetailsBean mGroupBuyDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupbuy_goodsdetails;
    }

    @Override
    protected void initView() {
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mContdownView = (CountdownView) findViewById(R.id.contdown_view);
        mTv_money = (TextView) findViewById(R.id.tv_money);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mTv_old_price = (TextView) findViewById(R.id.tv_old_price);
        mTv_groupbuy_goods_name = (TextView) findViewById(R.id.tv_groupbuy_goods_name);
        mWeb_goods_text = (WebView) findViewById(R.id.web_goods_text);
        mParam_imageView = (ImageView) findViewById(R.id.param_imageView);


        // The left title button closes the screen and the right one does nothing.
        setTitleBar(R.id.tb_goodsdetails_title, getString(R.string.text_goods_details), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
            }
        }).showBottomLine(false);


        findViewById(R.id.btn_to_buy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getProId returns this, so it is read before the presenter request starts.
        mProId = getIntent().getStringExtra("proId");
        mLogin = ProfileSpUtils.getInstance().isLogin();
        showProgressDialog("加载中...");
        presenter.getGroupBuyDetailsData();
    }

    @Override
    protected void initEvent() {

    }

    @NonNull
    @Override
    public GroupBuyDetailsPresenterImpl createPresenter() {
        return new GroupBuyDetailsPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_buy:
                // mSpec_list stays null until setData delivers a spec list, so a tap before
                // loading, or for a product without specs, only shows a toast.
                if (mSpec_list != null) {
                    if (System.currentTimeMillis() - mLastTime >= 1500) {
                        mLastTime = System.currentTimeMillis();
                        showBottomSheetDialog();
                    }
                } else {
                    toast("该商品还没有规格哦~");
                }
                break;
        }
    }

    /**
     * Builds the spec dialog, wires each spec row's tags to its slot in mAttrIds, preselects the
     * first attr of every spec and prices that combination. Every spec needs at least one attr
     * because of get(0).
     */
    private void showBottomSheetDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.Theme_Light_NoTitle_Dialog).create();
        // The dialog is shown first; its window is then styled as a full-width bottom sheet with a
        // transparent background and a rising animation.
        mBuilder.show();

        View contentView = getLayoutInflater().inflate(R.layout.layout_details_dialog, null);
        Window window = mBuilder.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRec_spec.setLayoutManager(linearLayoutManager);
        mSpecsAdapter = new GroupSpecsAdapter(R.layout.item_goods_spec, mSpec_list);
        mRec_spec.setAdapter(mSpecsAdapter);
        // When a row's flow layout reports a child click, that row's TagFlowLayout is found
        // through the layout manager and given a tag listener. Each later tap writes the chosen
        // attr id into the row's slot and reprices. For example, a tap on tag 2 in row 1 stores
        // the third attr's id in mAttrIds[1].
        mRec_spec.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.id_flowlayout:
                        View viewHolder = linearLayoutManager.findViewByPosition(position);
                        mChildTagFlowLayout = (TagFlowLayout) viewHolder.findViewById(R.id.id_flowlayout);
                        List<GroupBuyDetailsBean.SpecListBean> data = mSpecsAdapter.getData();
                        final List<GroupBuyDetailsBean.SpecListBean.AttrBean> attr = data.get(position).getAttr();
                        mChildTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                                mAttrIds[position] = attr.get(position1).getAttr_id();
                                matchPrice();
                                return false;
                            }
                        });
                        break;
                }
            }
        });
        btnCut = (Button) contentView.findViewById(R.id.btn_shop_cut);
        btnAdd = (Button) contentView.findViewById(R.id.btn_shop_add);
        // Each opening starts from a quantity of 1, whatever was chosen before.
        shopNum = 1;
        setListener();
        // Preselects the first attr of every spec. With colour ids ["3","9"] and size ids
        // ["7","8"], mAttrIds becomes {"3","7"}, and matchPrice immediately prices that pair.
        for (int i = 0; i < mSpec_list.size(); i++) {
            mAttrIds[i] = mSpec_list.get(i).getAttr().get(0).getAttr_id();
        }
        matchPrice();
        // The content view is attached last, after matchPrice has already filled its price, stock,
        // name and photo views.
        mBuilder.getWindow().setContentView(contentView);
    }

    /**
     * Records the attr id at the tapped index of the first spec and reprices.
     */
    public void setSpceData(int position) {
        mAttr1_id = mAttr1.get(position).getAttr_id();
        matchPrice();
    }

    /**
     * Same as setSpceData, for the second spec's list.
     */
    public void setSpceData2(int position) {
        mAttr2_id = mAttr2.get(position).getAttr_id();
        matchPrice();
    }

    /**
     * Joins mAttrIds in spec order with commas, so {"3","7"} gives "3,7", and compares that string
     * exactly with each SKU key. The key format and order must therefore match the server's. It
     * then refreshes the dialog's views, so the dialog views, mGoods_common and
     * mGroupBuyDetailsBean must all be set first.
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
        String matchKey = sb.toString();

        // The last matching entry wins. If nothing matches, price, stock and attrKey stay reset to
        // "", "" and " ".
        price = "";
        stock = "";
        attrKey = " ";
        for (int i = 0; i < mGoods_common.size(); i++) {
            if (matchKey.equals(mGoods_common.get(i).getKey())) {
                price = mGoods_common.get(i).getPrice();
                stock = mGoods_common.get(i).getStock();
                attrKey = mGoods_common.get(i).getKey();
            }
        }

        String goods_thumb = mGroupBuyDetailsBean.getGoods_thumb();
        // The thumbnail path from the bean is prefixed with the fixed image host and reloaded on
        // every repricing.
        ImageLoader.loadToUrl(mContext, ivShopPhoto, "http://lifetree.example/" + goods_thumb);
        tvShopName.setText(mGroupBuyDetailsBean.getGoods_name());

        // An empty stock means no SKU matched, so the combination is shown as unavailable. A
        // non-empty stock must be an integer string for Integer.valueOf.
        if (stock.length() > 0) {
            // A stock of "5" with price "19.90" shows "¥19.90" and "库存:5" and sets attrPrice to
            // "19.90". A stock of "0" shows the out-of-stock text but still displays the count.
            if (Integer.valueOf(stock) > 0) {
                tvPrice.setText("¥" + price);
                tvRep.setText("库存:" + stock);
                attrPrice = price;
            } else {
                tvPrice.setText("该商品暂无货");
                tvRep.setText("库存:" + stock);
                attrPrice = "该商品暂无货";
            }
        } else {
            tvPrice.setText("该商品暂无货");
            tvRep.setText("");
            attrPrice = "该商品暂无货";
        }

    }

    /**
     * Fills two tag layouts with the attr names of mAttr1 and mAttr2 and labels them with the
     * first two spec names, so at least two specs are needed. It then re-selects the stored
     * indexes so the previous choice reappears.
     */
    private void initTagFlowLayout() {
        List<String> specStr = new ArrayList<>();
        for (int i = 0; i < mAttr1.size(); i++) {
            String sp_name = mAttr1.get(i).getAttr_name();
            specStr.add(sp_name);
        }
        spec_name1 = mSpec_list.get(0).getSpec_name();
        tvAttr1.setText(spec_name1 + " :");
        tagFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(specStr) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tv, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                GroupBuyGoodsDetailsActivity.this.position = position;
                setSpceData(position);
                return false;
            }
        });
        // The stored index is selected again and its attr id recorded, keeping the last tap across
        // rebuilds.
        if (Integer.valueOf(position) != null) {
            mAdapter.setSelectedList(position);
            setSpceData(position);
        } else {
            mAdapter.setSelectedList(0);
        }


        List<String> modelStr = new ArrayList<>();
        for (int i = 0; i < mAttr2.size(); i++) {
            String mo_name = mAttr2.get(i).getAttr_name();
            modelStr.add(mo_name);
        }
        spec_name2 = mSpec_list.get(1).getSpec_name();
        tvAttr2.setText(spec_name2 + " :");
        modelTagFlowLayout.setAdapter(mModelAdapter = new TagAdapter<String>(modelStr) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tv, modelTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        modelTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                modelPosition = position;
                setSpceData2(position);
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
     * Wires the quantity buttons and the confirm button. Both quantity buttons parse the number
     * shown in tvNum rather than trusting shopNum, then write the result to both.
     */
    private void setListener() {
        btnCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(tvNum.getText().toString());
                // The quantity stops at 1: from "1" it toasts and stays 1; from "3" it becomes 2.
                if (num <= 1) {
                    toast("不能在减了哦~");
                } else {
                    num--;
                }
                shopNum = num;
                tvNum.setText("" + shopNum);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num > 0) {
                    num++;
                }
                shopNum = num;
                tvNum.setText("" + shopNum);
            }
        });

        goInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read again here because the user may have signed in through
                // gotoLogin since initData ran.
                mLogin = ProfileSpUtils.getInstance().isLogin();
                if (mLogin) {
                    // A leading digit means matchPrice found an in-stock SKU ("19.90" starts with
                    // "1"). The out-of-stock text starts with a non-digit and is toasted instead.
                    // matchPrice sets attrPrice on every path before the dialog is shown, so
                    // substring has a character to read.
                    String substring = attrPrice.substring(0, 1);
                    Pattern pattern = Pattern.compile("[0-9]+");
                    Matcher isNum = pattern.matcher(substring);
                    if (!isNum.matches()) {
                        toast(attrPrice);
                    } else {
                        // Multiplies the quantity by the SKU price, so 3 × 19.90 gives 59.7, and
                        // rounds to two places with half-even rounding.
                        double multi = MathUtil.mul(shopNum, Double.valueOf(price));
                        // 保留两位小数
                        MathUtil.round(multi, 2, BigDecimal.ROUND_HALF_EVEN);
                        showProgressDialog("正在生成订单...");
                        presenter.createOrder();

                    }
                } else {
                    gotoLogin();
                }
                // The dialog closes on every path, whether after a toast, an order request or a
                // login redirect.
                mBuilder.dismiss();
            }
        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public String getProId() {
        return mProId;
    }

    /**
     * Needs a stored user profile; the confirm button reaches createOrder only after the login
     * check passes.
     */
    @Override
    public String getToken() {
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    @Override
    public String getGoods_type() {

        // The same type code "2" is returned for every order placed from this screen.
        return "2";
    }

    /**
     * Serialises a one-element list holding the product id, the quantity as a string and attrKey.
     * Ordering is only reached when a SKU matched, so attrKey is then that SKU's key, such as
     * "3,7".
     */
    @Override
    public String getGoods_param() {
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
    public void setData(GroupBuyDetailsBean groupBuyDetailsBean) {
        dismissProgressDialog();
        mGroupBuyDetailsBean = groupBuyDetailsBean;
        mSpec_list = groupBuyDetailsBean.getSpec_list();
        mAttrIds = new String[mSpec_list.size()];
        mGoods_common = groupBuyDetailsBean.getGoods_common();

        List<String> pic = groupBuyDetailsBean.getPic();
        initBanner(pic);
        updateUI(groupBuyDetailsBean);
    }

    @Override
    public void createOrderSuccess(CreateOrderBean createOrderBean, String message) {
        dismissProgressDialog();
        toast(message);

        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateOrderBean", createOrderBean);
        intent.putExtras(bundle);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    /**
     * Fills the main page: name, description, price, struck-through cost price, sold count,
     * parameter image and the group-buy countdown.
     */
    private void updateUI(GroupBuyDetailsBean groupBuyDetailsBean) {
        mTv_groupbuy_goods_name.setText(groupBuyDetailsBean.getGoods_name());
        initWebView(groupBuyDetailsBean.getGoods_desc());
        mTv_money.setText(groupBuyDetailsBean.getPrice());
        mTv_old_price.setText("￥" + groupBuyDetailsBean.getCost_price());

        // OR-ing the strike-through flag into the current flags keeps the paint's other flags.
        mTv_old_price.getPaint().setFlags(mTv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

        mTv_num.setText(groupBuyDetailsBean.getSale_count() + "件已售");
        Glide.with(mContext)
                .load("http://lifetree.example/" + groupBuyDetailsBean.getParam_pic())
                .placeholder(R.mipmap.ic_avatar_default)       //加载中显示的图片
                .error(R.mipmap.ic_avatar_default)           //加载失败时显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存全尺寸的  ALL:缓存源资源和转换后的资源 NONE不作任何磁盘 RESULT缓存转换后的资源 SOURCE只缓存原来的全分辨率的图像
                .into(mParam_imageView);

        // 团购结束倒计时
        GroupBuyDetailsBean.TeamBean team = groupBuyDetailsBean.getTeam();
        String end_time = team.getEnd_time();
        // end_time is a seconds count in text form, and appending "000" turns it into
        // milliseconds. For example, "5000" becomes 5000000 ms, from which the current time is
        // subtracted to give the remaining duration.
        String time = end_time + "000";
        long times = Long.valueOf(time) - System.currentTimeMillis();
        mContdownView.start(times); // 开始倒计时
    }

    /**
     * A null description leaves the WebView untouched. Otherwise the cache mode is chosen by
     * connectivity, so offline viewing uses cached data when present, and text is zoomed to 120%.
     */
    private void initWebView(String desc) {
        if (desc != null) {
            if (CommonUtils.isNetWorkConnected(mContext)) {
                mWeb_goods_text.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                mWeb_goods_text.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            mWeb_goods_text.getSettings().setTextZoom(120);
            mWeb_goods_text.loadDataWithBaseURL(null, getNewContent(desc), "text/html", "utf-8", null);
        }

    }

    /**
     * Sets width 100% and height auto on every img element, so images scale to the WebView's width
     * while keeping their proportions. The whole reparsed document is returned.
     */
    private String getNewContent(String htmlText) {
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    /**
     * Prefixes each picture path with the image host, then loops the pages, turning every 3000 ms
     * with a centred indicator. A tap opens ShowImgActivity with the tapped index and the full
     * prefixed list, which is the same list the banner pages use.
     */
    private void initBanner(List<String> pic) {
        final List<String> bannerData = new ArrayList<>();
        for (String bannerUrl : pic) {
            String bannerImgUrl = "http://lifetree.example/" + bannerUrl;
            bannerData.add(bannerImgUrl);
        }

        mConvenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, bannerData).setCanLoop(true)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.oval_banner_gray, R.drawable.oval_banner_green})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, ShowImgActivity.class);
                intent.putExtra("image_id", position);
                intent.putStringArrayListExtra("photo_data", (ArrayList<String>) bannerData);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * One ImageView per banner page, stretched with FIT_XY; UpdateUI loads that page's full URL
     * into it.
     */
    class BannerImageHolderView implements Holder<String> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoader.loadToUrl(context, mImageView, data);
        }
    }
}
