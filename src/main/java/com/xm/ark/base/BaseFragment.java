/*
 * Inflates the subclass layout in onCreateView. Once the view exists, it runs initView and then
 * initData, in that order, and records that data is initialised. mRootView backs findViewById.
 */
package com.xm.ark.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base of the SDK pages: inflates {@link #getLayoutId()}, then {@link #initView()} and {@link #initData()}.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    /** true once {@link #initData()} has run */
    protected boolean mIsInitData;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        mIsInitData = true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Returns null before onCreateView. Because of the unchecked cast, a wrong target type
        // fails with a ClassCastException where the caller assigns the result.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    /** @return true when the fragment handled the Back key */
    public boolean onBackPressed() {
        return false;
    }
}
