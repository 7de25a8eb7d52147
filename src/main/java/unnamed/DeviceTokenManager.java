/*
 * Gets a device token from the FMAgent SDK and hands it to TokenCallback listeners. init
 * configures the agent and records results from two sources: the SDK's own callback (code 0) and a
 * direct onEvent call on a worker thread (code 1). Each result is stored and passed to
 * notifyPending. requestToken answers at once from a stored result or a cached token less than a
 * week old; otherwise it queues the callback and schedules a delayed flush. The tokenReady flag
 * makes whichever of notifyPending or that delayed task runs first serve the queue, so each queued
 * callback is served once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceTokenManager {

    public static final String tag = StringDecoder.decode("");
    /**
     * Token from the SDK callback, paired with code 0; getToken prefers it over initResult.
     */
    public static Pair<String, Integer> fmResult;
    /**
     * Token returned by FMAgent.onEvent after initialisation, paired with code 1; used only while
     * fmResult is null.
     */
    public static Pair<String, Integer> initResult;

    /**
     * Every elapsed time passed to StatsReporter is measured from here; each init resets it. It
     * uses elapsedRealtime, so wall-clock changes do not skew the numbers.
     */
    public static long startTime = SystemClock.elapsedRealtime();

    public static void init(Context context) {
        StringDecoder.decode("");
        startTime = SystemClock.elapsedRealtime();
        // Production mode with installed-package and sensor collection switched off; the callback
        // fires when the SDK delivers a token.
        TDOption option = new FMAgent.Builder().production(true).disableInstallPackageList().disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String token) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("")
                                + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + token;
                        // Stored before notifyPending so that a delayed flush calling getToken
                        // afterwards also sees this token.
                        fmResult = new Pair<>(token, 0);
                        notifyPending(token, 0, startTime);
                        // Only non-empty tokens are cached, so an empty result never replaces a
                        // previously saved token.
                        if (!TextUtils.isEmpty(token)) {
                            //缓存下同盾的ID,以便下次立马获取
                            CacheStore.save(token);
                        }
                        //上报同盾的ID
                        new BlackPkgNetController(context).postValue(token, null, null);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                }).build();

        // 初始化同盾
        ThreadUtils.runInGlobalWorkThread(() -> {
            // An init failure is only printed; onEvent below still runs, so initResult is set even
            // if init threw.
            try {
                FMAgent.init(context, option);
            } catch (Exception e) {
                StringDecoder.decode("");
                e.printStackTrace();
            }
            String result = FMAgent.onEvent(context);
            String message = StringDecoder.decode("")
                    + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + result;
            initResult = new Pair<>(result, 1);
            notifyPending(result, 1, startTime);
        });
        StringDecoder.decode("");
    }

    /**
     * Returns fmResult's token, else initResult's, else an empty string; the first two cases
     * report to StatsReporter with true, their source code and the elapsed time.
     */
    private static String getToken() {
        //1.同盾回调成功的结果
        if (fmResult != null) {
            //统计同盾的结果
            StatsReporter.report(true, fmResult.second, SystemClock.elapsedRealtime() - startTime);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return fmResult.first;
        }

        //2.初始化同盾后主动获取的结果
        if (initResult != null) {
            StatsReporter.report(true, initResult.second, SystemClock.elapsedRealtime() - startTime);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return initResult.first;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return "";
    }

    private static String lastToken; //上一次返回的token
    /**
     * 请求token
     */
    public static void requestToken(TokenCallback callback) {
        String callbackInfo = StringDecoder.decode("") + callback;
        // Cleared at the start of each request so a later SDK result or delayed flush may deliver
        // again; a null callback restores it to true and returns without queuing anything.
        tokenReady.set(false);
        if (null == callback) {
            tokenReady.set(true);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        //获取新的结果
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            //最新获取 没有结果的情况下,获取本地缓存的结果
            long lastFetchTime = CacheStore.getTimestamp();
            long curTime = System.currentTimeMillis();
            // One week in milliseconds, 604,800,000. A token cached three days earlier
            // (259,200,000 ms) is used; one cached eight days earlier is not, and token stays
            // empty.
            long expire = 60 * 60 * 1000 * 24 * 7L;
            if (curTime - lastFetchTime < expire) {
                token = CacheStore.getCachedToken();
                String cachedInfo = StringDecoder.decode("") + token;
            } else {
                StringDecoder.decode("");
            }
        }
        //等待同盾结果的延迟时间
        long timeout = CacheStore.getDelay();
        String timeoutInfo = StringDecoder.decode("") + timeout;
        //1.如果已有结果或延迟为0,立即返回结果
        if (!TextUtils.isEmpty(token) || timeout == 0) {
            // Immediate path, run on the caller's thread: taken with a real token, or with an
            // empty one when the configured delay is 0.
            tokenReady.set(true);
            lastToken = token;
            callback.onToken(token);
            // 统计同盾返回
            StatsReporter.report(!TextUtils.isEmpty(token), -1, SystemClock.elapsedRealtime() - startTime);
            String tokenInfo = StringDecoder.decode("") + token;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        //2.没有结果且延迟不为0,等待回调
        pendingCallbacks.add(callback);
        //延迟回调
        ThreadUtils.runInGlobalWorkThreadDelay(() -> {
            // 是否已经设置结果?是,直接返回
            if (tokenReady.get() || pendingCallbacks.size() < 1) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            } else {
                //设置结果后再取回调
                ThreadUtils.runInUIThread(() -> {
                    // Reached only if neither notifyPending nor an earlier flush has served the
                    // queue; the token is read again now, and may still be empty, in which case
                    // every waiting callback receives the empty string.
                    tokenReady.set(true);
                    String tokenResult = getToken();
                    lastToken = tokenResult;
                    for (TokenCallback pendingCallback : pendingCallbacks) {
                        //回调
                        pendingCallback.onToken(tokenResult);
                    }
                    String resultInfo = StringDecoder.decode("") + tokenResult + StringDecoder.decode("") + pendingCallbacks.size();
                    // Emptied after delivery so these callbacks are not called again by a later
                    // notifyPending or flush.
                    pendingCallbacks.clear();
                    // 统计同盾返回
                    StatsReporter.report(!TextUtils.isEmpty(tokenResult), -1, SystemClock.elapsedRealtime() - startTime);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                });
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, timeout);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 存放等待同盾结果的回调
     */
    private static final List<TokenCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True once the callbacks queued for the current request have been served; written from worker
     * and UI threads, hence atomic.
     */
    private static final AtomicBoolean tokenReady = new AtomicBoolean(false);
    /**
     * Lets notifyPending's one-off stats report run only on its first call in the process.
     */
    private static final AtomicBoolean reportSent = new AtomicBoolean(false);

    /**
     * 把同盾的结果分发给等待中的回调
     */
    private static void notifyPending(String token, int code, long time) {
        // Runs on the UI thread. It delivers only a non-empty token, only when callbacks are
        // waiting, and only if none have been served yet; an empty token leaves the queue for the
        // delayed flush.
        ThreadUtils.runInUIThread(() -> {
            if (!TextUtils.isEmpty(token) && pendingCallbacks.size() > 0 && !tokenReady.get()) {
                tokenReady.set(true);
                lastToken = token;
                for (TokenCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onToken(token);
                }
                pendingCallbacks.clear();
                StatsReporter.report(!TextUtils.isEmpty(token), -1, SystemClock.elapsedRealtime() - time);
                String resultInfo = StringDecoder.decode("") + token + StringDecoder.decode("") + code;
            }
            // 只上报一次
            if (reportSent.get()) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            reportSent.set(true);
            // Reported with false and the source code (0 or 1), whatever the token turned out to
            // be.
            StatsReporter.report(false, code, SystemClock.elapsedRealtime() - time);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportElapsed(long millis) {
        String message = StringDecoder.decode("") + millis;
        // Only persists the value through CacheStore.saveTime.
        CacheStore.saveTime(millis);
        for (int i = 0; i < 10; i++) {}
    }

    public interface TokenCallback {
        /**
         * May receive an empty string when no token is available from the SDK results or the
         * cache.
         */
        void onToken(String token);
    }
}
