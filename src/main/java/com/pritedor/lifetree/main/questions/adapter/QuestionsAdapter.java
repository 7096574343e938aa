/*
 * Renders a question-and-answer chat list in which each QuestionsEntity becomes a row. The view
 * type comes from getIs_self and picks either a left layout bound by ViewHolder or a right layout
 * bound by QuestionViewHolder. Left rows show the message text, then by getReply_type they show a
 * satisfaction choice, a link to QuestionsAddedActivity, or one WebView per data entry. HTML for
 * those WebViews passes through getNewContent before it loads. The satisfied choice calls the
 * listener from setOnSatisfactionListener, so the listener must be set before such a row is
 * tapped.
 */
package com.pritedor.lifetree.main.questions.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.questions.OnSatisfactionListener;
import com.pritedor.lifetree.main.questions.QuestionsAddedActivity;
import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.CircleImageView;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QuestionsAdapter extends BaseRecycleAdapter<QuestionsEntity, QuestionsAdapter.ViewHolder> {
    /**
     * These must stay equal to the literals 1 and 2 that createViewHolder and getItemLayout
     * compare against. Changing only these values would make both methods fall through to their
     * final return.
     */
    private final int ITEM_TYPE_LEFT = 1;
    private final int ITEM_TYPE_RIGHT = 2;
    /**
     * Used to build the dynamic views and to start QuestionsAddedActivity from row clicks.
     */
    private Context mContext;
    private OnSatisfactionListener mListener;

    public QuestionsAdapter(Context context, List<QuestionsEntity> questionEntities, boolean canLoadMore) {
        super(context, questionEntities, canLoadMore);
        mContext = context;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        // Type 1 is for messages not from the user and gets the plain holder. Type 2 gets
        // QuestionViewHolder, which adds the avatar.
        if (viewType == 1) {
            return new ViewHolder(view);
        } else if (viewType == 2) {
            return new QuestionViewHolder(view);
        }
        return null;
    }

    // The user's own messages use the right-hand layout
    @Override
    protected int getCustomItemViewType(int position) {
        // For example, is_self 1 gives type 2, so the row gets item_question_right and
        // QuestionViewHolder. is_self 0, or any other value, gives type 1.
        return 1 == mEList.get(position).getIs_self() ? ITEM_TYPE_RIGHT : ITEM_TYPE_LEFT;
    }

    @Override
    protected int getItemLayout(int viewType) {
        // This must map the same type numbers as createViewHolder, so that each holder looks up
        // its views in the layout it was built for.
        if (viewType == 1) {
            return R.layout.item_question_left;
        } else if (viewType == 2) {
            return R.layout.item_question_right;
        }
        return 0;
    }

    public void setOnSatisfactionListener(OnSatisfactionListener listener) {
        mListener = listener;
    }

    /**
     * Binds left-hand rows: the text plus a reply area. After bindView exactly one of the
     * LinearLayout and the FrameLayout is visible.
     */
    class ViewHolder extends BaseViewHolder<QuestionsEntity> {

        TextView tvContent;
        private FrameLayout view_content_fl;
        private LinearLayout view_content_ll;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            view_content_fl = (FrameLayout) itemView
                    .findViewById(R.id.view_content_fl);
            view_content_ll = (LinearLayout) itemView
                    .findViewById(R.id.view_content_ll);

        }

        /**
         * setMarginEnd comes from API 17, which is the level this annotation marks.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void bindView(QuestionsEntity entity, int position) {
            Log.e("entity.getMsg()", "bindView: " + entity.getMsg());
            tvContent.setText(entity.getMsg());
            // Reply type 1 shows a row of two tappable choices. Every branch sets both containers'
            // visibility, because a recycled holder keeps whatever the previous entity left.
            if (entity.getReply_type() == 1) {
                view_content_fl.setVisibility(View.GONE);
                view_content_ll.setVisibility(View.VISIBLE);
                // Clears choices added by an earlier bind of this recycled holder. Without it,
                // each rebind would append two more.
                view_content_ll.removeAllViews();
                view_content_ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first choice gets the 100px end margin, which spaces the pair apart.
                layoutParams.setMarginEnd(100);
                TextView tvUnsatisfy = createTextView("不满意");
                TextView tvSatisfy = createTextView("满意");
                tvUnsatisfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dissatisfied choice opens the supplementary question form.
                        mContext.startActivity(new Intent(mContext, QuestionsAddedActivity.class));
                    }
                });
                tvSatisfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnSatisfactionListener must have been called before this tap.
                        mListener.onClick();
                    }
                });
                view_content_ll.addView(tvUnsatisfy, layoutParams);
                view_content_ll.addView(tvSatisfy);
            } else if (entity.getReply_type() == 2) {
                // Reply type 2 shows a single link that opens the same form.
                view_content_ll.setVisibility(View.VISIBLE);
                view_content_fl.setVisibility(View.GONE);
                view_content_ll.removeAllViews();
                TextView textView = createTextView("点击提交问题和关键字 >");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, QuestionsAddedActivity.class));
                    }
                });
                view_content_ll.addView(textView);
            } else {
                // Any other reply type shows HTML content taken from getData.
                view_content_fl.setVisibility(View.VISIBLE);
                view_content_ll.setVisibility(View.GONE);
                List<QuestionsEntity.DataEntity> data = entity.getData();
                // Cleared first, so a recycled frame keeps nothing when data is null.
                view_content_fl.removeAllViews();
                if (data != null) {
                    // Each data entry gets its own WebView in the FrameLayout. FrameLayout places
                    // its children at the same origin, so with several entries the later pages
                    // draw over the earlier ones.
                    for (int i = 0; i < data.size(); i++) {
                        WebView webView = createWebView(data.get(i).getContent());
                        view_content_fl.addView(webView);
                        Log.d("log", "content：" + data.get(i).getContent());
                    }
                    Log.d("log", data.toString());
                }
            }

        }
    }

    /**
     * Right-hand row for the user's own message. It reuses the parent's view lookup but replaces
     * bindView entirely, so reply type and data are ignored and only the text and avatar are set.
     */
    private class QuestionViewHolder extends ViewHolder {
        private CircleImageView ivAvatar;

        private QuestionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Needed so that tvContent is found, because this bindView uses it.
            super.initView(itemView);

            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_icon);
        }


        @Override
        protected void bindView(QuestionsEntity entity, int position) {
            tvContent.setText(entity.getMsg());
            // The avatar comes from the stored profile's head image (its getUser_list_size value),
            // not from the entity, so every self row shows the current user's picture.
            ImageLoader.loadToBitmap(mContext, ivAvatar, ProfileSpUtils.getInstance().getHeadImage().getUser_list_size());
        }
    }

    /**
     * Builds an accent-coloured label for the reply choices, with 10px vertical padding and 16sp
     * text, since setTextSize(float) reads scaled pixels.
     */
    private TextView createTextView(String msg) {
        TextView textView = new TextView(mContext);
        textView.setPadding(0, 10, 0, 10);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        textView.setText(msg);
        textView.setTextSize(16);
        return textView;
    }

    private WebView createWebView(String msg) {
        // Creates a wrap-content WebView that loads the adjusted HTML as UTF-8 text/html with a
        // null base URL.
        WebView webView = new WebView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        webView.loadDataWithBaseURL(null, getNewContent(msg), "text/html", "utf-8", null);
        return webView;
    }

    // Resets the size of every image in the HTML to "auto"
    private String getNewContent(String htmlText) {
        // Jsoup.parse wraps a fragment in a full html/head/body document, and toString returns all
        // of it. For example, an img tag with width 600 comes back inside a body with its width
        // and height both set to auto, which leaves the sizing to the WebView.
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "auto").attr("height", "auto");
        }
        return doc.toString();
    }
}
