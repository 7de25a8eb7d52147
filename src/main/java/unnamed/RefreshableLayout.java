/*
 * Pull-to-refresh controls: allow or block pulling, start a refresh from code, and end one.
 */
package unnamed;

/**
 * 可下拉刷新的布局
 */
public interface RefreshableLayout {

    void setEnableRefresh(boolean enabled);

    void autoRefresh();

    void finishRefresh();
}
