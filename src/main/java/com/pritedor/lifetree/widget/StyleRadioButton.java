/*
 * Draws a two-segment toggle on a canvas: a rounded outline in checkedColor around the whole view,
 * one half filled in checkedColor, and leftText and rightText centered in their halves. The
 * checked field picks the filled half. parseAttrs fills the style fields from XML attributes or
 * defaults, and onDraw recomputes the geometry from the current size on every draw. A touch-down
 * left of the last drawn midpoint selects LEFT and any other selects RIGHT, through setChecked,
 * which notifies any Listener and redraws only on a change. Each public setter stores its value
 * and posts a redraw.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pritedor.lifetree.R;

public class StyleRadioButton extends View {

    //左
    public final static int LEFT = 0;
    //右
    public final static int RIGHT = 1;

    public final static int DEFAULT_CHECKED_COLOR = Color.parseColor("#67c729");
    public final static int DEFAULT_NORMAL_COLOR = Color.parseColor("#FFFFFF");

    /**
     * Corner radius in raw pixels: the radios attribute is read with getInt and is never converted
     * from dp.
     */
    public final static int DEFAULT_RADIOS = 20;

    /**
     * The default sizes are in sp and dp and are converted with valueToPixels when no attribute is
     * given.
     */
    public final static float DEFAULY_TEXT_SIZE = 20;

    public final static float DEFAULY_STOKE_WIDTH = 2;

    private Listener listener;

    /**
     * 圆角值
     */
    private int radios;

    /**
     * 选中值
     */
    private int checked;

    /**
     * 左侧文字
     */
    private String leftText;

    /**
     * 右侧文字
     */
    private String rightText;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 边框宽度
     */
    private float stokeWidth;

    /**
     * 选中颜色
     */
    @ColorInt
    private int checkedColor;

    /**
     * 未选中颜色
     */
    @ColorInt
    private int normalColor;

    /**
     * 控件宽度
     */
    private int viewWidth;

    /**
     * 控件高度
     */
    private int viewHeight;

    /**
     * 按下点的x值
     */
    private float pointX ;

    /**
     * Stored on touch-down together with pointX, but only pointX decides which half is selected.
     */
    private float pointY;

    public StyleRadioButton(Context context) {
        super(context);
        parseAttrs(null);
        init();
    }

    /**
     * Every constructor runs parseAttrs. Without attributes, every value takes its default and both
     * texts are empty.
     */
    public StyleRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(attrs);
        init();
    }

    public StyleRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(attrs);
        init();
    }

    private void init(){
        invalidate();
    }

    /**
     * 解析自定义属性
     * @param attrs
     */
    private void parseAttrs(AttributeSet attrs){
        // A null attrs set yields every default here. The TypedArray has to be recycled once it is
        // read, which the end of this method does before validateAttrs runs.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.StyleRadioButton);
        //选中值
        checked = arr.getInt(R.styleable.StyleRadioButton_checked,LEFT);
        //选中颜色
        checkedColor = arr.getColor(R.styleable.StyleRadioButton_checkedColor,DEFAULT_CHECKED_COLOR);
        //未选中颜色
        normalColor = arr.getColor(R.styleable.StyleRadioButton_normalColor,DEFAULT_NORMAL_COLOR);
        //圆角值
        radios = arr.getInt(R.styleable.StyleRadioButton_radios,DEFAULT_RADIOS);
        //左侧文字
        leftText = arr.getString(R.styleable.StyleRadioButton_leftText);
        //右侧文字
        rightText = arr.getString(R.styleable.StyleRadioButton_rightText);
        //文字大小
        textSize = arr.getDimension(R.styleable.StyleRadioButton_styleRadioButtonTxtSize
                , valueToPixels(DEFAULY_TEXT_SIZE, Dimension.SP));
        //边框宽度
        stokeWidth = arr.getDimension(R.styleable.StyleRadioButton_styleRadioButtonStrokeWidth
                , valueToPixels(DEFAULY_STOKE_WIDTH, Dimension.DP));
        arr.recycle();
        // Runs after all reads so that onDraw gets empty strings rather than null when a text
        // attribute is absent.
        validateAttrs();
    }

    /**
     * 检查属性，未设置的文字置为空串
     */
    private void validateAttrs(){
        if(leftText == null){
            leftText = "";
        }
        if(rightText == null){
            rightText = "";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();

        // Cached here so onTouchEvent can split taps at the drawn midpoint; before the first draw
        // both values are 0.
        viewWidth = getWidth();
        viewHeight = getHeight();

        //字体大小
        paint.setTextSize(textSize);
        //字体位置
        paint.setTextAlign(Paint.Align.CENTER);
        //抗锯齿
        paint.setAntiAlias(true);
        //设置空心背景
        paint.setStyle(Paint.Style.STROKE);
        //背景颜色
        paint.setColor(checkedColor);
        //背景宽度
        paint.setStrokeWidth(stokeWidth);

        //绘制最外侧边
        RectF rectF = new RectF(0,0,viewWidth,viewHeight);
        //计算FontMetrics，保证文字居中
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        // FontMetrics top is negative and bottom is positive, so subtracting their mean centers
        // the glyphs vertically. Example: height 100, top -20 and bottom 5 give 50 + 10 - 2.5 =
        // 57.5, truncated to 57.
        int baseLineY = (int) (rectF.centerY() - top/2 - bottom/2);
        //左侧文字X值
        int pointTextLeft = (int) (rectF.centerX() / 2);
        //右侧文字X值
        int pointTextRight = (int) (rectF.centerX() / 2 + rectF.centerX());

        //绘制背景框
        canvas.drawRoundRect(rectF,radios,radios,paint);

        paint.setStyle(Paint.Style.FILL);

        //绘制圆角矩形
        //左半边圆角直径区域
        RectF leftRectF = new RectF(0,0, viewWidth / 2,viewHeight);
        //右半边圆角直径区域
        RectF rightRectF = new RectF(viewWidth / 2,0,viewWidth,viewHeight);
        switch (checked){
            case LEFT:
                //背景颜色
                paint.setColor(checkedColor);
                // The unselected side's text is drawn in checkedColor over the plain background,
                // then the paint switches to normalColor for the text over the filled half.
                canvas.drawRoundRect(leftRectF,radios,radios,paint);
                // The rounded half rounds all four corners, so this plain rect from x = radios to
                // the midpoint squares off the inner corners. Example: width 200 with radios 20
                // fills 20..100, which hides the rounding at x 80..100.
                canvas.drawRect(radios,0,viewWidth / 2,viewHeight,paint);

                //绘制右边文字
                canvas.drawText(rightText, pointTextRight, baseLineY, paint);
                //文字颜色
                paint.setColor(normalColor);
                //绘制左边文字
                canvas.drawText(leftText, pointTextLeft, baseLineY, paint);
                break;
            case RIGHT:
                //背景颜色
                paint.setColor(checkedColor);
                //绘制右边图形
                canvas.drawRoundRect(rightRectF,radios,radios,paint);
                // Mirror of the LEFT case: the rect from the midpoint to viewWidth - radios
                // squares off the inner corners of the right half.
                canvas.drawRect(viewWidth / 2,0,viewWidth - radios,viewHeight,paint);

                //绘制左边文字
                canvas.drawText(leftText, pointTextLeft, baseLineY, paint);
                //文字颜色
                paint.setColor(normalColor);
                //绘制右边文字
                canvas.drawText(rightText, pointTextRight, baseLineY, paint);
                break;
            // Any other checked value, which the checked attribute can supply, draws only the
            // outline, with no fill and no text.
            default:
                break;
        }



        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the selection; later events of the gesture pass straight to the
        // View default.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pointX = event.getX();
                pointY = event.getY();
                Log.e("pointX","pointX=" + pointX);
                // Compares against the width of the last draw; while viewWidth is still 0, every
                // tap falls into the else branch and selects RIGHT.
                if(pointX < viewWidth / 2f){
                    setChecked(LEFT);
                }else{
                    setChecked(RIGHT);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置选中值
     * @param checked
     */
    private void setChecked(int checked){
        //返回选中的监听
        if(listener != null){
            // The listener hears every touch-down, including one on the half that is already
            // selected, while the redraw below happens only on an actual change.
            listener.onChange(checked);
        }
        if(this.checked != checked){
            this.checked = checked;
            postInvalidate();
        }
    }
    /**
     * 根据传进来的值转px
     * @param value  dp or sp
     * @param dimen  unit
     * @return
     */
    private float valueToPixels(float value, @Dimension int dimen) {
        //针对不同的尺寸设置转px
        switch (dimen) {
            //像素
            case Dimension.PX: {
                // PX values are returned unchanged.
                break;
            }
            //dp转px
            case Dimension.DP: {
                // Multiplies by the display density; for example, 2dp at density 3.0 becomes 6px.
                value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
                break;
            }
            //sp转px
            case Dimension.SP: {
                // Uses the scaled density, so the user's font scale also enlarges the default text
                // size.
                value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
                break;
            }
            default:
                break;
        }
        return value;
    }

    /**======================setter getter======================**/

    public int getChecked() {
        return checked;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        postInvalidate();
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        postInvalidate();
    }

    public int getRadios() {
        return radios;
    }

    public void setRadios(int radios) {
        this.radios = radios;
        postInvalidate();
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        postInvalidate();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        postInvalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        // Takes pixels directly; unlike the XML default, no sp conversion is applied.
        this.textSize = textSize;
        postInvalidate();
    }

    public float getStokeWidth() {
        return stokeWidth;
    }

    public void setStokeWidth(float stokeWidth) {
        this.stokeWidth = stokeWidth;
        postInvalidate();
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        // The next onDraw replaces this with getWidth(), so the value holds only until then.
        this.viewWidth = viewWidth;
        postInvalidate();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        postInvalidate();
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
        postInvalidate();
    }

    public Listener getL() {
        return listener;
    }

    public void setL(Listener listener) {
        this.listener = listener;
        postInvalidate();
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
        postInvalidate();
    }

    /**
     * 监听选中事件
     */
    public interface Listener{
        /**
         * Receives LEFT (0) or RIGHT (1) from a touch-down.
         */
        void onChange(int checked);
    }
}
