/*
 * Lists classes as check boxes whose checked state comes from each ClassBean's isCheck, and
 * reports every change as position plus new state to one listener. The adapter never writes
 * isCheck back, so the listener's owner has to update the bean, or a recycled row shows the old
 * state again.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.ClassBean;

import java.util.List;

public class CreateLiveSelectGroupRVAdapter extends RecyclerView.Adapter<CreateLiveSelectGroupRVAdapter.MyViewHolder> {

    private Context mContext;
    private List<ClassBean> mList;
    private OnClassCheckListener mOnClassCheckListener;

    public CreateLiveSelectGroupRVAdapter(Context context, List<ClassBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_create_can_see_group, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ClassBean classBean = mList.get(position);
        holder.cb.setText(classBean.getClass_name());
        // setChecked fires the change listener set in the holder whenever the recycled box's state
        // differs, so onCheck can arrive during binding, not only on user taps.
        holder.cb.setChecked(classBean.isCheck());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb;

        MyViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb_group);

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is called with no null check, so setOnClassCheckListener must
                    // be set before any box changes, including during the first bind.
                    mOnClassCheckListener.onCheck(getLayoutPosition(), isChecked);
                }
            });
        }
    }


    //定义班级被点击监听接口
    public interface OnClassCheckListener {
        void onCheck(int position, boolean isCheck);
    }

    public void setOnClassCheckListener(OnClassCheckListener onClassCheckListener) {
        mOnClassCheckListener = onClassCheckListener;
    }
}
