/*
 * Shows up to nine image URLs as ImageView children in a three-column grid, sized by three
 * dimensions read from the NineGridLayout styleable. bindData replaces all children and starts
 * each image load. onMeasure sizes the view from the child count, and onLayout places the children
 * row by row through the three onLayoutLine helpers. For taps, ACTION_DOWN records which child's
 * on-screen rectangle holds the finger. ACTION_UP reports that child to the listener if the finger
 * moved no more than offset pixels on either axis.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片显示自定义布局
 *
 */
public class NineGridLayout extends LinearLayout {

    private static final String TAG = "NineGridLayout";
    /**
     * Side length given to the child when exactly one image is bound.
     */
    private float mSignleViewSize;
    /**
     * Side length of each cell when two or more images are bound. It also sets the measured size
     * and every grid position.
     */
    private float mMultipViewSize;
    /**
     * Gap in pixels placed before each column and each row.
     */
    private float mDivSize;
    private List<String> mList = new ArrayList<>();
    private int viewCount;
    private float mDownY;
    private float mDownX;
    /**
     * Tap tolerance in raw screen pixels: the down point and the up point may differ by at most 5
     * on each axis.
     */
    int offset=5;
    /**
     * Set at ACTION_DOWN and read again at ACTION_UP. It keeps its previous value when a down
     * touch lands outside every child.
     */
    int clickChildIndex;
    private OnItemClickListener mOnItemClickListener;


    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    public NineGridLayout(Context context) {
        this(context,null);
    }
    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(AttributeSet attributeSet) {
        // Reads by index 0, 1 and 2, so the styleable's attributes must be ordered single size,
        // multiple size, divider size. A missing attribute yields 0.
        TypedArray ta  =getContext().obtainStyledAttributes(attributeSet, R.styleable.NineGridLayout);
        mSignleViewSize = ta.getDimension(0, 0);
        mMultipViewSize = ta.getDimension(1, 0);
        mDivSize = ta.getDimension(2, 0);

        Log.d(TAG, "singviewsize: " + mSignleViewSize);
        Log.d(TAG, "multipviewsize: " + mMultipViewSize);
        Log.d(TAG, "mDivsize: " + mDivSize);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        // Zero, one, or more than nine children fall back to LinearLayout measuring, so a single
        // image is sized by its own layout params.
        if (childCount <= 1 || childCount > 9) {
            //不在九宫格范围内的数量按默认方式测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (childCount > 1 && childCount <= 3) {
            //等宽等高 单行
            int width = (int) (mMultipViewSize + mDivSize) * 3;
            // The cast applies to the sum before the multiply. With cell 100.6 and gap 8.5, the
            // sum 109.1 truncates to 109, so one row measures 327 by 109.
            int height = (int) (mMultipViewSize + mDivSize);
            int newViewSpecW = MeasureSpec.makeMeasureSpec(width, specModeW);
            int newViewSpecH = MeasureSpec.makeMeasureSpec(height, specModeH);
            setMeasuredDimension(newViewSpecW, newViewSpecH);

        } else if (childCount >= 4 && childCount <= 6) {
            //等宽等高 2行
            int width = (int) (mMultipViewSize + mDivSize) * 3;
            // Four to six children give two rows. With cell 100 and gap 10, the result is 330 by
            // 220.
            int height = (int) (mMultipViewSize + mDivSize) * 2;
            int newViewSpecW = MeasureSpec.makeMeasureSpec(width, specModeW);
            int newViewSpecH = MeasureSpec.makeMeasureSpec(height, specModeH);
            setMeasuredDimension(newViewSpecW, newViewSpecH);

        } else if (childCount >= 7 && childCount <= 9) {
            //等宽等高 3行
            int width = (int) (mMultipViewSize + mDivSize) * 3;
            // Seven to nine children give three rows, 330 by 330 with the same numbers.
            int height = (int) (mMultipViewSize + mDivSize) * 3;
            int newViewSpecW = MeasureSpec.makeMeasureSpec(width, specModeW);
            int newViewSpecH = MeasureSpec.makeMeasureSpec(height, specModeH);
            setMeasuredDimension(newViewSpecW, newViewSpecH);
        }
        Log.d(TAG, "onMeasure");
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        Log.d(TAG, "childCount:" + childCount);
        // One child or none is left to LinearLayout. With two or more, indices 0-2, 3-5 and 6-8 go
        // to rows one to three, and any child from index 9 on is not laid out.
        if (childCount <= 1) {
            super.onLayout(changed, l, t, r, b);
        } else {

            for (int i = 0; i < childCount; i++) {
                if (i < 3) {
                    Log.d(TAG, "one " + i);
                    onLayoutLineOne(i,changed, l, t, r, b);
                } else if (i < 6) {
                    Log.d(TAG, "two " + i);
                    onLayoutLineTwo(i, changed, l, t, r, b);
                } else if (i < 9) {
                    onLayoutLineThree(i, changed, l, t, r, b);
                }
            }
        }
    }

    /**
     * The l, t, r and b arguments are overwritten, so a position depends only on the index, cell
     * size and gap, not on this view's bounds. With cell 100 and gap 10, index 1 spans left 110,
     * right 210, top 10, bottom 110.
     */
    private void onLayoutLineOne(int i, boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(i);
        int childTop=(int)mDivSize;
        int childLeft=(int) (mDivSize*i);

        l= (int) (mMultipViewSize*i+childLeft);
        r= (int) (mMultipViewSize+mMultipViewSize*i)+childLeft;

        t=childTop+0;
        b= (int) mMultipViewSize+childTop;

        child.layout(l,t,r,b);

    }

    private void onLayoutLineTwo(int i, boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(i);

        int tempIndex=i-3;
        // Row two is shifted down by one cell and two gaps. With cell 100 and gap 10, index 4
        // (column 1) spans 110 to 210 horizontally and 120 to 220 vertically.
        int childTop=(int) (mDivSize*2);
        int childLeft=(int) (mDivSize*tempIndex);

        l= (int) (mMultipViewSize*tempIndex)+childLeft;
        r= (int) (mMultipViewSize+mMultipViewSize*tempIndex)+childLeft;

        t=(int) mMultipViewSize+childTop;
        b= (int) mMultipViewSize*2+childTop;

        child.layout(l,t,r,b);

    }

    private void onLayoutLineThree(int i, boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(i);

        int tempIndex=i-6;
        // Row three with the same numbers: index 8 (column 2) spans 220 to 320 horizontally and
        // 230 to 330 vertically.
        int childTop=(int) (mDivSize*3);
        int childLeft=(int) (mDivSize*tempIndex);

        l= (int) (mMultipViewSize*tempIndex)+childLeft;
        r= (int) (mMultipViewSize+mMultipViewSize*tempIndex)+childLeft;

        t=(int) mMultipViewSize*2+childTop;
        b= (int) mMultipViewSize*3+childTop;

        child.layout(l,t,r,b);
    }




    /**
     * A null list is treated as empty, which removes every child. Each entry is appended to a
     * fixed base URL before it is loaded.
     */
    public void bindData(List<String> list) {
        if (list==null){
            list=new ArrayList<>();
        }
        mList.clear();
        removeAllViews();
        mList.addAll(list);

        viewCount=mList.size();
        // Both parameter sets are built once and shared by every child added in this call.
        LinearLayout.LayoutParams multiLayoutParams=new LinearLayout.LayoutParams((int) mMultipViewSize, (int) mMultipViewSize);
        LinearLayout.LayoutParams signleLayoutParams=new LinearLayout.LayoutParams((int) mSignleViewSize, (int) mSignleViewSize);

        for (int i=0;i<viewCount;i++){
            ImageView ivChild=new ImageView(getContext());
            ivChild.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The default avatar is set before the load call starts, so each cell has an image at
            // once.
            ivChild.setImageResource(R.mipmap.ic_avatar_default);
            // Only a list of exactly one uses the single size, and LinearLayout measuring then
            // applies it.
            if (viewCount==1){
                addView(ivChild, signleLayoutParams);
            }else {
                addView(ivChild, multiLayoutParams);
            }
            ImageLoader.loadAvatarIcon(getContext(),ivChild, "http://images.example/" + mList.get(i));
        }
        requestLayout();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        int childCount=getChildCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses screen coordinates on both sides, comparing
                // getGlobalVisibleRect with getRawX and getRawY. Returning true claims the
                // gesture, so the later MOVE and UP events reach this view.
                for (int i=0;i<childCount;i++){
                    View child=getChildAt(i);
                    Rect rect=new Rect();
                    child.getGlobalVisibleRect(rect);
                    if (rect.contains((int) event.getRawX(),(int) event.getRawY())){
                        mDownX=event.getRawX();
                        mDownY=event.getRawY();
                        clickChildIndex=i;
                        handled=true;
                        return handled;
                    }
                }
                // A down touch outside every child is passed to LinearLayout. If that returns
                // false, the rest of the gesture is not delivered here.
                handled=super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handled=super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // Without a listener, the UP event is reported as unhandled and no tolerance check
                // runs.
                if (mOnItemClickListener==null){
                    handled=false;
                    break;
                }
                boolean result= isClick(event.getRawX(),event.getRawY());
                if (result){
                    // Reports the child recorded at ACTION_DOWN, not the one under the finger now.
                    mOnItemClickListener.onChildClick(getChildAt(clickChildIndex),clickChildIndex);
                }
                handled=super.onTouchEvent(event);
                break;
            default:
                handled=super.onTouchEvent(event);
                break;
        }
        return  handled;
    }

    private boolean isClick(float x, float y) {
      return contain(mDownX,x)&&contain(mDownY,y);

    }

    /**
     * True when num lies within offset of src, bounds included. A down point at 200 accepts 195
     * through 205.
     */
    private boolean contain(float src, float num) {
        float min=src-offset;
        float max=src+offset;
        return (num>=min&&num<=max);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }


    public interface OnItemClickListener {
        void onChildClick(View v, int childIndex);
    }
}
