// Stand-in for JDAddressSelector's AddressSelector: province > city > county > street picker view fed by an AddressProvider.
package chihane.jdaddressselector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider is asked for provinces as soon as it is set, then for the next level after each
 * pick. When a level comes back null or empty (or a street is picked), the listener receives the
 * picks, lower levels null. Tapping a level's tab goes back to its list.
 */
public class AddressSelector {
    private static final int LEVELS = 4;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_PICKED = 0xFFE4393C;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mRoot;
    private final TextView[] mTabs = new TextView[LEVELS];
    private final ProgressBar mProgress;
    private final ListView mListView;
    private final NameAdapter mAdapter = new NameAdapter();

    private final List<?>[] mLists = new List<?>[LEVELS];
    private final Object[] mPicked = new Object[LEVELS];
    private final int[] mPickedIndex = {-1, -1, -1, -1};
    private int mLevel;
    private int mRequest;

    private AddressProvider mAddressProvider;
    private OnAddressSelectedListener mListener;

    public AddressSelector(Context context) {
        mContext = context;
        int pad = dp(12);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        mRoot.addView(title);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            final int level = i;
            TextView tab = new TextView(context);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
            tabRow.addView(tab);
            mTabs[i] = tab;
        }
        mRoot.addView(tabRow);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setIndeterminate(true);
        mRoot.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        mRoot.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        updateTabs();
    }

    public View getView() {
        return mRoot;
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        mAddressProvider = addressProvider;
        for (int i = 0; i < LEVELS; i++) clearLevel(i);
        mLevel = 0;
        request(0, 0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    private void clearLevel(int level) {
        mLists[level] = null;
        mPicked[level] = null;
        mPickedIndex[level] = -1;
    }

    private void request(final int level, int parentId) {
        final int token = ++mRequest;
        mLevel = level;
        mProgress.setVisibility(View.VISIBLE);
        showLevel(level);
        switch (level) {
            case 0:
                mAddressProvider.provideProvinces(new Receiver<Province>(level, token));
                break;
            case 1:
                mAddressProvider.provideCitiesWith(parentId, new Receiver<City>(level, token));
                break;
            case 2:
                mAddressProvider.provideCountiesWith(parentId, new Receiver<County>(level, token));
                break;
            default:
                mAddressProvider.provideStreetsWith(parentId, new Receiver<Street>(level, token));
                break;
        }
    }

    private void onReceived(int level, int token, List<?> data) {
        if (token != mRequest) return;
        mProgress.setVisibility(View.GONE);
        if (data == null || data.isEmpty()) {
            showLevel(Math.max(level - 1, 0));
            finish();
            return;
        }
        mLists[level] = data;
        showLevel(level);
    }

    private void pick(int position) {
        List<?> list = mLists[mLevel];
        if (list == null || position >= list.size()) return;
        int level = mLevel;
        mPicked[level] = list.get(position);
        mPickedIndex[level] = position;
        for (int i = level + 1; i < LEVELS; i++) clearLevel(i);
        if (level == LEVELS - 1) {
            updateTabs();
            finish();
        } else {
            request(level + 1, idOf(mPicked[level]));
        }
    }

    private void finish() {
        updateTabs();
        if (mListener != null) {
            mListener.onAddressSelected((Province) mPicked[0], (City) mPicked[1], (County) mPicked[2], (Street) mPicked[3]);
        }
    }

    private void showLevel(int level) {
        if (level > 0 && mPicked[level - 1] == null) return;
        mLevel = level;
        mAdapter.notifyDataSetChanged();
        if (mPickedIndex[level] >= 0) mListView.setSelection(mPickedIndex[level]);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = mTabs[i];
            boolean reachable = i == 0 || mPicked[i - 1] != null;
            tab.setVisibility(reachable && (mPicked[i] != null || mLists[i] != null || i == mLevel) ? View.VISIBLE : View.GONE);
            tab.setText(mPicked[i] != null ? nameOf(mPicked[i]) : "请选择");
            tab.setTextColor(i == mLevel ? COLOR_PICKED : COLOR_NORMAL);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) return ((Province) item).name;
        if (item instanceof City) return ((City) item).name;
        if (item instanceof County) return ((County) item).name;
        return item instanceof Street ? ((Street) item).name : String.valueOf(item);
    }

    private static int idOf(Object item) {
        if (item instanceof Province) return ((Province) item).id;
        if (item instanceof City) return ((City) item).id;
        if (item instanceof County) return ((County) item).id;
        return item instanceof Street ? ((Street) item).id : 0;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Receiver<T> implements AddressProvider.AddressReceiver<T> {
        private final int mLevelOf;
        private final int mToken;

        Receiver(int level, int token) {
            mLevelOf = level;
            mToken = token;
        }

        @Override
        public void send(final List<T> data) {
            final List<T> copy = data == null ? null : new ArrayList<>(data);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onReceived(mLevelOf, mToken, copy);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onReceived(mLevelOf, mToken, copy);
                    }
                });
            }
        }
    }

    private class NameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List<?> list = mLists[mLevel];
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists[mLevel].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            int pad = dp(12);
            view.setPadding(pad, pad, pad, pad);
            view.setText(nameOf(getItem(position)));
            view.setTextColor(position == mPickedIndex[mLevel] ? COLOR_PICKED : COLOR_NORMAL);
            return view;
        }
    }
}
