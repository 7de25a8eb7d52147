/*
 * Integrates gyroscope angular velocity over time into angles turned about the three device axes,
 * in degrees, and calls the listener when any axis has moved at least ANGLE_STEP whole degrees
 * from the angle last reported for it. The first event only records its timestamp; each later
 * event adds rate times elapsed time. The angles build up for the detector's whole life, since
 * nothing here resets them.
 */
package app.net;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * 陀螺仪角度监测：把角速度对时间积分成绕三个轴转过的角度（度），任一轴转过 ANGLE_STEP 度以上时通知 AngleListener
 */
public class ShakeDetector implements SensorEventListener {

    private static final int ANGLE_STEP = 10;
    /**
     * Sensor timestamps are in nanoseconds; this turns their difference into seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    public SensorManager sensorManager;
    public WeakReference<Context> contextRef;

    private final AngleListener listener;
    private final float[] angles = new float[3];
    private final int[] reported = new int[3];
    private long lastTimestamp;

    private ShakeDetector(Context context, AngleListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static ShakeDetector create(Context context, AngleListener listener) {
        return new ShakeDetector(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event with a null sensor is not filtered out and is taken as a gyroscope reading.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        // With no earlier timestamp there is no interval yet, so the first event only sets
        // lastTimestamp.
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            boolean changed = false;
            for (int i = 0; i < 3; i++) {
                // Rate in rad/s times seconds gives radians, then degrees; for example 0.5 rad/s
                // over 0.02 s adds about 0.57 degrees.
                angles[i] += (float) Math.toDegrees(event.values[i] * dt);
                // The cast truncates toward zero, so 10.7 becomes 10 and -10.7 becomes -10.
                int angle = (int) angles[i];
                // With reported at 0, a running angle of 10.7 reports 10; the next report for that
                // axis needs 20 or 0.
                if (Math.abs(angle - reported[i]) >= ANGLE_STEP) {
                    reported[i] = angle;
                    changed = true;
                }
            }
            if (changed && listener != null) {
                listener.onAngleXChanged(reported[0], reported[1], reported[2]);
            }
        }
        // Updated after every gyroscope event, so each dt spans only the gap since the previous
        // event.
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
