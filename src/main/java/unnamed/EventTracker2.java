/*
 * Contract for recording named events with JSON payloads and flushing them.
 */
package unnamed;

import org.json.JSONObject;

public interface EventTracker2 {

    void track(String event, JSONObject jsn);

    void flush();
}
