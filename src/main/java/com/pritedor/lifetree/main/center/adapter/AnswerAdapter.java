/*
 * Shows a list of questions, each with its answers as radio buttons built at bind time, and
 * records the chosen answer for each question. bindView rebuilds the button group on every bind.
 * Each button's position in the answer list becomes its view id, so the checked-change callback
 * can map the checked id back to an answer. Choices are collected in a map keyed by question id,
 * which callers read through getAnswerEntities.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.AnswerEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.widget.FlowRadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerAdapter extends BaseRecycleAdapter<QuestionEntity.DataBean, AnswerAdapter.ViewHolder> {
    /**
     * Holds one entry per question id; picking another answer for the same question replaces the
     * earlier entry.
     */
    private Map<String, AnswerEntity> mAnswerEntities = new HashMap<>();

    public AnswerAdapter(Context context, List<QuestionEntity.DataBean> entities, boolean canLoadMore) {
        super(context, entities, canLoadMore);
    }

    /**
     * Returns the live map held by the adapter, so entries added by later checks are visible
     * through the same reference.
     */
    public Map<String, AnswerEntity> getAnswerEntities() {
        return mAnswerEntities;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 0;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Empties the question list and redraws; the answers already recorded in mAnswerEntities are
     * left untouched.
     */
    public void cleanCheck() {
        mEList.removeAll(mEList);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rcv_answer;
    }

    class ViewHolder extends BaseViewHolder<QuestionEntity.DataBean>{
        private RadioGroup mRadioGroup;
        private FlowRadioGroup answerRg;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mRadioGroup = itemView.findViewById(R.id.rg_answer);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }


        @Override
        protected void bindView(final QuestionEntity.DataBean entity, int position) {
            tvTitle.setText(position + 1 + "、" + entity.getQ_content());
            final List<QuestionEntity.DataBean.AnswerListBean> answer_list = entity.getAnswer_list();
            // A recycled holder still carries the previous question's answers
            mRadioGroup.setOnCheckedChangeListener(null);
            mRadioGroup.clearCheck();
            mRadioGroup.removeAllViews();
            for (int i = 0; i < answer_list.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                radioButton.setLayoutParams(layoutParams);
                // Ids run from 0 to n-1 so the callback below can use checkedId directly as an
                // index into the answer list.
                radioButton.setId(i);
                String content = answer_list.get(i).getA_content();
                int totleSize = content.length();
                // Ceiling of length / 20: 45 characters give 2 + 1 = 3 lines, while exactly 40
                // give 2.
                int lines = totleSize / 20 + (totleSize % 20 == 0? 0 : 1);
                StringBuilder sb = new StringBuilder(content);
                for (int j = 0; j < lines; j ++) {
                    if (lines > 1) {
                        // Each earlier insertion shifts the text by one, hence the extra j. For 45
                        // characters, breaks go in at 0, 21 and 42, giving a leading break
                        // followed by lines of 20, 20 and 5 characters. The trim below drops that
                        // leading break, and single-line text gets no break at all.
                        int index = j * 20 + j;
                        sb.insert(index,"\n");
                    }
                }
                radioButton.setText(sb.toString().trim());
                mRadioGroup.addView(radioButton);
            }
            // Attached only after the buttons exist, so clearing and rebuilding never records an
            // answer; a rebound row shows no check even when the map holds one for it.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Both ids are parsed as integers, so a non-numeric qid or aid throws
                    // NumberFormatException.
                    AnswerEntity answerEntity = new AnswerEntity(Integer.valueOf(entity.getQid()), Integer.parseInt(entity.getAnswer_list().get(checkedId).getAid()));
                    mAnswerEntities.put(entity.getQid(), answerEntity);
                }
            });
        }
    }
}
