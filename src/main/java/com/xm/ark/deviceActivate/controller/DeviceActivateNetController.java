/*
 * Sends device state as JSON to an endpoint on the SDK host, through SecurityNetRequest. The state
 * is the install time, whether developer settings and USB debugging are on, and whether the SIM is
 * ready. The reply goes to the given Volley listeners. The endpoint path and the field names come
 * from StringDecoder.decode.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONObject;

/**
 * 设备激活（归因）接口：上报设备信息，应答为归因结果
 */
public class DeviceActivateNetController extends BaseNetController {

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String baseUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), baseUrl);
    }

    public void uploadDeviceInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            // Values are read from Machine on the calling thread, at the moment of the call.
            params.put(StringDecoder.decode(""), Machine.getInstallTime(mContext));
            params.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            params.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            params.put(StringDecoder.decode(""), Machine.isSimCardReady());
            // Uses SecurityNetRequest instead of the base requestBuilder that
            // BlackPkgNetController uses.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(params).Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure here is only printed, and then neither listener is called.
            e.printStackTrace();
        }
    }
}
