/*
 * Shows the discover screen: a title bar, three entry rows and a star layout. onCreateView
 * inflates the layout, then onViewCreated looks up the rows, gives each its own MyOnClickListener
 * and keeps a reference to the star layout. A click is routed by the tapped view's id to one of
 * three activities through the startActivity helper inherited from BaseFragment. method fills the
 * star layout with a fixed list of names and reads mStarLayout, so it must run only after
 * onViewCreated has assigned that field.
 */
package com.pritedor.lifetree.main.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseFragment;
import com.pritedor.lifetree.main.discover.circle.view.activity.FriendCircleActivity;
import com.pritedor.lifetree.main.discover.mall.view.MallActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.ShoppingCartActivity;
import com.pritedor.lifetree.widget.DiscoverItemView;
import com.pritedor.lifetree.widget.StarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现Fragment
 */

public class DiscoverFragment extends BaseFragment {


    /**
     * 好友圈
     */
    private DiscoverItemView mDivCircle;
    /**
     * 集采商城
     */
    private DiscoverItemView mDivMall;
    /**
     * 购物车
     */
    private DiscoverItemView mDivShoppingCart;
    /**
     * 星级布局
     */
    private StarLayout mStarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the fragment manager; attaching it to the
        // container here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from a string resource, while the two false flags and the null argument
        // are interpreted by BaseFragment.setTitleBar.
        setTitleBar(R.id.title_bar, getString(R.string.text_discover_title), false,
                false, null);
        // These casts assume the ids resolve to DiscoverItemView in fragment_discover; any other
        // view type there throws ClassCastException.
        mDivCircle = (DiscoverItemView) view.findViewById(R.id.div_circle);
        mDivMall = (DiscoverItemView) view.findViewById(R.id.div_mall);
        mDivShoppingCart = (DiscoverItemView) view.findViewById(R.id.div_shopping_cart);
        mDivCircle.setOnClickListener(new MyOnClickListener());
        mDivMall.setOnClickListener(new MyOnClickListener());
        mDivShoppingCart.setOnClickListener(new MyOnClickListener());
        mStarLayout = (StarLayout) view.findViewById(R.id.starLayout);
    }

    public void method() {
        // Builds nineteen entries from four names, keeping the repeats, and hands the whole list
        // to the star layout in one call.
        List<String> users=new ArrayList<>();
        users.add("小明");
        users.add("小张");
        users.add("小华");
        users.add("小许");
        users.add("小明");
        users.add("小张");
        users.add("小华");
        users.add("小许");
        users.add("小明");
        users.add("小张");
        users.add("小华");
        users.add("小许");
        users.add("小明");
        users.add("小张");
        users.add("小许");
        users.add("小许");
        users.add("小明");
        users.add("小张");
        users.add("小许");
        mStarLayout.setStarUser(users);
    }
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so one listener class serves all three rows;
            // any other id does nothing.
            switch (v.getId()) {
                case R.id.div_circle: //好友圈
                    startActivity(FriendCircleActivity.class);
                    break;
                case R.id.div_mall: //集采商城
                    startActivity(MallActivity.class);
                    break;
                case R.id.div_shopping_cart: //购物车
                    startActivity(ShoppingCartActivity.class);
                    break;
                default:
                    break;
            }
        }
    }
}
