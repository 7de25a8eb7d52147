/*
 * Builds a page from its ARouter route and hands it back only when the navigation result is a
 * Fragment.
 */
package com.calvevan.major.base.utils.ext;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fragments created from their route.
 */
public class FragmentExt {

    public static Fragment createFragment(String path) {
        Object page = ARouter.getInstance().build(path).navigation();
        // Any other result, null included, gives null, so callers must check before adding the
        // page.
        return page instanceof Fragment ? (Fragment) page : null;
    }
}
