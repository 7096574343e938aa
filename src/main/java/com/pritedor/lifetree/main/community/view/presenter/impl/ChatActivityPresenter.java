/*
 * Looks up a chat partner's nickname through the shared UserProfileLoader and, when one is found,
 * hands it to the view to use as the screen title.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.main.community.view.IChatActivityView;
import com.pritedor.lifetree.main.community.view.presenter.IChatActivityPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;

public class ChatActivityPresenter extends BasePresenter<IChatActivityView> implements IChatActivityPresenter {
    private static final String TAG = "ChatActivityPresenter";

    public ChatActivityPresenter(IChatActivityView view) {
        attach(view);
    }


    @Override
    public void getNickname(String identify) {
        UserProfileLoader.getInstance(BaseApplication.getContext())
                .getNickname(identify, new UserProfileLoader.NicknameCallback() {
            @Override
            public void onFailed() {
                // Failure is only logged, so the title keeps whatever it showed before.
                Log.d(TAG, "获取用户昵称失败");
            }

            @Override
            public void onSuccess(String nickname) {
                Log.d(TAG, "获取用户昵称成功："+nickname);
                // The callback can arrive after the view has been detached, so the view is checked
                // first.
                if (getView() != null) {
                    getView().refreshTitle(nickname);
                }
            }
        });
    }
}
