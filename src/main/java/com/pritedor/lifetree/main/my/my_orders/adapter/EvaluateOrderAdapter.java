/*
 * Binds one row per ordered goods item on an order-evaluation screen, showing the goods details, a
 * comment box whose hint has its first three characters recoloured, a star rating, and a grid of
 * attached pictures capped at three. Taps on the grid's add tile open a picture-source dialog,
 * which then starts a multi-select album activity, while taps on an existing picture start a
 * viewer with deletion enabled. Both are started for a result on mContext cast to Activity, so the
 * adapter must be created with an Activity context, and the host must handle request codes 0x02F5
 * and 2000. The row, comment box and rating taps are reported through the library's child-click
 * listener.
 */
package com.pritedor.lifetree.main.my.my_orders.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.dialog.PictureSelectDialog;
import com.pritedor.lifetree.main.discover.circle.view.activity.ImageViewerAndDeleteActivity;
import com.pritedor.lifetree.main.discover.circle.warpper.AdditionImageWrapper;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.RatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateOrderAdapter extends BaseQuickAdapter<CreateOrderBean.OrderGoodsBean, BaseViewHolder> {
    /**
     * Replaced on every convert call, so after a scroll it refers to the wrapper of the most
     * recently bound row, not to any particular one.
     */
    private AdditionImageWrapper mAdditionImageWrapper;
    private PictureSelectDialog mPictureSelectDialog;
    /**
     * Request code for the viewer launch, so the host activity's result handler can tell viewer
     * results apart from album results.
     */
    private static final int REQUEST_VIEWER_IMG = 0x02F5;
    /**
     * Reassigned on each bind, so it holds the comment box of the last bound row only.
     */
    private EditText mEt_share;
    private TextView mTextNum;

    public EvaluateOrderAdapter(int layoutResId, List<CreateOrderBean.OrderGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateOrderBean.OrderGoodsBean item) {
        ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        // The full image URL is the fixed host prefix followed by the bean's thumbnail path.
        ImageLoader.loadToUrl(mContext, iv_goods_img, "http://images.example/" + item.getGoods_thumb());

        helper.setText(R.id.tv_goods_describ, item.getSpec_text());
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_goods_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_goods_num, "x" + item.getGoods_count());

        mEt_share = helper.getView(R.id.et_share);
        SpannableString style = new SpannableString(ResourceUtils.getString(R.string.text_evaluation_the_clues));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorTextDark));
        // Colours characters 0 to 3 of the hint, so the hint string must be at least three
        // characters long or setSpan throws IndexOutOfBoundsException.
        style.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mEt_share.setHint(style);
        // Lets the host receive taps on the comment box through the adapter's child-click
        // listener, where it can find the row position.
        helper.addOnClickListener(R.id.et_share);

        RatingBar ratingBar = helper.getView(R.id.rb);
        ratingBar.setStar(item.getRating());
        ratingBar.setClickable(true);
        helper.addOnClickListener(R.id.rb);

        RecyclerView rvDynamicImage = helper.getView(R.id.rv_dynamic_image);
        // A new wrapper is built for this row's RecyclerView on each bind, and the click callbacks
        // are attached to it before any data is set.
        mAdditionImageWrapper = new AdditionImageWrapper(mContext, rvDynamicImage);
        mAdditionImageWrapper.wrap(new MyOnAdditionLayoutItemClick());
        //设置图片限制数量
        mAdditionImageWrapper.setLimit(3);

        // When the bean has no picture list, setData is skipped and the wrapper keeps whatever it
        // starts with.
        if (item.getPictures()!=null){
            mAdditionImageWrapper.setData(item.getPictures());
        }

        helper.addOnClickListener(R.id.rv_dynamic_image);

        mTextNum = helper.getView(R.id.tv_text_num);

    }




    //多选上传图片对话框
    private void showMultiImageDialog() {
        // The dialog is created and its listener attached only once, then reused for every later
        // tap.
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog(mContext);
            mPictureSelectDialog.setOnPictureSelectDialogClickListener(new MyOnPictureSelectDialogClickListener());
        }
        mPictureSelectDialog.show();
    }


    //图片预览界面
    private void launcherToImageViewer(int position) {
        Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
        // The image list comes from the row whose index is stored in
        // EvaluateOrdersActivity.selectImagePosition, so the host must set it before this runs.
        // The cast needs getPictures to return an ArrayList, or it throws ClassCastException.
        intent.putStringArrayListExtra("images", (ArrayList<String>) getItem(EvaluateOrdersActivity.selectImagePosition).getPictures());
        intent.putExtra("index", position);
        intent.putExtra("delete_btn", true);
        ((Activity)mContext).startActivityForResult(intent,REQUEST_VIEWER_IMG);
    }

    /**
     * Maps the two dialog choices to the camera flag: camera passes true, photo album passes
     * false.
     */
    private class MyOnPictureSelectDialogClickListener implements PictureSelectDialog.OnPictureSelectDialogClickListener {
        @Override
        public void onCamera() {
            launcherToMultiImageSelect(true);
        }

        @Override
        public void onPhoto() {
            launcherToMultiImageSelect(false);
        }
    }

    /**
     * Routes the add tile to the source dialog and a picture tile, with its index in the grid, to
     * the viewer.
     */
    private class MyOnAdditionLayoutItemClick implements AdditionImageWrapper.OnAdditionLayoutItemClick {
        @Override
        public void onAdditionItemClick() {
            showMultiImageDialog();
        }

        @Override
        public void onImageItemClick(int position) {
            launcherToImageViewer(position);
        }
    }

    //多选图片方法
    private void launcherToMultiImageSelect(boolean goToCamera) {
        Intent intent = new Intent(mContext, AlbumSelectActivity.class);
        // The limit of 3 matches setLimit(3) on the grid. The result arrives under the literal
        // request code 2000.
        intent.putExtra("limit", 3);
        intent.putExtra("camera", goToCamera);
        ((Activity)mContext).startActivityForResult(intent, 2000);
    }


}
