/*
 * Detects phone shakes from the accelerometer and, on each shake, logs, posts a message through
 * AdCoreManager and vibrates. A single lazily built instance is shared, and setActive keeps a
 * reference count so the listener is registered on the first activation and unregistered only when
 * the count returns to zero. Readings are processed at most once per 100 ms, and shakes closer
 * than 1500 ms to the last reported one are ignored.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.telravik.tool.utils.LogUtils2;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

/**
 * 摇一摇检测回调
 */
public class ShakeDetector {

    private static final String tag = StringDecoder.decode("");
    private final Vibrator vibrator;
    private SensorManager sensorManager;
    /**
     * Built once by getInstance from the application context; the static state here is shared by
     * all callers of setActive.
     */
    private static ShakeDetector instance;
    private static boolean registered = false;
    /**
     * Number of setActive(true) calls not yet matched by a setActive(false).
     */
    private static int refCount = 0;
    private SensorEventListener sensorListener;
    /**
     * Time and axis values of the last processed sample; they start at zero, so the first sample's
     * time difference is the whole current epoch time, which makes its speed tiny.
     */
    private long lastSensorTime;
    private float lastX, lastY, lastZ;
    // 摇一摇灵敏度
    private static int shakeThreshold = 1500;

    // 上次震动时间，用于限制摇一摇的间隔
    private static long lastVibrateTime;

    private ShakeDetector(Context context) {
        initSensors(context);
        // getSystemService can return null, which vibrate checks before use.
        vibrator = context.getSystemService(Vibrator.class);
    }

    /**
     * 创建唯一实例对象（若尚未创建）
     */
    public static void getInstance() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
    }

    /**
     * 注销加速度感应器
     */
    private void unregister() {
        // Each guard returns early, so unregistering while not registered or without a listener or
        // manager does nothing.
        if (!registered) {
            return;
        }
        if (sensorListener == null) {
            return;
        }
        if (sensorManager == null) {
            return;
        }
        registered = false;
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * 设置是否激活摇一摇监听
     *
     * @param active true将会监听摇一摇，false将会取消对摇一摇的监听
     */
    public static void setActive(boolean active) {
        if (instance == null) {
            getInstance();
        }
        if (active) {
            // Only the step from 0 to 1 registers; two setActive(true) calls leave refCount at 2
            // with one registration.
            if (refCount == 0) {
                instance.register();
            }
            refCount++;
            LogUtils2.d(tag, StringDecoder.decode("") + refCount);
        } else if (refCount > 0) {
            refCount--;
            if (refCount == 0) {
                instance.unregister();
            }
            LogUtils2.d(tag, StringDecoder.decode("") + refCount);
        }
    }

    /**
     * 初始化各种传感器
     *
     * @param context 上下文，以初始化传感器
     */
    private void initSensors(final Context context) {
        //通过系统服务获取Sensor服务
        sensorManager = context.getSystemService(SensorManager.class);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(android.hardware.SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                long timeDifference = currentTime - lastSensorTime;
                // Drops samples arriving within 100 ms of the last processed one, so speed is
                // always measured over at least that gap.
                if (timeDifference < 100) {
                    return;
                }

                lastSensorTime = currentTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;

                // Distance between consecutive readings, divided by elapsed milliseconds and
                // scaled by 10000: a change of 3 on one axis over 200 ms gives 3 / 200 * 10000 =
                // 150, below the default threshold of 1500.
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDifference * 10000;

                //当加速度达到给定Shake阈值时，处理检测到Shake
                if (speed >= shakeThreshold) {
                    long now = System.currentTimeMillis();
                    // A shake within 1500 ms of the last reported one returns early without
                    // updating lastVibrateTime.
                    if (now - lastVibrateTime < 1500) {
                        return;
                    }
                    LogUtils2.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdCoreManager.postMessage(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                    vibrate();
                    lastVibrateTime = now;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    /**
     * 注册加速度传感器
     */
    private void register() {
        if (registered) {
            return;
        }
        if (sensorListener == null) {
            return;
        }
        if (sensorManager == null) {
            return;
        }
        registered = true;
        // SENSOR_DELAY_UI sets how often the system delivers readings; the 100 ms check in the
        // listener still decides which ones are used.
        sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 设置摇一摇的灵敏度
     */
    public static void setShakeThreshold(int threshold) {
        // Zero or negative values are ignored, keeping the previous threshold.
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
    }

    /**
     * 摇一摇后，手机震动
     */
    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        // On API 26 and above plays a 75, 150, 75 ms waveform with amplitudes 64, 255, 64 and no
        // repeat (index -1); older versions vibrate once for 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API>=26
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{75, 150, 75}, new int[]{64, 255, 64}, -1));
        } else {
            vibrator.vibrate(300);
        }
    }
}
