/*
 * Shows one web page in a WebView, titled from the "title" extra and loaded from the "url" extra;
 * with no url the view stays blank. The back key walks the page history first and leaves the
 * screen only when there is nothing to go back to.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * Shows the web page of extra "url" under the title of extra "title" (articles, banner links).
 */
public class GeneralizeWebActivity extends BaseTreeActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generalize_web;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getIntent().getStringExtra("title"), true, false, null);
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode scales pages laid out for a wider screen
        // down to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this screen.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onBackPressed() {
        // Without this check, back would close the screen even after the user had followed links
        // inside the page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // This screen has no logic that needs a presenter, so an empty base presenter fills the
        // slot the base class asks for.
        return new MvpBasePresenter();
    }
}
