/*
 * Shows a screen titled from a string resource, with content coming from the layout. The left
 * title-bar button closes the activity and the right button does nothing.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Bundle;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.widget.TitleBar;

public class TodayHomeworkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_homework);
        initStyle(true);
        initView();
    }

    private void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_today_homework),
                true, false, new MyOnTitleBarClickListener());
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }
}
