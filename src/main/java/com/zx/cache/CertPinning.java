/*
 * Shares one HttpClient2 with default timeouts for report requests and builds their parameter map.
 */
package com.zx.cache;

import java.util.HashMap;

/**
 * The HTTP client of the module's report requests and the parameters they carry.
 */
public class CertPinning {
    public static final HttpClient2 httpClient = new HttpClient2();

    public static HashMap<String, String> buildReportParams(String appId) {
        HashMap<String, String> params = new HashMap<>();
        // A null appId leaves the map empty rather than storing a null value.
        if (appId != null) {
            params.put("appId", appId);
        }
        return params;
    }
}
