/*
 * A fragment that only inflates the check-message layout, not attached to its container, and has
 * no state, listeners or data loading of its own.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseFragment;

public class CheckMessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_message, container, false);
    }
}
