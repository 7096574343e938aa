/*
 * Renders the product page of the mall detail screen from a GoodsInfoBean passed in the arguments:
 * an auto-turning picture banner, name, price, monthly sales, a spec summary and a parameter
 * image. initView must read the bean before initBanner and updateUI run, because both depend on
 * it. initEvent then registers a callback on AllGoodsDetailsActivity that rewrites the price and
 * the spec summary when the user picks another spec or quantity. The fragment loads no data
 * itself, so its presenter is empty.
 */
package com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeFragment;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.helper.AccordionTransformer;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsDetailsActivity;
import com.pritedor.lifetree.main.discover.mall.view.photoview.ShowImgActivity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsFragment extends BaseTreeFragment {
    private static final String ARG_GOODS = "goods";
    /**
     * Read from the arguments that newInstance sets, so each instance shows its own product, also
     * after the fragment is restored.
     */
    private GoodsInfoBean mGoodsInfoBean;
    private TextView mTv_goods_name;
    private TextView mTv_goods_price;
    private TextView mTv_goods_kd;
    private TextView mTv_goods_num;
    /**
     * Spec summary line, written first by updateUI and later by the spec callback.
     */
    private TextView mTv_goods_yx;
    private ConvenientBanner mConvenientBanner;
    private ImageView mParam_imageView;

    public static GoodsFragment newInstance(GoodsInfoBean goodsInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GOODS, goodsInfoBean);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initView(View view) {
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mConvenientBanner.setPageTransformer(new AccordionTransformer());
        mTv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        mTv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        mTv_goods_kd = (TextView) view.findViewById(R.id.tv_goods_kd);
        mTv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        mTv_goods_yx = (TextView) view.findViewById(R.id.tv_goods_yx);
        mParam_imageView = (ImageView) view.findViewById(R.id.param_imageView);
        mGoodsInfoBean = (GoodsInfoBean) getArguments().getSerializable(ARG_GOODS);
        initBanner(mGoodsInfoBean.getPic());
        updateUI(mGoodsInfoBean);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent(View view) {
        AllGoodsDetailsActivity.setChangeSpecOrPriceListener(new AllGoodsDetailsActivity.ChangeSpecOrPriceListener() {

            @Override
            public void changeSpecOrPrice(String attrPrice, String[] specNames, String[] specTexts, int shopNum) {
                LogUtils.e("Tag", attrPrice);
                // Only the first character decides whether the currency sign is added, so
                // attrPrice must be non-empty. Example: "25.00" starts with a digit and shows as
                // ¥25.00, while a value that starts with a non-digit is shown unchanged.
                String substring = attrPrice.substring(0, 1);
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(substring);
                if (matcher.matches()) {
                    mTv_goods_price.setText("¥" + attrPrice);
                } else {
                    mTv_goods_price.setText(attrPrice);
                }
                StringBuilder sb = new StringBuilder();
                // Each pair becomes name:text followed by two spaces, and the last pair also gets
                // the quantity. Example: names {A, B}, texts {x, y} and shopNum 3 give "A:x  B:y
                // 数量:3". With no specs the text becomes empty and no quantity is shown.
                for (int i = 0; i < specNames.length; i++) {
                    if (i != specNames.length - 1) {
                        sb.append(specNames[i]).append(":").append(specTexts[i]).append("  ");
                    } else {
                        sb.append(specNames[i]).append(":").append(specTexts[i]).append("  ").append("数量:" + shopNum);
                    }
                }
                mTv_goods_yx.setText(sb.toString());
            }
        });
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        // Returns a presenter with no behavior of its own, since this fragment loads no data.
        return new MvpBasePresenter() {
        };
    }

    private void updateUI(GoodsInfoBean goodsInfoBean) {
        mTv_goods_name.setText(goodsInfoBean.getGoods_name());
        // Initial price shown before any spec choice; the spec callback overwrites it later.
        mTv_goods_price.setText("¥" + goodsInfoBean.getPrice());
        mTv_goods_num.setText("月销量：" + goodsInfoBean.getSale_count());
        List<GoodsInfoBean.SpecListBean> spec_list = goodsInfoBean.getSpec_list();
        StringBuilder sb = new StringBuilder();
        // The default summary takes the first attribute of each spec and a quantity of 1, so every
        // spec needs at least one attribute. Example: specs color and size give "color:<first
        // color>  size:<first size>  数量:1", and an empty spec list gives an empty line.
        for (int i = 0; i < spec_list.size(); i++) {
            GoodsInfoBean.SpecListBean specListBean = spec_list.get(i);
            String spec_name = specListBean.getSpec_name();
            List<GoodsInfoBean.SpecListBean.AttrBean> attr = specListBean.getAttr();
            sb.append(spec_name).append(":").append(attr.get(0).getAttr_name()).append("  ");
            if (i == spec_list.size() - 1) {
                sb.append("数量:1");
            }
        }
        mTv_goods_yx.setText(sb.toString());
        // The relative picture path is joined to a fixed host prefix. The default avatar image
        // shows while loading and on failure, and both the source and the resized image are cached
        // on disk.
        Glide.with((Context) mContext).load("http://lifetree.example/" + goodsInfoBean.getParam_pic())
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mParam_imageView);
    }

    private void initBanner(final List<String> pic) {
        // A null picture list leaves the banner with no pages.
        if (pic != null) {
            final List<String> bannerData = new ArrayList<>();
            for (String bannerUrl : pic) {
                // Uses the same host prefix as the parameter image, so the stored paths must be
                // relative.
                bannerData.add("http://lifetree.example/" + bannerUrl);
            }
            mConvenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
                @Override
                public BannerImageHolderView createHolder() {
                    return new BannerImageHolderView();
                }
            }, bannerData);
            mConvenientBanner.setCanLoop(true);
            // Turns every 3000 ms, and looping lets it wrap from the last picture back to the
            // first.
            mConvenientBanner.startTurning(3000);
            // Two indicator drawables: gray for the other pages and green for the current one.
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.oval_banner_gray, R.drawable.oval_banner_green});
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击图片查看大图
                    Intent intent = new Intent(mContext, ShowImgActivity.class);
                    // The viewer gets the tapped index and the full list of prefixed URLs, so it
                    // opens on that picture and can page through the rest. The cast holds because
                    // bannerData is an ArrayList.
                    intent.putExtra("image_id", position);
                    intent.putStringArrayListExtra("photo_data", (ArrayList<String>) bannerData);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * ConvenientBanner的Holder
     */
    class BannerImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * One ImageView per holder, created in createView and reused by UpdateUI for each page the
         * holder shows.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            // FIT_XY stretches each picture to fill the banner, ignoring its aspect ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            ImageLoader.loadToUrl(context, mImageView, data);
        }
    }

}
