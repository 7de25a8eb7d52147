/*
 * Answers yes/no questions about the app's current distribution channel by reading the channel
 * string from AdCoreManager and comparing it with channels configured in SceneAdParams or with
 * fixed decoded values. Every check reads the channel and scene params again on each call, so
 * nothing is cached and a change in either shows up at once. The nested ChannelFilter groups the
 * allow, exclude and numeric-range checks, and the numeric check reuses isXiaomiChannel for its
 * exemption.
 */
package com.xm.ark.privacyAgreement;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;

/**
 * 渠道检查工具类，用于验证渠道相关的各种条件
 */
public class ChannelChecker {

    public static boolean isXiaomiChannel() {
        String channel = AdCoreManager.getChannel();
        SceneAdParams mSceneAdParams = AdCoreManager.getSceneParams();
        // The match is an exact, case-sensitive String.equals against the Xiaomi channel
        // configured in the scene params.
        return channel.equals(mSceneAdParams.getXiaomiChannel());
    }

    /**
     * 检查是否为指定渠道
     * @return true表示是指定渠道
     */
    public static boolean isTargetChannel() {
        String channel = AdCoreManager.getChannel();
        return channel.equals(StringDecoder.decode("BQU="));
    }

    /**
     * 渠道过滤器，提供通用的渠道验证功能
     */
    public static class ChannelFilter {

        /**
         * 检查当前渠道是否被允许
         * @return true表示渠道被允许
         */
        public static boolean isAllowedChannel() {
            String channel = AdCoreManager.getChannel();
            SceneAdParams mSceneAdParams = AdCoreManager.getSceneParams();
            // Passes when the channel equals either of the two configured channels; any other
            // value, including an empty one, fails.
            return channel.equals(mSceneAdParams.getYingyongbaoChannel()) ||
                   channel.equals(mSceneAdParams.getXiaomiChannel());
        }

        /**
         * 检查当前渠道是否被排除
         * @return true表示渠道被排除
         */
        public static boolean isExcludedChannel() {
            String channel = AdCoreManager.getChannel();
            SceneAdParams mSceneAdParams = AdCoreManager.getSceneParams();
            return channel.equals(mSceneAdParams.getXiaomiChannel()) ||
                   channel.equals(StringDecoder.decode("BQI="));
        }

        /**
         * 检查数字渠道号，61到72之间的渠道不通过（小米渠道除外）
         * @return true表示渠道检查通过
         */
        public static boolean isNumericChannelAllowed() {
            String channel = AdCoreManager.getChannel();
            SceneAdParams mSceneAdParams = AdCoreManager.getSceneParams();
            int value = 0;
            try {
                // A channel that is not a plain integer leaves value at 0, which is outside
                // 61..72, so such channels pass.
                value = Integer.parseInt(channel);
            } catch (Exception e) {
            }
            // The Xiaomi test runs first, so a configured Xiaomi channel passes even inside the
            // range; for example "65" fails unless it is the Xiaomi channel, while "60" and "73"
            // pass.
            if (isXiaomiChannel()) {
                return true;
            } else if(value>=61&&value<=72){
                return false;
            }
            return true;
        }

        /**
         * 通用的渠道验证方法
         * @return true表示渠道验证通过
         */
        public static boolean isEnabled() {
            return true;

        }
    }
}
