/*
 * Decides whether an event, given its name and JSON message, matches.
 */
package com.xm.ark.statistics.support;

import org.json.JSONObject;

public interface SceneEventFilter {

    boolean matches(String eventName, JSONObject msg);
}
