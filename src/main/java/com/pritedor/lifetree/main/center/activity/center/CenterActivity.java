/*
 * Shows a titled screen with an auto-turning image banner whose pages come from a network request
 * made in initView. The request runs on an IO thread and its result arrives on the main thread,
 * where a successful response fills the banner through NetworkImageHolderView. Each banner page
 * loads its image from a fixed base URL plus the entity's image path. A tap on a page opens
 * CenterWebActivity with the entity's jump URL in the "jumpurl" extra.
 */
package com.pritedor.lifetree.main.center.activity.center;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.entity.ImgEntity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ImageLoader;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CenterActivity extends BaseTreeActivity {

    private ConvenientBanner mConvenientBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_center), true, false, null);
        // The banner is set up and started before any pages exist; setPages later supplies the
        // pages it turns through, one every 3000 ms.
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.banner_view);
        mConvenientBanner.setPointViewVisible(true);
        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mConvenientBanner.startTurning(3000);

        ApiUtils.getVipApi().getImgUrl("3")                                 //轮播图类型是3
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<ResponseBean<List<ImgEntity>>>() {
                    @Override
                    public void onSuccess(ResponseBean<List<ImgEntity>> listResponseBean) {
                        // Only status 1 fills the banner; any other status leaves it with no pages
                        // and tells the user nothing.
                        if (listResponseBean.getStatus() == 1) {
                            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, listResponseBean.getData());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Request failures reach the user only as a toast with the observer's
                        // message.
                        toast(msg);
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // No screen logic lives in a presenter here, so a plain base presenter meets the MVP base
        // class's need for one.
        return new MvpBasePresenter();
    }

    /**
     * Inner rather than static, so the click handler can use the activity's mContext and
     * startActivity. createView runs before UpdateUI for a holder, so imageView is set by the time
     * UpdateUI uses it.
     */
    public class NetworkImageHolderView implements Holder<ImgEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final ImgEntity data) {
            // The entity's image path is appended to a fixed base URL. The click listener is set
            // again on every bind, so a reused view always opens the jump URL of the data it now
            // shows.
            ImageLoader.loadAvatar(context, imageView, "http://life.example/" + data.getImages());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jumpurl = data.getJumpurl();
                    Intent intent = new Intent(mContext, CenterWebActivity.class);
                    intent.putExtra("jumpurl", jumpurl);
                    startActivity(intent);
                }
            });
        }
    }
}
