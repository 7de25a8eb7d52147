/*
 * Finds the target app off the main thread. It reads an asset, parses it into a PackageConfig, and
 * takes the first whitelist entry that is installed. The result is stored in targetPackage and
 * then handed to the callback on the UI thread. getTargetPackage returns null until a load
 * finishes, and also when nothing matched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.JsonParser;

/**
 * 目标应用检测：读随包的包名配置（asset），白名单里第一个已安装的应用即目标应用
 */
public class PackageLoader {

    private static volatile PackageLoader instance;
    private volatile String targetPackage;

    public static PackageLoader getInstance() {
        // Double-checked locking: volatile makes sure other threads see the fully built instance.
        if (instance == null) {
            synchronized (PackageLoader.class) {
                if (instance == null) {
                    instance = new PackageLoader();
                }
            }
        }
        return instance;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void load(Context context, LoadCallback callback) {
        CommonCachedExecutors.runInThread(() -> {
            String found = null;
            PackageConfig config = JsonParser.parseJson(ResourceUtils.readAssets2String(StringDecoder.decode("")));
            // When parseJson gives null or the whitelist is missing, found stays null and the
            // callback gets null.
            if (config != null && config.whitelist != null) {
                for (String pkg : config.whitelist) {
                    // Empty entries are skipped. For example, with the whitelist ["", "a.b",
                    // "c.d"] and both apps installed, the result is "a.b".
                    if (!TextUtils.isEmpty(pkg) && AppUtils.isAppInstalled(pkg)) {
                        found = pkg;
                        break;
                    }
                }
            }
            // targetPackage is written before the callback is posted, so getTargetPackage already
            // returns the value when onLoaded runs. A later load overwrites it, even with null.
            targetPackage = found;
            final String data = found;
            // callback is called without a null check, so it must not be null.
            ThreadUtils.runInUIThread(() -> callback.onLoaded(data));
        });
    }

    public interface LoadCallback {
        void onLoaded(String data);
    }
}
