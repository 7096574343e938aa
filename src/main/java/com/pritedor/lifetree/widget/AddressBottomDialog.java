/*
 * Steps through address levels tracked in mLevel. setAddressProvider loads provinces. Each tapped
 * row goes to choose, which records the item and requests the next level. A tab tap requests its
 * level again and clears every choice from that level down. Loads arrive through Receiver objects
 * tagged with the level they asked for, and show drops any reply whose level is no longer current.
 * The listener receives the chosen province, city and county with a null street when the street
 * reply is null or when any level after provinces comes back empty.
 */
package com.pritedor.lifetree.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritedor.lifetree.R;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Bottom sheet choosing province, city, county (and street when the provider has any) one level
 * after another from an AddressProvider; the tabs on top go back to a level. A level with no
 * entries ends the choice.
 */
public class AddressBottomDialog extends Dialog {

    /**
     * Level indexes; the first three also index mTabs, while STREET has no tab.
     */
    private static final int PROVINCE = 0, CITY = 1, COUNTY = 2, STREET = 3;

    private final TextView[] mTabs = new TextView[3];
    private final ArrayAdapter<String> mAdapter;
    /**
     * Runs parallel to the adapter's names: list row i shows the name of mItems.get(i).
     */
    private final List<Object> mItems = new ArrayList<>();
    private AddressProvider mProvider;
    private OnAddressSelectedListener mListener;
    private int mLevel = PROVINCE;
    private Province mProvince;
    private City mCity;
    private County mCounty;

    public AddressBottomDialog(Context context) {
        super(context, R.style.bottom_to_top_dialog_style);
        setContentView(R.layout.widget_address_bottom_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        mTabs[PROVINCE] = (TextView) findViewById(R.id.tv_tab_province);
        mTabs[CITY] = (TextView) findViewById(R.id.tv_tab_city);
        mTabs[COUNTY] = (TextView) findViewById(R.id.tv_tab_county);
        for (int i = 0; i < mTabs.length; i++) {
            final int level = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request(level);
                }
            });
        }
        ListView listView = (ListView) findViewById(R.id.lv_address);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mItems.get(position));
            }
        });
    }

    public void setAddressProvider(AddressProvider provider) {
        mProvider = provider;
        request(PROVINCE);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    private void request(final int level) {
        // Only the current level or an earlier one may be requested, so tapping a tab for a level
        // not yet reached does nothing.
        if (mProvider == null || level > mLevel) {
            return;
        }
        mLevel = level;
        // Clearing from the requested level down keeps earlier choices; for example, request(CITY)
        // keeps mProvince and drops the city and county.
        if (level <= PROVINCE) mProvince = null;
        if (level <= CITY) mCity = null;
        if (level <= COUNTY) mCounty = null;
        updateTabs();
        // Empties the list while the provider loads the new level.
        show(level, null);
        switch (level) {
            case PROVINCE:
                mProvider.provideProvinces(new Receiver<Province>(level));
                break;
            case CITY:
                // mProvince is non-null here, because choose sets it before requesting CITY, and
                // the CITY tab passes the level check only once mLevel has reached CITY.
                mProvider.provideCitiesWith(mProvince.id, new Receiver<City>(level));
                break;
            case COUNTY:
                mProvider.provideCountiesWith(mCity.id, new Receiver<County>(level));
                break;
            default:
                mProvider.provideStreetsWith(mCounty.id, new Receiver<Street>(level));
                break;
        }
    }

    private void show(int level, List<?> data) {
        // Drops a late reply for a level the user has already left.
        if (level != mLevel) {
            return;
        }
        // An empty reply after provinces ends the choice with the items picked so far; an empty
        // province list just shows nothing.
        if (data != null && data.isEmpty() && level > PROVINCE) {
            finishChoice(null);
            return;
        }
        mItems.clear();
        mAdapter.clear();
        if (data != null) {
            for (Object item : data) {
                mItems.add(item);
                mAdapter.add(nameOf(item));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void choose(Object item) {
        if (item instanceof Province) {
            mProvince = (Province) item;
        } else if (item instanceof City) {
            mCity = (City) item;
        } else if (item instanceof County) {
            mCounty = (County) item;
        } else {
            finishChoice((Street) item);
            return;
        }
        // mLevel is raised before request so that request's level check lets the next level
        // through.
        mLevel++;
        request(mLevel);
    }

    private void finishChoice(Street street) {
        if (mListener != null) {
            mListener.onAddressSelected(mProvince, mCity, mCounty, street);
        }
    }

    private void updateTabs() {
        String choose = getContext().getString(R.string.text_please_choose);
        String[] names = {mProvince == null ? null : mProvince.name, mCity == null ? null : mCity.name,
                mCounty == null ? null : mCounty.name};
        for (int i = 0; i < mTabs.length; i++) {
            // Tabs up to the current level are shown; at STREET all three are shown and none is
            // selected.
            mTabs[i].setVisibility(i <= mLevel ? View.VISIBLE : View.GONE);
            mTabs[i].setSelected(i == mLevel);
            // Earlier levels show their chosen name and the current level shows the prompt; for
            // example, at COUNTY after picking province P and city C the tabs read P, C, prompt.
            mTabs[i].setText(i < mLevel && names[i] != null ? names[i] : choose);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) return ((Province) item).name;
        if (item instanceof City) return ((City) item).name;
        if (item instanceof County) return ((County) item).name;
        return ((Street) item).name;
    }

    private class Receiver<T> implements AddressProvider.AddressReceiver<T> {
        private final int mForLevel;

        Receiver(int level) {
            mForLevel = level;
        }

        @Override
        public void send(List<T> data) {
            // A null street list ends the choice at once; a null list at any other level only
            // leaves the list empty.
            if (data == null && mForLevel == STREET && mForLevel == mLevel) {
                finishChoice(null);
                return;
            }
            show(mForLevel, data);
        }
    }
}
