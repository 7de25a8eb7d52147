/*
 * A Runnable that sends one tracking event through the SensorsEventTracker singleton. It carries
 * the timestamp and sequence it was built with as event properties.
 */
package com.xm.ark.common;

import com.calvevan.app.StringDecoder;
import com.xm.ark.sensorsdata.SensorsEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {

    private final long timestamp;
    private final int sequence;

    public ReportTask(long timestamp, int sequence) {
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    /**
     * If either put throws, the track call is skipped and the stack trace is printed, so a failed
     * property build sends no event.
     */
    private void report() {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoder.decode(""), timestamp);
            props.put(StringDecoder.decode(""), sequence);
            StringDecoder.decode("");
            String info = StringDecoder.decode("") + timestamp + StringDecoder.decode("") + sequence;
            SensorsEventTracker.getInstance().track(StringDecoder.decode(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void run() {
        // A negative timestamp suppresses the event, while zero and positive values are reported.
        if (timestamp >= 0) {
            report();
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
