/*
 * Keeps one profile JSON object as text under "profile" in the "scenead_sensors_data" preferences;
 * save replaces the whole object.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存的用户属性，随每个事件上报
 */
public class ProfileStore {

    /**
     * The preferences are opened when the object is built, so AdCoreManager's app context must
     * already exist by then.
     */
    private final SharePrefenceUtils sp =
            new SharePrefenceUtils(AdCoreManager.getAppContext(), "scenead_sensors_data");

    public JSONObject getProfile() {
        String saved = sp.getString("profile");
        // Missing, empty or unparsable text all give an empty JSONObject, never null; unparsable
        // text stays stored.
        if (saved != null && !saved.isEmpty()) {
            try {
                return new JSONObject(saved);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public void save(JSONObject profile) {
        sp.putString("profile", profile.toString());
    }
}
