/*
 * Hosts the group chat for the user's IM group inside a live room screen. onViewCreated reads the
 * group id from the stored profile and builds ChatFragment arguments: the id, the group
 * conversation type and an input-panel flag. It then adds the chat as a child fragment in
 * fl_content unless one is already there, and sets the chat area's bottom margin. inputLayoutState
 * and hideInputLayout forward to that chat fragment, so they need onViewCreated to have run first.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseFragment;
import com.pritedor.lifetree.main.center.live.view.activity.BaseLiveRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.community.view.fragment.ChatFragment;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.alrarix.utils.DensityUtils;
import com.tencent.TIMConversationType;

public class ClassFragment extends BaseFragment {

    private static final String TAG = "ClassFragment";

    /**
     * Assigned only in onViewCreated; it is null before the view exists.
     */
    private ChatFragment mChatFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String ImGroupId = ProfileSpUtils.getInstance().getUserProfie().getIm_group_id();

        Log.d(TAG, "IMGroupId: " + ImGroupId);

        Bundle bundle = new Bundle();
        // The key is spelled "indentify" here, and the chat fragment reads it under that exact
        // spelling.
        bundle.putString("indentify", ImGroupId);
        bundle.putSerializable("type", TIMConversationType.Group);
        // The value computed by isVisibleChatInputLayout is stored under key_hide_input_layout.
        bundle.putBoolean("key_hide_input_layout", isVisibleChatInputLayout());

        // Added through getChildFragmentManager(), so the chat fragment belongs to this fragment.
        // An existing instance in fl_content is reused when the view is created again.
        if (getChildFragmentManager().findFragmentById(R.id.fl_content) instanceof ChatFragment) {
            // A reused chat fragment keeps the arguments it was first created with, so the bundle
            // built above is not applied to it.
            mChatFragment = (ChatFragment) getChildFragmentManager().findFragmentById(R.id.fl_content);
        } else {
            mChatFragment = new ChatFragment();
            mChatFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, mChatFragment).commit();
        }

        shouldMargin(view);

    }

    /**
     * 是否显示输入框面板
     */
    public boolean isVisibleChatInputLayout() {

        boolean result;
        if (mContext != null && mContext instanceof BaseLiveRoomActivity) {
            // The result is true except in one case: the host is a VoiceLiveRoomActivity, isSelf()
            // is true and the host's isVisibleChatInputLayout() is false. For example, the user's
            // own voice room with the panel hidden yields false, while someone else's voice room
            // yields true.
            result = !(mContext instanceof VoiceLiveRoomActivity) || !((VoiceLiveRoomActivity) mContext).isSelf() || ((BaseLiveRoomActivity) mContext).isVisibleChatInputLayout();
        } else {
            // Outside a live room activity the input panel is always reported as visible.
            result = true;
        }
        return result;
    }


    /**
     * 语音直播间中按是否本人设置聊天区域的底部 margin
     */
    public void shouldMargin(View view) {

        LinearLayout.LayoutParams params;
        if (mContext != null && mContext instanceof VoiceLiveRoomActivity) {
            FrameLayout frameLayout = view.findViewById(R.id.fl_content);
            // The cast requires fl_content to sit inside a LinearLayout in fragment_class.
            params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            if (((VoiceLiveRoomActivity) mContext).isSelf()) {
                // The owner of a voice room gets a 50 dp bottom margin, converted to pixels. Any
                // other viewer gets no margin.
                params.setMargins(0, 0, 0, (int) DensityUtils.dipToPx(mContext, 50));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * 判断输入面板状态
     */
    public boolean inputLayoutState() {
        return mChatFragment.inputLayoutState();
    }

    /**
     * 隐藏输入面板
     */
    public void hideInputLayout() {
        mChatFragment.hideInputLayout();
    }
}
