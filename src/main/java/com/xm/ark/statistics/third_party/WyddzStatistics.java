/*
 * Sends an event to a statistics endpoint as a Volley JSON POST. It wraps the request header, a
 * product id and Android ID string, the caller's augmented params and the event name in a data
 * object. That object sits alongside two zero fields, and the URL depends on the service's test
 * flag. Errors while building or queueing are caught and discarded, so callers get no signal of
 * failure.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONObject;

public class WyddzStatistics extends BaseThirdPartyStatistics {


    private static final String TEST_URL = StringDecoder.decode("");
    private static final String OFFICIAL_URL = StringDecoder.decode("");
    @Override
    public void execUpload(Context context, String event, JSONObject params) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject body = new JSONObject();
            JSONObject data = new JSONObject();


            JSONObject requestHeader = service.getRequestHeader();
            data.put(StringDecoder.decode(""), requestHeader);
            data.put(StringDecoder.decode(""),
                    service.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            // The caller's params object is mutated: it gains a true flag and, when a header
            // exists, one value copied from it.
            params.put(StringDecoder.decode(""), true);
            if(requestHeader!=null){
                params.put(StringDecoder.decode(""), requestHeader.optString(StringDecoder.decode("")));
            }
            data.put(StringDecoder.decode(""), params);
            data.put(StringDecoder.decode(""), event);


            // The top-level body holds data plus two constant zero fields.
            body.put(StringDecoder.decode(""), data);
            body.put(StringDecoder.decode(""), 0);
            body.put(StringDecoder.decode(""), 0);

            // Null listeners mean the server reply and any network error are ignored.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, getUrl(), body, null, null);
            NetWorker.getRequestQueue(context).add(request);



        }catch (Exception e){
        }
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Chooses TEST_URL in test mode and OFFICIAL_URL otherwise, checked on each call.
     */
    public String getUrl(){
        IModuleSceneAdService service = getService();
        if(service.isTest()){
            for(int i = 0; i<10; i++){
            }
            return TEST_URL;
        }else{
            if(12/10 < 0){
                System.out.println("no, I am going to eat launch");
            }
            return OFFICIAL_URL;
        }
    }
}
