/*
 * Shows an icon beside a TextView listing user names, each name a separately clickable span.
 * setStarUser joins the names with the current separator and adds one MyClickSpan per separator
 * match. It also installs a link movement method so taps reach the spans, and each span forwards
 * its 1-based position to the layout's own OnClickListener. The separator is read only while the
 * text is built. The color is read by updateDrawState each time the spans are drawn.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.helper.MyLinkMovementMethod;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StarLayout extends LinearLayout {
    private static final String TAG = "StarLayout";
    public static final String SEPARATOR_1 = "、";
    public static final String SEPARATOR_2 = "；";
    private String mSeparator = SEPARATOR_1;
    private ImageView mIvStarFriend;
    private TextView mTvStarFriend;
    private SpannableString mSpannableString;
    private MyLinkMovementMethod mMovementMethod;
    private OnClickListener mOnClickListener;
    private Paint mPaint;
    private int mColor;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = inflate(getContext(), R.layout.widget_start_layout, null);
        mIvStarFriend = ((ImageView) inflate.findViewById(R.id.iv_star_friend));
        mTvStarFriend = ((TextView) inflate.findViewById(R.id.tv_star_friend));
        addView(inflate);

        mPaint = new Paint();
        mColor = ResourceUtils.getColor(R.color.colorFriendCircleNickname);
    }

    public void setIcon(@DrawableRes int id) {
        mIvStarFriend.setImageResource(id);
    }

    public void setSeparator(String separator) {
        mSeparator = separator;
    }

    public void setColor(@ColorRes int colorId) {
        mColor = ResourceUtils.getColor(colorId);
    }

    public void setStarUser(List<String> users) {
        StringBuilder builder = new StringBuilder();
        for (String user : users) {
            builder.append(user).append(mSeparator);
        }
        // The trailing space lies outside every span. With an empty list the text is just this
        // space and no span is created.
        builder.append(" ");
        String data = builder.toString();
        mSpannableString = new SpannableString(data);
        // Quoting makes the separator match literally, even if it contains regex metacharacters.
        Pattern pattern = Pattern.compile(Pattern.quote(mSeparator));
        Matcher matcher = pattern.matcher(data);
        int start = 0;

        // 每个用户名连同其后的分隔符为一个可点击区域，位置从1开始
        int position = 1;
        while (matcher.find()) {
            // Each span runs from the previous end to one character past a separator match, so it
            // includes a one-character separator. Example: the names Ann and Bo joined with 、 give
            // Ann、Bo、 plus a space; matches at 3 and 6 give spans [0,4) at position 1 and [4,7) at
            // position 2.
            int end = matcher.start() + 1;
            mSpannableString.setSpan(new MyClickSpan(position++), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }

        mTvStarFriend.setText(mSpannableString);

        mMovementMethod = (MyLinkMovementMethod) MyLinkMovementMethod.getInstance();
        // ClickableSpan.onClick fires only when the TextView has a link-style movement method;
        // without one the names are not clickable.
        mTvStarFriend.setMovementMethod(mMovementMethod);
        mTvStarFriend.setHighlightColor(getContext().getResources().getColor(R.color.colorGreen));
    }

    /**
     * This takes the nested OnClickListener, so it overloads View.setOnClickListener rather than
     * replacing it, and it receives only span taps.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View widget, int position);
    }

    class MyClickSpan extends ClickableSpan {
        private int position;

        public MyClickSpan(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            Log.d(TAG, "onClick:" + position);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget, position);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mColor);
            ds.setUnderlineText(false);//去掉下划线。
        }
    }
}
