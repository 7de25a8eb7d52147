/*
 * Static helpers that assemble request data about the device and app. buildDeviceJson starts from
 * NetworkHelper's base object and adds channel, version, hardware, memory, display and network
 * fields. It then signs the result with an MD5 digest over the app secret, the id from getDeviceId
 * and the base timestamp. buildQuery builds a URL string with a flag and a timestamp, wrapData
 * nests a payload under one key, and networkTypeCode turns NetworkUtils network types into small
 * integer codes.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.utils.AppInfoUtils;
import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.ParamSigner;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    public static String buildQuery(String path, String host, boolean enabled) {
        // Appends to host and path, with nothing between them, the enabled flag (0 when true, 1
        // when false), a literal 0 and the current time in milliseconds, each after a fixed
        // separator.
        return host + path + StringDecoder.decode("") + (enabled ? 0 : 1) + StringDecoder.decode("") + 0
                + StringDecoder.decode("") + System.currentTimeMillis();
    }

    public static JSONObject buildDeviceJson(Context context) {

        JSONObject device = NetworkHelper.buildBaseInfo(context);
        // A null context skips every added field and the signature, returning the base object as
        // NetworkHelper built it.
        if (context != null) {
            try {
                // Read before any field is added, so the signature uses the timestamp already
                // present in the base info; a missing key yields 0.
                long timeStamp = device.optLong(StringDecoder.decode(""));
                device.put(StringDecoder.decode(""), ParamSigner.getInstance().sign(ActivityUtils2.getAppKey(context), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode("")));
                device.put(StringDecoder.decode(""), ChannelUtils.getChannel());
                device.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                device.put(StringDecoder.decode(""), Build.MODEL);
                device.put(StringDecoder.decode(""), ChannelUtils.getSubChannel());
                device.put(StringDecoder.decode(""), AppInfoUtils.getSystemInfo(context));
                device.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                // Four fields are always sent as -1.
                device.put(StringDecoder.decode(""), -1);
                device.put(StringDecoder.decode(""), -1);
                device.put(StringDecoder.decode(""), -1);
                device.put(StringDecoder.decode(""), -1);
                device.put(StringDecoder.decode(""), AppInfoUtils.getCpuInfo());
                device.put(StringDecoder.decode(""), AppInfoUtils.getMemoryInfo());
                device.put(StringDecoder.decode(""), Machine.getDisplay(context));
                device.put(StringDecoder.decode(""), Machine.buildNetworkState(context));
                device.put(StringDecoder.decode(""), Build.MANUFACTURER);
                device.put(StringDecoder.decode(""), "");
                device.put(
                        StringDecoder.decode(""),
                        ResourceInfo.getInstance().getInfo(CommonApp.getInstance().getContext().getResources()));

                // The digest input mixes fixed strings with the app secret, the device id and the
                // timestamp, and the hex output is lowercased before it is stored.
                String signature = Md5Utils.MD5Encode(StringDecoder.decode("")
                        + AppConfig.getInstance().getContext().getAppSecret() + StringDecoder.decode("") + getDeviceId(context)
                        + StringDecoder.decode("") + timeStamp + StringDecoder.decode("")).toLowerCase();
                device.put(StringDecoder.decode(""), signature);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return device;
    }

    public static JSONObject wrapData(JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the empty wrapper is returned rather than null.
        return object;
    }

    public static String getDeviceId(Context context) {
        // Debug builds and devices without a valid OAID get the IMEI from Machine. Otherwise the
        // id is empty, and buildDeviceJson then signs with an empty id.
        if (BuildConfigUtils.isDebug() || !AdCoreManager.isOaidValid()) {
            return Machine.getIMEI(context);
        } else {
            return "";
        }
    }

    public static boolean isGpsEnabled() {
        // getSystemService with a class argument needs API level 23 or later.
        LocationManager locationManager = CommonApp.getInstance().getContext().getSystemService(LocationManager.class);
        return locationManager.isProviderEnabled(StringDecoder.decode(""));
    }

    public static int networkTypeCode(NetworkUtils.NetworkType networkType) {
        // Starts at 7, which is kept for any type without its own case, and a null type throws
        // NullPointerException at the switch. For example, NETWORK_WIFI gives 1 and NETWORK_4G
        // gives 3.
        int code = 7;
        switch (networkType) {
            case NETWORK_ETHERNET:
                code = 0;
                break;
            case NETWORK_5G:
                code = 2;
                break;
            case NETWORK_4G:
                code = 3;
                break;
            case NETWORK_3G:
                code = 4;
                break;
            case NETWORK_2G:
                code = 5;
                break;
            case NETWORK_WIFI:
                code = 1;
                break;
            case NETWORK_UNKNOWN:
                code = 6;
                break;
            default:
        }
        return code;
    }
}
