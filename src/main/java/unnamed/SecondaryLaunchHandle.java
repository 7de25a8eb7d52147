package unnamed;

import android.content.Context;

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
            if (path == null || !path.startsWith("/")) {
                return false;
            }
            return ARouter.getInstance().build(path).navigation(context) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
