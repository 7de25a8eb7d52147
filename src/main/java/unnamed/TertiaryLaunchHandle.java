package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.device.AppUtils;

import org.json.JSONObject;

/**
 * 拉起已安装的应用：参数给出的包名已安装时启动它
 */
public class TertiaryLaunchHandle extends LaunchHandle {

    @Override
    protected boolean handle(Context context, String launchData) {
        try {
            JSONObject param = new JSONObject(launchData).optJSONObject(StringDecoder.decode(""));
            String packageName = param == null ? null : param.optString(StringDecoder.decode(""));
            return !TextUtils.isEmpty(packageName) && AppUtils.isAppInstall(context, packageName)
                    && AppUtils.launchApp(context, packageName);
        } catch (Exception e) {
            return false;
        }
    }
}
