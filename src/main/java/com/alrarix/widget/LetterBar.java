/*
 * Draws a vertical index of the letters A to Z plus # and turns touches on it into letter
 * selections. onDraw splits the view height into equal rows and stores that row height, and
 * dispatchTouchEvent divides the touch y by it to find the row. The chosen row is kept in
 * choosePoint and drawn red. While a finger is down the background darkens, an optional TextView
 * shows the letter and the listener is told; lifting or cancelling resets all three.
 */
package com.alrarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrarix.utils.DensityUtils;

public class LetterBar extends View {
    private Paint mPaint;
    /**
     * 字母表
     */
    private String[] lets = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"};
    /**
     * 当前选中字母的下标，-1表示未选中
     */
    private int choosePoint = -1;
    private int height;
    private int width;
    /**
     * Row height in pixels, written only by onDraw and read by dispatchTouchEvent to map a touch y
     * to a row.
     */
    private int textHeight;
    /**
     * Optional hint view that shows the current letter during a touch and is hidden on release;
     * null leaves hints off.
     */
    private TextView textView;
    private onLetterSelectedListener listener;

    private static final String BACKCOLOR_DEFAULT = "#00000000";
    private static final String BACKCOLOR_TOUCH = "#33000000";


    /**
     * 字母栏点击回调接口
     */
    public interface onLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    public LetterBar(Context context) {
        super(context);
        init();
    }

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setBackgroundColor(Color.parseColor(BACKCOLOR_DEFAULT));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#ff67c729"));//字母颜色
        mPaint.setTypeface(Typeface.DEFAULT);//字体
        mPaint.setTextSize(DensityUtils.dipToPx(getContext(), 15));
    }

    /**
     * 画View上要画的内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        width = getMeasuredWidth();//获取控件在屏幕中的宽度
        height = getMeasuredHeight();//获取高度
        float textWidth = mPaint.measureText(lets[0]);//获取第一个字母的宽（一般来说全部字母宽高是一样的）
        // Integer division gives each of the 27 rows the same height, so a 540 px view gives 20 px
        // rows.
        textHeight = height / lets.length;
        // Centres on the width of A alone, so every letter is drawn at the same x.
        int poX = (int) ((width - textWidth) / 2);
        //画图依据所选坐标画出
        for (int i = 0; i < lets.length; i++) {

            if (i == choosePoint) {
                mPaint.setColor(Color.RED);
            } else {
                mPaint.setColor(Color.parseColor("#ff67c729"));
            }
            // The y is the text baseline at the bottom of row i, so with 20 px rows A sits on y 20
            // and # on y 540.
            canvas.drawText(lets[i],//要显示的内容
                    poX,//与容器的座标，涉及对齐填充
                    textHeight * (i + 1),//基准点
                    mPaint);
        }
    }

    /**
     * Returning true consumes every event, so move events keep arriving after the initial down.
     * Only ACTION_UP and ACTION_CANCEL clear the selection.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 把手指点击的坐标转换成数组的下标
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP://松开手抬起的时候
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundColor(Color.parseColor(BACKCOLOR_DEFAULT));
                choosePoint = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default://抬起以外的事件，选择出当前字母
                // Truncating division by the row height from the last onDraw: with 20 px rows y 45
                // gives 2 (C), and y -5 also gives 0 because Java rounds toward zero. An
                // out-of-range index is still stored, which only leaves no row red.
                int index = y / textHeight;
                choosePoint = index;
                this.setBackgroundColor(Color.parseColor(BACKCOLOR_TOUCH));
                // The listener fires only when the index is in range. It
                // fires again on every move event, even within the same letter.
                if (index >= 0 && index < lets.length) {//防止越界
                    String letter = lets[index];
                    if (textView != null) {
                        textView.setText(letter);
                        textView.setVisibility(View.VISIBLE);//设置提示框可见
                    }
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                        System.out.println(listener);
                    }
                }
                break;
        }
        // Redraws after every event so the highlight and background follow choosePoint.
        invalidate();
        return true;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    // 给字母栏设置监听
    public void setOnLetterSelectedListener(onLetterSelectedListener onLetterSelectedListener) {
        listener = onLetterSelectedListener;

    }
}
