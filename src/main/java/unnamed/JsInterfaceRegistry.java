/*
 * Eager singleton holding one interface pair and one close callback. Every register or set call
 * overwrites the stored value, and each getter returns null until something has been stored.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

/**
 * 接入方登记给SDK网页的第三方JS接口（名称与类）以及网页关闭回调
 */
public class JsInterfaceRegistry {

    private static final JsInterfaceRegistry INSTANCE = new JsInterfaceRegistry();

    private Pair<String, Class<BaseWebInterface>> registeredInterface;
    private PageCloseCallback pageCloseCallback;

    public static JsInterfaceRegistry getInstance() {
        return INSTANCE;
    }

    public void registerInterface(String name, Class<BaseWebInterface> interfaceClass) {
        // A second call replaces the first: registering A and then B leaves only B.
        registeredInterface = new Pair<>(name, interfaceClass);
    }

    public Pair<String, Class<BaseWebInterface>> getRegisteredInterface() {
        return registeredInterface;
    }

    public void setPageCloseCallback(PageCloseCallback callback) {
        pageCloseCallback = callback;
    }

    public PageCloseCallback getPageCloseCallback() {
        return pageCloseCallback;
    }
}
