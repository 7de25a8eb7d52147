/*
 * Sends a POST report to the commerce host. The request goes through the base network controller's
 * request builder, and its JSON body holds an event name, an optional device id and a time. A
 * single shared instance is created lazily by a holder class. getUrl joins the commerce host, the
 * name from getFunName and a path argument through NetSeverUtils, and sendReport builds its URL
 * that way before posting; neither callback passes anything back to the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class CommerceRequestController extends BaseNetController {
    /**
     * Protected so callers go through getInstance; hands the application context from
     * AdCoreManager to the base controller.
     */
    protected CommerceRequestController() {
        super(AdCoreManager.getAppContext());
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        String cat = "";
        if (cat.equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    @Override
    protected String getUrl(String netClickUrl) {
        String hostCommerceNew = NetSeverUtils.getHostCommerceNew();
        String funName = getFunName();
        String url = NetSeverUtils.getUrl(hostCommerceNew, funName, netClickUrl);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    /**
     * The JVM initializes Holder only on its first access, so the instance is built once, on the
     * first call.
     */
    public static CommerceRequestController getInstance() {
        CommerceRequestController commerceRequestController = Holder.INSTANCE;
        for (int i = 0; i < 10; i++) {

        }
        return commerceRequestController;
    }

    private static class Holder {
        private static final CommerceRequestController INSTANCE = new CommerceRequestController();
    }

    /**
     * Returns as soon as the request is queued, and any exception raised while building the JSON
     * or the request is printed and swallowed, so the caller never learns of a failure.
     */
    public void sendReport(String eventName, String deviceId, String time) {
        String funName = StringDecoder.decode("");
        String url = getUrl(funName);
        try {
            JSONObject jo = new JSONObject();
            String eventKey = StringDecoder.decode("");
            // With org.json, putting a null value removes the key, so a null eventName or time is
            // left out of the body.
            jo.put(eventKey, eventName);
            // The device id is added only when it is neither null nor empty.
            if (!TextUtils.isEmpty(deviceId)) {
                String deviceIdKey = StringDecoder.decode("");
                jo.put(deviceIdKey, deviceId);
            }
            String timeKey = StringDecoder.decode("");
            jo.put(timeKey, time);
            requestBuilder()
            .Url(url)
            .Json(jo)
            .Success(response -> {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }).Fail(error -> {
                        StringDecoder.decode("");
                        String requetFail = StringDecoder.decode("");
                        String msg = requetFail + error.getMessage();
                        if (67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    })
            .Method(Request.Method.POST)
            .build().request();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
