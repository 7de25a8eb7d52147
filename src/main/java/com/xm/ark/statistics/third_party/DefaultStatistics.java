package com.xm.ark.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/**
 * 没有配置产品自己的统计实现时使用：产品没有自己的统计服务器，不另外上报
 */
public class DefaultStatistics extends BaseThirdPartyStatistics {

    /**
     * Drops every event and its parameters; nothing is sent or stored.
     */
    @Override
    public void execUpload(Context context, String event, JSONObject params) {
    }
}
