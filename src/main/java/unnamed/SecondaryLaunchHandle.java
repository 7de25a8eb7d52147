/*
 * The launch chain link for in-app routes. It reads a path from a nested object in the launch JSON
 * and, when the path begins with "/", navigates to it with ARouter. It reports the data as handled
 * unless ARouter reports the route as lost. Bad input returns false, so the next link can try.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

/**
 * 拉起应用内页面：参数给出的是路由路径时按路由打开
 */
public class SecondaryLaunchHandle extends LaunchHandle {

    @Override
    protected boolean handle(Context context, String launchData) {
        try {
            JSONObject param = new JSONObject(launchData).optJSONObject(StringDecoder.decode(""));
            String path = param == null ? null : param.optString(StringDecoder.decode(""));
            // optString gives "" for a missing field, which fails the "/" test. For example,
            // "main/home" is declined, while "/main/home" goes on.
            if (path == null || !path.startsWith("/")) {
                return false;
            }
            // navigation 打开页面时返回 null：按路由是否找到判断是否已处理
            boolean[] found = {true};
            // found is an array so the anonymous callback can change it. It is read right after
            // navigation returns, so only an onLost made during that call counts as not handled.
            ARouter.getInstance().build(path).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    found[0] = false;
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
            return found[0];
        } catch (Exception e) {
            return false;
        }
    }
}
