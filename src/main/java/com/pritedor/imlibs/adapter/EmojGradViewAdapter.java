/*
 * Fills one emoji grid page: each cell shows its bean's asset image scaled to twice its size,
 * except grid positions 46 and 103, which show the delete icon. EmojViewPagerAdapter builds the
 * bean list for each page and gives it to a new instance of this adapter. Cells reuse views
 * through a ViewHolder stored in the view tag.
 */
package com.pritedor.imlibs.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrarix.utils.CloseUtils;
import com.pritedor.imlibs.R;
import com.pritedor.imlibs.bean.EmojBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Desc: 表情GridViewAdapter
 */
public class EmojGradViewAdapter extends BaseAdapter {

    private static final String TAG = "EmojGradViewAdapter";

    private Context mContext;

    private List<EmojBean> mList;

    /**
     * Counted once in the constructor, so beans added to or removed from the list later do not
     * change getCount.
     */
    private int size;

    public EmojGradViewAdapter(Context context, List<EmojBean> list) {
        this.mContext = context;
        this.mList = list;
        this.size = mList.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its ImageView looked up only when there is no recycled view;
        // a recycled view gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_emoj, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_emoj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The choice goes by grid position, not by bean: on the 47-bean first page, position 46 is
        // the last cell, and any bean at 46 or 103 is never decoded.
        if (position == 46) {
            viewHolder.mImageView.setImageResource(R.drawable.emo_delete_normal);
        } else if (position == 103) {
            viewHolder.mImageView.setImageResource(R.drawable.emo_delete_normal);
        } else {
            Log.e(TAG, "getView: " + size + position);
            viewHolder.mImageView.setImageBitmap(getEmojBitmap(mList.get(position).getAssetIds()));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
    }

    /**
     * Decodes the asset at the given path and returns a copy scaled 2x on both axes with
     * filtering, so a 32x32 image becomes 64x64; returns null if opening the asset throws an
     * IOException.
     */
    private Bitmap getEmojBitmap(String assetPah) {
        Log.d(TAG, "asset path: " + assetPah);
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            AssetManager am = mContext.getAssets();
            is = am.open(assetPah);
            Bitmap source = BitmapFactory.decodeStream(is);
            Matrix matrix = new Matrix();
            int width = source.getWidth();
            int height = source.getHeight();
            // A 2f scale on both axes makes the output twice the source width and height.
            matrix.postScale(2f, 2f);
            bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not decoding succeeded.
            CloseUtils.close(is);
        }
        return bitmap;
    }

}
