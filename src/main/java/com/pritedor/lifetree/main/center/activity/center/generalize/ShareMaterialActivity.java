/*
 * Shows a pull-to-refresh, paged list of share materials that the user can tick, and sends the
 * ticked ids to the presenter as one comma-joined string. initView, initData and initEvent bind
 * views, the adapter and listeners in that order, and initData starts the first load. The
 * presenter reports back through setData for a first load or refresh, upDateAdd for later pages,
 * the progress-dialog methods, and startActivity, which returns result 1001 and closes the screen.
 * Voice playback started from the adapter is tracked here, so that only one item's icon shows the
 * playing state and the last player manager is released in onDestroy.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.center.adapter.ShareMaterialAdapter;
import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.center.mvp.contract.ShareMaterialContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ShareMaterialPresenterImpl;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.utils.MediaPlayerManager;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareMaterialActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<ShareMaterialEntity>, ShareMaterialContract.View, ShareMaterialPresenterImpl> implements View.OnClickListener, ShareMaterialContract.View {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout contentView;
    private ShareMaterialAdapter adapter;
    /**
     * Holds the entities last passed to setData, and the share button scans their check flags. It
     * starts empty, so a click before any load finds nothing ticked.
     */
    private List<ShareMaterialEntity> list = new ArrayList<>();
    private Button btShare;
    private LoadingDialog mProgressDialog;
    private List<String> mStringList;
    private ShareDialog shareDialog;
    private TitleBar titleBar;
    private int checkPosition=-1;
    /**
     * Icon of the voice item last played or paused. It is reset to the idle drawable when another
     * play or pause call arrives.
     */
    private ImageView imageView;
    /**
     * The player manager last passed over by the adapter, kept only so onDestroy can release it.
     */
    private MediaPlayerManager manager;
    private ImageView checkImg;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_material;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("分享素材");
        titleBar.setBackgroundResource(R.color.colorBlack);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
        contentView.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        btShare = (Button) findViewById(R.id.bt_share);
        initStyle(true);
    }

    @Override
    protected void initData() {
        // The adapter starts with null data. Its rows arrive later through setData.
        adapter = new ShareMaterialAdapter(this, null,true);
        recyclerView.setAdapter(adapter);
        presenter.loadData(true);

    }

    @Override
    protected void initEvent() {
        btShare.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The scroll listener can fire again while a page is still loading, so the
                // isLoading check allows only one request at a time.
                if (!getPresenter().isLoading()) {
                    // false is passed to the presenter as pullToRefresh, so this call is not a
                    // refresh.
                    loadData(false);
                }
            }
        }));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        adapter.setOnCheckListener(new OnCheckListener() {
            @Override
            public void checkClick(String  id, int position) {

            }
        });
      adapter.setvListener(new OnVoicePlayListener() {
          @Override
          public void play(String url, ImageView v,MediaPlayerManager manager,boolean isPlay) {
              ShareMaterialActivity.this.manager=manager;
              // Resets the previous item's icon before the new one takes over, so at most one icon
              // shows the playing state. If the user taps the same item again, it is reset and
              // then handled again below.
              if(imageView!=null){
                  imageView.setImageResource(R.drawable.ic_voice_left);
              }
              imageView=v;
              // isPlay false pauses the manager. true plays url against the tapped image view.
              if(!isPlay){
                  manager.pauseVoice();
              }else{
                  manager.playVoice(url,v);
              }

          }
      });


    }
    @Override
    @NonNull
    public ShareMaterialPresenterImpl createPresenter() {
        return new ShareMaterialPresenterImpl();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                // Rebuilt on every click, so ids from an earlier click never carry over.
                mStringList = new ArrayList<String>();
                if (!list.isEmpty()) {
                    LogUtils.e("Tag","shareId="+list.get(0).getId());
                }
                for (int i = 0; i < list.size(); i++) {
                    ShareMaterialEntity shareMaterialEntity = list.get(i);
                    if (shareMaterialEntity.isCheck()) {
                        mStringList.add(shareMaterialEntity.getId());
                        Log.d("log",mStringList.toString());
                    }
                }
                // If no item is ticked, the user gets a prompt toast and the presenter is not
                // called.
                if (mStringList!=null && mStringList.size()>0) {
                    StringBuilder sb =new StringBuilder();
                    // Puts a comma after every id except the last. For example, ids "7", "9" and
                    // "12" give "7,9,12".
                    for(int i=0;i<mStringList.size();i++){
                        if(i!=mStringList.size()-1){
                            sb.append(mStringList.get(i)).append(",");
                        }else{
                            sb.append(mStringList.get(i));
                        }
                    }
                  presenter.justShare(sb.toString());
                    Log.d("log", "---------------------H5AuthDataAnalysisError");
                }else{
                    ToastUtils.showShortToast("请选择你要分享的内容 ");
                }

                break;
        }
    }

    /**
     * 数据
     */
    @Override
    public void setData(List<ShareMaterialEntity> list) {
        // Fills the adapter, stops the spinner and switches to the content view, then keeps this
        // list object for the share button. Entities added later by upDateAdd go only to the
        // adapter, not to this field.
        adapter.upDate(list);
        contentView.setRefreshing(false);
        showContent();
        this.list = list;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // A failed pull-to-refresh stops the spinner and keeps the content view showing. A null
        // throwable yields a null message.
        if (pullToRefresh) {
            contentView.setRefreshing(false);
            showContent();
        }
        return e == null ? null : e.getMessage();
    }

    @Override
    public void upDateAdd(List<ShareMaterialEntity> entities) {
        adapter.upDateAdd(entities);
    }

    @Override
    public void isLoadAll(boolean loadAll) {
        adapter.isLoadAll();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * 提示信息
     */
    @Override
    public void showProgressDialog(String dialogMessage) {
        // Each call dismisses any earlier dialog and makes a new one, and touching outside does
        // not close it. Only dismissProgressDialog closes it.
        dismissProgressDialog();
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }
    /**
     * 隐藏提示信息
     */
    @Override
    public void dismissProgressDialog() {
        // Does nothing before the first dialog exists or once it has closed, so showProgressDialog
        // can call it at any time.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void startActivity() {
        // Returns result code 1001 to the activity that started this one for a result, then
        // closes.
        setResult(1001);
        finish();
    }

    private void showShareDialog() {
        for (int i = 0; i < list.size(); i++) {
            ShareMaterialEntity shareMaterialEntity = list.get(i);
            if (shareMaterialEntity.isCheck()) {
                mStringList.add(shareMaterialEntity.getId());
            }
        }
        // Built once and reused. The titles and the link carrying the user's student id are fixed
        // on first creation.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(ShareMaterialActivity.this);
            shareDialog.initShared("生命树", "生命树推广", "http://share.example/Application/Wx/View/shengmingshu/img/logo2.jpg", "http://share.example/Wx/myQRCode?code=" + ProfileSpUtils.getInstance().getUserProfie().getStudent_id());
            shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onShareFriend() {
                    Log.e("ssdsadsadsadsads", "onShareFriend: http://share.example/Wx/myQRCode?code=" + ProfileSpUtils.getInstance().getUserProfie().getStudent_id());
                    Intent intent = new Intent(ShareMaterialActivity.this,TransportMessageActivity.class);
                    // Opens the in-app message screen with TYPE 1. The leaderboard screen uses 4.
                    intent.putExtra("TYPE",1);
                    startActivity(intent);
                }

                @Override
                public void onShareQQ() {
                    shareDialog.shared(QQ.NAME, true);
                }

                @Override
                public void onShareWeichat() {
                    shareDialog.shared(Wechat.NAME, false);
                }

                @Override
                public void onShareCircle() {
                    shareDialog.shared(WechatMoments.NAME, false);
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager is only set once a voice item has been played or paused, so it may still be null
        // here.
        if(manager!=null){
            manager.destroyVoice();
        }
    }
}
