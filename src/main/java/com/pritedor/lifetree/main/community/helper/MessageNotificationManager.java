/*
 * Turns incoming IM messages into system notifications while the switch is on. getInstance keeps
 * one instance tied to the application context, and the constructor registers the channel on
 * Android 8 and later. pushNotify filters messages, builds an intent that opens ChatActivity for
 * the peer and posts it under an id taken from the peer's hash. A newer message from the same chat
 * therefore replaces the older notification. Switching off cancels everything already posted.
 */
package com.pritedor.lifetree.main.community.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pritedor.imlibs.impl.INotifyCallback;
import com.pritedor.imlibs.utils.MessageUtils;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.view.activity.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

/**
 * 新消息的系统通知: one notification per conversation, tapping it opens that chat.
 * Nothing is shown while switched off, for own messages or for recall commands.
 */
public class MessageNotificationManager implements INotifyCallback {

    private static final String CHANNEL_ID = "im_message";
    private static MessageNotificationManager sInstance;
    private Context mContext;
    private NotificationManager mManager;
    /**
     * Starts false, so nothing is posted until switchNitify(true) is called.
     */
    private boolean isNotify;

    private MessageNotificationManager(Context context) {
        // The application context keeps the static singleton from holding an Activity; the given
        // context is used only when that is null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.text_chat_info), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized MessageNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageNotificationManager(context);
        }
        return sInstance;
    }

    /**
     * 通知开关
     */
    public void switchNitify(boolean isNotify) {
        this.isNotify = isNotify;
        if (!isNotify) {
            clearNotify();
        }
    }

    @Override
    public void pushNotify(TIMMessage message) {
        if (!isNotify || message == null || message.isSelf() || message.getElementCount() == 0
                || CustomMessageProcess.isRecallMessage(message)) {
            return;
        }
        TIMConversation conversation = message.getConversation();
        if (conversation == null) {
            return;
        }
        String summary = MessageUtils.getMessageSummary(mContext, message).toString();
        // A message whose summary comes out empty produces no notification.
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        TIMConversationType type = conversation.getType();
        // In a one-to-one chat the sender is the peer to open, while in a group chat the
        // conversation's peer, the group, is used.
        String peer = type == TIMConversationType.C2C ? message.getSender() : conversation.getPeer();
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_INDENTIFY, peer);
        intent.putExtra(ChatActivity.KEY_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same peer always gives the same id, so both the PendingIntent request code and the
        // notification id repeat and the newest entry replaces the old one. A null peer uses 0.
        int id = peer == null ? 0 : peer.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_avatar_default)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(summary)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        mManager.notify(id, builder.build());
    }

    @Override
    public void clearNotify() {
        // cancelAll removes every notification this app has posted, not only chat ones.
        mManager.cancelAll();
    }
}
