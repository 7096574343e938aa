/*
 * Builds a chat input bar that switches between typed text and a tap-to-toggle voice button, with
 * an emoji pager and a function grid that share one expandable container below the bar. Toolbar
 * clicks go through onClick to handlers that change which of these views are visible and show or
 * hide the soft keyboard. A text watcher swaps the add button for a send button whenever the field
 * holds text. Sending text, choosing a function, and starting or ending a recording are reported
 * to the OnInputLayoutEventListener, which may be unset, so each such call is guarded by a null
 * check. hintKb requires the view's context to be an Activity.
 */
package com.pritedor.lifetree.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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

import com.pritedor.imlibs.adapter.EmojViewPagerAdapter;
import com.pritedor.imlibs.adapter.FunctionGradViewAdapter;
import com.pritedor.imlibs.bean.EmojBean;
import com.pritedor.imlibs.bean.FunctionBean;
import com.pritedor.imlibs.manager.FunctionManager;
import com.pritedor.imlibs.manager.TXEmojManager;
import com.pritedor.imlibs.utils.EmojUtils;
import com.pritedor.lifetree.R;

import java.util.List;

public class TeacherInputLayout extends LinearLayout implements View.OnClickListener {
    public static final int FUNCTION_IMAGE = 0;
    public static final int FUNCTION_FEEL = 1;
    public static final int FUNCTION_HOME_WORK = 2;
    public static final int FUNCTION_FILE = 3;
    public static final int FUNCTION_VIDEO_CALL = 4;
    public static final int FUNCTION_VIDEO = 5;
    public static final int FUNCTION_VOICE_CALL = 6;
    private static final String TAG = "TeacherInputLayout";
    private Button mBtnVoice;
    private Button mBtnKeyboard;
    private Button mBtnAdd;
    private Button mBtnEmo;
    private EditText mEtMsg;
    private LinearLayout mLlContainer;

    private LinearLayout mLlEmoj;
    private ViewPager mVpEmoj;
    private LinearLayout mLlFunction;
    private GridView mGvFunction;
    private TextView mTvP1;
    private TextView mTvP2;
    private TextView mTvDisable;
    private Button mBtnSend;
    private Button mBtnSpeak;
    private OnInputLayoutEventListener mOnInputLayoutEventListener;
    boolean isKeyBoardVisible;



    public TeacherInputLayout(Context context) {
        super(context);
        initView();
    }

    public TeacherInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout directly into this view, wires the six toolbar buttons to onClick, and
     * fills the emoji pager and function grid from lists taken from new manager instances; every
     * field is assigned here, so all other methods depend on it having run.
     */
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_teacher_chat_input, this, true);
        mTvDisable = (TextView) findViewById(R.id.tv_live_end);

        //1, 初始化聊天工具栏
        mBtnVoice = (Button) view.findViewById(R.id.btn_voice);
        mBtnKeyboard = (Button) view.findViewById(R.id.btn_keyboard);
        mBtnAdd = (Button) view.findViewById(R.id.btn_add);
        mBtnEmo = (Button) view.findViewById(R.id.btn_emo);
        mBtnSpeak = (Button) view.findViewById(R.id.btn_speak);
        mBtnSend = (Button) view.findViewById(R.id.btn_send);

        MyOnTouchListener touchListener = new MyOnTouchListener();

        mBtnAdd.setOnClickListener(this);
        mBtnEmo.setOnClickListener(this);
        mBtnVoice.setOnClickListener(this);
        mBtnKeyboard.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnSpeak.setOnClickListener(this);

        mEtMsg = (EditText) view.findViewById(R.id.et_msg);
        // Touching the text field collapses the panel area, so the keyboard and a panel are not
        // both open.
        mEtMsg.setOnTouchListener(touchListener);

        // Keeps the send/add button swap in step with the field's content.
        mEtMsg.addTextChangedListener(new MyTextWatcher());
        mEtMsg.requestFocus();

        //2, 初始化聊天工具
        mLlContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        //3, 初始化表情
        mLlEmoj = (LinearLayout) view.findViewById(R.id.ll_emoj);
        mVpEmoj = (ViewPager) view.findViewById(R.id.vp_emoj);
        mTvP1 = (TextView) view.findViewById(R.id.tv_p1);
        mTvP2 = (TextView) view.findViewById(R.id.tv_p2);

        TXEmojManager emojManager = new TXEmojManager();
        List<EmojBean> emojList = emojManager.getEmojList();
        EmojViewPagerAdapter emojViewPagerAdapter = new EmojViewPagerAdapter(getContext(), emojList);
        // Emoji taps append a span to the field, and the delete cell removes one character.
        emojViewPagerAdapter.setOnEmojItemClick(new MyOnEmojItemClick());
        mVpEmoj.setAdapter(emojViewPagerAdapter);
        mVpEmoj.addOnPageChangeListener(new MyOnPageChangeListener());

        //4, 初始化功能列表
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
        // For the speak button this acts as a toggle: the first click selects it and calls
        // onVoiceBtnPress, and the next deselects it and calls onVoiceBtnUp(true), so the
        // recording is sent.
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
            onEtMsgClick();
        } else if (vid == R.id.btn_speak) {
            // The selected flag flips even when no listener is set, but the label and the
            // callbacks change only when one is.
            mBtnSpeak.setSelected(!mBtnSpeak.isSelected());
            Log.d(TAG, "mBtnSpeak: "+mBtnSpeak.isSelected());
            if(mOnInputLayoutEventListener!=null){
                if (mBtnSpeak.isSelected()) {
                    mBtnSpeak.setText("点击结束说话");
                    mOnInputLayoutEventListener.onVoiceBtnPress();
                } else {
                    mBtnSpeak.setText("点击开始说话");
                    mOnInputLayoutEventListener.onVoiceBtnUp(true);
                }
            }
        }
    }

    /**
     * 发送消息
     */
    private void onSendClick() {
        // The listener is called before the field is cleared, so it reads the typed text; clearing
        // then fires the text watcher, which brings the add button back.
        if (mOnInputLayoutEventListener != null) {
            mOnInputLayoutEventListener.onSendTextMsg(mEtMsg.getText());
        }
        mEtMsg.setText("");
    }

    /**
     * 点击文本输入框
     */
    private void onEtMsgClick() {
        // Hides the whole panel area, collapsing whichever of the emoji or function panels was
        // open inside it.
        mLlContainer.setVisibility(GONE);
    }

    /**
     * 点击“+”
     */
    private void onAddClick() {
        // Leaves voice mode first, ending any recording unsent, then hides the emoji panel because
        // both panels share the container.
        otherWidgetSwitch();
        mLlEmoj.setVisibility(GONE);
        // A second tap on + while the function panel is open closes it and brings the keyboard
        // back; otherwise the keyboard hide is requested and the panel is shown 100 ms later
        // through the container's message queue.
        if (mLlContainer.getVisibility() == VISIBLE && mLlFunction.getVisibility() == VISIBLE) {//这两个布局都显示了
            mLlFunction.setVisibility(GONE);
            mLlContainer.setVisibility(GONE);
            //显示键盘
            showKb(mEtMsg);
        } else {

            //隐藏键盘
            hintKb();
            mLlContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlContainer.setVisibility(VISIBLE);
                    mLlFunction.setVisibility(VISIBLE);
                    mEtMsg.requestFocus();
                }
            }, 100);
        }
    }

    /**
     * 点击表情
     */
    private void onEmoClick() {
        // Mirrors onAddClick with the two panels swapped: a second tap closes the emoji panel and
        // shows the keyboard.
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

    /**
     * Returns the bar to text mode without touching the keyboard; it runs before a panel opens, so
     * a panel is not shown beside the speak button.
     */
    private void otherWidgetSwitch() {
        stopSpeakIfSelected();
        mBtnKeyboard.setVisibility(GONE);
        mBtnSpeak.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        mEtMsg.setVisibility(VISIBLE);
    }

    /**
     * 语音聊天
     */
    private void onVoiceClick() {
        // Enters voice mode: the speak button and keyboard toggle replace the voice button and
        // text field, and the panel area is closed.
        mBtnKeyboard.setVisibility(VISIBLE);
        mBtnSpeak.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
        mEtMsg.setVisibility(GONE);
        mLlContainer.setVisibility(GONE);
        //隐藏键盘
        hintKb();
    }

    /**
     * 键盘聊天
     */
    private void onKeyBoardClick() {
        // Makes the same view switch as otherWidgetSwitch, then shows the keyboard and focuses the
        // field.
        stopSpeakIfSelected();
        mBtnKeyboard.setVisibility(GONE);
        mBtnSpeak.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        mEtMsg.setVisibility(VISIBLE);
        //显示键盘
        showKb(mEtMsg);
        mEtMsg.requestFocus();

    }

    /**
     * Ends a running recording without sending it before the speak button is hidden.
     */
    private void stopSpeakIfSelected() {
        // Unlike the toggle in onClick, the selected state is cleared here before the listener
        // check, so the button is deselected even with no listener.
        if (mBtnSpeak.isSelected()) {
            mBtnSpeak.setSelected(false);
            if (mOnInputLayoutEventListener != null) {
                mBtnSpeak.setText("点击开始说话");
                mOnInputLayoutEventListener.onVoiceBtnUp(false);
            }
        }
    }

    /**
     * 打开键盘
     */
    public void showKb(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hintKb() {
        // The context is cast to Activity, so the view must be created with an Activity context.
        // The hide request needs a window token, so it is made only when some view in the window
        // has focus and is attached.
        Activity activity = (Activity) getContext();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public boolean isContainerVisible(){
        // Reports whether the panel area below the bar is showing, whichever panel is inside it.
        return mLlContainer.getVisibility()==VISIBLE;
    }

    /**
     * 隐藏工具区域
     */
    public void hiedContainerArea() {
        // Collapses the panel area and hides the keyboard together.
        onEtMsgClick();
        hintKb();
    }

    /**
     * 禁用输入框
     */
    public void disableInput(String msg){
        // Replaces the input row with a message view; enableInput reverses it.
        mTvDisable.setVisibility(VISIBLE);
        mTvDisable.setText(msg);
        findViewById(R.id.ll_input_root).setVisibility(GONE);
    }

    public void enableInput(){
        mTvDisable.setVisibility(GONE);
        findViewById(R.id.ll_input_root).setVisibility(VISIBLE);
    }


    public void setOnInputLayoutEventListener(OnInputLayoutEventListener onInputLayoutEventListener) {
        // Only one listener is kept: a new one replaces the old, and null turns all callbacks off.
        mOnInputLayoutEventListener = onInputLayoutEventListener;
    }

    /**
     * For the text field this collapses the panel area. For the speak button it reports a
     * press-and-hold gesture: down starts the recording, move passes true while the finger is
     * above the button's top edge, and up sends only when released below that edge. For example, y
     * = -20 on release gives onVoiceBtnUp(false).
     */
    private class MyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.btn_speak) {
                if (mOnInputLayoutEventListener != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d(TAG, "按下");
                            mOnInputLayoutEventListener.onVoiceBtnPress();
                            mBtnSpeak.setBackgroundResource(R.drawable.chat_voice_bg_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            Log.d(TAG, "松开"+event.getY());
                            mOnInputLayoutEventListener.onVoiceBtnUp(event.getY()>0);
                            mBtnSpeak.setBackgroundResource(R.drawable.btn_chat_record_selector);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.d(TAG, "移动"+event.getY());
                            mOnInputLayoutEventListener.onVoiceBtnMove(event.getY()<0);
                            break;

                    }
                }
            } else if (v.getId() == R.id.et_msg) {
                onEtMsgClick();
            }
            // Returning false leaves the event to the view's own handling, so the text field still
            // gains focus and places the cursor.
            return false;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // There are two page indicators: page 0 enables the first, and every other page
            // enables the second, so with more than two pages all later pages light the second
            // one.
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

    private class MyOnEmojItemClick implements EmojViewPagerAdapter.OnEmojItemClick {
        @Override
        public void onEmojClick(View view, int position, String emojTest) {
            // The span is looked up by the cell's position, not by emojTest; if the lookup returns
            // null, nothing is appended.
            Spannable emoj = EmojUtils.getSpanableFromIndex(getContext(), position);
            if (emoj == null) {
                return;
            }
            mEtMsg.append(emoj);
            CharSequence info = mEtMsg.getText();
            // Moves the cursor to the end, so the next emoji or typed text follows the one just
            // added.
            if (info instanceof Spannable) {
                Spannable spanText = (Spannable) info;
                Selection.setSelection(spanText, info.length());
            }
        }

        /**
         * 表情删除
         */
        @Override
        public void onDeleteClick() {
            Log.d(TAG, "删除");
            // A synthetic delete key event makes the field remove text before the cursor as a
            // keyboard backspace would; nothing is sent when the field is empty.
            if (!TextUtils.isEmpty(mEtMsg.getText())) {
                KeyEvent event = new KeyEvent(
                        0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mEtMsg.dispatchKeyEvent(event);
            }
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnInputLayoutEventListener != null) {
                // Passes the grid position through unchanged; the listener decides which function
                // it means.
                mOnInputLayoutEventListener.onFunctionClick(position);
            }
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
            // Non-empty text shows send in place of +, and empty text, including the clear after
            // sending, shows + again, so the two never appear together.
            if (!TextUtils.isEmpty(mEtMsg.getText().toString())) {
                mBtnSend.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.GONE);
            } else {
                mBtnSend.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Callbacks to the host. shouldSend is true when the speak toggle is turned off or a hold ends
     * below the button's top edge, and false when voice mode is left by switching away.
     * shouldCancel is true while the finger is above the button.
     */
    public interface OnInputLayoutEventListener {
        void onSendMsg(String msg);

        void onSendTextMsg(Editable editable);

        void onFunctionClick(int position);

        //录音按钮按下
        void onVoiceBtnPress();
        //录音按钮松开
        void onVoiceBtnUp(boolean shouldSend);
        //录音按钮移动
        void onVoiceBtnMove(boolean shouldCancel);
    }
}
