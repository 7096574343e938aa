/*
 * Renders a list of IM SDK messages as chat rows in a RecyclerView. getItemViewType sorts each
 * message into a row kind by several checks, in order: a "recall" custom string, the type of its
 * first element, whether the current user sent it, and, for custom elements, an extension type
 * code. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder sends the
 * row to a bind method that fills it. Most bind methods share one rule: the timestamp is hidden
 * when the row is close in time to the previous row. voiceOnClickPosition is shared between the
 * voice holder's click handler and bindVoiceMessage. The click listener must be set before holders
 * are created, or some content clicks are never wired.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.imlibs.loader.GroupMemberProfileLoader;
import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.imlibs.manager.VoiceDownloadHelper;
import com.pritedor.imlibs.manager.VoicePlayerManager;
import com.pritedor.imlibs.utils.DateUtils;
import com.pritedor.imlibs.utils.EmojUtils;
import com.pritedor.imlibs.utils.MessageUtils;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.CustomMsgBean;
import com.pritedor.lifetree.main.community.bean.PresentExpMessageBean;
import com.pritedor.lifetree.main.community.helper.CustomMessageProcess;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.utils.DensityUtils;
import com.alrarix.widget.RoundImageView;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference, not a copy. Any change the caller makes to that list must
 * be followed by the matching RecyclerView notify call, or positions and counts fall out of step.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private static final String TAG = "ChatAdapter";
    private Context mContext;
    /**
     * Backing list, read by position through getItem. Several bind methods also read the element
     * at position - 1 to decide whether to show the time.
     */
    private List<TIMMessage> mMessages;
    private GroupMemberProfileLoader mLoader;
    /**
     * Used by bindBaseView and the present-exp and share binds to load the sender's nickname and
     * avatar into views asynchronously by sender id.
     */
    private UserProfileLoader mUserProfileLoader;
    /**
     * View type codes. Sided kinds have a LEFT variant for messages from others and a RIGHT
     * variant for the user's own messages. RecyclerView pools holders by these codes, so each code
     * must stay distinct and must match one branch in onCreateViewHolder and one in
     * onBindViewHolder.
     */
    private static final int TYPE_TEXT_LEFT = 0;
    private static final int TYPE_TEXT_RIGHT = 1;
    private static final int TYPE_IMAGE_LEFT = 2;
    private static final int TYPE_IMAGE_RIGHT = 3;
    private static final int TYPE_VIDEO_LEFT = 4;
    private static final int TYPE_VIDEO_RIGHT = 5;
    private static final int TYPE_LOCATION_LEFT = 6;
    private static final int TYPE_LOCATION_RIGHT = 7;
    private static final int TYPE_VOICE_LEFT = 8;
    private static final int TYPE_VOICE_RIGHT = 9;
    private static final int TYPE_FILE_LEFT = 10;
    private static final int TYPE_FILE_RIGHT = 11;
    private static final int TYPE_GROUP_TIPS = 12;
    private static final int TYPE_CUSTOM_RIGHT = 13;
    private static final int TYPE_CUSTOM_LEFT = 14;
    private static final int TYPE_CUSTOM_CONTEST_BOOK = 15;
    private static final int TYPE_CUSTOM_CONTEST_ADD = 16;
    private static final int TYPE_CUSTOM_CONTEST_RESULT = 17;
    private static final int TYPE_CUSTOM_SYSTEM_QUESTIONNAIRE = 18;
    private static final int TYPE_CUSTOM_MESSAGE_RECALL = 19;
    private static final int TYPE_CUSTOM_MESSAGE_RECALL_ORDER = 20;
    private static final int TYPE_CUSTOM_MESSAGE_PRESENTEXP_LEFT = 21;
    private static final int TYPE_CUSTOM_MESSAGE_PRESENTEXP_RIGHT = 22;

    private static final int TYPE_CUSTOM_MESSAGE_SHARE_LEFT = 23;
    private static final int TYPE_CUSTOM_MESSAGE_SHARE_RIGHT = 24;

    /**
     * These custom kinds are not split by sender and always use one layout, whichever side sent
     * them.
     */
    private static final int TYPE_CUSTOM_GROUP_TIPS = 25;
    private static final int TYPE_CUSTOM_SYTEM_VIP = 26;
    private static final int TYPE_CUSTOM_GROUP_SHARE = 28;

    /**
     * Layout position of the last tapped voice row, or -1 when none has been tapped.
     * VoiceViewHolder sets it on click. bindVoiceMessage then shows the animated icon for that row
     * only while VoicePlayerManager.isPlaying is true.
     */
    private int voiceOnClickPosition = -1;

    /**
     * mContext is used for inflating layouts and reading resources and dimensions. Both profile
     * loaders are built from the application context, not from the passed context.
     */
    public ChatAdapter(Context context, List<TIMMessage> msgs) {
        mContext = context;
        mMessages = msgs;
        mLoader = new GroupMemberProfileLoader(BaseApplication.getContext());
        mUserProfileLoader = UserProfileLoader.getInstance(BaseApplication.getContext());

    }

    /**
     * 根据消息类型和发送方返回条目类型 自定义消息需要区分左右
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Only element 0 decides the type, so a message must have at least one element. The checks
        // run in order: the custom string "recall" wins over everything else. For example, a
        // received sound message gives TYPE_VOICE_LEFT (8), and a self-sent custom message with
        // code "15" gives TYPE_CUSTOM_MESSAGE_SHARE_RIGHT (24).
        TIMMessage msg = getItem(position);
        boolean isSelf = msg.isSelf();
        TIMElemType type = msg.getElement(0).getType();
        // Only a placeholder. Every branch below assigns type_1 or throws, so this starting value
        // is never returned as is.
        int type_1 = TYPE_CUSTOM_MESSAGE_SHARE_RIGHT;
        String cs = msg.getCustomStr();
        // Checked before the element type, so a message marked as recalled renders as a centered
        // tip whatever element it carries.
        if ("recall".equals(cs)) {
            type_1 = TYPE_CUSTOM_MESSAGE_RECALL;  //消息撤回
        } else if (type == TIMElemType.Text || type == TIMElemType.Face) {
            // Text and Face elements share the text row. EmojUtils later builds the displayed
            // string from the message.
            type_1 = isSelf ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT;
        } else if (type == TIMElemType.Image) {
            type_1 = isSelf ? TYPE_IMAGE_RIGHT : TYPE_IMAGE_LEFT;
        } else if (type == TIMElemType.Sound) {
            type_1 = isSelf ? TYPE_VOICE_RIGHT : TYPE_VOICE_LEFT;
        } else if (type == TIMElemType.Location) {
            type_1 = isSelf ? TYPE_LOCATION_RIGHT : TYPE_LOCATION_LEFT;
        } else if (type == TIMElemType.File) {
            type_1 = isSelf ? TYPE_FILE_RIGHT : TYPE_FILE_LEFT;
        } else if (type == TIMElemType.Video) {
            type_1 = isSelf ? TYPE_VIDEO_RIGHT : TYPE_VIDEO_LEFT;
        } else if (type == TIMElemType.GroupTips) {
            Log.e(TAG, "getItemViewType: " + type);
            type_1 = TYPE_GROUP_TIPS;
        } else if (type == TIMElemType.Custom) {
            /**
             * 自定义消息按扩展类型区分
             */
            String ext_type = CustomMessageProcess.getCustomMsgType(msg);

            // Several codes fold into one row kind: "5", "6" and "14" go to the VIP card; "12" and
            // "13" to the custom group tip; "21" to "24" to the group share card; "15" to "18" to
            // the sided share card. "19", "20" and any unlisted code fall to the generic custom
            // row, which shows placeholder text.
            switch (ext_type) {
                case "4":
                    type_1 = TYPE_CUSTOM_SYSTEM_QUESTIONNAIRE;
                    break;
                case "5":
                    type_1 = TYPE_CUSTOM_SYTEM_VIP;
                    break;
                case "6":
                    type_1 = TYPE_CUSTOM_SYTEM_VIP;
                    break;
                case "7":
                    type_1 = TYPE_CUSTOM_CONTEST_BOOK;
                    break;
                case "8":
                    type_1 = TYPE_CUSTOM_CONTEST_ADD;
                    break;
                case "9":
                    type_1 = TYPE_CUSTOM_CONTEST_RESULT;
                    break;
                case "10":
                    type_1 = TYPE_CUSTOM_MESSAGE_RECALL_ORDER;
                    break;
                case "11":
                    type_1 = isSelf ? TYPE_CUSTOM_MESSAGE_PRESENTEXP_RIGHT : TYPE_CUSTOM_MESSAGE_PRESENTEXP_LEFT;
                    break;
                case "15":
                    type_1 = isSelf ? TYPE_CUSTOM_MESSAGE_SHARE_RIGHT : TYPE_CUSTOM_MESSAGE_SHARE_LEFT;
                    break;
                case "16":
                    type_1 = isSelf ? TYPE_CUSTOM_MESSAGE_SHARE_RIGHT : TYPE_CUSTOM_MESSAGE_SHARE_LEFT;
                    break;
                case "17":
                    type_1 = isSelf ? TYPE_CUSTOM_MESSAGE_SHARE_RIGHT : TYPE_CUSTOM_MESSAGE_SHARE_LEFT;
                    break;
                case "18":
                    type_1 = isSelf ? TYPE_CUSTOM_MESSAGE_SHARE_RIGHT : TYPE_CUSTOM_MESSAGE_SHARE_LEFT;
                    break;
                case "21":
                    type_1 = TYPE_CUSTOM_GROUP_SHARE;
                    break;
                case "22":
                    type_1 = TYPE_CUSTOM_GROUP_SHARE;
                    break;
                case "23":
                    type_1 = TYPE_CUSTOM_GROUP_SHARE;
                    break;
                case "24":
                    type_1 = TYPE_CUSTOM_GROUP_SHARE;
                    break;
                case "12":
                    type_1 = TYPE_CUSTOM_GROUP_TIPS;
                    break;
                case "13":
                    type_1 = TYPE_CUSTOM_GROUP_TIPS;
                    break;
                case "14":
                    type_1 = TYPE_CUSTOM_SYTEM_VIP;
                    break;
                case "19":
                    type_1 = isSelf ? TYPE_CUSTOM_RIGHT : TYPE_CUSTOM_LEFT;
                    break;
                case "20":
                    type_1 = isSelf ? TYPE_CUSTOM_RIGHT : TYPE_CUSTOM_LEFT;
                    break;
                default:
                    type_1 = isSelf ? TYPE_CUSTOM_RIGHT : TYPE_CUSTOM_LEFT;
                    break;
            }
        } else {
            // Any element type not handled above throws here. A new element type therefore needs a
            // branch in this method, in onCreateViewHolder and in onBindViewHolder.
            throw new RuntimeException("没有这类型: " + type);
        }
        return type_1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder = null;
        if (viewType == TYPE_TEXT_LEFT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_left, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_TEXT_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_right, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_VOICE_LEFT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_voice_left, parent, false);
            holder = new VoiceViewHolder(view);
        } else if (viewType == TYPE_VOICE_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_voice_right, parent, false);
            holder = new VoiceViewHolder(view);
        } else if (viewType == TYPE_IMAGE_LEFT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_image_left, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == TYPE_IMAGE_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_image_right, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == TYPE_GROUP_TIPS) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_tips, parent, false);
            holder = new GroupTipsViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_LEFT) {
            //自定义消息左 先和文本消息保持一样
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_left, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_RIGHT) {
            //自定义消息右
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_right, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_CONTEST_BOOK) {
            // Contest book, add, result and questionnaire rows each have their own layout but
            // share CustomContestBookViewHolder. That holder looks up iv_img, tv_title and
            // tv_msg_des, and binds touch only the views a given layout provides.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_msg_contest_book, parent, false);
            holder = new CustomContestBookViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_CONTEST_ADD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_msg_contest_add, parent, false);
            holder = new CustomContestBookViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_CONTEST_RESULT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_msg_contest_result, parent, false);
            holder = new CustomContestBookViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_SYSTEM_QUESTIONNAIRE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_system_questionnaire, parent, false);
            holder = new CustomContestBookViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_RECALL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_tips, parent, false);
            holder = new GroupTipsViewHolder(view);

        } else if (viewType == TYPE_CUSTOM_MESSAGE_RECALL_ORDER) {

            // A tips row is inflated even for command messages; bindCustomMessageRecallOrder then
            // hides its root, so the row shows nothing.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_tips, parent, false);
            holder = new GroupTipsViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_PRESENTEXP_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_mag_contest_presentexp_right, parent, false);
            holder = new CustomContestPresentExpViewHolder(view);

        } else if (viewType == TYPE_CUSTOM_MESSAGE_PRESENTEXP_LEFT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_mag_contest_presentexp_left, parent, false);
            holder = new CustomContestPresentExpViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_SHARE_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_mag_contest_share_right, parent, false);
            holder = new CustomContestShareViewHolder(view);

        } else if (viewType == TYPE_CUSTOM_MESSAGE_SHARE_LEFT) {

            view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_mag_contest_share_left, parent, false);
            holder = new CustomContestShareViewHolder(view);
        }else if (viewType == TYPE_CUSTOM_GROUP_TIPS) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_tips, parent, false);
            holder = new GroupTipsViewHolder(view);
        }else if (viewType == TYPE_CUSTOM_SYTEM_VIP) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_vip, parent, false);
            holder = new CustomContestVipViewHolder(view);
        }else if (viewType == TYPE_CUSTOM_GROUP_SHARE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_share, parent, false);
            holder = new CustomContestShareViewHolder2(view);
        } else if (viewType == TYPE_LOCATION_LEFT || viewType == TYPE_FILE_LEFT || viewType == TYPE_VIDEO_LEFT) {
            //位置、文件、视频消息暂用文本布局显示
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_left, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_LOCATION_RIGHT || viewType == TYPE_FILE_RIGHT || viewType == TYPE_VIDEO_RIGHT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_txt_right, parent, false);
            holder = new TextViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position instead of reading it from the holder. This only
        // works while the list at that position still holds the message the holder was created
        // for.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TEXT_LEFT || viewType == TYPE_TEXT_RIGHT) {
            bindTextMessage(holder, position);
        } else if (viewType == TYPE_VOICE_LEFT || viewType == TYPE_VOICE_RIGHT) {
            bindVoiceMessage(holder, position);
        } else if (viewType == TYPE_IMAGE_LEFT || viewType == TYPE_IMAGE_RIGHT) {
            bindImageMessage(holder, position);
        } else if (viewType == TYPE_GROUP_TIPS) {
            bindGroupMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_LEFT || viewType == TYPE_CUSTOM_RIGHT) {
            bindCustomMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_CONTEST_ADD) {
            bindCustomContestAddMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_CONTEST_BOOK) {
            bindCustomContestBookMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_CONTEST_RESULT) {
            bindCustomContestResultMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_SYSTEM_QUESTIONNAIRE) {
            bindCustomSystemQuestionnaire(holder, position);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_RECALL) {
            bindCustomMessageRecall(holder, position);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_RECALL_ORDER) {
            bindCustomMessageRecallOrder(holder, position);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_PRESENTEXP_RIGHT || viewType == TYPE_CUSTOM_MESSAGE_PRESENTEXP_LEFT) {
            bindCustomMessagepRresentExp(holder, position);
        } else if (viewType == TYPE_CUSTOM_MESSAGE_SHARE_RIGHT || viewType == TYPE_CUSTOM_MESSAGE_SHARE_LEFT) {
            bindCustomContestShare(holder, position);
        } else if (viewType == TYPE_CUSTOM_GROUP_TIPS) {
            bindCustomGroupMessage(holder, position);
        } else if (viewType == TYPE_CUSTOM_SYTEM_VIP) {
            bindCustomMessageVip(holder, position);
        } else if (viewType == TYPE_CUSTOM_GROUP_SHARE) {
            binCustomContestShare(holder, position);
        } else if (viewType == TYPE_LOCATION_LEFT || viewType == TYPE_LOCATION_RIGHT
                || viewType == TYPE_FILE_LEFT || viewType == TYPE_FILE_RIGHT
                || viewType == TYPE_VIDEO_LEFT || viewType == TYPE_VIDEO_RIGHT) {
            ((TextViewHolder) holder).tvContent.setText("暂不支持此类消息");
            bindBaseView(holder, position);
        }
    }

    /**
     * 绑定文本
     *
     * @param holder
     * @param position
     */
    private void bindTextMessage(RecyclerView.ViewHolder holder, int position) {
        // Shows the text EmojUtils.getString builds from the whole message, then fills the shared
        // header and status views.
        TIMMessage message = getItem(position);
        TextViewHolder txtHolder = (TextViewHolder) holder;
        txtHolder.tvContent.setText(EmojUtils.getString(message, mContext));
        bindBaseView(holder, position);
    }

    /**
     * 绑定语音
     *
     * @param holder
     * @param position
     */
    private void bindVoiceMessage(RecyclerView.ViewHolder holder, int position) {
        // Fills a voice row: the duration label, the unread marker for received voice, a bubble
        // width that grows with duration, and a play or static icon. It also starts fetching the
        // voice data.
        VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
        TIMMessage message = getItem(position);
        boolean isSelf = message.isSelf();
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // The duration is inserted as a string into the R.string.text_voice_len format resource.
        voiceHolder.tvVoiceLen.setText(mContext.getResources().getString(R.string.text_voice_len, String.valueOf(elem.getDuration())));
        // For received voice, a custom int of 1 hides the unread marker and any other value shows
        // it. Self-sent rows never touch the marker.
        if (!isSelf) {
            int isListen = message.getCustomInt();
            voiceHolder.tvIsRead.setVisibility(isListen == 1 ? View.GONE : View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceHolder.ivContent.getLayoutParams();
        // Width is 60dp up to 3 seconds. Above that it is 60dp plus 3dp per second, capped at 50
        // seconds. For example, 10 seconds gives 60 + 30 = 90dp, 4 seconds gives 72dp, and 80
        // seconds is capped to 60 + 150 = 210dp.
        if (elem.getDuration() > 3) {
            float perSecondPx = DensityUtils.dipToPx(mContext, 3);
            float base = DensityUtils.dipToPx(mContext, 60);
            float maxLen = 50;
            params.width = (int) (base + perSecondPx * (elem.getDuration() < maxLen ? elem.getDuration() : maxLen));
        } else {
            params.width = (int) (DensityUtils.dipToPx(mContext, 60));
        }
        // The animated drawable is chosen only for the tapped row while playback runs. Every other
        // row, including rows rebound after playback stops, gets the static icon for its side.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_VOICE_RIGHT) {
            if (voiceOnClickPosition != -1 && (voiceOnClickPosition == position) && VoicePlayerManager.isPlaying) {
                voiceHolder.ivContent.setImageResource(R.drawable.ic_voice_right_animation);
            } else {
                voiceHolder.ivContent.setImageResource(R.drawable.ic_voice_right3);
            }
        }
        if (viewType == TYPE_VOICE_LEFT) {
            if (voiceOnClickPosition != -1 && (voiceOnClickPosition == position) && VoicePlayerManager.isPlaying) {
                voiceHolder.ivContent.setImageResource(R.drawable.ic_voice_left_animation);
            } else {
                voiceHolder.ivContent.setImageResource(R.drawable.ic_voice_left3);
            }
        }
        // Called on every bind, so the download helper sees the same message again each time the
        // row scrolls into view.
        VoiceDownloadHelper.getInstance().downLoadVoice(message);
        bindBaseView(holder, position);
    }

    /**
     * 绑定图片
     *
     * @param holder
     * @param position
     */
    private void bindImageMessage(RecyclerView.ViewHolder holder, int position) {
        // Picks the image source by send status: a sent message loads its server copy; a sending
        // or failed one loads the local file path.
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        Log.d(TAG, "bindImageMessage: " + position);
        TIMMessage message = getItem(position);
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        ArrayList<TIMImage> images = elem.getImageList();
        switch (message.status()) {
            case SendSucc:
                //这里按道理是有原图 大图 缩略图 这里就直接拿大图作为消息展示
                for (TIMImage image : images) {
                    if (image.getType() == TIMImageType.Large) {
                        //按当前宽度等比例改变image高度
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageHolder.ivContent.getLayoutParams();
                        // Keeps the aspect ratio at the layout's pixel width, which must therefore
                        // be a fixed size. For example, a 400px width and an 800x600 image give a
                        // scale of 0.5 and a height of 300px.
                        float scale = (float) params.width / image.getWidth();
                        params.height = (int) (image.getHeight() * scale);
                        ImageLoader.loadIMImage(imageHolder.ivContent, image.getUrl());
                        break;
                    }
                }
                break;
            //其它两种为发送中 或者发送失败的时候
            case Sending:
            case SendFail:
                //加载本地图片
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageHolder.ivContent.getLayoutParams();
                float base = DensityUtils.dipToPx(mContext, 130);
                params.width = (int) base;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ImageLoader.loadIMImage(imageHolder.ivContent, elem.getPath());
                break;
        }
        bindBaseView(holder, position);
    }

    /**
     * 绑定系统消息
     *
     * @param holder
     * @param position
     */
    private void bindGroupMessage(RecyclerView.ViewHolder holder, int position) {
        // Shows the summary MessageUtils builds for an SDK group tips element. bindBaseView is not
        // called, so only the tip text is set on this row.
        TIMMessage message = getItem(position);
        LogUtils.e("ChatAdapter", "bindCustomGroupMessage" + message.getElement(0).getType());
        GroupTipsViewHolder groupHolder = (GroupTipsViewHolder) holder;
        groupHolder.tvTips.setText(MessageUtils.getGroupTipsSummary(mContext, message));
    }

    /**
     * Custom group tip: decodes the element's data bytes with the platform default charset, parses
     * them as CustomMsgBean and shows its content. Nothing is set when the message has no
     * elements.
     */
    private void bindCustomGroupMessage(RecyclerView.ViewHolder holder, int position) {
        TIMMessage message = getItem(position);
        GroupTipsViewHolder groupHolder = (GroupTipsViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            LogUtils.e("ChatAdapter", "bindCustomGroupMessage" + sdata);
            CustomMsgBean bean = CustomMsgBean.parser(sdata);
            groupHolder.tvTips.setText(bean.getContent());
        }

    }

    /**
     * VIP card: the parsed bean gives an image path, which is appended to a fixed base URL for the
     * icon; it also gives the VIP text (content) and a description (title). The time uses the same
     * rule as bindBaseView.
     */
    private void bindCustomMessageVip(RecyclerView.ViewHolder holder, int position) {
        TIMMessage message = getItem(position);
        CustomContestVipViewHolder groupHolder = (CustomContestVipViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());

            CustomMsgBean bean = CustomMsgBean.parser(sdata);
            LogUtils.e("bindCustomMessageVip", bean.toString());
            ImageLoader.loadAvatar(mContext, groupHolder.ivImg, "http://life.example/" + bean.getImg());
            groupHolder.mTvMsgVip.setText(bean.getContent());
            groupHolder.tvDes.setText(bean.getTitle());
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            // The first row always shows its time. A later row hides it when
            // DateUtils.isCloseEnoughSecond reports the previous and current timestamps as close.
            if (position == 0) {
                groupHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 未知自定义消息
     *
     * @param holder
     * @param position
     */
    private void bindCustomMessage(RecyclerView.ViewHolder holder, int position) {
        // Fallback for unrecognised custom codes: it logs the element's desc, ext and data for
        // inspection and shows a fixed text. Element 0 is cast to TIMCustomElem, which
        // getItemViewType guarantees for this view type.
        TIMMessage message = getItem(position);
        long elementCount = message.getElementCount();
        Log.d(TAG, "未知自定义消息： elementCount: " + elementCount);
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String desc = elem.getDesc();
        byte[] ext = elem.getExt();
        byte[] data = elem.getData();
        Log.d(TAG, "未知自定义消息desc: " + desc);
        Log.d(TAG, "未知自定义消息ext: " + new String(ext));
        Log.d(TAG, "未知自定义消息data: " + new String(data));

        TextViewHolder txtHolder = (TextViewHolder) holder;
        //这里显示成文本
        txtHolder.tvContent.setText("自定义消息暂不处理");

        bindBaseView(holder, position);
    }

    /**
     * 绑定自定义消息  添加通知
     *
     * @param holder
     * @param position
     */
    private void bindCustomContestAddMessage(RecyclerView.ViewHolder holder, int position) {
        // Contest "add" card: fills the icon, title, description and time from the parsed custom
        // data. It is the only contest bind that sets tvTitle.
        TIMMessage message = getItem(position);
        CustomContestBookViewHolder groupHolder = (CustomContestBookViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            CustomMsgBean bean = CustomMsgBean.parser(sdata);
            ImageLoader.loadAvatar(mContext, groupHolder.ivImg, "http://life.example/" + bean.getImg());
            groupHolder.tvTitle.setText(bean.getTitle());
            groupHolder.tvDes.setText(bean.getContent());
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                groupHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.d(TAG, "bindCustomContestAddMessage: " + message.getElementCount());
    }

    /**
     * 绑定自定义 报名通知  ItemViewType = TYPE_CUSTOM_CONTEST_BOOK
     *
     * @param holder
     * @param position
     */
    private void bindCustomContestBookMessage(RecyclerView.ViewHolder holder, int position) {
        // Contest book card: same as the add card but without a title, so tvTitle keeps its layout
        // text.
        TIMMessage message = getItem(position);
        CustomContestBookViewHolder groupHolder = (CustomContestBookViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            CustomMsgBean bean = CustomMsgBean.parser(sdata);
            ImageLoader.loadAvatar(mContext, groupHolder.ivImg, "http://life.example/" + bean.getImg());
            groupHolder.tvDes.setText(bean.getContent());
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                groupHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.d(TAG, "bindCustomContestBookMessage: " + message.getElementCount());
    }

    /**
     * 绑定自定义 结果通知  ItemViewType = TYPE_CUSTOM_CONTEST_RESULT
     *
     * @param holder
     * @param position
     */
    private void bindCustomContestResultMessage(RecyclerView.ViewHolder holder, int position) {
        // Contest result card: the same field mapping as the book card, on its own layout.
        TIMMessage message = getItem(position);
        CustomContestBookViewHolder groupHolder = (CustomContestBookViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            CustomMsgBean bean = CustomMsgBean.parser(sdata);
            ImageLoader.loadAvatar(mContext, groupHolder.ivImg, "http://life.example/" + bean.getImg());
            groupHolder.tvDes.setText(bean.getContent());
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                groupHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.d(TAG, "bindCustomContestResultMessage: " + message.getElementCount());
    }

    /**
     * 绑定自定义3 问卷调查   ItemViewType=TYPE_CUSTOM_SYSTEM_QUESTIONNAIRE
     *
     * @param holder
     * @param position
     */
    private void bindCustomSystemQuestionnaire(RecyclerView.ViewHolder holder, int position) {
        // Questionnaire: the displayed text comes from the element's desc, not from the parsed
        // data. The parse result is discarded, and no image is loaded.
        TIMMessage message = getItem(position);
        CustomContestBookViewHolder groupHolder = (CustomContestBookViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            String desc = elem.getDesc();
            CustomMsgBean.parser(sdata);
            //不需要加载图片了直接改变文本框内容就好了
            groupHolder.tvDes.setText(desc);
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                groupHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 绑定自定义消息  消息撤回
     *
     * @param holder
     * @param position
     */
    private void bindCustomMessageRecall(RecyclerView.ViewHolder holder, int position) {
        // Recall tip: the text depends only on whether the current user sent the message. The root
        // is set visible on every bind because the same layout root is hidden for command rows.
        TIMMessage message = getItem(position);
        GroupTipsViewHolder groupHolder = (GroupTipsViewHolder) holder;
        groupHolder.llRootTips.setVisibility(View.VISIBLE);
        String smsg;
        if (message.isSelf()) {
            smsg = "你撤回了一条消息";
        } else {
            smsg = "有条消息被对方撤回";
        }
        Log.d(TAG, "bindCustomMessageRecall 消息撤回");
        groupHolder.tvTips.setText(smsg);
    }

    /**
     * 绑定自定义消息  命令消息  将Log先输出到控制台
     *
     * @param holder
     * @param position
     */
    private void bindCustomMessageRecallOrder(RecyclerView.ViewHolder holder, int position) {
        // Command messages are only logged and hidden: the row stays in the list and counts toward
        // getItemCount, but its tips root is gone.
        TIMMessage message = getItem(position);
        String object = CustomMessageProcess.getCustomData(message);
        Log.d(TAG, "命令消息里的Data内容： " + object);
        //命令消息不显示
        GroupTipsViewHolder groupHolder = (GroupTipsViewHolder) holder;
        groupHolder.llRootTips.setVisibility(View.GONE);
    }

    /**
     * 绑定自定义消息  赠送积分消息
     *
     * @param holder
     * @param position
     */
    private void bindCustomMessagepRresentExp(RecyclerView.ViewHolder holder, int position) {
        // Builds the text "已经赠送<content>积分给<title>" and colours the content red. The span starts
        // at index 4, the length of the fixed prefix. For example, content "50" gives the red
        // range [4, 6). Changing the prefix would shift the span.
        TIMMessage message = getItem(position);
        CustomContestPresentExpViewHolder groupHolder = (CustomContestPresentExpViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            LogUtils.e("ChatAdapter", sdata);
            PresentExpMessageBean bean = PresentExpMessageBean.parser(sdata);

            String msg = "已经赠送" + bean.getContent() + "积分给" + bean.getTitle();

            SpannableString builder = new SpannableString(msg);
            int len = bean.getContent().length();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 4, 4 + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            groupHolder.mTvMess.setText(builder);

            // Same object as groupHolder, cast to the base type to reach the shared tvTime and
            // ivAvatar views.
            BaseViewHolder holder1 = (BaseViewHolder) holder;
            holder1.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                holder1.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    holder1.tvTime.setVisibility(View.GONE);
                } else {
                    holder1.tvTime.setVisibility(View.VISIBLE);
                }
            }
            // The avatar is loaded by sender id, with a base URL passed for relative face paths.
            mUserProfileLoader.loadFaceUrl(message.getSender(), "http://life.example/", holder1.ivAvatar);
        }
    }

    /**
     * Sided share card: parses the data with PresentExpMessageBean and shows its title above and
     * its content below, with the same time rule and sender avatar as the present-exp row.
     */
    private void bindCustomContestShare(RecyclerView.ViewHolder holder, int position) {
        TIMMessage message = getItem(position);
        CustomContestShareViewHolder groupHolder = (CustomContestShareViewHolder) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            LogUtils.e("ChatAdapter", sdata);
            PresentExpMessageBean bean = PresentExpMessageBean.parser(sdata);
            groupHolder.mTvMess.setText(bean.getTitle());
            groupHolder.mTvBottom.setText(bean.getContent());
            BaseViewHolder holder1 = (BaseViewHolder) holder;
            holder1.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                holder1.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    holder1.tvTime.setVisibility(View.GONE);
                } else {
                    holder1.tvTime.setVisibility(View.VISIBLE);
                }
            }
            mUserProfileLoader.loadFaceUrl(message.getSender(), "http://life.example/", holder1.ivAvatar);
        }
    }

    /**
     * Group share card: parses the data like the sided share card. groupHolder and holder1 are the
     * same object, so tvTime here is the base holder's tv_time view in every branch.
     */
    private void binCustomContestShare(RecyclerView.ViewHolder holder, int position) {
        TIMMessage message = getItem(position);
        CustomContestShareViewHolder2 groupHolder = (CustomContestShareViewHolder2) holder;
        if (message.getElementCount() != 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            String sdata = new String(elem.getData());
            PresentExpMessageBean bean = PresentExpMessageBean.parser(sdata);
            groupHolder.mTvContent.setText(bean.getTitle());
            groupHolder.mTvBottom.setText(bean.getContent());
            BaseViewHolder holder1 = (BaseViewHolder) holder;
            groupHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
            if (position == 0) {
                holder1.tvTime.setVisibility(View.VISIBLE);
            } else {
                TIMMessage pre_msg = getItem(position - 1);
                if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                    groupHolder.tvTime.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 绑定公用View
     *
     * @param holder
     * @param position
     */
    private void bindBaseView(RecyclerView.ViewHolder holder, int position) {
        // Shared header and status binding, used by the text, voice, image, generic custom and
        // placeholder rows. It sets the time, hides the custom strip for custom rows, shows a
        // nickname only for others' messages in group chats, loads the avatar, and for self-sent
        // messages shows progress or a resend button by status.
        TIMMessage message = getItem(position);
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // The first row always shows the time. Later rows hide it when
        // DateUtils.isCloseEnoughSecond reports the previous message's timestamp as close to this
        // one.
        baseHolder.tvTime.setText(DateUtils.getTimestampString(message.timestamp()));
        if (position == 0) {
            baseHolder.tvTime.setVisibility(View.VISIBLE);
        } else {
            TIMMessage pre_msg = getItem(position - 1);
            if (pre_msg != null && DateUtils.isCloseEnoughSecond(pre_msg.timestamp(), message.timestamp())) {
                baseHolder.tvTime.setVisibility(View.GONE);
            } else {
                baseHolder.tvTime.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 从conversation 读取ConversationType
         */
        TIMConversationType conversationType = message.getConversation().getType();
        /**
         * 得到最上层的消息类型  可以区分自定义消息
         */
        int innerType = getItemViewType(position);
        /**
         * 如果自定义消息的时候 下面要滚动栏目需要隐藏
         */
        if (innerType == TYPE_CUSTOM_RIGHT || innerType == TYPE_CUSTOM_LEFT) {
            ((BaseViewHolder) holder).mLlTypeCustom.setVisibility(View.GONE);
        }
        // The sender id drives both the nickname and the avatar lookups.
        String identify = message.getSender();   //消息发送者
        /**
         * 群聊里他人的消息显示昵称 否则隐藏昵称
         */
        if (conversationType == TIMConversationType.Group && !message.isSelf()) {
            baseHolder.tvNickname.setVisibility(View.VISIBLE);
            mUserProfileLoader.loadNickname(identify, baseHolder.tvNickname);
        } else {
            baseHolder.tvNickname.setVisibility(View.GONE);
        }
        Log.d(TAG, "isfelf: " + message.isSelf() + " load face");
        mUserProfileLoader.loadFaceUrl(identify, "http://life.example/", baseHolder.ivAvatar);
        //用户自身发送的消息才显示 重发或进度
        if (message.isSelf()) {
            TIMMessageStatus status = message.status();
            switch (status) {
                case Sending:
                    baseHolder.pbProgress.setVisibility(View.VISIBLE);
                    baseHolder.tvResend.setVisibility(View.GONE);
                    break;
                case SendFail:
                    baseHolder.pbProgress.setVisibility(View.GONE);
                    baseHolder.tvResend.setVisibility(View.VISIBLE);
                    break;
                default:
                    baseHolder.pbProgress.setVisibility(View.GONE);
                    baseHolder.tvResend.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list at call time, since the list is held by reference.
        return mMessages.size();
    }

    /**
     * Direct index into the backing list, with no bounds handling: positions must lie in
     * 0..size-1.
     */
    private TIMMessage getItem(int position) {
        return mMessages.get(position);
    }
    
    //聊天ItemView 基础消息VIewHoder
    private class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        RoundImageView ivAvatar;
        TextView tvResend;
        ProgressBar pbProgress;
        TextView tvNickname;
        LinearLayout mLlTypeCustom;
        
        BaseViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivAvatar = (RoundImageView) itemView.findViewById(R.id.iv_avatar);
            tvResend = itemView.findViewById(R.id.tv_resend);
            pbProgress = itemView.findViewById(R.id.pb_progress);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            mLlTypeCustom = itemView.findViewById(R.id.ll_type_custom);
            if (tvResend != null) {
                tvResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onResendClick(v, getLayoutPosition());
                    }
                });
            }
            if (ivAvatar != null) {
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onAvatarClick(v, getLayoutPosition());
                    }
                });
            }
        }
    }
    
    //文本消息ViewHolder
    private class TextViewHolder extends BaseViewHolder {
        TextView tvContent;
        
        TextViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            if (mOnItemClickListener != null) {
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemContentClick(v, getLayoutPosition());
                    }
                });
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemContentLongClick(ivAvatar, getLayoutPosition());
                        return true;
                    }
                });
            }
        }
    }
    
    //图片消息ViewHolder
    private class ImageViewHolder extends BaseViewHolder {
        ImageView ivContent;
        ProgressBar pbImageDownloading;
        
        /**
         * pbImageDownloading looks up the same pb_progress id as the base holder's pbProgress, so
         * both fields refer to the same view.
         */
        ImageViewHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            pbImageDownloading = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            if (mOnItemClickListener != null) {
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemContentClick(v, getLayoutPosition());
                    }
                });
                ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemContentLongClick(v, getLayoutPosition());
                        return true;
                    }
                });
            }
        }
    }
    
    //语音 ViewHolder
    private class VoiceViewHolder extends BaseViewHolder {
        ImageView ivContent;
        TextView tvVoiceLen;
        TextView tvIsRead;
        
        /**
         * Voice holder: a tap first records its layout position in voiceOnClickPosition and then
         * forwards the click. The next bind of that row can then show the playing animation.
         */
        VoiceViewHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            tvVoiceLen = (TextView) itemView.findViewById(R.id.tv_voice_len);
            tvIsRead = (TextView) itemView.findViewById(R.id.tv_read);
            if (mOnItemClickListener != null) {
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voiceOnClickPosition = getLayoutPosition();
                        mOnItemClickListener.onItemContentClick(v, getLayoutPosition());
                    }
                });
                ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemContentLongClick(v, getLayoutPosition());
                        return true;
                    }
                });
            }
        }
    }
    
    //系统消息Viewholder
    private class GroupTipsViewHolder extends BaseViewHolder {
        TextView tvTips;
        LinearLayout llRootTips;
        
        /**
         * Holder for centered tip rows: system tips, custom group tips, recall and command rows.
         * tvTips holds the text, and llRootTips is toggled to show or hide the tip.
         */
        GroupTipsViewHolder(View itemView) {
            super(itemView);
            tvTips = itemView.findViewById(R.id.tv_tips);
            llRootTips = itemView.findViewById(R.id.ll_root_tips);
        
        }
    }
    
    //ViewHolder点击接口
    private OnItemClickListener mOnItemClickListener;
    
    /**
     * Must be called before the list creates holders. Text, image and voice holders check for a
     * listener only in their constructors, so holders built earlier keep no content click
     * handlers.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    
    /**
     * Callbacks take the clicked view and a row position. Base holders call onResendClick and
     * onAvatarClick; text, image and voice holders call the content callbacks; contest,
     * present-exp, share and VIP cards call their own item callbacks.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        
        void onResendClick(View view, int position);
        
        void onAvatarClick(View view, int position);
        
        void onItemContentClick(View view, int position);
        
        void onItemContentLongClick(View view, int position);
        
        void contestItemClick(View view, int position);
        
        void presentexpItemClick(View view, int position);

        void shareItemClick(View view, int position);


        void VipItemClick(View view, int position);
    }
    
    //比赛通知Viewholder
    private class CustomContestBookViewHolder extends BaseViewHolder {
        
        ImageView ivImg;
        TextView tvTitle;
        TextView tvDes;
        
        /**
         * The whole card is clickable and reports contestItemClick for the book, add, result and
         * questionnaire rows alike. The listener is registered without a null check and is read at
         * click time.
         */
        CustomContestBookViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDes = itemView.findViewById(R.id.tv_msg_des);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.contestItemClick(v, getLayoutPosition());
                }
            });
        }
    }
    
    //赠送积分
    private class CustomContestPresentExpViewHolder extends BaseViewHolder {
        private RoundImageView mIvAvatar;
        private TextView mTvTime;
        private TextView mTvMess;
        private TextView mTvBottom;
        
        /**
         * Only the content and bottom text views are looked up here; the bind method takes the
         * time and avatar views from the base holder.
         */
        CustomContestPresentExpViewHolder(View itemView) {
            super(itemView);
            mTvMess = itemView.findViewById(R.id.tv_content);
            mTvBottom = itemView.findViewById(R.id.tv_bottom);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.presentexpItemClick(v, getLayoutPosition());
                }
            });
        }
    }

    private class CustomContestShareViewHolder extends BaseViewHolder {
        private RoundImageView mIvAvatar;
        private TextView mTvTime;
        private TextView mTvMess;
        private TextView mTvBottom;

        /**
         * Reports clicks with getAdapterPosition. Unlike the layout position used by other
         * holders, it reflects adapter changes that have not yet been laid out.
         */
        CustomContestShareViewHolder(View itemView) {
            super(itemView);
            mTvMess = itemView.findViewById(R.id.tv_content);
            mTvBottom = itemView.findViewById(R.id.tv_bottom);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.shareItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    private class CustomContestShareViewHolder2 extends BaseViewHolder {
        TextView mTvContent;
        TextView mTvBottom;
        TextView mTvTime;

        /**
         * Group share card holder. mTvTime looks up the same tv_time id as the base tvTime, so the
         * bind method's use of tvTime sets the same view.
         */
        CustomContestShareViewHolder2(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvBottom = itemView.findViewById(R.id.tv_bottom);
            mTvTime = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.shareItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    private class CustomContestVipViewHolder extends BaseViewHolder {
        RoundImageView ivImg;
        TextView tvDes;
        TextView mTvMsgVip;
        
        /**
         * VIP card holder: the icon, description and VIP text come from this layout's own ids, and
         * a click anywhere on the card reports VipItemClick with the layout position.
         */
        CustomContestVipViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvDes = itemView.findViewById(R.id.tv_msg_des);
            mTvMsgVip = itemView.findViewById(R.id.tv_msg_vip);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.VipItemClick(v, getLayoutPosition());
                }
            });
        }
    
    }
}
