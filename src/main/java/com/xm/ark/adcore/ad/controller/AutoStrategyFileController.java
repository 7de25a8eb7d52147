/*
 * Fetches the auto-strategy file from the server as a protobuf response over a POST request. The
 * URL is built by combining the host, which is chosen by the scene ad service's net mode, with the
 * function name and a strategy path through NetSeverUtils.getUrl. requestStrategyFile sends an
 * empty request message and delivers the parsed response or the error only through the two Volley
 * listeners it is given.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyFileProto.AdAutoStrategyFileResponse;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class AutoStrategyFileController extends BaseNetController {
    /**
     * The constructor is protected, so only classes in this package or subclasses can create the
     * controller.
     */
    protected AutoStrategyFileController(Context context) {
        super(context);

    }

    @Override
    protected String getFunName() {

        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    @Override
    protected String getHost() {

        // The net mode reported by IModuleSceneAdService selects the host: any non-zero mode
        // returns the first decoded host and mode 0 returns the second.
        if (ModuleService.getService(IModuleSceneAdService.class).getNetMode() != 0) {

            String host = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return host;
    }

    @Override
    protected String getNewUrl(String path) {
        // This override joins this class's host and function name with the given path, so any URL
        // the base class builds through getNewUrl points at the strategy endpoint.
        String url = NetSeverUtils.getUrl(this.getHost(), this.getFunName(), path);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    /**
     * Picks one of two decoded paths depending on the flag, and each branch returns its own
     * string.
     */
    private String buildStrategyPath(boolean test) {

        String ss;
        if (test) {
            ss = StringDecoder.decode("");
        } else {
            ss = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return ss;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ss;
    }

    public void requestStrategyFile(Response.Listener<AdAutoStrategyFileResponse> listener, Response.ErrorListener errorListener) {
        // The flag is always true here, so this call always uses the first path of
        // buildStrategyPath.
        String s = buildStrategyPath(true);
        String url = this.getNewUrl(s);
        // No fields are set on the builder, so the request message is sent empty.
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        // Uses the application context from AdCoreManager rather than the controller's context,
        // and parses the reply against the default AdAutoStrategyFileResponse instance.
        final ProtobufNetRequest request = ProtobufNetRequest.
                <AdAutoStrategyFileResponse>requestBuilder(AdCoreManager.getAppContext(), AdAutoStrategyFileResponse.getDefaultInstance())
                .RequestProtobuf(builder.build())
                .Url(url)
                .Method(Request.Method.POST)
                .Success(listener)
                .Fail(errorListener)
                .build();
        // The method returns nothing, so the caller gets the outcome only through listener or
        // errorListener.
        request.request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
