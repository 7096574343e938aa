/*
 * Entry screen for adding a friend. It shows a titled bar whose left button closes the screen and
 * a search field that acts as a button. Tapping that field opens SearchFriendActivity, where the
 * actual search happens. The screen does no searching itself and holds no state beyond the field
 * reference.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.widget.TitleBar;

public class AddFriendActivity extends BaseActivity {

    private static final String TAG = "AddFriendActivity";
    private TextView mTtSeach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initView();
        initStyle(true);
    }

    private void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_add_friend), true, false, new MyOnTitleBarClickListener());

        mTtSeach = (TextView) findViewById(R.id.tv_seach);
        mTtSeach.setOnClickListener(new MyOnClickListener());

    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        /**
         * The title bar is built with no right button, so this has nothing to do.
         */
        @Override
        public void onRightButtonClick(View view) {

        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "search");
            }
            return false;
        }
    }

    /**
     * Clicks on the search text view only navigate. No query text is read or passed on.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            startActivity(SearchFriendActivity.class);
        }
    }
}
