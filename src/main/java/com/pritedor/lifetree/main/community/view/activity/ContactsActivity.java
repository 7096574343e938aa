/*
 * Lists the user's contacts with a search box and a header row for new friend requests, and leaves
 * all loading to a presenter. The activity hands its own mList to the presenter, which fills it
 * with the full list, so onContactListResult only redraws. Search results arrive through
 * onSearchResult instead, which replaces the list contents. Typing reloads the full list when the
 * box is empty and searches otherwise, and onResume refreshes the unread request count on the
 * header. Tapping the header opens the new friend screen, and tapping a contact opens a one-to-one
 * chat.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.ContactsAdapter;
import com.pritedor.lifetree.main.community.bean.ContactsBean;
import com.pritedor.lifetree.main.community.view.IContactsView;
import com.pritedor.lifetree.main.community.view.presenter.impl.ContactPresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.TitleBar;
import com.alrarix.widget.LetterBar;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseMvpActivity<IContactsView, ContactPresenter> implements IContactsView, View.OnClickListener {

    private static final String TAG = "ContactsActivity";
    private EditText mEtSearch;
    private ImageButton mIbSearch;
    private LetterBar mLetterBar;
    private ListView mLvContact;

    /**
     * Shared by the adapter and the presenter, so it must be changed in place; a new list object
     * would leave the adapter showing the old one.
     */
    private List<ContactsBean> mList = new ArrayList<>();
    private ContactsAdapter mAdapter;
    private View mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initView();
        initStyle(true);
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_contacts), true, false, new MyOnTitleBarClickListener());
        titleBar.showBottomLine(false);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new MyTextWatcher());
        mIbSearch = (ImageButton) findViewById(R.id.ib_search);
        mIbSearch.setOnClickListener(this);

        TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        mLetterBar = (LetterBar) findViewById(R.id.letter_bar);
        mLetterBar.setTextView(tvIndex);

        mLvContact = (ListView) findViewById(R.id.lv_contact);
        mAdapter = new ContactsAdapter(this, mList);
        mLvContact.setAdapter(mAdapter);
        // The header becomes list view position 0, ahead of every contact.
        addHeadView();
        mLvContact.setOnItemClickListener(new MyOnItemClickListener());

        // Gives the presenter the same list the adapter reads, then starts loading the full
        // contact list into it.
        mPresenter.setParams(mList);
        mPresenter.getContactList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新消息中心好友申请未读数量
        mPresenter.getFriendRequestUnReadCount();
    }

    private void addHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_contact_add_friends, mLvContact, false);
        mLvContact.addHeaderView(mHeadView);
    }

    @Override
    public void updateHeadViewUnReadMsgCount(int count) {
        // Uses the header row view kept by addHeadView. If it has not been created yet, the count is
        // not shown.
        View headView = mHeadView;
        if (headView != null) {
            TextView tvUnReadMsgCount = (TextView) headView.findViewById(R.id.tv_unRead_message);
            // Zero or a negative count hides the badge; a count of 3 shows "3".
            if (count <= 0) {
                tvUnReadMsgCount.setVisibility(View.GONE);
            } else {
                tvUnReadMsgCount.setVisibility(View.VISIBLE);
                tvUnReadMsgCount.setText(String.valueOf(count));
            }
        }
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View v) {
            finish();
        }

        @Override
        public void onRightButtonClick(View v) {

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
            // Reads the field and trims it, so a box holding only spaces counts as empty and
            // reloads the whole list.
            String searchEx = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(searchEx)) {
                mPresenter.getContactList();
            } else {
                search();
            }
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "position:" + position);
            // Position 0 is the header row added in addHeadView.
            if (position == 0) {
                launcherToNewFriendActivity();
            } else {
                // Converts the list view position to an mList index by removing the header rows;
                // with one header, position 3 maps to index 2.
                launcherToChatActivity(position - mLvContact.getHeaderViewsCount());
            }
        }
    }

    private void launcherToNewFriendActivity() {
        startActivity(NewFriendActivity.class);
    }

    private void launcherToFriendProfileActivity(int position) {
        String indentify = mList.get(position).getProfile().getIdentifier();
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra(FriendProfileActivity.KEY_IDENTIFY, indentify);
        startActivity(intent);
    }

    private void launcherToChatActivity(int position) {
        String indentify = mList.get(position).getProfile().getIdentifier();
        Intent intent = new Intent(this, ChatActivity.class);
        // The key is "indentify", not KEY_IDENTIFY; FriendProfileActivity's chat launch uses the
        // same key, and C2C marks a one-to-one conversation.
        intent.putExtra("indentify", indentify);
        intent.putExtra("type", TIMConversationType.C2C);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                // The button searches with the current trimmed text even when it is empty, a case
                // the text watcher treats as a reload instead.
                search();
                break;
        }
    }

    private void search() {
        String searchContent = mEtSearch.getText().toString().trim();
        mPresenter.searchContact(searchContent);
    }

    @Override
    public void onContactListResult(boolean isSuccess, String errorMessage) {
        if (isSuccess) {
            // The presenter has already filled mList by now, so only a redraw is needed.
            mAdapter.notifyDataSetChanged();
        } else {
            toast(errorMessage);
        }
    }

    @Override
    public void onSearchResult(List<ContactsBean> searchReault) {
        // Replaces the contents in place so the adapter, which holds this same list, shows exactly
        // the results.
        mList.clear();
        mList.addAll(searchReault);
        mAdapter.notifyDataSetChanged();
    }
}
