/*
 * Arms wake-up alarms that broadcast the action given to the constructor, and calls back per
 * request code when they fire. The constructor gets the alarm service and registers the inner
 * receiver for that action. schedule() builds a PendingIntent keyed by the request code, arms it
 * and records it in the sparse array. The receiver finds the record by code, re-arms repeating
 * alarms or drops one-shot ones, then calls the callback. cancel() disarms a code and forgets it.
 * The array is the state these three paths share.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    private final static String TAG = StringDecoder.decode("");
    private Context context;
    private AlarmManager alarmManager = null;
    private String action;
    private AlarmReceiver receiver = null;
    /**
     * Records of live alarms, keyed by request code; schedule adds to it, cancel removes from it,
     * and the receiver reads it and removes from it.
     */
    private SparseArray<AlarmRecord> alarms = new SparseArray<>();


    /**
     * The receiver is registered during construction, so broadcasts for this action are handled
     * from then on.
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) (context.getSystemService(
                StringDecoder.decode("")));
        this.receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        this.context.registerReceiver(receiver, filter);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    /**
     * startTime is an offset in milliseconds from now, not an absolute time: 60000 arms the alarm
     * one minute after the call. A null callback throws. Any other failure is only printed, and no
     * record is stored. Reusing a request code updates the existing PendingIntent
     * (FLAG_UPDATE_CURRENT) and replaces the stored record.
     */
    public void schedule(int requestCode, long startTime, long interval, boolean repeating, AlarmCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        try {
            Intent intent = new Intent(this.action);
            intent.putExtra(TAG, requestCode);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            long now = System.currentTimeMillis();

            int oneShot = repeating ? 0 : 1;
            // On M and later an exact one-shot alarm is set that may fire in idle, and the
            // receiver re-arms repeating ones. From KitKat an alarm is set with interval as its
            // delivery window length. Older versions use a system-repeating alarm with interval as
            // its period.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, now + startTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, now + startTime, interval, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now + startTime, interval, pendingIntent);
            }
            // A repeating alarm is rescheduled when it fires
            alarms.put(requestCode, new AlarmRecord(pendingIntent, callback, repeating, oneShot, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }


    /**
     * Unknown request codes are ignored; a known one is disarmed through its stored PendingIntent
     * and removed from the map.
     */
    public void cancel(int requestCode) {
        AlarmRecord alarm = alarms.get(requestCode);
        if (alarm != null) {
            alarmManager.cancel(alarm.pendingIntent);
            alarms.remove(requestCode);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // A missing extra yields -1, which finds no record unless -1 was itself scheduled,
                // so nothing happens.
                int requestCode = intent.getIntExtra(StringDecoder.decode(""), -1);
                AlarmRecord alarm = alarms.get(requestCode);
                if (alarm != null) {
                    // One-shot records are removed before the callback runs, so a callback can
                    // schedule the same code again without the new record being deleted
                    // afterwards.
                    if (!alarm.repeating) {
                        alarms.remove(requestCode);
                    } else {
                        try {
                            // Re-arms the next run interval milliseconds from now. Below M nothing
                            // is re-armed here. Failures are swallowed so the callback below still
                            // runs.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + (long) alarm.interval, alarm.pendingIntent);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    alarm.callback.onAlarm(requestCode);
                }
            }
            for (int i = 0; i < 10; i++) {
            }
        }
    }

    /**
     * State kept for one alarm: the PendingIntent needed to cancel or re-arm it, the callback, the
     * repeat flag and the re-arm interval.
     */
    private class AlarmRecord {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        int requestCode;
        long interval;

        AlarmRecord(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int requestCode, long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.requestCode = requestCode;
            this.interval = interval;
        }
    }


    /**
     * Implemented by callers; receives the request code of the alarm that fired.
     */
    public interface AlarmCallback {
        void onAlarm(int requestCode);
    }
}
