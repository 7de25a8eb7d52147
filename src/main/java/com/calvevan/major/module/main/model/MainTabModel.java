/*
 * Sends the main page's two asynchronous server requests. Each builds its URL from a decoded path
 * with NetworkHelper and enqueues it, and the caller's IResponse receives the parsed tab list or
 * guide reward, or the failure. Nothing is cached here; saving the tabs is up to the caller.
 */
package com.calvevan.major.module.main.model;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.net.bean.guide.GuideRewardInfo;
import com.calvevan.major.module.main.bean.MainTabBean;
import com.telravik.tool.network.NetworkClient;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.response.IResponse;

import java.util.List;

/**
 * Server requests of the main page: its tabs and the guide reward.
 */
public class MainTabModel {

    public static void loadTabs(IResponse<List<MainTabBean>> response) {
        // The call returns at once; the result arrives later in the response handler.
        NetworkClient.request(NetworkHelper.buildUrl(StringDecoder.decode(""))).enqueue(response);
    }

    public static void loadGuideReward(IResponse<GuideRewardInfo> response) {
        NetworkClient.request(NetworkHelper.buildUrl(StringDecoder.decode(""))).enqueue(response);
    }
}
