/*
 * Shows one points-mall item. initData takes the item id from the launching intent, shows a
 * progress dialog and asks the presenter for the details, and the answer comes back through
 * getGoodsDetailsOnSuccess or getGoodsDetailsOnFaile. On success the screen fills an auto-turning
 * picture banner, the name, price and points labels, a parameter image, and an HTML description
 * whose images are resized by Jsoup before the WebView shows them. The plus and minus buttons edit
 * a quantity that is kept only as the text of mTvNum. The submit button turns that quantity and
 * the item's points into an order request for IntegralChangeOrderActivity.
 */
package com.pritedor.lifetree.main.discover.mall.view.integral_mall;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsDetailsContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.IntegralGoodsDetailsPresenterImpl;
import com.pritedor.lifetree.utils.CommonUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.TitleBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 描述：积分商品详情
 */
public class IntegralGoodsDetailsActivity extends BaseTreeActivity<IntegralGoodsDetailsContract.View, IntegralGoodsDetailsPresenterImpl>
        implements View.OnClickListener, IntegralGoodsDetailsContract.View {

    private TextView mTvNum;
    private TextView mTvGoodsName;
    private WebView mTvGoodsText;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsIntegral;
    private ConvenientBanner mConvenientbanner;
    /**
     * Set only when the details arrive; onClick reads its points value to compute the order total,
     * so submit depends on a successful load.
     */
    private GoodsInfoBean mGoodsInfoBean;
    /**
     * Item id from the "id" intent extra; it is used for the details request and passed on as the
     * order id.
     */
    private String mId;
    private ImageView mIvParamPic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_goods_details;
    }

    @Override
    protected void initView() {
        mConvenientbanner = findViewById(R.id.convenientbanner);
        setTitleBar(R.id.tb_title, getString(R.string.text_integral_goods_details), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightButtonClick(View v) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_minus).setOnClickListener(this);
        mTvNum = findViewById(R.id.tv_goodsNum);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvGoodsText = findViewById(R.id.web_goods_text);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mTvGoodsIntegral = findViewById(R.id.tv_goods_integral);
        mIvParamPic = findViewById(R.id.iv_param_pic);
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(List<String> goodsInfoBeans) {
        // Each banner page gets a new holder, and each holder loads its picture path behind the
        // fixed image host prefix; page dots are hidden and the banner flips every 5000 ms.
        mConvenientbanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
                    @Override
                    public BannerImageHolderView createHolder() {
                        return new BannerImageHolderView();
                    }
                }, goodsInfoBeans)
                .setPointViewVisible(false)
                .startTurning(5000);
        mConvenientbanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mConvenientbanner.setPageTransformer(new AccordionTransformer());
    }


    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        // The progress dialog is shown before the request starts.
        showProgressDialog(getString(R.string.loading));
        presenter.getGoodsDetails(mId);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The quantity lives only in mTvNum's text, so every branch parses it back to an int.
        switch (v.getId()) {
            case R.id.btn_submit:
                intent = new Intent(IntegralGoodsDetailsActivity.this, IntegralChangeOrderActivity.class);
                intent.putExtra("orderName", mTvGoodsName.getText().toString().trim());
                intent.putExtra("orderNum", mTvNum.getText().toString().trim());
                // The order total is quantity times the item's points, sent as a string: a
                // quantity of 3 with points "200" gives "600".
                intent.putExtra("orderPrice", String.valueOf(Integer.parseInt(mTvNum.getText().toString()) * Integer.parseInt(mGoodsInfoBean.getPoint())));
                intent.putExtra("orderId", mId);
                startActivity(intent);
                break;
            case R.id.btn_add:
                // No upper limit is applied to the quantity here.
                mTvNum.setText(String.valueOf(Integer.parseInt(mTvNum.getText().toString()) + 1));
                break;
            case R.id.btn_minus:
                // The quantity never drops below 1: at 1, the minus button only shows a toast.
                if (Integer.parseInt(mTvNum.getText().toString()) <= 1) {
                    Toast.makeText(IntegralGoodsDetailsActivity.this, getString(R.string.text_not_be_less), Toast.LENGTH_SHORT).show();
                } else {
                    mTvNum.setText(String.valueOf(Integer.parseInt(mTvNum.getText().toString()) - 1));
                }
                break;
        }
    }

    @Override
    public void getGoodsDetailsOnSuccess(GoodsInfoBean data) {
        mGoodsInfoBean = data;
        initViewPager(data.getPic());
        mTvGoodsName.setText(data.getGoods_name());
        // The description HTML goes through initWebView, which skips a null description.
        initWebView(data.getGoods_desc());
        mTvGoodsPrice.setText("价格: ￥" + data.getCost_price());
        mTvGoodsIntegral.setText("所需积分: " + data.getPoint());
        Log.e("dsadsadas", "getGoodsDetailsOnSuccess: " + "http://app.example/" + data.getParam_pic());
        // The parameter image path is relative and gets the same host prefix as the banner
        // pictures.
        ImageLoader.loadToUrl(IntegralGoodsDetailsActivity.this, mIvParamPic, "http://app.example/" + data.getParam_pic());

    }

    /**
     * 初始化WebView并解决图片自适应屏幕问题
     */
    private void initWebView(String htmlData) {
        // A null description leaves the WebView unloaded.
        if (null != htmlData) {
            // When online, the WebView uses normal cache rules; when offline, it prefers cached
            // resources and only then tries the network.
            if (CommonUtils.isNetWorkConnected(mContext)) {
                mTvGoodsText.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                mTvGoodsText.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // Text is shown at 120 percent of its normal size.
            mTvGoodsText.getSettings().setTextZoom(120);
            // The rewritten HTML is loaded as UTF-8 with no base URL.
            mTvGoodsText.loadDataWithBaseURL(null, getNewContent(htmlData), "text/html", "utf-8", null);
        }
    }

    /**
     * 解决图片自适应屏幕问题
     */
    private String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in a full document; every img then gets width 100% and height
        // auto so pictures scale to the WebView width, and the serialized document is what gets
        // loaded.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void getGoodsDetailsOnFaile(String message) {
        // A failed load leaves nothing to show, so the message is toasted and the screen closes.
        toast(message);
        finish();
    }


    /**
     * Banner page holder: createView builds one ImageView per holder, and UpdateUI fills it with
     * the picture at the given relative path.
     */
    class BannerImageHolderView implements Holder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoader.loadToUrl(context, mImageView, "http://app.example/" + data);
        }
    }

    @NonNull
    @Override
    public IntegralGoodsDetailsPresenterImpl createPresenter() {
        return new IntegralGoodsDetailsPresenterImpl();
    }
}
