/*
 * Shows a horizontally paged banner of images that Glide loads from a list of RollItem URLs, and
 * can turn pages on a timer. setItems stores the list and attaches the adapter, whose page count
 * follows that list. setAutoRoll starts or stops a Runnable that calls goNextPage and re-posts
 * itself every 2000 ms on a static Handler. Automatic paging bounces between the first and last
 * page instead of wrapping around. A tap on a page is passed, with that page's index, to the
 * listener set through setImgOnClickListener.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.mvp.contract.RollItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class AutoRollLayout extends FrameLayout {
    private FrameLayout mFrameLayout;

    /**
     * Passing null is allowed; taps on pages are then ignored.
     */
    public void setImgOnClickListener(imgOnClickListener imgOnClickListener) {
        mImgOnClickListener = imgOnClickListener;
    }

    private imgOnClickListener mImgOnClickListener;

    /**
     * Receives the adapter position of the tapped page, which matches the index in the list given
     * to setItems.
     */
    public interface imgOnClickListener{
        void imgOnClickListener(int position);
    }

    /**
     * Mirrors whether the timer Runnable is currently posted, so setAutoRoll can ignore repeated
     * calls with the same value.
     */
    boolean roll=false;
    /**
     * Re-posting itself after each step keeps the roll going until setAutoRoll(false) removes it
     * from the Handler.
     */
    private Runnable mGoNextPageRunnable = new Runnable() {
        @Override
        public void run() {
            AutoRollLayout.this.goNextPage();
            sHandler.postDelayed(this,2000);
        }
    };

    /**
     * Direction of the next automatic step; goNextPage flips it only on reaching the first or last
     * page.
     */
    boolean toRight=true;
    private ViewPager mViewPager;

    /**
     * Each page is a fresh ImageView; instantiateItem returns the view itself as the page key,
     * which isViewFromObject then compares by identity.
     */
    private PagerAdapter mPageAdapter=new PagerAdapter() {
        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager can take the adapter before any items
            // exist.
            return mItems  == null ? 0:mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView=new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Reads the list at call time, so the list must not shrink while the pager still holds
            // positions beyond its new size.
            String picUrl = mItems.get(position).getPicUrl();

            Glide.with(container.getContext()).load(picUrl).into(imageView);
            // The final position is captured per page view, so each listener reports the page it
            // was created for.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mImgOnClickListener!=null){
                        mImgOnClickListener.imgOnClickListener(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, keeping the container to the pages
            // the pager keeps alive.
            container.removeView((View) object);
        }
    };

    List<RollItem> mItems;
    private Context mContext;
    private LinearLayout mDotContainer;

    private void addDots() {
        for (int i = 0; i < mItems.size(); i++) {
            View dotView=new View(getContext());
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(px,px);
            params.setMargins(0,0,px,0);
            dotView.setLayoutParams(params);

            dotView.setOnClickListener(mDotOnClickListener);
            dotView.setBackgroundResource(R.drawable.arl_dot_selector);
            mDotContainer.addView(dotView);
        }
    }

    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int count = mPageAdapter.getCount();

            for (int i = 0; i < count; i++) {

                View dotView = mDotContainer.getChildAt(i);
                dotView.setEnabled(i != position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private View.OnClickListener mDotOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = mDotContainer.indexOfChild(v);
            Toast.makeText(getContext(),index + "",Toast.LENGTH_SHORT).show();
            mViewPager.setCurrentItem(index);
        }
    };

    /**
     * Static, so every instance posts to one Handler; each instance still removes only its own
     * Runnable.
     */
    private static Handler sHandler=new Handler();

    public AutoRollLayout(Context context) {
        this(context,null);
    }

    public AutoRollLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoRollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates into this view as parent, so the layout's ViewPager becomes a child of this
        // FrameLayout.
        inflate(getContext(), R.layout.arl_auto_roll_layout,this);
        mViewPager = (ViewPager) findViewById(R.id.arl_arl_vp);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl);
    }

    /**
     * Sets the list before attaching the adapter, so getCount already sees the new size when the
     * pager queries it.
     */
    public  void setItems(List<RollItem> items){
        mItems = items;
        mViewPager.setAdapter(mPageAdapter);
        if (items==null||items.isEmpty()) return;
    }

    /**
     * Turning on waits 2000 ms before the first step; turning off drops any pending step.
     */
    public void setAutoRoll(boolean ar){
        Log.e("ARL"," setAutoRoll "+ar);
        if (roll!=ar){
            this.roll=ar;
            if (roll){
                sHandler.postDelayed(mGoNextPageRunnable,2000);
            }else{
                sHandler.removeCallbacks(mGoNextPageRunnable);
            }
        }

    }
    /**
     * With three pages: on 0 the direction becomes right and it moves to 1, then 2; on 2 it flips
     * left and moves to 1, then 0. With zero or one page it does nothing.
     */
    private void goNextPage(){
        if (mPageAdapter.getCount()<=1)return;
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem==0)toRight=true;
        else if (currentItem==mPageAdapter.getCount()-1)toRight=false;
        int ps=toRight? currentItem+1 : currentItem-1;

        mViewPager.setCurrentItem(ps);
        Log.e("ARL"," goNextPage "+mItems.get(ps).getTitle());
    }

}
