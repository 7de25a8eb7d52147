/*
 * Keeps the signed-in user in memory, fetches it through WxNetController and caches it in MMKV so
 * it can be replayed when a login is recent or the network fails. getUserAsync is the entry point:
 * it answers from memory, queues callers while a fetch is pending, serves a cache younger than 30
 * minutes, or queries the server. Both the network success path and the error-with-cache path end
 * in dispatchUserLogin, which notifies queued listeners and empties both queues. Bind methods send
 * Wx or batch-binding requests and update the current user and the two binding flags, while ctime
 * and refresh time are persisted on every nonzero change.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.AttributionManager;
import unnamed.SdkInitManager;

public class UserBindManager {

    private static final String mmkvId = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private final WxNetController request;
    /**
     * Together with errorListeners, holds callers waiting on the single pending fetch; a non-empty
     * list means a request is already running. Copy-on-write lists let callers be added while
     * dispatch is iterating.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    private long lastCtime;
    private static final String refreshTimeKey = StringDecoder.decode("");
    private long refreshTime;
    private WxUserLoginResult currentUser;
    /**
     * Set when a cached user is served so refreshIfPending later asks the server for current data.
     */
    private boolean needRefresh = false;
    private static final String userCacheKey = StringDecoder.decode("");
    private static final String lastLoginTimeKey = StringDecoder.decode("");
    /**
     * Mirrors the current user's binding flags so the getters work without dereferencing
     * currentUser.
     */
    private boolean wxBound;
    private boolean aliBound;

    public UserBindManager(Context context) {
        this.request = new WxNetController(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        this.lastCtime = mmkv.decodeLong(StringDecoder.decode(""));
        this.refreshTime = mmkv.decodeLong(StringDecoder.decode(""));
    }

    /**
     * Parses the server reply and dispatches it as fresh data, so the clock, ctime and user cache
     * are all updated.
     */
    private void handleLoginResponse(JSONObject response) {
        WxUserLoginResult loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        dispatchUserLogin(loginResult, false);

    }

    /**
     * Used only by refreshIfPending: replaces the user and both flags and syncs TimeCompat, but
     * unlike dispatchUserLogin it neither rewrites the cache or ctime nor notifies listeners. A
     * null parse result leaves all state unchanged.
     */
    private void applyUserInfo(JSONObject response) {
        WxUserLoginResult userInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userInfo != null) {
            StringDecoder.decode("");
            String userLog = StringDecoder.decode("") + userInfo.toString();
            this.currentUser = userInfo;
            this.wxBound = userInfo.isBindWeixinFlag();
            this.aliBound = this.currentUser.isBindAliFlag();
            TimeCompat.updateCurrentTime(this.currentUser.getCurrentTimeStamp());
        }
    }

    /**
     * Stores, caches and records the ctime of a Wx bind result; wxBound is only ever set to true
     * here, never cleared.
     */
    private void handleBindResponse(final JSONObject response) {
        StringDecoder.decode("");
        String bindLog = StringDecoder.decode("") + response;
        final WxUserLoginResult loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        this.currentUser = loginResult;
        saveUserCache(loginResult);
        saveCtime(loginResult.getCtime());
        if (this.currentUser == null || !this.currentUser.isBindWeixinFlag()) {
        } else {
            this.wxBound = true;
        }
    }

    /**
     * Same steps as handleBindResponse, then hands the stored user to the caller's listener.
     */
    private void handleBindResponseWithListener(Response.Listener<WxUserLoginResult> listener, final JSONObject response) {
        StringDecoder.decode("");
        String bindLog = StringDecoder.decode("") + response;
        final WxUserLoginResult loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        this.currentUser = loginResult;
        saveUserCache(loginResult);
        saveCtime(loginResult.getCtime());
        if (this.currentUser != null && (this.currentUser.isBindWeixinFlag())) {
            this.wxBound = true;
        }
        if (listener != null) {
            listener.onResponse(this.currentUser);
        }
    }

    /**
     * For fresh results it syncs TimeCompat, ctime and the cache; cached results skip this because
     * their timestamp was replaced with local time and they are already stored. SdkInitManager is
     * notified before the listeners run.
     */
    private void dispatchUserLogin(WxUserLoginResult loginResult, boolean fromCache) {
        this.currentUser = loginResult;
        if (this.currentUser != null) {
            AttributionManager.getInstance().onAppStateChanged(true);

            this.wxBound = this.currentUser.isBindWeixinFlag();
            this.aliBound = this.currentUser.isBindAliFlag();

            if (!fromCache) {
                TimeCompat.updateCurrentTime(this.currentUser.getCurrentTimeStamp());
                saveCtime(this.currentUser.getCtime());
                saveUserCache(this.currentUser);
            }

            SdkInitManager.getInstance().onUserLogin();
            for (Response.Listener<WxUserLoginResult> listener : this.successListeners) {
                if (listener != null) {
                    listener.onResponse(this.currentUser);
                }
            }
        }
        // The queues are cleared even for a null result, so waiting callers get no callback and
        // the next getUserAsync starts a new request.
        this.successListeners.clear();
        this.errorListeners.clear();
    }

    /**
     * Zero is ignored so a reply without a ctime cannot overwrite the stored value.
     */
    private void saveCtime(long value) {
        if (value == 0L) {
            return;
        }
        this.lastCtime = value;
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.encode(ctimeKey, this.lastCtime);
    }

    /**
     * Returns null when nothing is stored, when the stored device id is non-empty and differs from
     * this device, or when parsing throws, including a null parse result reaching getDeviceId. The
     * timestamp is replaced with the current local time.
     */
    private WxUserLoginResult loadCachedUser() {
        try {
            MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
            String cachedUser = mmkv.decodeString(userCacheKey);
            if (TextUtils.isEmpty(cachedUser)) {
                return null;
            }
            WxUserLoginResult user = JSON.parseObject(cachedUser, WxUserLoginResult.class);
            if (!TextUtils.isEmpty(user.getDeviceId()) && !user.getDeviceId().equals(AdCoreManager.getDeviceId(AdCoreManager.getAppContext()))) {
                return null;
            }
            user.setCurrentTimeStamp(System.currentTimeMillis());
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On a failed login, a cached user of any age is dispatched as success; error listeners only
     * hear of the failure when no usable cache exists.
     */
    private void onLoginError(VolleyError error) {
        WxUserLoginResult cached = loadCachedUser();
        if (cached != null) {
            dispatchUserLogin(cached, true);
        } else {
            // 只有无缓存时才触发失败回调
            AttributionManager.getInstance().onAppStateChanged(false);
            for (Response.ErrorListener listener : this.errorListeners) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }
        // Queues are cleared on both branches so later calls are not treated as joining a finished
        // request.
        this.successListeners.clear();
        this.errorListeners.clear();
    }

    /**
     * The device id is stamped synchronously on the passed object, which loadCachedUser later
     * compares; the JSON and a timestamp are then written on a worker thread.
     */
    private void saveUserCache(final WxUserLoginResult result) {
        result.setDeviceId(AdCoreManager.getDeviceId(AdCoreManager.getAppContext()));
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), JSON.toJSONString(result));
                mmkv.encode(StringDecoder.decode(""), System.currentTimeMillis());
            }
        });
    }

    /**
     * Bypasses the cache and all state: the parsed reply goes straight to the caller and
     * currentUser is not changed.
     */
    public void requestUserInfo(final Response.Listener<WxUserLoginResult> listener, final Response.ErrorListener errorListener) {
        request.queryInfo(response -> {
            if (listener != null) {
                WxUserLoginResult userInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
                listener.onResponse(userInfo);
            }
        }, error -> {
            if (errorListener != null) {
                StringDecoder.decode("");
                String errorLog = StringDecoder.decode("") + error.getMessage();
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Requires a loaded user; without one the error listener is called immediately without a null
     * check, so it must be non-null in that case.
     */
    public void postAuthenticated(String authCode, final Response.Listener<JSONObject> authListener, final Response.ErrorListener authErrorListener) {
        if (this.currentUser == null) {
            authErrorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> authParams = new HashMap<>();
        authParams.put(StringDecoder.decode(""), authCode);
        request.bindBatch(authParams, authListener, authErrorListener);
    }

    /**
     * The flag is cleared before the request so repeated calls issue one query; on failure the
     * cached user simply stays in place.
     */
    public void refreshIfPending() {
        if (this.needRefresh) {
            this.needRefresh = false;
            request.queryInfo(response -> applyUserInfo(response), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // refresh failures are ignored
                }
            });
        }
    }

    /**
     * Changes only in-memory state: no request is sent and the cache is not rewritten.
     */
    public void bindAliUserId(String userId) {
        if (TextUtils.isEmpty(userId) || this.currentUser == null) {
            return;
        }
        this.currentUser.setAliUserId(userId);
        this.currentUser.setBindAliFlag(true);
        this.aliBound = true;

    }

    /**
     * Does nothing when already bound; failures produce no callback.
     */
    public void bindWxAccount(String iconUrl, String nickname, String openId, String accessToken) {
        if (this.wxBound) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        request.bindWx(openId, accessToken, nickname, iconUrl, response -> handleBindResponse(response), error -> {
            StringDecoder.decode("");
            String bindErrLog = StringDecoder.decode("") + error.getMessage();
        });
    }

    /**
     * Same flow as postAuthenticated: requires a loaded user and sends the code through bindBatch.
     */
    public void queryAuthenticated(String authCode, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        if (this.currentUser == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> query = new HashMap<>();
        query.put(StringDecoder.decode(""), authCode);
        request.bindBatch(query, listener, errorListener);
    }

    public void bindWxLogin(WxLoginResult wxResult, final Response.Listener<WxUserLoginResult> listener, final Response.ErrorListener errorListener) {
        if (wxResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxResult.getUserInfo();
        // A missing UserInfo sends empty nickname and icon strings rather than nulls.
        String nickname = userInfo != null ? userInfo.getNickName() : "";
        String iconUrl = userInfo != null ? userInfo.getIconUrl() : "";
        request.bindWx(wxResult.getOpenId(), wxResult.getAccessToken(), nickname, iconUrl, response -> handleBindResponseWithListener(listener, response), error -> {
            StringDecoder.decode("");
            String bindErrLog = StringDecoder.decode("") + error.getMessage();
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Falls back to the ctime when no refresh time is set, e.g. refreshTime 0 and lastCtime 1700
     * returns 1700.
     */
    public long getRefreshTime() {
        return this.refreshTime > 0 ? this.refreshTime : this.lastCtime;
    }

    public long getCtime() {
        return this.lastCtime;
    }

    public void getUserAsync(final Response.Listener<WxUserLoginResult> listener, final Response.ErrorListener errorListener) {
        // A user already in memory is returned at once and no request or queueing happens.
        if (this.currentUser != null) {
            if (listener != null) {
                listener.onResponse(this.currentUser);
            }
            return;
        }
        // Empty queues mean no fetch is pending, so this caller starts one.
        if (this.successListeners.isEmpty() && this.errorListeners.isEmpty()) {
            if (listener != null) {
                this.successListeners.add(listener);
            }
            if (errorListener != null) {
                this.errorListeners.add(errorListener);
            }

            WxUserLoginResult cached = loadCachedUser();
            long lastLoginTime = MMKVUtils.mmkvWithID(mmkvId).decodeLong(lastLoginTimeKey);
            // The window is 1000*60*30 = 1,800,000 ms: a login stored 10 minutes ago is served
            // from cache with a refresh flagged, while one 40 minutes ago goes to the network.
            if (cached != null && System.currentTimeMillis() - lastLoginTime < 1000 * 60 * 30) {
                StringDecoder.decode("");
                needRefresh = true;
                dispatchUserLogin(cached, true);
                return;
            }
            request.queryInfo(response -> handleLoginResponse(response), error -> onLoginError(error));
        } else {
            // A fetch is already pending, so the caller is only queued and will be answered by
            // that fetch's dispatch or error handling.
            if (listener != null) {
                this.successListeners.add(listener);
            }
            if (errorListener != null) {
                this.errorListeners.add(errorListener);
            }
            StringDecoder.decode("");
        }
    }

    public boolean isWxBound() {
        return this.wxBound;
    }

    /**
     * Zero is ignored so the stored refresh time is never reset to zero.
     */
    public void setRefreshTime(long value) {
        if (value == 0L) {
            return;
        }
        this.refreshTime = value;
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.encode(refreshTimeKey, this.refreshTime);
    }

    public WxUserLoginResult getCurrentUser() {
        return this.currentUser;
    }

    public boolean isAliBound() {
        return this.aliBound;
    }

}
