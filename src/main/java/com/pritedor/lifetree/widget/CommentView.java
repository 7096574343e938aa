/*
 * Renders one comment as "nickname:comment" in a TextView, where the nickname and colon form a
 * clickable span drawn in the nickname colour without an underline. A tap on that span goes to the
 * listener set by setOnClickListener, along with the span's position, which setCommentData sets to
 * 0. A MyLinkMovementMethod instance is installed on the text so the span receives touches.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.helper.MyLinkMovementMethod;
import com.pritedor.lifetree.utils.ResourceUtils;

public class CommentView extends FrameLayout {
    private static final String TAG = "CommentView";
    private OnClickListener mOnClickListener;
    private TextView mTvComment;
    private int mColor;
    private String mNickname;
    private String mComment;
    private MyLinkMovementMethod mMovementMethod;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout's root layout_* attributes are not
        // applied and the child gets FrameLayout's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_comment_view, null);

        mTvComment = (TextView) view.findViewById(R.id.tv_comment);
        addView(view);
        // Read once here; every span this view creates uses the same colour.
        mColor = ResourceUtils.getColor(R.color.colorFriendCircleNickname);
    }

    public void setCommentData(String nickname, String commentContent) {
        mNickname = nickname;
        mComment = commentContent;
        // Both arguments must be non-null, because String.concat throws on null.
        SpannableString spannableString = new SpannableString(mNickname.concat(":").concat
                (mComment));
        // The end index includes the colon: for "Ann" the span covers 0 to 4, that is "Ann:", and
        // the comment text stays plain.
        spannableString.setSpan(new MyClickSpan(0), 0, mNickname.length() + 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvComment.setText(spannableString);
        mMovementMethod = (MyLinkMovementMethod) MyLinkMovementMethod.getInstance();
        mTvComment.setMovementMethod(mMovementMethod);
        mTvComment.setHighlightColor(getContext().getResources().getColor(R.color.colorGreen));
    }

    /**
     * Overloads rather than replaces View.setOnClickListener, because it takes this class's
     * two-argument listener, which only the nickname span calls.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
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
            ds.setUnderlineText(false);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
