/*
 * Opens the URL passed in the "jumpurl" extra in a WebView with JavaScript, zoom and a wide
 * viewport turned on. Links followed in the page load in the same WebView instead of leaving the
 * app. The title bar's left button closes the screen.
 */
package com.pritedor.lifetree.main.center.activity.center;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.widget.TitleBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class CenterWebActivity extends BaseTreeActivity {

    private WebView mBannerWebView;
    private String mBannerUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_web;
    }

    @Override
    protected void initView() {
        // The URL is read first and loaded only at the end of initView, after every WebView
        // setting is applied.
        mBannerUrl = getIntent().getStringExtra("jumpurl");
        initTitle();
        mBannerWebView = (WebView) findViewById(R.id.bannerWebView);
        mBannerWebView.requestFocus();
        mBannerWebView.setHorizontalScrollBarEnabled(false);
        mBannerWebView.setVerticalScrollBarEnabled(false);
        mBannerWebView.setScrollContainer(false);
        WebSettings webSettings = mBannerWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上允许加载http和https混合的网页(解决http页面加载https图片)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mBannerWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mBannerWebView.loadUrl(mBannerUrl);
    }

    private void initTitle() {
        // Only the left button does anything; both right-side callbacks are empty.
        setTitleBar(R.id.title, "详情", true, false, new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View view) {

            }

            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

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
        // No screen logic lives in a presenter, so a plain base presenter is enough.
        return new MvpBasePresenter();
    }
}
