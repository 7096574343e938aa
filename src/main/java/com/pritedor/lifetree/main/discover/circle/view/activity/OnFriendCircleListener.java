/*
 * Listener interfaces the friend-circle adapter uses to report like, delete and comment taps, each
 * with the post's position.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.support.annotation.Nullable;
import android.view.View;

public class OnFriendCircleListener {
    public interface onLikeListener{
        void onLikeListener(int position,String id);
    }

    public interface onDeleteListener{
        void onDeleteListener(String id,int position);
    }

    public interface onCommentListener{
        void onCommentListener(int position,View view,@Nullable String text,String replyId);
    }
}
