/*
 * The link of the launch chain that opens a web address. It reads a nested object from the launch
 * JSON, takes a URL field from it, and starts CommonWebViewActivity with that URL. Any other input
 * returns false, so the next link can try.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.URLUtil;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.CommonWebViewActivity;

import org.json.JSONObject;

/**
 * 拉起SDK网页：参数给出网页地址时用CommonWebViewActivity打开
 */
public class PrimaryLaunchHandle extends LaunchHandle {

    @Override
    protected boolean handle(Context context, String launchData) {
        try {
            JSONObject param = new JSONObject(launchData).optJSONObject(StringDecoder.decode(""));
            String url = param == null ? null : param.optString(StringDecoder.decode(""));
            if (!URLUtil.isNetworkUrl(url)) {
                return false;
            }
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(StringDecoder.decode(""), url);
            // NEW_TASK lets the start work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
