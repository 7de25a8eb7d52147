/*
 * Decides this app's attribution channel and activation status from server responses, keeps the
 * answer in memory and in shared preferences, and tells waiting callers. Foreground state, a
 * permission check and numbered status events set three readiness flags. Once all three hold,
 * tryAttribution uploads device info and handleActivateResult stores the result and fires the
 * single chained pendingCallback. A second route, requestAttributionResult, answers from cached
 * fields or goes through requestPrejudge or requestActivate, whose results reach queued listeners
 * through dispatchResult. Fields are shared without locking; onNetworkStatus and delayed checks
 * hop to the main thread.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AuditController;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.JsonParser;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.ActivationManager;
import com.xm.ark.privacyAgreement.ChannelChecker;
import com.xm.ark.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Its constructor reads the granted-permission state and cached
 * preferences, so the first getInstance call does disk access.
 */
public class AttributionManager {

  /**
   * Volatile so the double-checked locking in getInstance never hands out a half-built object to
   * another thread.
   */
  private static volatile AttributionManager instance;
  /**
   * Loaded from preferences by initialize and overwritten by saveAttributionData; a non-empty
   * value is pushed to the scene params as the activity channel.
   */
  private String channel;
  /**
   * Defaults to true when the preference key is absent, so a fresh install counts as attributed
   * until a server result says otherwise.
   */
  private boolean attributionSuccess;
  /**
   * Set by markActivating; while activateTime formats the same as now under isSameDay,
   * tryAttribution does nothing.
   */
  private boolean isActivated;
  /**
   * Guards tryAttribution against overlapping uploads; cleared on success in handleActivateResult
   * and on error before the retry.
   */
  private boolean isQuerying;
  private boolean delayScheduled;
  /**
   * Per-device offset from 0 to 9 minutes, computed lazily; 0 doubles as "not yet computed".
   */
  private int randomDelayMinute;
  private long activateTime;
  /**
   * Becomes true only when the app reports foreground; it is one of the three gates tryAttribution
   * needs.
   */
  private boolean hasAttributionData;
  private boolean hasPermission;
  /**
   * Set once by status 3 or 4 in onNetworkChanged and never cleared.
   */
  private boolean isPrejudgeDone;
  public int attributionType;
  public boolean inAttributionPeriod;
  /**
   * Listeners queued by requestAttributionResult; dispatchResult calls each once and then empties
   * the list.
   */
  private List<AttributionListener> callbacks;
  private boolean isRequestingPrejudge;
  /**
   * Records a request that could not run yet. onAppStateChanged or onNetworkChanged resumes it,
   * and dispatchResult clears it.
   */
  private boolean pendingActivate;
  private boolean isLoadingActivate;
  /**
   * failCount, retryCount and attemptCount are only ever incremented, so each request path retries
   * at most once for the life of the singleton.
   */
  private int failCount = 0;
  private int retryCount = 0;
  private boolean isInitialized = false;
  private SharePrefenceUtils prefs;
  /**
   * Tri-state: null means no explicit flag, in which case isAttributed falls back to
   * attributionSuccess.
   */
  public Boolean attributionFlag;
  /**
   * True while the app is in the background; new requests are then answered at once with -2.
   */
  private boolean requestFailed;
  private int attemptCount = 0;
  /**
   * Single callback slot; requestAttribution chains a new caller onto an existing one instead of
   * replacing it.
   */
  private AttributionCallback pendingCallback;
  /**
   * Last result parsed by tryAttribution; requestAttribution returns it directly once activated.
   */
  private AttributionResult attributionResult;
  /**
   * Makes saveAttributionData retry the remote config request on a later save even if the period
   * flag was already on.
   */
  private boolean waitingNetwork = false;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * prefs must exist before initialize runs, because initialize reads every cached field from it.
   */
  private AttributionManager() {
    hasAttributionData = false;
    hasPermission = false;
    isPrejudgeDone = false;
    if (ContextCompat.checkSelfPermission(AdCoreManager.getAppContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
      hasPermission = true;
    }
    prefs = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
    callbacks = new CopyOnWriteArrayList<>();
    initialize();
  }

  public static AttributionManager getInstance() {
    if (instance == null) {
      synchronized (AttributionManager.class) {
        if (instance == null) {
          instance = new AttributionManager();
        }
      }
    }
    return instance;
  }

  /**
   * The preference load happens only once, but pushing a non-empty channel to the scene params
   * repeats on every call.
   */
  public void initialize() {
    if (!isInitialized) {
      String ch = prefs.getString(StringDecoder.decode(""));
      boolean suc = prefs.getBoolean(StringDecoder.decode(""), true);
      channel = ch;
      attributionSuccess = suc;
      attributionType = prefs.getInt(StringDecoder.decode(""));
      inAttributionPeriod = prefs.getBoolean(StringDecoder.decode(""));
      // The flag is read only if its key exists, so attributionFlag stays null on installs that
      // never stored it.
      if (prefs.contains(StringDecoder.decode(""))) {
        attributionFlag = prefs.getBoolean(StringDecoder.decode(""));
      }
      isInitialized = true;
    }
    if (!TextUtils.isEmpty(channel)) {
      if (AdCoreManager.getSceneParams() != null) {
        AdCoreManager.getSceneParams().setActivityChannel(channel);
      }
    }
  }

  /**
   * Foreground opens the data gate and resumes a deferred activation only if prejudge has already
   * finished. Background fails every waiter at once.
   */
  public void onAppStateChanged(boolean isFront) {
    if (isFront) {
      hasAttributionData = true;
      requestFailed = false;
      if (pendingActivate && isPrejudgeDone) {
        requestActivate();
      }
      tryAttribution();
    } else {
      // Queued listeners get priority -2 and pendingCallback gets status -2, matching the code
      // requestAttribution returns while backgrounded.
      requestFailed = true;
      ConfigBean pr = new ConfigBean();
      pr.priority = -2;
      dispatchResult(pr);
      AttributionResult bean = new AttributionResult();
      bean.status = -2;
      if (pendingCallback != null) {
        pendingCallback.onResult(bean);
        pendingCallback = null;
      }
    }
  }

  public void onNetworkStatus(int status) {
    ThreadUtils.runInUIThread(() -> onNetworkChanged(status));
  }

  /**
   * Result codes: -1 without network, -2 while backgrounded, otherwise the callback waits for
   * tryAttribution, which reports 200 or 500.
   */
  public void requestAttribution(int status, AttributionCallback callback) {
    if (isActivated) {
      callback.onResult(attributionResult);
    } else {
      if (!Machine.isNetworkOK(AdCoreManager.getAppContext().getApplicationContext())) {
        AttributionResult bean = new AttributionResult();
        bean.status = -1;
        callback.onResult(bean);
        return;
      }
      if (requestFailed) {
        AttributionResult bean = new AttributionResult();
        bean.status = -2;
        callback.onResult(bean);
        return;
      }
      // Chaining keeps arrival order. With A waiting, B becomes "A then B", and a later C becomes
      // "(A then B) then C".
      final AttributionCallback waiting = pendingCallback;
      pendingCallback = waiting == null ? callback : result -> {
        waiting.onResult(result);
        callback.onResult(result);
      };
      onNetworkStatus(status);
    }
  }

  /**
   * Status 1 or 2 grants the permission gate; 3 or 4 marks prejudge done; other values are
   * ignored. Each gate flips only once.
   */
  private void onNetworkChanged(int status) {
    switch (status) {
      case 1:
      case 2:
        if (!hasPermission) {
          hasPermission = true;
          tryAttribution();
        }
        break;
      case 3:
      case 4:
        if (!isPrejudgeDone) {
          isPrejudgeDone = true;
          if (pendingActivate) {
            // An already activated device refreshes through prejudge. Otherwise activation runs
            // only if the app has reached foreground.
            if (ActivationState.getInstance().isActivated()) {
              requestPrejudge();
            } else {
              if (hasAttributionData) {
                requestActivate();
              }
            }
          }
          tryAttribution();
        }
        break;
    }
  }

  /**
   * Called at the start of handleActivateResult so that any tryAttribution started from later
   * callbacks in the same flow returns early.
   */
  public void markActivating() {
    isActivated = true;
    activateTime = System.currentTimeMillis();
  }

  /**
   * In the first ten minutes of hour 0, attribution is delayed until the device's offset minute;
   * outside that window it runs at once. With offset 7 at 00:03 the delay is (7-3)*60*1000 =
   * 240000 ms; at 00:08 it is 0.
   */
  public void scheduleMidnightCheck() {
    if (isActivated && isSameDay(System.currentTimeMillis(), activateTime)) return;
    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
      int minute = Calendar.getInstance().get(Calendar.MINUTE);
      if (minute <= 10) {
        // A second call inside the window while a delay is pending returns without posting another
        // one.
        if (delayScheduled) {
          StringDecoder.decode("");
          StringDecoder.decode("");
          return;
        }
        // spread the first ten minutes after midnight by a per-device minute offset
        if (randomDelayMinute == 0) {
          // hashCode % 10 lies in -9..9, so abs yields 0..9 without overflow. A device whose
          // offset is 0 recomputes the same value on each call.
          randomDelayMinute = Math.abs(Machine.getAndroidId(AdCoreManager.getAppContext()).hashCode() % 10);
        }
        int second = Calendar.getInstance().get(Calendar.SECOND);
        long delay;
        if (randomDelayMinute < minute) {
          delay = 0L;
        } else {
          delay = (randomDelayMinute - minute) * 60 * 1000L;
        }
        if (delay < 0) {
          delay = 0L;
        }
        StringDecoder.decode("");
        String timeLine = StringDecoder.decode("") + minute + StringDecoder.decode("") + second;
        StringDecoder.decode("");
        String delayLine = StringDecoder.decode("") + delay;
        // clearScheduled runs on the main looper, resets the flag and then attempts attribution.
        mainHandler.postDelayed(() -> clearScheduled(), delay);
        delayScheduled = true;
        return;
      }
    }
    tryAttribution();
  }

  private void clearScheduled() {
    delayScheduled = false;
    tryAttribution();
  }

  /**
   * The two timestamps count as the same when both format to an equal string under one decoded
   * pattern.
   */
  private boolean isSameDay(long timestamp1, long timestamp2) {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
    return sdf.format(timestamp1).equals(sdf.format(timestamp2));
  }

  /**
   * Checks run in order: inner attribution disabled, upload in flight, then activated in the
   * current period. An activation from an earlier period is reset so a new upload can start.
   */
  public void tryAttribution() {
    StringDecoder.decode("");
    StringDecoder.decode("");
    if (AdCoreManager.getSceneParams() != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution()) {
      StringDecoder.decode("");
      StringDecoder.decode("");
      return;
    }
    if (isQuerying) return;
    if (isActivated) {
      if (isSameDay(System.currentTimeMillis(), activateTime)) return;
      isActivated = false;
    }
    // The upload needs foreground data, permission and finished prejudge all together; a missing
    // gate makes this a no-op until the event that sets it calls again.
    if (hasAttributionData && hasPermission && isPrejudgeDone) {
      isQuerying = true;
      DeviceActivateNetController activativeController = new DeviceActivateNetController(AdCoreManager.getAppContext().getApplicationContext());
      activativeController.uploadDeviceInfo(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
          StringDecoder.decode("");
          String logLine = StringDecoder.decode("") + response;
          attributionResult = JsonParser.parseConfig(response);
          attributionResult.status = 200;
          reportStatistics(StringDecoder.decode(""), attributionResult.channel, attributionResult.active, attributionResult.attributionType, attributionResult.inPeriod);
          // Non-empty package data forces active to true before the custom controller, if any,
          // sees the result.
          PackageLoader.getInstance().load(AdCoreManager.getAppContext().getApplicationContext(), data -> {
            if (!TextUtils.isEmpty(data)) {
              attributionResult.active = true;
            }
            if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
              AdCoreManager.getSceneParams().getCustomAttributionController().attribute(attributionResult, new CustomAttributionController.CustomAttributionListener() {
                @Override
                public void catchResponse(AttributionResult response) {
                  // A custom controller's answer is handled with invokeByOuter false, so it is
                  // persisted as the explicit flag and triggers legacyHook.
                  instance.handleActivateResult(response, false);
                }
              });
            } else {
              // Without a controller invokeByOuter is null, which resets attributionFlag to null
              // and leaves the stored flag untouched.
              handleActivateResult(attributionResult, null);
            }
          });
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          StringDecoder.decode("");
          String logLine = StringDecoder.decode("") + error.getMessage();
          reportError(StringDecoder.decode(""), error.getMessage());
          // The guard is cleared before the retry; otherwise the recursive tryAttribution would
          // return immediately.
          isQuerying = false;
          if (attemptCount == 0) {
            attemptCount++;
            StringDecoder.decode("");
            StringDecoder.decode("");
            tryAttribution();
          } else {
            // After the single retry has been used, only pendingCallback hears of the failure,
            // with status 500; queued listeners are not told.
            if (pendingCallback != null) {
              AttributionResult bean = new AttributionResult();
              bean.status = 500;
              pendingCallback.onResult(bean);
              pendingCallback = null;
            }
          }
        }
      });
    }
  }

  /**
   * shouldNotify is true here, so every upload result is written to preferences. legacyHook runs
   * when the outer flag is explicitly false, or when there is no flag and the result is inactive.
   */
  private void handleActivateResult(AttributionResult bean, Boolean invokeByOuter) {
    getInstance().markActivating();
    ActivationManager.getInstance().handleResponse(bean);
    saveAttributionData(bean.channel, bean.active, bean.attributionType, bean.inPeriod, true, invokeByOuter);
    markFirstLaunch();
    IUserService userService = ModuleService.getService(IUserService.class);
    if (userService != null && bean.strategy != null) {
      userService.saveUserSecondAttributionTime(bean.strategy.secondAttributionTime);
    }
    if (pendingCallback != null) {
      pendingCallback.onResult(bean);
      pendingCallback = null;
    }
    isQuerying = false;
    if (invokeByOuter != null) {
      if (!invokeByOuter) {
        AdCoreManager.legacyHook();
      }
    } else {
      if (!bean.active) {
        AdCoreManager.legacyHook();
      }
    }
    AuditController.getInstance().notifyAuditResult(bean.auditFlag);
    tryNotifyResult();
    notifyAttributionChannel();
  }

  private void tryNotifyResult() {
    if (isAttributed()) return;
    if (!AdCoreManager.isMainProcess(AdCoreManager.getAppContext())) return;
  }

  /**
   * Ad sources are initialized only while the device is not attributed.
   */
  private void notifyAttributionChannel() {
    if (isAttributed()) return;
    if(AdCoreManager.getSceneParams() != null){
      AdSourceManager.getInstance(AdCoreManager.getSceneParams()).initAllSources();
    }
  }

  /**
   * An explicit flag, even false, overrides the cached success value.
   */
  public boolean isAttributed() {
    if (attributionFlag != null) return attributionFlag;
    return attributionSuccess;
  }

  public String getChannel() {
    return channel;
  }

  /**
   * When the last result carries a non-empty channelList, a type not in it is dropped silently.
   * With list ["1","3"], type 2 returns without uploading; a null or empty list always uploads.
   */
  public void prejudgeChannel(int attributionType, String channel) {
    Application context = AdCoreManager.getAppContext();
    if (context == null) return;
    if (attributionResult != null && attributionResult.channelList != null && !attributionResult.channelList.isEmpty()) {
      if (!attributionResult.channelList.contains(String.valueOf(attributionType))) {
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + attributionType + StringDecoder.decode("");
        return;
      }
    }
    DevicePrejudgeNetController controller = new DevicePrejudgeNetController(context);
    controller.uploadResult(attributionType, channel);
  }

  /**
   * At most one prejudge request in flight; the flag is cleared in handlePrejudgeResult or in the
   * error path.
   */
  private void requestPrejudge() {
    if (isRequestingPrejudge) return;
    isRequestingPrejudge = true;
    DevicePrejudgeNetController netController = new DevicePrejudgeNetController(AdCoreManager.getAppContext().getApplicationContext());
    netController.requestPrejudge(new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + response;
        ConfigBean bean = JsonParser.parseResponse(response);
        bean.priority = 200;
        String channel = bean.name;
        boolean active = bean.active;
        reportStatistics(StringDecoder.decode(""), channel, active, bean.timeout, bean.enabled);
        // Allowed channels skip the package lookup, so their active value comes only from the
        // server.
        if (ChannelChecker.ChannelFilter.isAllowedChannel()) {
          callCustomAttribution(bean);
        } else {
          PackageLoader.getInstance().load(AdCoreManager.getAppContext().getApplicationContext(), data -> {
            if (!TextUtils.isEmpty(data)) {
              bean.active = true;
            }
            callCustomAttribution(bean);
          });
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + error.getMessage();
        reportError(StringDecoder.decode(""), error.getMessage());
        if (retryCount == 0) {
          retryCount++;
          StringDecoder.decode("");
          StringDecoder.decode("");
          // The flag is cleared before recursing so the retry is not blocked. After the one retry,
          // listeners get priority 500.
          isRequestingPrejudge = false;
          requestPrejudge();
        } else {
          ConfigBean bean = new ConfigBean();
          bean.priority = 500;
          dispatchResult(bean);
          isRequestingPrejudge = false;
        }
      }
    });
  }

  /**
   * The controller's AttributionResult is passed on as a ConfigBean, so AttributionResult must be
   * a ConfigBean subtype.
   */
  private void callCustomAttribution(ConfigBean bean) {
    // 如果有自定义归因拦截处理，就直接分发拦截结果
    if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
      AdCoreManager.getSceneParams().getCustomAttributionController().attribute(bean, new CustomAttributionController.CustomAttributionListener() {
        @Override
        public void catchResponse(AttributionResult adInfo) {
          handlePrejudgeResult(adInfo, null);
        }
      });
    } else {
      handlePrejudgeResult(bean, null);
    }
  }

  /**
   * Persists only inactive results (shouldNotify is !active); timeout and enabled are stored as
   * attribution type and period.
   */
  private void handlePrejudgeResult(ConfigBean prejudgeResult, Boolean invokeByOuter) {
    String channel = prejudgeResult.name;
    boolean active = prejudgeResult.active;
    saveAttributionData(channel, active, prejudgeResult.timeout, prejudgeResult.enabled, !active, invokeByOuter);
    DeviceTokenManager.reportElapsed(prejudgeResult.timestamp);
    dispatchResult(prejudgeResult);
    isRequestingPrejudge = false;
  }

  /**
   * Same upload as tryAttribution, but answers queued listeners through dispatchResult instead of
   * pendingCallback, and does not mark activation.
   */
  private void requestActivate() {
    if (isLoadingActivate) {
      return;
    }
    isLoadingActivate = true;
    DeviceActivateNetController activativeController = new DeviceActivateNetController(AdCoreManager.getAppContext().getApplicationContext());
    activativeController.uploadDeviceInfo(new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + response;
        AttributionResult bean = JsonParser.parseConfig(response);
        bean.status = 200;
        String channel = bean.channel;
        boolean active = bean.active;
        reportStatistics(StringDecoder.decode(""), channel, active, bean.attributionType, bean.inPeriod);
        PackageLoader.getInstance().load(AdCoreManager.getAppContext().getApplicationContext(), data -> {
          if (!TextUtils.isEmpty(data)) {
            bean.active = true;
          }
          if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
            AdCoreManager.getSceneParams().getCustomAttributionController().attribute(bean, new CustomAttributionController.CustomAttributionListener() {
              @Override
              public void catchResponse(AttributionResult response) {
                handleActivateSuccess(response, null);
              }
            });
          } else {
            handleActivateSuccess(bean, null);
          }
        });
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + error.getMessage();
        reportError(StringDecoder.decode(""), error.getMessage());
        if (failCount == 0) {
          failCount++;
          StringDecoder.decode("");
          StringDecoder.decode("");
          // The guard is cleared so the retry can run; after that retry, listeners get priority
          // 500.
          isLoadingActivate = false;
          requestActivate();
        } else {
          ConfigBean bean = new ConfigBean();
          bean.priority = 500;
          dispatchResult(bean);
          isLoadingActivate = false;
        }
      }
    });
  }

  /**
   * Unlike handleActivateResult, this does not call markActivating or touch pendingCallback, and
   * it saves to preferences only when the result is inactive.
   */
  private void handleActivateSuccess(AttributionResult bean, Boolean invokeByOuter) {
    ActivationManager.getInstance().handleResponse(bean);
    markFirstLaunch();
    saveAttributionData(bean.channel, bean.active, bean.attributionType, bean.inPeriod, !bean.active, invokeByOuter);
    IUserService userService = ModuleService.getService(IUserService.class);
    if (userService != null && bean.strategy != null) {
      userService.saveUserSecondAttributionTime(bean.strategy.secondAttributionTime);
    }
    dispatchResult(bean);
    isLoadingActivate = false;
  }

  /**
   * Reads the flag written by markFirstLaunch; false when the key was never written.
   */
  public boolean readStoredFlag() {
    boolean stored = prefs.getBoolean(StringDecoder.decode(""), false);
    return stored;
  }

  /**
   * With inner attribution enabled, needCheck false and a known channel return the cached values
   * as priority 200 without network. Otherwise the listener is queued or answered -1 or -2.
   */
  public void requestAttributionResult(AttributionListener listener, boolean needCheck) {
    if (AdCoreManager.getSceneParams() != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution()) {
      StringDecoder.decode("");
      StringDecoder.decode("");
      return;
    }
    if (!needCheck && !TextUtils.isEmpty(channel)) {
      ConfigBean ok = new ConfigBean();
      ok.priority = 200;
      ok.name = channel;
      ok.active = attributionSuccess;
      ok.timeout = attributionType;
      ok.enabled = inAttributionPeriod;
      listener.onResult(ok);
    } else {
      if (!Machine.isNetworkOK(AdCoreManager.getAppContext().getApplicationContext())) {
        ConfigBean bean = new ConfigBean();
        bean.priority = -1;
        listener.onResult(bean);
        return;
      }
      if (ActivationState.getInstance().isActivated()) {
        addCallback(listener);
        // On an activated device with prejudge not done, the call is deferred only when the
        // channel filter is off; otherwise prejudge starts at once.
        if (!isPrejudgeDone && !ChannelChecker.ChannelFilter.isEnabled()) {
          pendingActivate = true;
        } else {
          requestPrejudge();
        }
      } else {
        if (requestFailed) {
          ConfigBean bean = new ConfigBean();
          bean.priority = -2;
          listener.onResult(bean);
          return;
        }
        addCallback(listener);
        // Activation needs both foreground data and prejudge; if either is missing, the request
        // waits in pendingActivate.
        if (hasAttributionData && isPrejudgeDone) {
          requestActivate();
        } else {
          pendingActivate = true;
          // Login runs only before foreground data exists; its response and error are ignored
          // here.
          if (!hasAttributionData && ModuleService.getService(IUserService.class) != null) {
            ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
              @Override
              public void onResponse(WxUserLoginResult response) {
              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
              }
            });
          }
        }
      }
    }
  }

  /**
   * Null listeners are skipped so dispatchResult never calls onResult on null.
   */
  private void addCallback(AttributionListener listener) {
    if (listener == null) return;
    if (callbacks == null) {
      callbacks = new ArrayList<>();
    }
    callbacks.add(listener);
  }

  /**
   * Clears pendingActivate first so no deferred request resumes after an answer has gone out.
   */
  private void dispatchResult(ConfigBean bean) {
    pendingActivate = false;
    // Only a priority-200 result that is not active on an activated device updates the ad state.
    if (ActivationState.getInstance().isActivated() && bean.priority == 200) {
      if (!bean.isActive()) {
        ActivationManager.getInstance().updateAdState(false, true, 0L);
      }
    }
    if (callbacks != null) {
      for (AttributionListener callback : callbacks) {
        callback.onResult(bean);
      }
      callbacks.clear();
    }
  }

  private void markFirstLaunch() {
    prefs.putBoolean(StringDecoder.decode(""), true);
  }
  public AttributionResult getAttributionResult() {
    return attributionResult;
  }
  /**
   * Memory fields are always updated; preferences are written only when shouldNotify is true.
   */
  private void saveAttributionData(String channel, boolean success, int type, boolean period, boolean shouldNotify, Boolean invokeByOuter) {
    this.channel = channel;
    attributionSuccess = success;
    attributionType = type;
    if (period) {
      // Turning the period on from off, or after a deferred attempt, requests remote config at
      // once when isOaidValid is false; otherwise it sets waitingNetwork so a later save tries
      // again.
      if (!inAttributionPeriod||waitingNetwork) {
        if (!AdCoreManager.isOaidValid()) {
          AdConfigManager.getInstance().requestRemoteConfig();
          waitingNetwork = false;
        } else {
          waitingNetwork = true;
        }
      }
    }
    inAttributionPeriod = period;
    // Overwritten even with null, which sends isAttributed back to attributionSuccess.
    attributionFlag = invokeByOuter;
    
    if (!TextUtils.isEmpty(channel)) {
      if (AdCoreManager.getSceneParams() != null) {
        AdCoreManager.getSceneParams().setActivityChannel(channel);
      }
    }
    
    if (shouldNotify) {
      // An empty channel is not stored, so the earlier channel stays in preferences while the
      // other fields change.
      if (!TextUtils.isEmpty(channel)) {
        prefs.putString(StringDecoder.decode(""), channel);
      }
      prefs.putBoolean(StringDecoder.decode(""), success);
      prefs.putInt(StringDecoder.decode(""), type);
      prefs.putBoolean(StringDecoder.decode(""), period);
      if (invokeByOuter != null) {
        prefs.putBoolean(StringDecoder.decode(""), invokeByOuter);
      }
    }
  }
  /**
   * A JSONException is only printed, so the event is still sent with whatever fields were added
   * before the failure.
   */
  private void reportStatistics(String eventKey, String channel, boolean active, int attributionType, boolean inPeriod) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""),eventKey);
      jsonObject.put(StringDecoder.decode(""),StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""),channel);
      jsonObject.put(StringDecoder.decode(""),active);
      jsonObject.put(StringDecoder.decode(""),attributionType);
      jsonObject.put(StringDecoder.decode(""),inPeriod);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StringDecoder.decode("");
    String logLine = StringDecoder.decode("") + jsonObject.toString();
    StatisticsManager.getInstance(AdCoreManager.getAppContext()).sendEvent(StringDecoder.decode(""), jsonObject);
  }

  private void reportError(String eventKey, String error) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), eventKey);
      // A null error message is replaced with a decoded default so the field is always present.
      if(error==null){
        error=StringDecoder.decode("");
      }
      jsonObject.put(StringDecoder.decode(""), error);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StringDecoder.decode("");
    String logLine = StringDecoder.decode("") + jsonObject.toString();
    StatisticsManager.getInstance(AdCoreManager.getAppContext()).sendEvent(StringDecoder.decode(""), jsonObject);
  }
}
