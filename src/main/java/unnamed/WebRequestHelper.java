package unnamed;

import com.calvevan.app.StringDecoder;
import com.telravik.tool.network.NetworkClient;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the app's server made for a web page: its JSON answer, or the failure message, goes back to the page.
 */
public class WebRequestHelper {

    public static void request(final ResultCallback<JSONObject> callback) {
        NetworkClient.create(NetworkHelper.newRequest(StringDecoder.decode("")))
                .execute(new IResponse<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                        try {
                            callback.onSuccess(new JSONObject(data == null ? "{}" : data.toJSONString()));
                        } catch (JSONException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /** The answer of {@link #request}. */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }
}
