/*
 * Shows a dropdown list of live categories under an anchor view and reports which row the user
 * picked. Each show call builds a new PopupWindow with a fresh ListView and adapter over the given
 * list. It dims the hosting window to half opacity and restores full opacity from the dismiss
 * listener. A row tap passes its position to the listener and closes the popup. The context must
 * be an Activity, because the dimming casts it.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;

import java.util.List;

public class CoursePopup {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnCourseItemClickListener mListener;

    public CoursePopup(Context context) {
        this.mContext = context;
    }

    public void show(View view, List<LiveCategoryBean> list) {
        // A new window is created on every call and replaces the field, so dismissal from a row
        // tap only reaches the most recent popup.
        mPopupWindow = new PopupWindow(getContentView(list), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Color 0 gives a fully transparent background, so the popup shows no frame of its own.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //弹窗的位置，相对于anchor这个控件
        mPopupWindow.showAsDropDown(view, 0, 0);
        // Registered so that dismissal restores alpha 1.0 and undoes the dimming applied on the
        // next line.
        mPopupWindow.setOnDismissListener(new MyOnDismissListener());
        setPopupWindowOutsideBG(0.5f);
    }

    /**
     * 设置弹出窗周围区域的透明度 alpha值：0.0透明--1.0不透明
     */
    private void setPopupWindowOutsideBG(float alpha) {
        // Changes the alpha of the whole activity window: 0.5 halves it and 1.0 restores it.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    private View getContentView(List<LiveCategoryBean> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_course_select, null);

        ListView lvCourse = (ListView) view.findViewById(R.id.lv_course);
        lvCourse.setOnItemClickListener(new MyOnItemClickListener());

        lvCourse.setAdapter(new CourseAdapter(list));
        return view;
    }

    public OnCourseItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnCourseItemClickListener listener) {
        this.mListener = listener;
    }

    private class CourseViewHolder {
        TextView tvName;
    }

    /**
     * 顯示列表
     */
    private class CourseAdapter extends BaseAdapter {
        private List<LiveCategoryBean> mList;

        /**
         * Keeps the caller's list reference, so rows and the count are read from it when the list
         * is drawn.
         */
        public CourseAdapter(List<LiveCategoryBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseViewHolder viewHolder;

            // Standard view recycling: a row is inflated and its name TextView cached in the tag
            // only when no recycled view is supplied; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_tv, null);
                viewHolder = new CourseViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CourseViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(mList.get(position).getName());
            return convertView;
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the row index in the list passed to show, so the caller can look up
            // the same list. A listener must be set before any tap.
            mListener.onItemClick(position);
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    private class MyOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setPopupWindowOutsideBG(1.0f);

        }
    }

    public interface OnCourseItemClickListener {
        void onItemClick(int position);
    }
}
