/*
 * Shows share-material rows in three layouts chosen from each entity's type string. Type 1 gets a
 * voice-only row, type 2 an image row that opens a web page, and every other type a row with both.
 * Each holder binds its entity and installs click handlers that flip the entity's check flag,
 * report new checks to the OnCheckListener, start GeneralizeWebActivity with a title and article
 * URL, or hand the audio source and play state to the OnVoicePlayListener. Both listeners are set
 * through the setters and must be set before a row is tapped, since the handlers call them with no
 * null test. The manager field is shared by all holders.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.OnCheckListener;
import com.pritedor.lifetree.main.center.activity.center.generalize.OnVoicePlayListener;
import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.MediaPlayerManager;
import com.ufo.zxinglibs.Demo.utils.DensityUtils;

import java.util.List;

public class ShareMaterialAdapter extends BaseRecycleAdapter<ShareMaterialEntity, BaseViewHolder<ShareMaterialEntity>> {
    private OnCheckListener listener;
    private OnVoicePlayListener vListener;
    /**
     * Shared by the whole adapter. Each holder's initView assigns a new MediaPlayerManager here,
     * so every play call passes the instance made by the most recently created holder, not one
     * tied to its own row.
     */
    MediaPlayerManager manager;
    /**
     * View-type codes returned by getCustomItemViewType and read back by createViewHolder and
     * getItemLayout, so the three methods must agree on them.
     */
    private static final int ITEM_TYPE_ONE = 0;
    private static final int ITEM_TYPE_TWO = 1;
    private static final int ITEM_TYPE_THREE = 2;

    public ShareMaterialAdapter(Context context, List<ShareMaterialEntity> shareMaterialEntities,
                                boolean canLoadMore) {
        super(context, shareMaterialEntities, canLoadMore);
    }

    @Override
    protected int getCustomItemViewType(int postion) {
        // Type "1" maps to the voice layout and "2" to the image layout. Anything else, including
        // "4", falls to the combined layout. The type must parse as an integer, or Integer.valueOf
        // throws NumberFormatException.
        ShareMaterialEntity entity = mEList.get(postion);
        if (Integer.valueOf(entity.getType()) == 1) {
            return ITEM_TYPE_ONE;
        } else if (Integer.valueOf(entity.getType()) == 2) {
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_THREE;
        }

    }

    @Override
    protected BaseViewHolder<ShareMaterialEntity> createViewHolder(View view, int viewType) {
        // Pairs each view type with its holder class. This must match the layout chosen in
        // getItemLayout, or a holder could be given a layout without the views it looks up in
        // initView.
        return viewType == ITEM_TYPE_ONE ? new ViewHolderOne(view) : viewType == ITEM_TYPE_TWO ?
                new ViewHolderTwo(view) : new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return viewType == ITEM_TYPE_ONE ? R.layout.item_share_material_one :viewType == ITEM_TYPE_TWO ?
                R.layout.item_share_material_two : R.layout.item_share_material;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
    /**
     * Must be called before any voice icon is tapped, because the play handlers call vListener
     * directly.
     */
    public void setvListener(OnVoicePlayListener vListener) {
        this.vListener = vListener;
    }

    /**
     * Combined row for types other than 1 and 2. It shows the thumbnail and title and opens the
     * article when the content block is tapped. It also shows the voice control when the type is
     * "1" or "4".
     */
    class ViewHolder extends BaseViewHolder<ShareMaterialEntity> {
        private TextView tvTitle, tvPosition, tvLength;
        private ImageView tvVoice, imgCheck,imgContent;
        /**
         * The play flag belongs to the holder, not to the entity, so it is cleared each time the
         * holder is bound to a row.
         */
        boolean isPlay = false;
        private TextView tvContent;
        private LinearLayout ll;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvVoice = (ImageView) itemView.findViewById(R.id.tv_voice);
            tvLength = (TextView) itemView.findViewById(R.id.tv_length);
            imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
            imgContent = (ImageView) itemView.findViewById(R.id.img_content);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            // Replaces the adapter-wide manager rather than keeping one per holder.
            manager = new MediaPlayerManager();
            ll = itemView.findViewById(R.id.ll_LinearLayout);
        }

        @Override
        protected void bindView(ShareMaterialEntity entity, int position) {
            tvTitle.setText(entity.getTitle());
            // The id is shown as text here and also forms the article URL in the click handler
            // below.
            tvPosition.setText(entity.getId());
            // The thumb value is appended to the site root to form the image URL.
            ImageLoader.loadToUrl(mContext, imgContent, "http://life.example/" + entity.getThumb());
            tvContent.setText(entity.getTitle());
            imgCheck.setSelected(entity.isCheck());
            isPlay = false;
            // Raw seconds text. For types 1 and 4 it is overwritten below with the formatted,
            // rounded-up length.
            tvLength.setText(entity.getAudio_seconds());
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GeneralizeWebActivity.class);
                    String title = entity.getTitle();
                    String url = entity.getId();

                    // A null title is sent as an empty string, so the activity always gets a title
                    // extra. The url extra, by contrast, is left out entirely when the id is null.
                    if (title != null) {
                        intent.putExtra("title", title);
                    } else {
                        intent.putExtra("title", "");
                    }

                    if (url != null) {
                        // The entity id becomes the id query parameter of the article page.
                        intent.putExtra("url", "http://life.example/Wx/art?id="+url);
                    }

                    mContext.startActivity(intent);
                }
            });
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view is flipped from the old flag before the entity is, so both end on
                    // the same new value. Only a change to checked is reported; unchecking updates
                    // the entity silently. The position passed is the one captured at bind time.
                    imgCheck.setSelected(!entity.isCheck());
                    entity.setCheck(!entity.isCheck());
                    if (entity.isCheck()) {
                        listener.checkClick(entity.getId(), position);
                    }
                }
            });
            tvVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("string", "onClick: "+entity.getAudio_src());
                    // Each tap alternates the flag, so the first tap after a bind sends true and
                    // the next sends false. The listener receives the flag together with the icon
                    // and manager.
                    if (isPlay) {

                        isPlay = false;
                    } else {

                        isPlay = true;
                    }
                    vListener.play(entity.getAudio_src(), tvVoice,manager,isPlay);
                }
            });
            // The cast requires the voice icon's parent to be a ConstraintLayout. The width is
            // then changed on the existing params object in place.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvVoice.getLayoutParams();
            if (entity.getType().equals("1") || entity.getType().equals("4")){
                tvVoice.setVisibility(View.VISIBLE);
                // Seconds are parsed as a double and rounded up, so "10.2" becomes 11. A
                // non-numeric value throws NumberFormatException.
                int audio_seconds = (int) Math.ceil(Double.valueOf(entity.getAudio_seconds()));
                // Above 3 seconds, the width is a 60dp base plus 3dp per second, capped at 50
                // seconds. For example, 11 s gives 60 + 33 = 93dp and 80 s gives 60 + 150 = 210dp.
                // Up to 3 seconds the width stays at 60dp.
                if (audio_seconds > 3) {
                    float min = DensityUtils.dipToPx(mContext, 60);
                    params.width = (int) (min + DensityUtils.dipToPx(mContext, 3) * (audio_seconds < 50 ? audio_seconds : 50));
                } else {
                    params.width = (int) DensityUtils.dipToPx(mContext, 60);
                }
                // Replaces the raw length with the text_voice_len string resource, formatted with
                // the rounded seconds.
                tvLength.setText(mContext.getResources().getString(R.string.text_voice_len, String.valueOf(audio_seconds)));
            }else {
                // Only the icon is hidden here; the raw length text set above stays shown.
                tvVoice.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Voice-only row for type 1: title, id, check mark and voice control, with no thumbnail or web
     * link. Its binding repeats the check, play-toggle and width logic of ViewHolder.
     */
    private class ViewHolderOne extends BaseViewHolder<ShareMaterialEntity> {
        private TextView tvTitle, tvPosition, tvLength;
        private ImageView tvVoice, imgCheck;
        boolean isPlay = false;

        public ViewHolderOne(View view) {
            super(view);

        }

        @Override
        protected void initView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvVoice = (ImageView) itemView.findViewById(R.id.tv_voice);
            tvLength = (TextView) itemView.findViewById(R.id.tv_length);
            imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
            // Same adapter-wide manager replacement as in ViewHolder.
            manager = new MediaPlayerManager();
        }


        @Override
        protected void bindView(ShareMaterialEntity entity, int position) {
            tvTitle.setText(entity.getTitle());
            tvPosition.setText(entity.getId());
            tvLength.setText(entity.getAudio_seconds());
            imgCheck.setSelected(entity.isCheck());
            // Reset on every bind, so a reused holder starts its toggle from false again.
            isPlay = false;
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgCheck.setSelected(!entity.isCheck());
                    entity.setCheck(!entity.isCheck());
                    if (entity.isCheck()) {
                        listener.checkClick(entity.getId(), position);
                    }
                }
            });
            tvVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("string", "onClick: "+entity.getAudio_src());
                    if (isPlay) {
                        isPlay = false;
                    } else {
                        isPlay = true;
                    }
                    vListener.play(entity.getAudio_src(), tvVoice,manager,isPlay);
                }
            });


            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvVoice.getLayoutParams();
            if (entity.getType().equals("1") || entity.getType().equals("4")){
                Log.i("string", "onClick: "+entity.getType());
                tvVoice.setVisibility(View.VISIBLE);
                // Same rule as ViewHolder: the ceiling of the seconds sets the width, a 60dp base
                // plus 3dp per second above 3 seconds, capped at 50 seconds.
                int audio_seconds = (int) Math.ceil(Double.valueOf(entity.getAudio_seconds()));
                if (audio_seconds > 3) {
                    float min = DensityUtils.dipToPx(mContext, 60);
                    params.width = (int) (min + DensityUtils.dipToPx(mContext, 3) * (audio_seconds < 50 ? audio_seconds : 50));
                } else {
                    params.width = (int) DensityUtils.dipToPx(mContext, 60);
                }
                tvLength.setText(mContext.getResources().getString(R.string.text_voice_len, String.valueOf(audio_seconds)));
            }else {
                tvVoice.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Image row for type 2: thumbnail, title and check mark. A tap on the content block opens the
     * article page. It has no voice control.
     */
    private class ViewHolderTwo extends BaseViewHolder<ShareMaterialEntity> {
        private TextView tvTitle, tvPosition;
        private ImageView imgCheck,imgContent;
        boolean isPlay = false;
        private TextView tvContent;
        private LinearLayout mLinearLayout;


        public ViewHolderTwo(View view) {
            super(view);

        }

        @Override
        protected void initView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
            imgContent = (ImageView) itemView.findViewById(R.id.img_content);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            // Creating this holder also replaces the adapter-wide manager used by the voice rows.
            manager = new MediaPlayerManager();
            mLinearLayout = itemView.findViewById(R.id.ll_LinearLayout);
        }


        @Override
        protected void bindView(ShareMaterialEntity entity, int position) {
            tvTitle.setText(entity.getTitle());
            tvPosition.setText(entity.getId());
            ImageLoader.loadToUrl(mContext, imgContent, "http://life.example/" + entity.getThumb());
            tvContent.setText(entity.getTitle());
            imgCheck.setSelected(entity.isCheck());
            // Same extras as ViewHolder: an empty title when the title is null, and a url only
            // when the id is non-null.
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GeneralizeWebActivity.class);
                    String title = entity.getTitle();
                    String url = entity.getId();

                    if (title != null) {
                        intent.putExtra("title", title);
                    } else {
                        intent.putExtra("title", "");
                    }

                    if (url != null) {
                        intent.putExtra("url", "http://life.example/Wx/art?id="+url);
                    }

                    mContext.startActivity(intent);
                }
            });
            // Same toggle rule as the other holders: only a change to checked reaches the
            // listener.
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgCheck.setSelected(!entity.isCheck());
                    entity.setCheck(!entity.isCheck());
                    if (entity.isCheck()) {
                        listener.checkClick(entity.getId(), position);
                    }
                }
            });
        }
    }
}
