/*
 * Builds a new PopupWindow on every show call from the popup_course_select layout and fills its
 * list with the topic titles in list order. A tap reports the position, which is also the index
 * into the list passed to show, and then dismisses. While the popup is open the host window is
 * dimmed to half alpha, and the dismiss listener restores full alpha, so each way of closing
 * undoes the dimming.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of test papers under an anchor, like CoursePopup. mContext must be an Activity.
 */
public class TopicPopup {
    private Context mContext;
    /**
     * Holds the window from the latest show call; the click handler dismisses whatever window this
     * field holds at tap time.
     */
    private PopupWindow mPopupWindow;
    private OnTopicItemClickListener mListener;

    public TopicPopup(Context context) {
        mContext = context;
    }

    public void show(View anchor, List<TopicBean> list) {
        List<String> titles = new ArrayList<>();
        // Titles are copied in order, so a clicked position equals the index into list; an empty
        // list gives an empty popup.
        for (TopicBean topic : list) {
            titles.add(topic.getTitle());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_course_select, null);
        ListView lvTopic = (ListView) view.findViewById(R.id.lv_course);
        lvTopic.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_tv, R.id.tv_name, titles));
        lvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                // Dismissing fires the dismiss listener set below, which undoes the dimming.
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touchable plus focusable lets a touch outside or the back key close the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable, here a fully transparent one, is needed on older Android versions
        // for outside touches to dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.showAsDropDown(anchor, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Dims only after the popup is on screen.
        setWindowAlpha(0.5f);
    }

    private void setWindowAlpha(float alpha) {
        // Casts mContext to Activity; any other Context type throws ClassCastException here.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    public void setListener(OnTopicItemClickListener listener) {
        mListener = listener;
    }

    public interface OnTopicItemClickListener {
        void onItemClick(int position);
    }
}
