/*
 * Keeps a DaoSession on a local database file that is opened in initData and closed in onDestroy.
 * The presenter drives the flow: it asks for the history at start and runs doSearch when the
 * search button is tapped, calling back into setHistory, saveHistory, getSearchContent,
 * getDaoSession and upDate on this view. History and results sit in two separate RecyclerViews,
 * and upDate hides the history block as results arrive.
 */
package com.pritedor.lifetree.main.center;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.db.bean.HistoryEntity;
import com.pritedor.lifetree.db.dao.DaoMaster;
import com.pritedor.lifetree.db.dao.DaoSession;
import com.pritedor.lifetree.main.center.adapter.HistoryAdapter;
import com.pritedor.lifetree.main.center.adapter.ProjectAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.mvp.contract.SearchProjectContract;
import com.pritedor.lifetree.main.center.mvp.presenter.SearchProjectPresenterImpl;

import java.util.Date;
import java.util.List;

/**
 * Searches lives by keyword; the search history (greenDAO) shows until results arrive.
 */
public class SearchProjectActivity extends BaseTreeActivity<SearchProjectContract.View, SearchProjectPresenterImpl>
        implements SearchProjectContract.View, View.OnClickListener {
    private EditText mEtSearch;
    private View mLlHistory;
    private RecyclerView mRcv;
    private HistoryAdapter mHistoryAdapter;
    private ProjectAdapter mProjectAdapter;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoSession mDaoSession;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_project;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_search), true, false, null);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlHistory = findViewById(R.id.ll_history);
        RecyclerView rcvHistory = (RecyclerView) findViewById(R.id.rcv_history);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new HistoryAdapter(this, null, false);
        rcvHistory.setAdapter(mHistoryAdapter);
        mRcv = (RecyclerView) findViewById(R.id.rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mProjectAdapter = new ProjectAdapter(this, null, false);
        mRcv.setAdapter(mProjectAdapter);
    }

    @Override
    protected void initData() {
        // DevOpenHelper opens or creates the "lifetree_search.db" file. The helper is kept in a
        // field so onDestroy can close it.
        mHelper = new DaoMaster.DevOpenHelper(this, "lifetree_search.db", null);
        mDaoSession = new DaoMaster(mHelper.getWritableDatabase()).newSession();
        // The session is created before history is asked for; getDaoSession returns null until
        // that line has run.
        presenter.getHistory();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @NonNull
    @Override
    public SearchProjectPresenterImpl createPresenter() {
        return new SearchProjectPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Only tv_search registers this listener, so every click that reaches here is a search.
        presenter.doSearch();
    }

    @Override
    public void saveHistory(String words) {
        // A null id lets greenDAO assign the key. Each call adds a new row, so the same words
        // searched twice are stored twice, each with its own insert time.
        mDaoSession.getHistoryEntityDao().insert(new HistoryEntity(null, words, new Date()));
    }

    @Override
    public void setHistory(List<com.pritedor.lifetree.main.center.entity.HistoryEntity> history) {
        mHistoryAdapter.upDate(history);
    }

    @Override
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    public String getSearchContent() {
        // The text is trimmed, so input made only of spaces yields an empty string.
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void upDate(List<LiveBean> uskData) {
        mLlHistory.setVisibility(View.GONE);
        mRcv.setVisibility(View.VISIBLE);
        // Results replace the previous list rather than being appended; the adapter was built
        // without load-more, so it has no footer row.
        mProjectAdapter.upDate(uskData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is closed after super.onDestroy; the session cannot be used after this.
        mHelper.close();
    }
}
