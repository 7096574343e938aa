/*
 * Shows one item passed in by PrayTodayActivity: its head image and its HTML content in a WebView,
 * with every image stretched to full width. Tapping the button sends the item id and user token
 * and asks for no other input. A response with status 1 sets result code 2 and finishes the
 * screen, which the list reads to mark the row signed. The request subscription lives in
 * disposables and is cancelled in onDestroy.
 */
package com.pritedor.lifetree.main.center.activity.center.awaken_center;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.CommonUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.tencent.qalsdk.service.QalService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PrayTodayDetailActivity extends BaseTreeActivity implements View.OnClickListener{
    private WebView tvContent;
    private ImageView imgHead;
    private Button btComplete;
    /**
     * Must equal the code 2 that PrayTodayActivity checks in onActivityResult.
     */
    private static final int RESULT_CODE = 2;
    /**
     * Stored by initData so that onClick can read the id extra.
     */
    private Intent intent;
    /**
     * Collects the request subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pray_today_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar,"今日祈祷",true,false,null);
        tvContent = (WebView) findViewById(R.id.wv_webview);
        imgHead = (ImageView) findViewById(R.id.img_head);
        btComplete = (Button) findViewById(R.id.bt_complete);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // The image extra is a path appended to a fixed host address.
        ImageLoader.loadToUrl(this,imgHead,"http://app.example/" + intent.getStringExtra("image"));
        Log.e("log","img:http://app.example/" + intent.getStringExtra("image"));
        // Online, the WebView uses normal cache rules; offline, it serves cached resources even
        // when stale and uses the network only on a miss.
        if (CommonUtils.isNetWorkConnected(QalService.context)){
              tvContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
              tvContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) ;
        }
        tvContent.getSettings().setLoadWithOverviewMode(true);
        // A null base URL leaves relative links without a server to resolve against, so image
        // sources in the content need to be absolute.
        tvContent.loadDataWithBaseURL(null,getNewContent(intent.getStringExtra("content")),"text/html","utf-8",null);
    }

    /**
     * Jsoup parses the HTML, every img gets width=100% and height=auto so it fits the WebView
     * width, and the whole document is returned as text, including the html and body wrappers
     * added around a fragment.
     */
    private String getNewContent(String htmlText){
        // 将html文件内容转换成Jsoup文档
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void initEvent() {
        btComplete.setOnClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // There is no presenter work; onClick makes the request itself.
        return new MvpBasePresenter();
    }

    @Override
    protected void onDestroy() {
        // Disposing before the base teardown keeps a late response from reaching toast or finish
        // on a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The request runs on the io scheduler while the callbacks run on the main thread, since
        // they update the UI. Each tap sends a new request.
        ApiUtils.getVipApi().completePray(intent.getStringExtra("id"),
                ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResponseBean<List<String>> listResponseBean) {
                toast(listResponseBean.getMsg());
                // Other statuses only show the server message, so the screen stays open for
                // another try.
                if (listResponseBean.getStatus() == 1){
                    setResult(RESULT_CODE);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures show the exception text without closing the screen.
                toast(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
