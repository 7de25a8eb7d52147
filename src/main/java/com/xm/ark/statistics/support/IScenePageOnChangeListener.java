/*
 * Keeps, for each ViewPager page, the scene path that was current when the page was last selected.
 * On each selection it tells that page's callback the current path and whether it differs from the
 * remembered one. Subclasses supply the current path and a callback per position. The record and
 * currentPage are updated before onSceneChanged runs.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Holds the last path recorded per page position; a position with no entry is compared against
     * defaultPath instead.
     */
    private Map<Integer, SceneAdPath> pathByPage = new HashMap<>();
    private int currentPage;
    private SceneAdPath defaultPath;


    /**
     * Counts as a match only when both paths are non-null and both entrance and source are equal,
     * so a null on either side reads as changed.
     */
    private boolean isSamePath(SceneAdPath currentPath, SceneAdPath previousPath){
        return currentPath!=null && previousPath!=null
                && Objects.equals(previousPath.getActivityEntrance(), currentPath.getActivityEntrance())
                && Objects.equals(previousPath.getActivitySource(), currentPath.getActivitySource());
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SceneAdCallback callback = getCallback(position);
        SceneAdPath currentPath = getCurrentPath();
        if(callback!=null){
            SceneAdPath lastPath = pathByPage.get(position);
            // Example: on the first selection of page 2 there is no entry, so the comparison uses
            // defaultPath, and the flag is true when the paths differ.
            callback.onPathChanged(currentPath, !isSamePath(currentPath, lastPath==null?defaultPath:lastPath));
        }
        // Recorded even when there is no callback, as a new SceneAdPath built from the current
        // one, so the next selection of this page compares against it.
        pathByPage.put(position, new SceneAdPath(currentPath));
        currentPage = position;
        onSceneChanged();
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract SceneAdPath getCurrentPath();
    public abstract SceneAdCallback getCallback(int position);
    public void onSceneChanged(){

    }
}
