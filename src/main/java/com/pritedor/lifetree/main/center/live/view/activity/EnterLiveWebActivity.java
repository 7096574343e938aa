/*
 * Shows a live broadcast's HTML introduction in a WebView. When the enter button is pressed, it
 * asks the presenter whether the user may join. The presenter answers in permissionResult with a
 * code that either opens a room through toLive or shows a password, payment, sign-up or notice
 * dialog. Those dialogs send their own requests, and the replies come back in sendPswResult and
 * applyResult. The intent's LiveBean and the last LivePlayBean received are shared by every path.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.dialog.IntroduceDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageInputPswLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageNoPermissionDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessagePayLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.NoApplyTinyDialog;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.center.live.dialog.VipPayPermissionDialog;
import com.pritedor.lifetree.main.center.mvp.contract.EnterLiveWebContract;
import com.pritedor.lifetree.main.center.mvp.presenter.EnterLiveWebPresenterImpl;
import com.pritedor.lifetree.utils.CommonUtils;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EnterLiveWebActivity
    extends BaseTreeLceActivity<SwipeRefreshLayout, List<LiveBean>, EnterLiveWebContract.View, EnterLiveWebPresenterImpl>
    implements EnterLiveWebContract.View, View.OnClickListener {
  private static final String TAG = "TreeProjectFragment";

  public static final String TITLE = "title";
  public static final String CONTENT = "content";
  public static final String LIVEBEAN = "LiveBean";

  private Intent mIntent;
  private String mContent;
  private LiveBean mLiveBean;
  private TitleBar mTitleBar;
  /**
   * Last non-null play bean passed to permissionResult; the sign-up dialog, the single-payment
   * price and the room launches read it, so a bean must have arrived before those paths run.
   */
  private LivePlayBean mlivePlayBean;
  private String mType;
  /**
   * Kept so onResume and the dialog's own buttons can close the price dialog; each
   * showPayLiveDialog call replaces the reference.
   */
  private MessagePayLiveDialog mMessagePayLiveDialog;
  /**
   * True only for the length of the free-entry toLive call, which lets
   * launcherToVoiceLiveRoomActivity open a status-4 voice room instead of asking the presenter
   * again.
   */
  private boolean mPermissionGranted;

  private WebView contentView;

  PayUtils mPayUtils;

  @Override protected void onResume() {
    super.onResume();
    // Each time the activity returns to the foreground, data is reloaded through the presenter and
    // any price dialog left showing is closed.
    loadData(true);
    dismissPayDialog();
  }

  protected int getLayoutId() {
    return R.layout.activity_web_logding;
  }

  /**
   * Reads title, HTML content, LiveBean and "classID" from the intent; with empty content the
   * WebView stays blank and only the bottom buttons act.
   */
  @Override protected void initView() {
    mIntent = getIntent();
    String title = mIntent.getStringExtra(TITLE);
    mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    mTitleBar.setTitle(title);
    mContent = mIntent.getStringExtra(CONTENT);
    mLiveBean = (LiveBean) mIntent.getSerializableExtra(LIVEBEAN);
    Log.e("log", String.valueOf(mContent));
    mType = mIntent.getStringExtra("classID");

    contentView = (WebView) findViewById(R.id.contentView);
    //底部
    ((LinearLayout) findViewById(R.id.ll_button)).setVisibility(View.VISIBLE);
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.btn_enter_live).setOnClickListener(this);
    if (!TextUtils.isEmpty(mContent)) {

      // WebSettings mode -1 is LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK, so offline the
      // resources come from cache where possible.
      if (CommonUtils.isNetWorkConnected(mContext)) {
        contentView.getSettings().setCacheMode(-1);
      } else {
        contentView.getSettings().setCacheMode(1);
      }
      contentView.getSettings().setTextZoom(120);
      // With a null base URL the page loads as about:blank, so relative links in the content
      // cannot resolve; the HTML is first rewritten by getNewContent.
      contentView.loadDataWithBaseURL(null, getNewContent(mContent), "text/html", "utf-8", null);
    }
  }

  @Override protected void initData() {
    mPayUtils = new PayUtils(this);
  }

  @Override protected void initEvent() {

  }

  /**
   * 转化图片大小
   */
  private String getNewContent(String htmltext) {
    // Jsoup wraps a fragment in html, head and body, so a full document is returned; each img gets
    // width 100% and height auto, e.g. <img width=600> becomes width="100%" height="auto" and
    // scales to the WebView width.
    Document doc = Jsoup.parse(htmltext);
    Elements elements = doc.getElementsByTag("img");
    for (Element element : elements) {
      element.attr("width", "100%").attr("height", "auto");
    }
    return doc.toString();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_enter_live:

        // This progress dialog stays up until the presenter answers in permissionResult, which
        // dismisses it first.
        showProgressDialog(getString(R.string.loading));

        presenter.initLiveRoom(mLiveBean);

        break;
      default:
        break;
    }
  }

  @Override public void upDateAdd(List<LiveBean> entities) {
    showContent();
  }

  @Override public boolean isVisible() {
    return false;
  }

  @Override public String getClassID() {
    return mType;
  }

  /**
   * livePermissionNo picks the entry path: 1 free, 2 password, 3 and 8 pay, 5 and 7 notice
   * dialogs, 6 not signed up. Unknown codes do nothing.
   */
  @Override public void permissionResult(int livePermissionNo, String msg,
      LivePlayBean livePlayBean) {

    dismissProgressDialog();

    // A null bean keeps the previous one, so a reply without a bean does not wipe the data the
    // dialogs use.
    if (livePlayBean != null) mlivePlayBean = livePlayBean;

    switch (livePermissionNo) {
      case 1://免费
        // Raised only around this call and lowered right after, so entries through toLive from the
        // password path still meet the voice-room status check.
        mPermissionGranted = true;
        toLive();
        mPermissionGranted = false;
        break;
      case 2:// 输入密码
        showPswLiveDialog();
        break;
      case 3:// 付费可以参加
        // Code 3 charges the live's own price, while code 8 uses the order price from the server.
        showPayLiveDialog(mLiveBean.getLive_price());
        break;
      case 4:// 用户是否为vip参加
        Log.e(TAG, "permissionResult: 会员");

        break;

      case 5:// 无观看直播权限
        showNoPermissionDialog(msg);
        break;
      case 6:// 未报名
        showUserNoApplyTinyDialog();
        break;
      case 7:
        showVipPermissionDialog(msg);
        break;
      case 8:// 直播单次付费
        showPayLiveDialog(mlivePlayBean.getOrder().getPrice());
        break;
      default:
        break;
    }
  }

  /**
   * Reply to the password sent from showPswLiveDialog; success enters through toLive, failure
   * shows the server message.
   */
  @Override public void sendPswResult(boolean success, String msg) {
    dismissProgressDialog();
    if (success) {
      toLive();
    } else {
      toast(msg);
    }
  }

  @Override public void applyResult(boolean b, String msg) {
    dismissProgressDialog();
    if (!b) {
      toast(msg);
    } else {
      // Reloading refreshes the screen after a successful sign-up; the user still has to press
      // enter again to join.
      loadData(true);
      toast("报名成功");
    }
  }

  /**
   * Only pull-to-refresh errors are handled: the no-network message shows the error view with its
   * icon and returns null, any other message keeps the content visible and is returned for
   * display.
   */
  @Override protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    if (pullToRefresh) {
      if (!"网络断开,请打开网络!".equals(e.getMessage())) {
        showContent();
        return e.getMessage();
      } else {
        showError(e, false);
        errorView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_wuxinaho, 0, 0, 0);
      }
    }
    return null;
  }

  @NonNull @Override public EnterLiveWebPresenterImpl createPresenter() {
    return new EnterLiveWebPresenterImpl();
  }

  /**
   * The loaded list is not used; this and upDateAdd only switch the layout to its content state.
   */
  @Override public void setData(List<LiveBean> data) {
    showContent();
  }

  @Override public void loadData(boolean pullToRefresh) {
    getPresenter().loadData(pullToRefresh);
  }

  private void dismissPayDialog() {

    if (mMessagePayLiveDialog != null && mMessagePayLiveDialog.isShowing()) {
      mMessagePayLiveDialog.dismiss();
    }
  }

  /**
   * The play room receives the LiveBean as "liveData" and the play bean as "LIVE", in upper case,
   * unlike the voice room's "live" key.
   */
  private void launcherToLiveRoomActivity(LiveBean liveBean) {
    Intent intent = new Intent(mContext, LivePlayRoomActivity.class);
    intent.putExtra("liveData", liveBean);
    intent.putExtra("LIVE", mlivePlayBean);
    startActivity(intent);
  }

  private void launcherToLivePushRoomActivity(LiveBean liveBean) {
    Intent intent = new Intent(mContext, LivePushRoomActivity.class);
    intent.putExtra("live_id", liveBean.getId());
    intent.putExtra("live_cover", liveBean.getThumb());
    startActivity(intent);
  }

  private void showIntroduceDilog() {
    final IntroduceDialog introduceDialog = new IntroduceDialog(this);
    introduceDialog.setImage(mLiveBean.getThumb());
    introduceDialog.setInfo(mLiveBean.getContent());
    introduceDialog.setOnIntroduceListener(new IntroduceDialog.OnIntroduceListener() {
      @Override public void onPlay() {
        toLive();
        introduceDialog.dismiss();
      }

      @Override public void onCan() {
        introduceDialog.dismiss();
      }
    });
    introduceDialog.show();
  }

  private void showUserNoApplyTinyDialog() {
    final NoApplyTinyDialog noApplyTinyDialog = new NoApplyTinyDialog(this);
    noApplyTinyDialog.setDialogMessage(mlivePlayBean.getRemsg());
    noApplyTinyDialog.setOutside(false);
    noApplyTinyDialog.setClickListener(new NoApplyTinyDialog.OnRegainConfirmClickListener() {
      @Override public void onConfirm() {
        noApplyTinyDialog.dismiss();
        // The sign-up outcome arrives in applyResult, which dismisses this progress dialog.
        showProgressDialog("报名中");
        presenter.apply(mLiveBean.getId());
      }

      @Override public void onCancel() {
        noApplyTinyDialog.dismiss();
      }
    });
    noApplyTinyDialog.show();
  }

  private void launcherToVoiceLiveRoomActivity(LiveBean liveBean) {

    // Status 4 on a voice live the user does not own asks the presenter again instead of opening
    // the room, unless the presenter has just granted free access. parseInt throws on a
    // non-numeric status.
    if (Integer.parseInt(liveBean.getStatus()) == 4 &&
        liveBean.getIs_self() == 0 && !mPermissionGranted) {
      showProgressDialog(getString(R.string.loading));
      presenter.initLiveRoom(mLiveBean);
    } else {
      Intent intent = new Intent(mContext, VoiceLiveRoomActivity.class);
      intent.putExtra("liveData", liveBean);
      intent.putExtra("live", mlivePlayBean);
      startActivity(intent);
    }
  }

  /**
   * Type 1 or 3 sends the owner to the push room while status is 1, 2 or 4, and anyone else to the
   * play room; type 2 goes to the voice room; other types do nothing. E.g. type "3", is_self 1,
   * status "2" opens the push room, while status "3" opens the play room. parseInt throws on
   * non-numeric type or status.
   */
  private void toLive() {

    String live_type = mLiveBean.getLive_type();
    int status = Integer.parseInt(mLiveBean.getStatus());

    switch (Integer.parseInt(live_type)) {
      case 1:
      case 3:
        if (mLiveBean.getIs_self() == 1 &&
            (status == 4 ||
                status == 1 ||
                status == 2)) {
          launcherToLivePushRoomActivity(mLiveBean);
        } else {
          launcherToLiveRoomActivity(mLiveBean);
        }
        break;

      case 2:
        launcherToVoiceLiveRoomActivity(mLiveBean);

        break;

      default:
        break;
    }
  }

  /**
   * The dialog starts with the text "msg", which the server message replaces only when it is
   * non-empty.
   */
  private void showNoPermissionDialog(String dialogMsg) {
    Log.d(TAG, "no Permission msg" + dialogMsg);
    MessageNoPermissionDialog messageNoPermissionDialog =
        new MessageNoPermissionDialog(this, "msg");
    if (!TextUtils.isEmpty(dialogMsg)) {
      messageNoPermissionDialog.setMsg(dialogMsg);
    }
    messageNoPermissionDialog.show();
  }

  public void showPswLiveDialog() {
    final MessageInputPswLiveDialog messageInputPswLiveDialog =
        new MessageInputPswLiveDialog(this);
    messageInputPswLiveDialog.setOnPswDialogClickListener(
        new MessageInputPswLiveDialog.OnPswDialogClickListener() {
          @Override public void onConfirm(String password) {
            // The dialog closes before the request is sent; sendPswResult reports the outcome, and
            // the link callback does nothing.
            showProgressDialog(getString(R.string.loading));
            messageInputPswLiveDialog.dismiss();
            presenter.sendLivePassword(mLiveBean.getId(), password);
          }

          @Override public void onLinkClick() {
          }
        });
    messageInputPswLiveDialog.show();
  }

  /**
   * The same price string is shown here, then in the payment selector, and is the amount handed to
   * mPayUtils.
   */
  public void showPayLiveDialog(final String price) {
    mMessagePayLiveDialog = new MessagePayLiveDialog(this);
    mMessagePayLiveDialog.setPrice(price);
    mMessagePayLiveDialog.setOnPayClickListener(new MessagePayLiveDialog.OnPayClickListener() {
      @Override public void onPay() {
        dismissPayDialog();

        final PaySelectDialog paySelectDialog = new PaySelectDialog(EnterLiveWebActivity.this);
        paySelectDialog.setPaySum(price);
        paySelectDialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
          @Override public void onPay(int type) {
            // Only type 1 starts a payment; any other choice does nothing.
            switch (type) {
              case 1:
                mPayUtils.weichatPay("livepay", price, mLiveBean.getId());
                break;
            }
          }
        });

        paySelectDialog.show();
      }

      @Override public void onCan() {
        dismissPayDialog();
      }
    });
    mMessagePayLiveDialog.show();
  }

  /**
   * As in showNoPermissionDialog, a non-empty server message replaces the "msg" default text.
   */
  private void showVipPermissionDialog(String msg) {
    VipPayPermissionDialog vipPayPermissionDialog = new VipPayPermissionDialog(this, "msg");
    if (!TextUtils.isEmpty(msg)) {
      vipPayPermissionDialog.setTvMsg(msg);
    }
    vipPayPermissionDialog.show();
  }
}
