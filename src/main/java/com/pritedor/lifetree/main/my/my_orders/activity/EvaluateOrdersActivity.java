/*
 * Lets the user rate, describe and attach pictures to each goods item of one order, then submits
 * it through EvaluateOrderPresenterImpl. The order arrives as a serializable intent extra. Its
 * goods list backs the adapter and fixes the size of two parallel arrays that hold each row's text
 * and star rating by adapter position. Row children get their listeners only when tapped, and a
 * tap on a row's picture list records that row in selectImagePosition. Picture results from
 * onActivityResult go to the presenter, and setImageResult applies a picture list to the recorded
 * row. The getters expose the order id, token, texts, ratings and goods for submission.
 */
package com.pritedor.lifetree.main.my.my_orders.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.discover.circle.dialog.PictureSelectDialog;
import com.pritedor.lifetree.main.discover.circle.warpper.AdditionImageWrapper;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.my.my_orders.adapter.EvaluateOrderAdapter;
import com.pritedor.lifetree.main.my.my_orders.mvp.contract.EvaluateOrderContract;
import com.pritedor.lifetree.main.my.my_orders.mvp.presenter.EvaluateOrderPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.RatingBar;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvaluateOrdersActivity extends BaseTreeActivity<EvaluateOrderContract.View, EvaluateOrderPresenterImpl> implements EvaluateOrderContract.View, View.OnClickListener {
    private TextView mTextNum;
    private RatingBar mRatingBar;
    private EditText mEtShare;
    private RecyclerView mFlEdit;
    private ImageView mImgAdd;
    private CheckBox mCb_select;
    /**
     * Toggled by the cb_select check box; onClick copies it to the check box's selected state by
     * hand.
     */
    private boolean checkSelect = false;
    private TextView mTv_commit;
    private List<CreateOrderBean.OrderGoodsBean> mOrder_goods;
    private PictureSelectDialog mPictureSelectDialog;

    /**
     * Indexed by adapter position and the same length as mOrder_goods; an entry stays null until
     * that row's text changes.
     */
    private String[] mEvaluateContents;
    /**
     * Ratings as integer strings by position, for example a rating of 4.0 is stored as "4"; an
     * entry stays null until that row's rating bar changes.
     */
    private String[] mRatingCounts;
    private AdditionImageWrapper mAdditionImageWrapper;
    private File[] mFiles;
    private CreateOrderBean mCreateOrderBean;

    /**
     * Request code whose result replaces a row's picture list instead of adding to it.
     */
    private final static int REQUEST_VIEWER_IMG = 0x2F5;
    /**
     * Static, so it is shared by every instance of this activity; it names the row that picture
     * results are applied to.
     */
    public static int selectImagePosition;

    private RecyclerView mEvaluate_order_recyclerView;

    private EvaluateOrderAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_orders;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title, getString(R.string.text_evaluate_goods), true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {

            }
        }).showBottomLine(false);


        // The launching intent must carry this extra; without it the bean is null and the next
        // line throws NullPointerException.
        mCreateOrderBean = (CreateOrderBean) getIntent().getSerializableExtra("CreateOrderBean");

        mOrder_goods = mCreateOrderBean.getOrder_goods();

        // Both arrays are sized here, before initRecyclerView, because the row listeners index
        // into them by position.
        mEvaluateContents = new String[mOrder_goods.size()];
        mRatingCounts = new String[mOrder_goods.size()];

        initStyle(true);

        mEvaluate_order_recyclerView = (RecyclerView) findViewById(R.id.evaluate_order_recyclerView);

        initRecyclerView();

        mTextNum = (TextView) findViewById(R.id.tv_text_num);
        mCb_select = (CheckBox) findViewById(R.id.cb_select);
        mCb_select.setOnClickListener(this);
        mTv_commit = (TextView) findViewById(R.id.tv_commit);
        mTv_commit.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEvaluate_order_recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new EvaluateOrderAdapter(R.layout.item_evaluate_order, mOrder_goods);
        mEvaluate_order_recyclerView.setAdapter(mAdapter);
        // One touch listener handles child clicks for all rows; position is final so the listeners
        // created below keep writing to the row that was tapped.
        mEvaluate_order_recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view instanceof EditText) {
                    mEtShare = (EditText) view;
                    mEtShare.setFocusable(true);
                    mEtShare.setCursorVisible(true);
                    final View itemView = mLinearLayoutManager.findViewByPosition(position);
                    final TextView textNum = (TextView) itemView.findViewById(R.id.tv_text_num);
                    // The current watcher is kept in the EditText's tag under R.id.tv_text_num and
                    // removed first, so repeated taps on the same field leave one watcher instead
                    // of stacking several.
                    Object oldWatcher = mEtShare.getTag(R.id.tv_text_num);
                    if (oldWatcher instanceof TextWatcher) {
                        mEtShare.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // If the row at this position is now a different view, the change
                            // belongs to a recycled field and is ignored instead of being written
                            // to the wrong position.
                            if (mLinearLayoutManager.findViewByPosition(position) != itemView) {
                                return;
                            }
                            int mMax = charSequence.toString().length();
                            // Counts and stores only while the text is at most 300 characters;
                            // past that both keep their last value. For example, pasting from 10
                            // to 350 characters leaves the counter at 10/300 and the stored text
                            // at the 10-character version.
                            if (mMax <= 300) {
                                textNum.setText(mMax + "/" + 300);
                                mEvaluateContents[position] = charSequence.toString();
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    };
                    mEtShare.setTag(R.id.tv_text_num, watcher);
                    mEtShare.addTextChangedListener(watcher);
                }
                if (view instanceof RatingBar) {
                    mRatingBar = (RatingBar) view;
                    // Each tap sets a new rating listener on the bar, replacing the earlier one.
                    mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(float ratingCount) {
                            LogUtils.e("Tag", "ratingCount=" + ratingCount);
                            // The float is truncated, not rounded: 3.5 is stored as "3".
                            mRatingCounts[position] = String.valueOf((int) ratingCount);
                        }
                    });

                }
                if (view instanceof RecyclerView) {
                    // A tap on the row's inner RecyclerView marks this row for the next picture
                    // result.
                    selectImagePosition = position;

                }
            }

        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Calls hintKb on every scroll state change, including when scrolling stops.
     */
    @Override
    protected void initEvent() {
        mEvaluate_order_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hintKb();
            }
        });
    }


    @Override
    @NonNull
    public EvaluateOrderPresenterImpl createPresenter() {
        return new EvaluateOrderPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select:
                checkSelect = !checkSelect;
                mCb_select.setSelected(checkSelect);
                break;
            case R.id.tv_commit:
                // Checks each item in turn. If any item has text or at least one picture,
                // submitEvaluate is called once and the progress dialog shown. Otherwise the
                // toast is shown once.
                boolean hasEvaluate = false;
                for (int i = 0; i < mOrder_goods.size(); i++) {
                    String evaluateContent = mEvaluateContents[i];
                    List<String> pictures = mOrder_goods.get(i).getPictures();
                    // A rating alone does not count: if every row is only rated, the toast is
                    // shown and nothing is submitted.
                    if ((evaluateContent != null && evaluateContent.length() > 0) || ((pictures != null && pictures.size() > 0))) {
                        hasEvaluate = true;
                        break;
                    }
                }
                if (hasEvaluate) {
                    presenter.submitEvaluate();
                    LogUtils.e("Tag", "发表评价");
                    // The dialog opened here is closed in submitEvaluateSuccess.
                    showProgressDialog("正在提交评价...");
                } else {
                    toast("请输入评价内容");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isDelete is set before the presenter is called because setImageResult reads it to choose
        // between appending and replacing. Code 2000 hands the returned paths to imageSelect as
        // additions, and results with no data intent are ignored.
        if (requestCode == 2000 && data != null) {
            isDelete = false;
            ArrayList<String> images = data.getStringArrayListExtra("images");
            presenter.imageSelect(images);
        } else if (requestCode == (REQUEST_VIEWER_IMG) && data != null) {
            isDelete = true;
            ArrayList<String> mImageList = data.getStringArrayListExtra("images");
            presenter.imageDelete(mImageList);
        }
    }

    /**
     * false means picture results are appended to the row's list; true means they replace it.
     */
    private boolean isDelete = false;

    @Override
    public void setImageResult(List<String> pictures) {
        List<String> images = new ArrayList<>();
        List<CreateOrderBean.OrderGoodsBean> mData = mAdapter.getData();
        // Copies the texts and ratings held in the arrays into the beans before setNewData, so
        // refreshing the list keeps what was typed or rated; a null rating entry leaves the bean's
        // rating as it was.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setEvaluateContent(mEvaluateContents[i]);
            if (mRatingCounts[i] != null && mRatingCounts[i].length() > 0) {
                mData.get(i).setRating(Integer.valueOf(mRatingCounts[i]));

            }
        }
        mAdapter.setNewData(mData);
        CreateOrderBean.OrderGoodsBean item = mAdapter.getItem(selectImagePosition);
        // Replace or append: with an existing list [a, b] and a result [c], delete mode gives [c]
        // and add mode gives [a, b, c].
        if (isDelete) {
            item.setPictures(pictures);
        } else {
            if (item.getPictures() != null) {
                images.addAll(item.getPictures());
            }
            images.addAll(pictures);
            item.setPictures(images);
        }

        // Writes the updated bean back at the same position so that row shows its new pictures.
        mAdapter.setData(selectImagePosition, item);

    }

    @Override
    public String getType() {
        return "app_comment_img";
    }

    @Override
    public String getOrderId() {
        return mCreateOrderBean.getId();
    }

    @Override
    public String getToken() {
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    /**
     * Returns the live array, not a copy, so it reflects every edit up to submission; untouched
     * rows are null.
     */
    @Override
    public String[] getEvaluateContents() {
        return mEvaluateContents;
    }

    @Override
    public String[] getRatingCounts() {
        LogUtils.e("Tag", "mRatingCounts=" + mRatingCounts[0]);

        return mRatingCounts;
    }

    /**
     * The adapter's beans carry each row's picture list as set by setImageResult.
     */
    @Override
    public List<CreateOrderBean.OrderGoodsBean> getOrderInfoAndImages() {
        return mAdapter.getData();
    }

    /**
     * Closes the dialog opened on submit, then leaves the screen.
     */
    @Override
    public void submitEvaluateSuccess(String message) {
        dismissProgressDialog();
        toast(message);
        finish();
    }


}
