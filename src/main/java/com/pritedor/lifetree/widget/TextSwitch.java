/*
 * Shows one string from a list at a time and, each time the arrow image is tapped, advances to the
 * next, wrapping around at the end. setTexts stores the list and resets the position, switchText
 * moves forward, and getSwitchIndex and getText report what is showing.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;

import java.util.List;

public class TextSwitch extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TextSwitch";
    private TextView mTvContent;
    private int mIndex ;
    private List<String> mTexts ;

    public TextSwitch(Context context) {
        super(context);
        initView();
    }

    public TextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated without attaching to this view and then added explicitly as its
        // only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_text_switch, this, false);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        ivArrow.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow) {
            switchText();
        }
    }

    public void setTexts(List<String> texts) {
        mTexts = texts;
        // A null or empty list leaves the previous text on screen, but the index still resets to
        // 0.
        if(texts!=null&&texts.size()!=0){
            mTvContent.setText(texts.get(0));
        }
        mIndex =0 ;
    }

    private void switchText(){
        // Null, empty or single-item lists don't switch.
        if(mTexts==null||mTexts.size()<=1)return;
        // mIndex only grows, and the modulo turns it into a list position; with three texts, the
        // fourth tap gives mIndex 4 and shows item 1.
        mIndex ++;
        int position = mIndex % mTexts.size();
        Log.d(TAG, "position: "+ position);
        String text = mTexts.get(position);
        mTvContent.setText(text);
    }

    public String getText(){
        // Returns the displayed text trimmed of surrounding whitespace.
        return mTvContent.getText().toString().trim();
    }

    public int getSwitchIndex(){

        Log.d(TAG, "index: "+mIndex);
        // Reduces the counter the same way switchText does, so the result matches the shown item;
        // it divides by the list size, so setTexts must first have been called with a non-empty
        // list.
        return mIndex%mTexts.size();
    }
}
