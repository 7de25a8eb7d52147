/*
 * Base for request controllers built on BaseNetController: subclasses pass a Context to the
 * protected constructor and inherit a getFunName that returns a decoded name. postRequest takes
 * the request fields plus Volley success and error listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 接口请求工具类基类
 */

public class FunNetController extends BaseNetController {

    //基类声明私有 外部不可见
    private final String funNameKey = com.calvevan.app.StringDecoder.decode("");

    protected FunNetController(Context context) {
        super(context);
    }

    /**
     * Overrides BaseNetController's getFunName. The name is decoded again on every call, so each
     * call returns a fresh String.
     */
    @Override
    protected String getFunName() {
        String funName = com.calvevan.app.StringDecoder.decode("");
        long create = 1 << 26;
        if (create > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    protected void postRequest(int businessId, String req, String model, String price, String scene,
                               Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


}
