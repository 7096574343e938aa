/*
 * Shows one item passed in by NumberOffActivity: a head image, then its HTML content in a WebView
 * with every image stretched to full width. The user types a count and taps the button. The count
 * is parsed and sent with the item id and user token. A response with status 1 sets result code 2
 * and closes the screen so the list can mark the row signed. The request subscription is kept in
 * disposables and cut in onDestroy.
 */
package com.pritedor.lifetree.main.center.activity.center.awaken_center;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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

public class NumberOffDetailActivity extends BaseTreeActivity implements View.OnClickListener{
    private ImageView imgHead;
    private WebView tvContent;
    private Button btComplete;
    private EditText etCount;
    /**
     * Kept from initData so that onClick can read the id extra.
     */
    private Intent intent;
    /**
     * Holds the request subscription so that onDestroy can cancel it if the screen closes first.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Must match the code 2 that NumberOffActivity checks in onActivityResult.
     */
    private static final int RESULT_CODE = 2;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_off_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar,"今日报数",true,false,null);
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvContent = (WebView) findViewById(R.id.tv_content);
        etCount = (EditText) findViewById(R.id.et_count);
        btComplete = (Button) findViewById(R.id.bt_complete);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // The image extra is a path appended to a fixed host address.
        ImageLoader.loadToUrl(this,imgHead,"http://app.example/" + intent.getStringExtra("image"));
        // With a connection the WebView follows normal cache rules; without one it uses cached
        // resources even when stale and goes to the network only on a miss.
        if (CommonUtils.isNetWorkConnected(QalService.context)){
            tvContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            tvContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) ;
        }
        tvContent.getSettings().setLoadWithOverviewMode(true);
        // With a null base URL, relative links in the content have no server to resolve against,
        // so image sources need to be absolute.
        tvContent.loadDataWithBaseURL(null,getNewContent(intent.getStringExtra("content")),"text/html","utf-8",null);
    }

    /**
     * Parses the HTML with Jsoup and sets width=100% and height=auto on every img, so pictures
     * scale to the WebView width. It returns the whole document as text, including the html and
     * body wrappers Jsoup adds around a fragment.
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
        // There is no presenter logic here; the request is made directly in onClick.
        return new  MvpBasePresenter();
    }

    @Override
    protected void onDestroy() {
        // Disposing before the base teardown stops a late response from calling toast or finish on
        // a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Empty input is rejected before parsing. Whitespace-only or non-numeric text, or a number
        // beyond int range, fails parseInt and gets the same prompt. For example, " 12 " trims to
        // 12, while "1.5" is refused.
        if (TextUtils.isEmpty(etCount.getText()))
            toast("请输入次数");
        else {
            int count;
            try {
                count = Integer.parseInt(etCount.getText().toString().trim());
            } catch (NumberFormatException e) {
                toast("请输入次数");
                return;
            }
            // The request runs on the io scheduler and its callbacks run on the main thread,
            // because they touch the UI.
            ApiUtils.getVipApi().completeNumberOff(intent.getStringExtra("id"),
                    ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                    count)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<List<String>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);

                }

                @Override
                public void onNext(ResponseBean<List<String>> listResponseBean) {
                     toast(listResponseBean.getMsg());
                    // Any status other than 1 only shows the server message and keeps the screen
                    // open, so the user can submit again.
                    if (listResponseBean.getStatus() == 1){
                        setResult(RESULT_CODE);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures show the exception text and leave the screen
                    // open.
                    toast(e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }




}
