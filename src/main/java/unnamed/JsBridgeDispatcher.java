/*
 * Routes messages from a web page's JavaScript bridge to native actions. dispatch reads a type
 * string and an optional nested object from the message, then tests the type against one constant
 * per branch, in order. The first branch that matches acts and returns. A branch may open a screen
 * through ARouter or an explicit Intent, post an EventBus event, update SpUtils or NativeHelper
 * state, or answer the page through AdCoreManager.postMessage. Any exception thrown inside
 * dispatch is caught and logged, so a malformed message never reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.SpUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.base.utils.ext.DeviceInfo;
import com.calvevan.major.business.utils.BizUtils;
import com.calvevan.major.business.web.JsBridgeHolder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.AdUrlBuilder;
import com.xm.wifi.web.component.ClientCommonWebActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebRequestHelper.ResultCallback;

/**
 * Static-only helper with no instance state; the only shared value is the log tag.
 */
public class JsBridgeDispatcher {

    /**
     * Tag passed to every LogUtils2 call in this class.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Navigates to one fixed ARouter path and passes the requested route as a string extra.
     */
    public static void openRoute(Context context, String route) {
        // TextUtils.isEmpty is true for null as well, so a null route is sent as an empty string
        // rather than a null extra.
        if (TextUtils.isEmpty(route)) {
            route = "";
        }

        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), route)
                .navigation();
    }

    /**
     * Handles one bridge message. Branch order matters: if two branch constants were equal, only
     * the earlier branch would ever run.
     */
    public static void dispatch(Context context, final JSONObject object) {
        try {
            // optString never returns null; a missing type yields an empty string, which ends the
            // call at the next check.
            String type = object.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(type)) {
                return;
            }

            // sub is null when the nested object is missing or is not a JSON object. Branches that
            // read it without a null check throw a NullPointerException, which the outer catch
            // logs.
            JSONObject sub = object.optJSONObject(StringDecoder.decode(""));
            if (type.equals(StringDecoder.decode(""))) {
                // The empty-string fallback means openRoute receives "" when the key is absent.
                String path = sub.optString(StringDecoder.decode(""), "");
                openRoute(context, path);
                return;
            }

            if (!TextUtils.isEmpty(type)
                    && type.equals(StringDecoder.decode(""))
                    && sub != null) {
                // optInt returns 0 when the key is missing, so the default choice further down is
                // ClientCommonWebActivity.
                int acceptAutoSignFlag = sub.optInt(StringDecoder.decode(""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), acceptAutoSignFlag);
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                String url = sub.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), url);
                // Unlike most of the boolean extras here, this one defaults to true when the page
                // omits it.
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode("")
                        , true));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")));
                // These two flags also default to true; every other optBoolean in this branch
                // defaults to false.
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode(""), true));
                String slot = sub.optString(StringDecoder.decode(""));
                String scene = sub.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), slot);
                intent.putExtra(StringDecoder.decode(""), scene);
                // The raw url and slot/scene build a second URL with ad parameters appended. It is
                // stored under its own extra, so the activity receives both the raw and the
                // extended URL.
                String newUrl = AdUrlBuilder.appendAdParams(url, new SceneAdPath(slot, scene));
                intent.putExtra(StringDecoder.decode(""), newUrl);
                // The value of Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because context need
                // not be an Activity. setFlags replaces any flags set earlier on this intent.
                intent.setFlags(268435456);
                intent.putExtra(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode("")));
                // Copies the nested object onto the intent through LaunchDispatcher, after the
                // explicit extras have been set.
                LaunchDispatcher.addJsonExtra(intent, sub);
                LaunchDispatcher.addStringExtras(intent, StringDecoder.decode(""), url);
                // Only a value of exactly 1 selects CommonWebViewStyle1Activity and forces two
                // extras to false. Any other value, including the default 0, opens
                // ClientCommonWebActivity.
                if (acceptAutoSignFlag == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), false);
                } else {
                    intent.setClass(context, ClientCommonWebActivity.class);
                }
                context.startActivity(intent);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // optInt yields 0 when the key is absent, so the event is still posted with 0.
                AdEvent event = new AdEvent(sub.optInt(StringDecoder.decode("")));
                EventBus.getDefault().post(event);
                return;
            }
            if (!TextUtils.isEmpty(type)  && type.equals(StringDecoder.decode(""))
                    && sub!=null) {
                // Forwards four ints, one boolean and one string from sub. optInt and optBoolean
                // give 0 and false for missing keys, and optString gives "".
                ARouter.getInstance().build( StringDecoder.decode(""))
                                .withInt(StringDecoder.decode(""), sub.optInt(StringDecoder.decode("")))
                                .withInt(StringDecoder.decode(""), sub.optInt(StringDecoder.decode("")))
                                .withInt(StringDecoder.decode("")
                                        , sub.optInt(StringDecoder.decode("")))
                                .withInt(StringDecoder.decode(""), sub.optInt(StringDecoder.decode("")))
                                .withBoolean(StringDecoder.decode(""), sub.optBoolean(StringDecoder.decode("")))
                                .withString(StringDecoder.decode(""), sub.optString(StringDecoder.decode("")))
                                .navigation();
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                // A missing code becomes Integer.MAX_VALUE. A missing package becomes null,
                // because the fallback passed to optString is null.
                int code = sub.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                String package_ = sub.optString(StringDecoder.decode(""), null);
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), code)
                        .withString(StringDecoder.decode(""), package_)
                        .navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // Only ever enables the registry. No branch in this dispatcher sets it back to
                // false.
                CallbackRegistry.setEnabled(true);
                return;
            }
            if (type.equals(StringDecoder.decode("") ) && sub!=null) {
                boolean noWithdraw = sub.optBoolean(StringDecoder.decode(""));
                ToggleEvent toggleEvent = new ToggleEvent();
                // The event carries the inverse of the page's flag. A missing key reads as false,
                // so the flag posted is true.
                toggleEvent.setFlag(!noWithdraw);
                EventBus.getDefault().post(toggleEvent);
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                // The dialog is shown unless the page sends false explicitly. BizUtils.isRunning
                // is cleared in both cases.
                boolean showDialog = sub.optBoolean(StringDecoder.decode(""), true);
                if (showDialog) {
                    BizUtils.showDialog();
                }
                BizUtils.isRunning = false;
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                // Forwards the raw type and sub unchanged to EventBus subscribers.
                WebEvent webEvent = new WebEvent();
                webEvent.setType(type);
                webEvent.setData(sub);
                EventBus.getDefault().post(webEvent);
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), sub.optString(StringDecoder.decode(""), ""))
                        .navigation();
                return;
            }
            type.equals(StringDecoder.decode(""));
            if (type.equals(StringDecoder.decode("" ))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), sub.optString(StringDecoder.decode(""), ""))
                        .navigation();
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withLong(StringDecoder.decode(""), sub.optLong(StringDecoder.decode(""), 0))
                        .navigation();
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""),
                        sub.optString(StringDecoder.decode(""), ""))
                        .navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // Only a positive count posts a CountEvent. A missing key, 0 or a negative value
                // posts nothing.
                int count = sub.optInt(StringDecoder.decode(""), 0);
                if (count > 0) {
                    CountEvent countEvent = new CountEvent();
                    countEvent.setCount(count);
                    EventBus.getDefault().post(countEvent);
                }
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // The index 1 is fixed here and does not depend on the message.
                EventBus.getDefault().post(new TabEvent(1));
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                String eventId = sub.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(eventId)) {
                    // The parameters come as a JSON-encoded string. If the key is missing,
                    // optString returns "" and new JSONObject("") throws a JSONException, so
                    // nothing is tracked and the outer catch logs the error.
                    String param = sub.optString(StringDecoder.decode(""));
                    EventTracker.trackToSensors(eventId, new JSONObject(param));
                }
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                String eventId = sub.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(eventId)) {
                    String param = sub.optString(StringDecoder.decode(""));
                    JSONObject jParam = new JSONObject(param);
                    // A duration is added only when the parameters carry the key checked here. All
                    // other parameters pass through unchanged.
                    if(jParam.has( StringDecoder.decode(""))){
                        long startTime = TimestampHolder.getValue();
                        // A stored start value of 0 is treated as "not set" and records 0 instead
                        // of a difference.
                        if( startTime == 0){
                            jParam.put( StringDecoder.decode(""), 0L );
                        }else{
                            // The absolute difference is divided by 1000 with integer truncation.
                            // For example, 1_065_000 against a start of 1_000_000 gives 65000,
                            // then 65; a difference of 1999 gives 1.
                            long duration = Math.abs( jParam.getLong( StringDecoder.decode("") ) - startTime);
                            duration = duration/1000;
                            jParam.put( StringDecoder.decode(""), duration );
                        }
                    }

                    EventTracker.trackToSensors(eventId, jParam);
                }
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // Only turns the indicator on; this dispatcher has no path that turns it off.
                RedPointUtil.setShow(true);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new SignEvent());
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new LoginEvent());
                return;
            }

            type.equals(StringDecoder.decode(""));

            if (type.equals(StringDecoder.decode(""))) {
                // Clears the callback held by the shared JsBridgeHolder singleton, so later bridge
                // replies that depend on it have nothing to call.
                JsBridgeHolder.INSTANCE.clearCallback();
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                AdCoreManager.resolveChannel(context);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                long eCode = sub.optLong( StringDecoder.decode(""), 0);
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), 1)
                        .withLong( StringDecoder.decode(""), eCode)
                        .navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // getInt throws when the key is missing or not numeric, so nothing is stored in
                // that case. The amount is added to the stored int, which is read as 0 when
                // absent, and the sum is written back. int addition wraps on overflow.
                int videoEfficacy = sub.getInt(StringDecoder.decode(""));
                int oldJxkyLimit = SpUtils.getInt(StringDecoder.decode(""), 0);
                SpUtils.putInt(StringDecoder.decode(""), oldJxkyLimit+videoEfficacy);
                LogUtils2.i(logTag, StringDecoder.decode("")+videoEfficacy);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // Reads the stored int, with 0 when it is absent, and sends it to the page in a
                // JSON object through AdCoreManager.postMessage.
                int adLimit = SpUtils.getInt(StringDecoder.decode(""), 0);
                JSONObject sendData = new JSONObject();
                sendData.put(StringDecoder.decode(""), adLimit);
                AdCoreManager.postMessage(StringDecoder.decode(""), sendData.toString());
                LogUtils2.i(logTag, StringDecoder.decode("")+adLimit);
                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                // getString and getBoolean throw on missing keys, so both fields are required and
                // nothing is saved without them.
                String dataSign = sub.getString(StringDecoder.decode(""));
                NativeHelper.saveValue(dataSign, sub.getBoolean( StringDecoder.decode("")));
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                String nativeFlag = sub.getString(StringDecoder.decode(""));
                boolean isMarket = false;
                // The boolean is optional. When it is absent isMarket stays false, and the flag is
                // removed rather than saved.
                if (sub.has(StringDecoder.decode(""))) {
                    isMarket = sub.getBoolean( StringDecoder.decode(""));
                }
                if (isMarket) {
                    NativeHelper.saveFlag(nativeFlag, true);
                } else {
                    NativeHelper.removeFlag(nativeFlag);
                }

                return;
            }
            if (type.equals(StringDecoder.decode(""))) {
                // The name and, in the next branch, the label are required. getString throws when
                // they are missing, and NativeHelper is left unchanged.
                String nickName = sub.getString(StringDecoder.decode(""));
                NativeHelper.setName(nickName);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                String label = sub.getString(StringDecoder.decode(""));
                NativeHelper.setLabel(label);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt( StringDecoder.decode(""), 23).navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // A missing key turns the detector off, because the fallback is false.
                ShakeDetector.setActive(sub.optBoolean( StringDecoder.decode("" ), false));
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // Passes 0 to the detector when no level is sent.
                int shakeLevel = sub.optInt(StringDecoder.decode(""), 0);
                ShakeDetector.setShakeThreshold(shakeLevel);
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                JSONObject sendData = new JSONObject();
                // Replies with the device id and channel in one JSON object.
                sendData.put(StringDecoder.decode(""), DeviceInfo.getDeviceId());
                sendData.put(StringDecoder.decode(""), DeviceInfo.getChannel());
                AdCoreManager.postMessage(StringDecoder.decode(""),
                        sendData.toString());
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // The token is required, because getString throws without it. The two other values
                // are optional and fall back to empty strings, so the route always receives
                // non-null strings.
                String  token= sub.getString(StringDecoder.decode(""));
                String  sc = "", toqf = "";
                if(sub.has(StringDecoder.decode(""))){
                    sc = sub.getString(StringDecoder.decode(""));
                }
                if(sub.has(StringDecoder.decode(""))){
                    toqf = sub.getString(StringDecoder.decode(""));
                }

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), token)
                        .withString(StringDecoder.decode(""), sc)
                        .withString(StringDecoder.decode(""), toqf)
                        .navigation();
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                // The answer to the page is sent from the callback, not from this method, which
                // returns right after making the request.
                WebRequestHelper.request(new ResultCallback<JSONObject>() {
                    @Override
                    public void onFailure(String message) {
                        // JSONObject.put declares JSONException and onFailure cannot throw it, so
                        // the error reply is built inside its own try. The failure message is sent
                        // alongside a fixed status value.
                        JSONObject sendData = new JSONObject();
                        try {
                            sendData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            sendData.put(StringDecoder.decode(""), message);
                            AdCoreManager.postMessage(StringDecoder.decode(""),
                                    sendData.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A successful response object is forwarded to the page as-is.
                        AdCoreManager.postMessage(StringDecoder.decode(""),
                                jsonObject.toString());
                    }
                });
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                Context appContext = CommonApp.getInstance().getContext();
                // A null application context throws a NullPointerException here, which the outer
                // catch logs, and the page gets no reply.
                Objects.requireNonNull(appContext);
                boolean canInstallAlipay = AppUtils.isInstallAlipay(appContext);
                JSONObject sendData = new JSONObject();
                try {
                    // The reply carries one of two fixed values, depending on whether AppUtils
                    // reports Alipay as installed.
                    if (canInstallAlipay) {
                        sendData.put(StringDecoder.decode("" ), StringDecoder.decode(""));
                    } else {
                        sendData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    AdCoreManager.postMessage(StringDecoder.decode(""), sendData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            if (type.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post( new NotifyEvent());
                return;
            }

        } catch (Exception e) {
            // Covers JSON errors, missing keys and null sub in every branch: the stack trace is
            // printed and a message with e.toString() is logged. dispatch then returns normally
            // without telling the page.
            e.printStackTrace();
            LogUtils2.e(logTag, StringDecoder.decode("") + e.toString());
        }
    }

}
