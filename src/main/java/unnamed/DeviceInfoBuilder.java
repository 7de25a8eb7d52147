/*
 * Builds a JSONObject of manufacturer, model, Android release, SDK level and Android id, each
 * under a key from StringDecoder. A JSONException stops filling at the failing key, but the partly
 * filled object is still returned.
 */
package unnamed;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装上报用的设备信息
 */
public class DeviceInfoBuilder {

    public JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), Build.MANUFACTURER);
            json.put(StringDecoder.decode(""), Build.MODEL);
            json.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            json.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            // Needs the IModuleSceneAdService module to be registered, because its application
            // context supplies the Android id.
            json.put(StringDecoder.decode(""), Machine.getDeviceAndroidId(ModuleService.getService(IModuleSceneAdService.class).getApplicationContext()));
        } catch (JSONException e) {
            // Only printed; callers always get an object back, possibly without the later keys.
            e.printStackTrace();
        }
        return json;
    }
}
