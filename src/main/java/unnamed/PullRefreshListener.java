/*
 * onRefresh receives the layout that was pulled, so the listener can call its finishRefresh.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听
 */
public interface PullRefreshListener {

    void onRefresh(@NonNull RefreshableLayout refreshLayout);
}
