/*
 * Base request controller that gives subclasses a decoded function name and a helper that sends a
 * GET request for a named method.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 请求控制基类
 */
public class FunNetController2 extends BaseNetController {
    protected FunNetController2(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        //设置功能标识
        String result = StringDecoder.decode("");

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


    protected void requestData(String methodName, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // The URL is the decoded prefix followed by methodName, passed through getUrl; the request
        // carries an empty JSON object and reports to the given success and error listeners.
        String url = getUrl(StringDecoder.decode("") + methodName);
        JSONObject jsonObject = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(jsonObject)
                .Success(listener)
                .Fail(error)
                .Method(Request.Method.GET)
                .build()
                .request();

        long start = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        if (start < sdkInt) {
            System.out.println("i am a java");
        }
    }
}
