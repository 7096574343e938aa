/*
 * Shows a goods description as HTML in a WebView. newInstance stores the description string in the
 * arguments, and onCreateView reads it back, sets the size of each img tag and loads the result,
 * or shows the empty view when the description is empty.
 */
package com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 商品详情页的"详情"标签: the goods_desc HTML, images scaled to the page width.
 */
public class GoodsDetailsFragment extends Fragment {
    private static final String KEY_DESC = "goods_desc";

    public static Fragment newInstance(GoodsInfoBean goodsInfoBean) {
        Bundle args = new Bundle();
        // Only the description string is kept, so the fragment can be rebuilt from its arguments
        // without the bean.
        args.putString(KEY_DESC, goodsInfoBean.getGoods_desc());
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_details, container, false);
        WebView webView = (WebView) view.findViewById(R.id.web_goods_text);
        View tvEmpty = view.findViewById(R.id.tv_empty);
        // Missing arguments count as an empty description.
        String desc = getArguments() == null ? null : getArguments().getString(KEY_DESC);
        if (TextUtils.isEmpty(desc)) {
            webView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            Document doc = Jsoup.parse(desc);
            for (Element element : doc.getElementsByTag("img")) {
                // Overwrites any width or height the HTML had, so images fit the WebView width.
                element.attr("width", "100%").attr("height", "auto");
            }
            // With a null base URL, relative image paths in the HTML have nothing to resolve
            // against.
            webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        }
        return view;
    }
}
