/*
 * Bottom input bar for a chat screen that switches between text entry, a hold-to-talk button, an
 * emoji pager and a grid of function items, and forwards user actions to a single registered
 * OnInputLayoutEventListener. initView inflates the layout, wires the click, touch and text
 * listeners, and fills the emoji pager and function grid from their managers. The emoji and
 * function panels share the mLlContainer area. Opening one hides the other and the soft keyboard,
 * then shows the panel 100 ms later; tapping the same button again closes it and brings the
 * keyboard back. Typing swaps the add button for the send button.
 */
package com.pritedor.imlibs.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.imlibs.R;
import com.pritedor.imlibs.adapter.EmojViewPagerAdapter;
import com.pritedor.imlibs.adapter.FunctionGradViewAdapter;
import com.pritedor.imlibs.bean.EmojBean;
import com.pritedor.imlibs.bean.FunctionBean;
import com.pritedor.imlibs.manager.FunctionManager;
import com.pritedor.imlibs.manager.TXEmojManager;
import com.pritedor.imlibs.utils.EmojUtils;

import java.util.List;

/**
 * 文件描述：聊天界面底部输入布局
 */

public class InputLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "InputLayout";
    private Button mBtnVoice;
    private Button mBtnKeyboard;
    private EditText mEtMsg;
    private Button mBtnSpeak;
    private Button mBtnAdd;
    private Button mBtnEmo;
    private Button mBtnSend;
    private LinearLayout mLlContainer;
    private LinearLayout mLlEmoj;
    private ViewPager mVpEmoj;
    private LinearLayout mLlFunction;
    private GridView mGvFunction;
    public static final int FUNCTION_IMAGE = 0;//图片
    public static final int FUNCTION_CAMERA = 1;//相机
    public static final int FUNCTION_FILE = 3;//文件
    public static final int FUNCTION_VOICE_CALL = 6;//语音通话
    public static final int FUNCTION_VIDEO_CALL = 4;//视频通话
    public static final int FUNCTION_VIDEO = 5;//小视频
    private OnInputLayoutEventListener mOnInputLayoutEventListener;
    private TextView mTvP1;
    private TextView mTvP2;
    boolean isKeyBoardVisible;

    /**
     * The listener may stay null. Each callback site checks for null, so events before
     * registration are dropped, although local UI changes such as clearing the field still happen.
     */
    public void setOnInputLayoutEventListener(OnInputLayoutEventListener onInputLayoutEventListener) {
        mOnInputLayoutEventListener = onInputLayoutEventListener;
    }

    public InputLayout(Context context) {
        super(context);
        initView();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // With attachToRoot true, the inflated children are added to this layout and the returned
        // view is this layout, so the findViewById lookups search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_chat_input, this, true);
        mBtnVoice = (Button) view.findViewById(R.id.btn_voice);
        mBtnKeyboard = (Button) view.findViewById(R.id.btn_keyboard);
        mBtnAdd = (Button) view.findViewById(R.id.btn_add);
        mBtnEmo = (Button) view.findViewById(R.id.btn_emo);
        mBtnSpeak = (Button) view.findViewById(R.id.btn_speak);
        mBtnSend = (Button) view.findViewById(R.id.btn_send);
        // A single touch listener serves both the speak button and the text field, branching on
        // the view id.
        MyOnTouchListener touchListener = new MyOnTouchListener();
        mBtnAdd.setOnClickListener(this);
        mBtnEmo.setOnClickListener(this);
        mBtnVoice.setOnClickListener(this);
        mBtnKeyboard.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnSpeak.setOnTouchListener(touchListener);
        mEtMsg = (EditText) view.findViewById(R.id.et_msg);
        mEtMsg.setOnTouchListener(touchListener);
        mEtMsg.addTextChangedListener(new MyTextWatcher());
        mEtMsg.requestFocus();
        mLlContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        mLlEmoj = (LinearLayout) view.findViewById(R.id.ll_emoj);
        mVpEmoj = (ViewPager) view.findViewById(R.id.vp_emoj);
        mTvP1 = (TextView) view.findViewById(R.id.tv_p1);
        mTvP2 = (TextView) view.findViewById(R.id.tv_p2);

        // Emoji clicks from the pager adapter come back through MyOnEmojItemClick, and page
        // changes update the two page indicators.
        TXEmojManager emojManager = new TXEmojManager();
        List<EmojBean> emojList = emojManager.getEmojList();
        EmojViewPagerAdapter emojViewPagerAdapter = new EmojViewPagerAdapter(getContext(), emojList);
        emojViewPagerAdapter.setOnEmojItemClick(new MyOnEmojItemClick());
        mVpEmoj.setAdapter(emojViewPagerAdapter);
        mVpEmoj.addOnPageChangeListener(new MyOnPageChangeListener());
        mLlFunction = (LinearLayout) view.findViewById(R.id.ll_function);
        mGvFunction = (GridView) view.findViewById(R.id.gv_function);
        FunctionManager functionManager = new FunctionManager();
        List<FunctionBean> functionList = functionManager.getFunctionList();
        FunctionGradViewAdapter functionGradViewAdapter = new FunctionGradViewAdapter(getContext(), functionList);
        mGvFunction.setAdapter(functionGradViewAdapter);
        mGvFunction.setOnItemClickListener(new MyOnItemClickListener());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_add) {
            onAddClick();
        } else if (vid == R.id.btn_emo) {
            onEmoClick();
        } else if (vid == R.id.btn_voice) {
            onVoiceClick();
        } else if (vid == R.id.btn_keyboard) {
            onKeyBoardClick();
        } else if (vid == R.id.btn_send) {
            onSendClick();
        } else if (vid == R.id.et_msg) {
            // initView sets no click listener on et_msg; touches on the field reach onEtMsgClick
            // through MyOnTouchListener instead.
            onEtMsgClick();
        }
    }

    private void onSendClick() {
        if (mOnInputLayoutEventListener != null) {
            // The text is handed over before the field is cleared. Clearing it then fires
            // MyTextWatcher, which hides the send button and shows the add button again.
            mOnInputLayoutEventListener.onSendTextMsg(mEtMsg.getText());
        }
        mEtMsg.setText("");
    }

    private void onEtMsgClick() {
        // Hides the whole panel area but leaves the emoji and function panels' own visibility as
        // it was, so whichever was open reappears with the container next time.
        mLlContainer.setVisibility(GONE);
    }

    private void onAddClick() {
        // Puts the bar back in text mode in case it was in voice mode, so the field that receives
        // emoji is visible.
        otherWidgetSwitch();
        mLlEmoj.setVisibility(GONE);
        // This branch closes the function panel only when both it and the container are showing.
        // Example: while typing, a tap on add hides the keyboard and shows the grid 100 ms later;
        // a second tap hides both and shows the keyboard.
        if (mLlContainer.getVisibility() == VISIBLE && mLlFunction.getVisibility() == VISIBLE) {
            mLlFunction.setVisibility(GONE);
            mLlContainer.setVisibility(GONE);
            showKb(mEtMsg);
        } else {
            hintKb();
            // The 100 ms post makes the panel appear after the keyboard hide request, not in the
            // same pass.
            mLlContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlContainer.setVisibility(VISIBLE);
                    mLlFunction.setVisibility(VISIBLE);
                    // Keeping focus on the field keeps a cursor, which the emoji insert uses
                    // through getSelectionStart.
                    mEtMsg.requestFocus();
                }
            }, 100);
        }
    }

    /**
     * Mirror of onAddClick for the emoji panel: it hides the function panel, then toggles the
     * emoji panel against the keyboard with the same 100 ms delay.
     */
    private void onEmoClick() {
        otherWidgetSwitch();
        mLlFunction.setVisibility(GONE);
        if (mLlContainer.getVisibility() == VISIBLE && mLlEmoj.getVisibility() == VISIBLE) {
            mLlEmoj.setVisibility(GONE);
            mLlContainer.setVisibility(GONE);
            showKb(mEtMsg);
        } else {
            hintKb();
            mLlContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlContainer.setVisibility(VISIBLE);
                    mLlEmoj.setVisibility(VISIBLE);
                    mEtMsg.requestFocus();
                }
            }, 100);
        }
    }

    private void otherWidgetSwitch() {
        mBtnKeyboard.setVisibility(GONE);
        mBtnSpeak.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        mEtMsg.setVisibility(VISIBLE);
    }

    /**
     * Voice mode hides the text field and any open panel and shows the speak button; the keyboard
     * button becomes the way back.
     */
    private void onVoiceClick() {
        mBtnKeyboard.setVisibility(VISIBLE);
        mBtnSpeak.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
        mEtMsg.setVisibility(GONE);
        mLlContainer.setVisibility(GONE);
        hintKb();
    }

    /**
     * The container needs no change here because onVoiceClick already hid it.
     */
    private void onKeyBoardClick() {
        mBtnKeyboard.setVisibility(GONE);
        mBtnSpeak.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        mEtMsg.setVisibility(VISIBLE);
        showKb(mEtMsg);
        mEtMsg.requestFocus();
    }

    /**
     * Called with mEtMsg as the target view by the panel toggles and onKeyBoardClick.
     */
    public void showKb(View view) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The context is cast to Activity, so this layout must be created with an Activity context.
     * The method does nothing if no view has focus or the focused view has no window token.
     */
    public void hintKb() {
        Activity activity = (Activity) getContext();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * Reports whether the panel area is open. hiedContainerArea closes it.
     */
    public boolean isContainerVisible() {
        return mLlContainer.getVisibility() == VISIBLE;
    }

    /**
     * 隐藏底部容器区域并收起键盘
     */
    public void hiedContainerArea() {
        // Reuses onEtMsgClick to hide the panel area before dropping the keyboard.
        onEtMsgClick();
        hintKb();
    }

    /**
     * It always returns false, so the default handling still runs: the speak button keeps its own
     * press state, and the field still gets focus and cursor placement.
     */
    private class MyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.btn_speak) {
                if (mOnInputLayoutEventListener != null) {
                    // With no listener, speak touches have no effect at all, not even the
                    // background change.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d(TAG, "按下");
                            mOnInputLayoutEventListener.onVoiceBtnPress();
                            mBtnSpeak.setBackgroundResource(R.drawable.chat_voice_bg_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            Log.d(TAG, "松开" + event.getY());
                            // getY is measured from the button's top edge, so a value of 0 or less
                            // means the finger was released at or above that edge. Example:
                            // release at y = -40 gives onVoiceBtnUp(false).
                            mOnInputLayoutEventListener.onVoiceBtnUp(event.getY() > 0);
                            mBtnSpeak.setBackgroundResource(R.drawable.btn_chat_record_selector);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.d(TAG, "移动" + event.getY());
                            // Reports true while the finger is above the button's top edge and
                            // false while it is on or below it.
                            mOnInputLayoutEventListener.onVoiceBtnMove(event.getY() < 0);
                            break;
                    }
                }

            } else if (v.getId() == R.id.et_msg) {
                onEtMsgClick();
            }
            return false;
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnInputLayoutEventListener != null) {
                // The position is the item's index in the grid, which follows the order of
                // FunctionManager's list, not the FUNCTION_ constants.
                mOnInputLayoutEventListener.onFunctionClick(position);
            }
        }
    }

    private class MyOnEmojItemClick implements EmojViewPagerAdapter.OnEmojItemClick {

        @Override
        public void onEmojClick(View view, int position, String emojTest) {
            // The emoji is looked up by its pager position; a null span is logged and the click is
            // ignored.
            SpannableString spanableFromIndex = EmojUtils.getSpanableFromIndex(getContext(), position);
            if (spanableFromIndex == null) {
                Log.e(TAG, "onEmojClick: +null,");
                return;
            }
            int index = mEtMsg.getSelectionStart();
            Editable info = mEtMsg.getText();
            // The span is inserted at the selection start; any selected text is kept, not
            // replaced.
            info.insert(index, spanableFromIndex);//在当前光标处添加表情
        }

        @Override
        public void onDeleteClick() {
            Log.d(TAG, "删除");
            // An empty field is skipped so no key event is sent.
            if (!TextUtils.isEmpty(mEtMsg.getText())) {
                // This builds a key event with action 0 (ACTION_DOWN) and KEYCODE_DEL, so the
                // field deletes text as a backspace press would. Only the down event is
                // dispatched.
                KeyEvent event = new KeyEvent(0, 0, 0,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mEtMsg.dispatchKeyEvent(event);
            }
        }

    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only two indicators exist. Page 0 lights tv_p1, and any other page lights tv_p2.
            if (position == 0) {
                mTvP1.setEnabled(true);
                mTvP2.setEnabled(false);
            } else {
                mTvP1.setEnabled(false);
                mTvP2.setEnabled(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text, even a single space, shows send and hides add; an empty field
            // reverses this.
            if (!TextUtils.isEmpty(mEtMsg.getText().toString())) {
                mBtnSend.setVisibility(VISIBLE);
                mBtnAdd.setVisibility(GONE);
            } else {
                mBtnSend.setVisibility(GONE);
                mBtnAdd.setVisibility(VISIBLE);
            }
        }
    }

    public interface OnInputLayoutEventListener {
        void onSendMsg(String text);

        /**
         * Receives the field's Editable, including any emoji spans, just before the field is
         * cleared.
         */
        void onSendTextMsg(Editable text);

        void onVoiceBtnMove(boolean b);

        void onVoiceBtnUp(boolean b);

        void onVoiceBtnPress();

        void onFunctionClick(int position);
    }
}
