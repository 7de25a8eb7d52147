/*
 * onInitResult reports whether init succeeded, along with the cdid string.
 */
package unnamed;

/**
 * 数盟 SDK 初始化结果：cdid 是否有效，以及 cdid
 */
public interface ShuMengInitListener {

    void onInitResult(boolean success, String cdid);
}
