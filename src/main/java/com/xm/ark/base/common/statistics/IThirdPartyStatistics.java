/*
 * Named by class in IModuleSceneAdService.getThirdPartyStatisticsClass; execUpload gets a context,
 * an event name and JSON parameters.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * Uploads statistics events to a product's own statistics server.
 */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String event, JSONObject params);
}
