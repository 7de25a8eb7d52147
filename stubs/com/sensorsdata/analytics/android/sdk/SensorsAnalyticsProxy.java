// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy, a proxy class of an older Sensors
// Analytics SDK that the served SDK (6.2.0) doesn't have; only the constructor SensorsTracker calls.
package com.sensorsdata.analytics.android.sdk;

public class SensorsAnalyticsProxy {
    public SensorsAnalyticsProxy(SensorsDataAPI sensorsDataAPI) {
    }
}
