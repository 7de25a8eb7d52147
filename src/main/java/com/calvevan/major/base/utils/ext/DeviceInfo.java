/*
 * Static reads of device and build state for the app's pages. The Wi-Fi and audio checks fetch
 * their system service through ContextHelper's context on every call, so each answer reflects the
 * moment of asking and nothing is cached. The remaining methods only delegate to BuildConfigUtils
 * and ChannelUtils. Every method can be called from any page without first setting anything up.
 */
package com.calvevan.major.base.utils.ext;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.ContextHelper;

import unnamed.ChannelUtils;

/**
 * State of the device and the build as the app's pages ask for it.
 */
public class DeviceInfo {

    public static boolean isDebug() {
        return BuildConfigUtils.isDebug();
    }

    /** Home-screen widgets are offered outside review channels. */
    public static boolean isWidgetAllowed() {
        return ChannelUtils.isEnabled();
    }

    /** Media (a video ad) is playing. */
    public static boolean isVideoPlaying() {
        AudioManager am = (AudioManager) ContextHelper.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A missing service gives false. isMusicActive is true for any playback on the music
        // stream, so this answers true for any app's music or media, not only a video ad.
        return am != null && am.isMusicActive();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) ContextHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork exists from API 23. When there is no active network or no capabilities,
        // caps stays null and the method answers false. Only the transport is checked, so Wi-Fi
        // without internet access still counts as connected.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String getDeviceId() {
        return ChannelUtils.getUniqueId();
    }

    public static String getChannel() {
        return ChannelUtils.getChannel();
    }
}
