/*
 * Singleton entry point for the app's backend calls. Each method decodes its endpoint and
 * parameter names with StringDecoder, builds the request through NetworkHelper and NetworkClient,
 * and passes the result to an IResponse. Most methods hand the caller's callback straight through.
 * reportEvent and uploadOnce supply their own callbacks that log. collectDeviceInfo reports device
 * environment flags and then invokes its ClickAction whether the call succeeds or fails.
 * submitRecord signs its JSON body with AdCoreManager before sending it as one parameter. No state
 * is held beyond the instance, so the methods can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.network.NetworkClient;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.router.ServiceRouter;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.SpUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;

import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

public class NetworkApi {

    /**
     * Created lazily by getInstance and assigned only inside the class lock.
     */
    private static NetworkApi instance;

    private NetworkApi() {
        // Private constructor to prevent external instantiation
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static NetworkApi getInstance() {
        if (instance == null) {
            synchronized (NetworkApi.class) {
                if (instance == null) {
                    instance = new NetworkApi();
                }
            }
        }
        return instance;
    }

    /**
     * Uses NetworkClient.create with no added parameters, like queryStatus, fetchSettings and
     * fetchInfo. The result goes straight to the caller's callback.
     */
    public void requestStatus(IResponse<JSONObject> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }

    /**
     * The caller gets no result back; the outcome only reaches LogUtils2.
     */
    public void reportEvent(String opType) {
        String url = StringDecoder.decode("");
        NetworkClient.get(NetworkHelper.newRequest(url)).addParam(StringDecoder.decode(""), opType).execute(
                new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });
    }

    /**
     * Sends three parameters: the platform string, the flag and the channel from ChannelUtils.
     */
    public void sendFlagged(boolean is_flag, String flatform, IResponse<JSONObject> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.get(NetworkHelper.newRequest(url)).addParam(StringDecoder.decode(""), flatform)
                .addParam(StringDecoder.decode(""), is_flag)
                .addParam(StringDecoder.decode(""), ChannelUtils.getChannel())
                .execute(callback);
    }

    public void queryStatus(IResponse<JSONObject> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }

    /**
     * Typed as IResponse<Boolean>, so the callback is declared to receive a Boolean instead of a
     * JSON object; checkStatus makes the same kind of call.
     */
    public void checkEnabled(IResponse<Boolean> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }

    public void fetchSettings(IResponse<JSONObject> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }

    public void uploadOnce() {
        // The request runs only while the stored long under the decoded key is 0; any nonzero
        // value skips it.
        if (SpUtils.getLong(StringDecoder.decode("")) != 0) {
            return;
        }
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(String code, String msg) {
                // Only failures are logged, with the server message; success is ignored.
                LogUtils2.log(StringDecoder.decode(""), msg);
            }
        });
    }

    /**
     * 上报设备环境信息
     *
     * @param context 上下文
     */
    public void collectDeviceInfo(Context context, final ClickAction<Unit> callback) {
        // getSystemService may return null, and the next line treats that as no SIM.
        TelephonyManager mTelephonyManager = context.getSystemService(TelephonyManager.class);
        // A SIM counts as present unless the manager is null or the state is UNKNOWN or ABSENT, so
        // a state such as PIN_REQUIRED still counts as present.
        boolean isSimCardExist = !(mTelephonyManager == null || mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT);

        Random rand = new Random();
        // The value stays -1 when the setting is missing, and the request then reports it the same
        // as any value other than 1.
        int developerMode = -1;
        try {
            developerMode= Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e){
            e.printStackTrace();
        }
        // Root and emulator status come from the payment service reached through ServiceRouter.
        boolean isRoot = ServiceRouter.getInstance().getPaymentService().isRooted();
        boolean isEmulator = ServiceRouter.getInstance().getPaymentService().isEmulator();
        // Each boolean check is sent as one of two decoded strings, picked by the ternary for that
        // parameter.
        NetworkClient.get(NetworkHelper.newRequest(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(rand.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(rand.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(rand.nextInt(2)))
                .addParam(StringDecoder.decode(""), isSimCardExist ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), isRoot ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), isEmulator ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), developerMode == 1 ? StringDecoder.decode("") : StringDecoder.decode(""))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Success and failure both invoke the callback, so the caller goes on
                        // either way. A null callback is allowed.
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });

    }

    public void checkStatus(IResponse<Boolean> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }

    public void submitRecord(boolean isEmulatorResult, String checkDate, boolean isAnr, final IResponse<Object> callback) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // The body holds checkDate, the emulator result and the current time in milliseconds.
            // isAnr is sent inverted: true sends 0 and false sends 1.
            jsonObject.put(StringDecoder.decode(""), checkDate);
            jsonObject.put(StringDecoder.decode(""), isEmulatorResult);
            jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());
            jsonObject.put(StringDecoder.decode(""), (isAnr ? 0 : 1));
            // The body is signed only after every field is put, so a field added after this line
            // would not be signed.
            String signedBody = AdCoreManager.signRequestBody(jsonObject.toString());
            NetworkClient.get(NetworkHelper.newRequest(StringDecoder.decode("")))
                    .addParam(StringDecoder.decode(""), signedBody)
                    .execute(callback);

        } catch (JSONException e) {
            // A JSONException stops the send, and the callback is then never called.
            e.printStackTrace();
        }
    }

    public void fetchInfo(IResponse<JSONObject> callback) {
        String url = StringDecoder.decode("");
        NetworkClient.create(NetworkHelper.newRequest(url)).execute(callback);
    }
}
