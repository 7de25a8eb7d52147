/*
 * Receives WeChat Open SDK callbacks and turns a successful authorization into a WxLoginResult for
 * the registered IWeChatService. onResp takes the authorization code and starts an HttpsThread.
 * Its reply comes back to MyHandler as message 1, which parses it and, when the result code is 0,
 * starts a second request whose reply arrives as message 4 and adds user info before notifying.
 * The static tempFrom is moved into pendingFrom, and sendFromMessage hands the converted value to
 * MyHandler as message 11 so the handler knows which source to report to.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exported SDK callbacks arrive through handleIntent, which calls onReq or onResp on this
 * instance.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;
	private MyHandler handler;
	private static String logTag = StringDecoder.decode("");
	/**
	 * Read and reset to 0 by onResp for each auth response; 0 means no source was recorded, so
	 * pendingFrom keeps its earlier value.
	 */
	public static int tempFrom;
	private int pendingFrom;// 跳转到登录页面前来源，跳转前应记住后续要使用该值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The false argument turns off the SDK's signature check; the app id comes from the scene
		// params.
		wxApi = WXAPIFactory.createWXAPI(this, AdCoreManager.getSceneParams().getWxAppId(), false);
		handler = new MyHandler(this);
		// A failure here is only printed, so neither callback runs and nothing calls finish.
		try{
			Intent intent = getIntent();
			wxApi.handleIntent(intent, this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PushAutoTrackHelper.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent before it is dispatched again.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Created on the main thread in onCreate, so messages posted from HttpsThread run there in
	 * queue order. The thread keeps a strong reference to this handler, so messages 1 and 4 are
	 * still handled after the activity finishes. The weak reference only keeps the activity from
	 * being held alive.
	 */
	private static class MyHandler extends android.os.Handler {
		private final WeakReference<WXEntryActivity> activityRef;
		/**
		 * Set by message 11 and used each time a result is reported.
		 */
		private int fromCode;

		public MyHandler(WXEntryActivity activity) {
			activityRef = new WeakReference<WXEntryActivity>(activity);
		}

		/**
		 * Built by message 1 and completed by message 4, which only follows a message 1 whose
		 * result code was 0.
		 */
		private WxLoginResult loginResult;

		@Override
		public void handleMessage(Message msg) {
			String log = StringDecoder.decode("") + msg.what;
			int what = msg.what;
			Bundle data = msg.getData();
			if (what == 1) {
				String resp = StringDecoder.decode("");
				// The activity may already be collected, in which case the dump is skipped.
				if (activityRef.get() != null) {
					activityRef.get().dumpBundle(data);
				}
				try {
					// A failed request posts an empty message, so the lookup yields "" and the
					// JSONException branch reports null.
					JSONObject json = new JSONObject(data.getString(resp, ""));
					log = StringDecoder.decode("") + json;
					int resultCode = json.optInt(StringDecoder.decode(""), 0);
					String errMsg = json.optString(StringDecoder.decode(""));
					String openId = json.optString(StringDecoder.decode(""));
					String accessToken = json.optString(StringDecoder.decode(""));
					String refreshToken = json.optString(StringDecoder.decode(""));
					String scope = json.optString(StringDecoder.decode(""));
					String unionId = json.optString(StringDecoder.decode(""));
					// 7200 is used when the body has no expiry field.
					int expireIn = json.optInt(StringDecoder.decode(""), 7200);

					log = StringDecoder.decode("") + openId
							+ StringDecoder.decode("") + accessToken + StringDecoder.decode("") + refreshToken
							+ StringDecoder.decode("") + scope;
					loginResult = new WxLoginResult();
					loginResult.setResultCode(resultCode);
					loginResult.setErrMsg(errMsg);
					loginResult.setOpenId(openId);
					loginResult.setAccessToken(accessToken);
					loginResult.setRefreshToken(refreshToken);
					loginResult.setScope(scope);
					loginResult.setExpireIn(expireIn);
					loginResult.setUnionId(unionId);

					// A body with no result-code field also lands here, because optInt defaults to
					// 0.
					if (resultCode == 0) {
						// 用 access_token 和 openid 获取用户信息
						String uriStr = StringDecoder.decode("");
						String uri = String.format(uriStr, accessToken, openId);
						// Passing this handler with what 4 routes the user-info reply back to the
						// branch below.
						WXEntryActivity.sendWxAPI(this, uri, 4);
					} else {
						ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromCode), loginResult);
					}
				} catch (JSONException e) {
					ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromCode), null);
				}

			} else if (what == 4) {
				// An empty message from a failed request carries no string, so parsing is skipped
				// and finally still reports the token-only result.
				String resp = StringDecoder.decode("");
				try {
					String jsonStr = data.getString(resp);
					if (!TextUtils.isEmpty(jsonStr)) {
						JSONObject json = new JSONObject(jsonStr);
						String iconUrl = json.getString(StringDecoder.decode(""));
						// The nickname is encoded with the charset detected below and decoded with
						// a second one; any getString on a missing key throws and skips the whole
						// info block.
						String originalCharset = WXEntryActivity.detectCharset(json.getString(StringDecoder.decode("")));
						String wxName = new String(json.getString(StringDecoder.decode("")).getBytes(originalCharset), StringDecoder.decode(""));
						// optInt gives 0 for a missing value, unlike the getString fields.
						int wxSex = json.optInt(StringDecoder.decode(""));
						String code = json.getString(StringDecoder.decode(""));
						String wxCity = StringDecoder.decode("") + json.getString(StringDecoder.decode(""));
						String country = json.getString(StringDecoder.decode(""));
						String language = json.getString(StringDecoder.decode(""));
						WxLoginResult.UserInfo info = new WxLoginResult.UserInfo();
						info.setCity(wxCity);
						info.setCountry(country);
						info.setNickName(wxName);
						info.setProvince(code);
						info.setSex(wxSex);
						info.setIconUrl(iconUrl);
						info.setLanguage(language);
						loginResult.setUserInfo(info);
					}
				}catch (JSONException e) {

				}catch (UnsupportedEncodingException e) {
				} finally {
					// finally reports exactly once per message 4, with or without user info, even
					// when JSON or encoding errors were swallowed.
					int from = WeChatService.toFrom(fromCode);
					ModuleService.getService(IWeChatService.class).notifyResult(from, loginResult);
				}
			} else if (what == 11) {
				String resp = StringDecoder.decode("");
				try {
					// Bundle.getInt returns 0 for a missing key, so fromCode becomes 0 rather than
					// throwing.
					fromCode = data.getInt(resp);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Each call starts a new thread; the result is always posted back to the given handler with
	 * the given what, success or not.
	 */
	public static void sendWxAPI(Handler handler, String strURL, int what) {
		final HttpsThread httpsThread = new HttpsThread(handler, strURL, what);
		httpsThread.start();
	}


	/**
	 * Returns the converted source for direct use; the handler converts the same value with toFrom
	 * again when it reports.
	 */
	private int sendFromMessage() {
		int from = WeChatService.toFrom(pendingFrom);
		Message msg = Message.obtain();
		msg.what = 11;
		Bundle data = new Bundle();
		data.putInt(StringDecoder.decode(""), from);
		msg.setData(data);
		handler.sendMessage(msg);
		return from;
	}

	/**
	 * Request type 5 fetches raw bytes; every other type reads the body as text. Any failure posts
	 * an empty message with the same what so the handler still runs.
	 */
	static class HttpsThread extends Thread {
		private Handler handler;
		private String url;
		private int requestType;

		public HttpsThread(Handler handler, String url, int requestType) {
			this.handler = handler;
			this.url = url;
			this.requestType = requestType;
		}

		/**
		 * Copies in 1024-byte chunks until read returns -1, then closes both streams.
		 */
		private static byte[] readStream(InputStream inStream) throws IOException {
			byte[] buffer = new byte[1024];
			int len = -1;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();
			outStream.close();
			inStream.close();
			return data;
		}

		private static byte[] fetchBytes(String path) throws Exception {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn == null) {
				String error = StringDecoder.decode("");
			}

			// A status of 300 or above returns null, so a type 5 message then carries a null byte
			// array.
			if (conn.getResponseCode() >= 300) {
				conn.disconnect();
				return null;
			}
			byte[] bResult = readStream(conn.getInputStream());
			conn.disconnect();
			return bResult;
		}

		@Override
		public void run() {
			try {
				if (requestType == 5) {
					byte[] datas = fetchBytes(url);
					Message msg = Message.obtain();
					msg.what = requestType;
					Bundle b = new Bundle();
					b.putByteArray(StringDecoder.decode(""), datas);
					msg.setData(b);
					handler.sendMessage(msg);
				} else {
					URL requestUrl = new URL(url);
					// The cast needs an https URL; any other scheme throws and the catch posts an
					// empty message.
					HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
					conn.setAllowUserInteraction(false);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestMethod(StringDecoder.decode(""));
					conn.connect();
					int responseCode = conn.getResponseCode();
					// Only 200 counts as success; other codes post an empty message.
					if (responseCode == 200) {
						InputStream inputStream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							// Each line is rejoined with "\n", so the body gains a trailing
							// newline, which JSONObject tolerates.
							sb.append(line).append("\n");
						}
						inputStream.close();
						String result = sb.toString();
						Message msg = Message.obtain();
						msg.what = requestType;
						Bundle b = new Bundle();
						b.putString(StringDecoder.decode(""), result);
						msg.setData(b);
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(requestType);
					}
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(requestType);
			}
		}
	}

	/**
	 * Tries each candidate in order and returns the first whose encode-then-decode round trip
	 * reproduces the input; an unmappable character is replaced during encoding, so the comparison
	 * fails and the loop moves on. Returns "" when no candidate matches.
	 */
	private static String detectCharset(String str1) {
		String[] charsets = new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode("")};
		for (int i = 0; i < charsets.length; i++) {
			try {
				String temp = new String(str1.getBytes(charsets[i]), charsets[i]);
				if (str1.equals(temp)) {
					return charsets[i];
				}
			} catch (Exception e) {

			}
		}
		return "";
	}

	@Override
	public void onReq(BaseReq baseReq) {
		int type = baseReq.getType();
		switch (type) {
		// Both handled command types, and every other type, end with finish.
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			returnToApp();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
			logShareMessage(showReq);
			break;
		default:
			break;
		}
		finish();
	}

	private void logShareMessage(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// The cast assumes the shown message carries an app-extend object.
		WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;
		StringBuffer msg = new StringBuffer();
		msg.append(StringDecoder.decode("")).append(wxMsg.description).append("\n");
		msg.append(StringDecoder.decode("")).append(extendObject.extInfo).append("\n");
		msg.append(StringDecoder.decode("")).append(extendObject.filePath);
	}

	private void dumpBundle(Bundle b) {
		for (String key : b.keySet()) {
			String v = StringDecoder.decode("") + key + StringDecoder.decode("") + b.get(key);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String log;
		int errCode = resp.errCode;
		switch (errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			log = StringDecoder.decode("");
			break;
		case BaseResp.ErrCode.ERR_OK:
			log = StringDecoder.decode("");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			log = StringDecoder.decode("");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			log = StringDecoder.decode("");
			break;
		default:
			log = StringDecoder.decode("");
			break;
		}
		String codeLog = log + StringDecoder.decode("") + resp.errCode;
		// Type 1 is a SendAuth response.
		if (resp.getType() == 1) {
			String code = ((SendAuth.Resp) resp).code;
			// Example: tempFrom 3 sets pendingFrom to 3 and tempFrom to 0; a later auth response
			// with tempFrom 0 reuses 3.
			int from = tempFrom;
			if (from != 0) {
				pendingFrom = from;
			}
			tempFrom = 0;
			// Both a non-empty code and errCode 0 are needed to continue to the token request.
			if (!TextUtils.isEmpty(code) && resp.errCode == 0) {//0:授权成功
				String authLog = StringDecoder.decode("") + code;
				// 获取access_token
				String uriStr = StringDecoder.decode("");
				String uri = String.format(uriStr, AdCoreManager.getSceneParams().getWxAppId(), AdCoreManager.getSceneParams().getWxSecret(), code);
				// The reply arrives as message 1; message 11 is queued below just after the thread
				// starts.
				WXEntryActivity.sendWxAPI(handler, uri, 1);
			} else {
				String failLog = StringDecoder.decode("");
				WxLoginResult result = new WxLoginResult();
				result.setResultCode(resp.errCode);
				result.setErrMsg(log);
				// On failure the result is reported at once, and the shared code below posts
				// message 11 a second time.
				from = sendFromMessage();
				ModuleService.getService(IWeChatService.class).notifyResult(from, result);
			}
		}else{
			// Non-auth responses clear the source, so message 11 carries toFrom(0).
			pendingFrom = 0;
		}
		// Every response type ends here: the source is sent to the handler, the raw response is
		// forwarded, and the activity closes while any request keeps running.
		int from = sendFromMessage();
		ModuleService.getService(IWeChatService.class).notifyOnResp(from,resp);
		finish();
	}
	private void returnToApp() {
		// Relaunches this app by its own package name before closing.
		AppUtils.launchApp(getApplicationContext(), getPackageName());
		finish();
	}

}
