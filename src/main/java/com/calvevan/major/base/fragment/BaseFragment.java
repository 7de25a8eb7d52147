/*
 * Gives subclasses view lookup and host access that return null instead of throwing when the
 * fragment has no view or is not attached.
 */
package com.calvevan.major.base.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 应用页面的Fragment基类：按id找自己视图中的控件，取所在的Activity
 */
public class BaseFragment extends Fragment {

    public <T extends View> T findViewById(int id) {
        View root = getView();
        // This is null before onCreateView or after the view is destroyed, and also when no view
        // has the id.
        return root != null ? root.findViewById(id) : null;
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
