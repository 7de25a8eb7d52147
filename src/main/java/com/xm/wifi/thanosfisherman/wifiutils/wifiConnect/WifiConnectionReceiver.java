/*
 * Turns Wi-Fi broadcast intents into success or failure calls on a WifiConnectionCallback. Each
 * intent is first passed to the analytics helper. When WifiStateChecker.isSupported() is true,
 * only one action is examined, and it can only report an authentication failure. Otherwise, one
 * action checks whether the device is connected to the stored scan result's BSSID, and another
 * reads the supplicant state to report success or failure, or to retry. setScanResult should run
 * before broadcasts arrive, because those checks and the retry read the stored result.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ScanResultList;
import unnamed.WifiStateChecker;
import unnamed.IntentActionMatcher;
import unnamed.Logger2;
import unnamed.WifiHelper;

/**
 * BroadcastReceiver that listens to wifi connection broadcasts and reports the outcome to the callback.
 */
public final class WifiConnectionReceiver extends BroadcastReceiver
{
    /**
     * The target network set by setScanResult; it is null before that call and is wrapped by
     * ScanResultList.of before its BSSID is read.
     */
    @Nullable
    private ScanResult scanResult;
    @NonNull
    private final WifiConnectionCallback listener;
    @NonNull
    private final WifiManager wifiManager;

    public WifiConnectionReceiver(@NonNull WifiConnectionCallback listener, @NonNull WifiManager wifiManager)
    {
        this.listener = listener;
        this.wifiManager = wifiManager;
    }


    @Override
    public void onReceive(Context context, @NonNull Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        Logger2.log(StringDecoder.decode("") + action);
        if (WifiStateChecker.isSupported())
        {
            if (IntentActionMatcher.matches(StringDecoder.decode(""), action))
            {
                SupplicantState state = intent.getParcelableExtra(StringDecoder.decode(""));
                // A missing extra gives -1, which does not match ERROR_AUTHENTICATING, so no
                // failure is reported for it.
                int supl_error = intent.getIntExtra(StringDecoder.decode(""), -1);
                Logger2.log(StringDecoder.decode("") + state);
                Logger2.log(StringDecoder.decode("") + supl_error);
                // Every other state is ignored in this branch, and success is never reported here.
                if (state == SupplicantState.DISCONNECTED && supl_error == WifiManager.ERROR_AUTHENTICATING)
                {
                    listener.onConnectionFailed(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                }
            }
        }
        else if (IntentActionMatcher.matches(StringDecoder.decode(""), action))
        {
            // onConnected fires only when WifiHelper finds the manager connected to the stored
            // result's BSSID; if not, nothing is reported.
            if (WifiHelper.isConnectedTo(wifiManager, ScanResultList.of(scanResult).map(result -> result.BSSID).get()))
                listener.onConnected();
        }
        else if (IntentActionMatcher.matches(StringDecoder.decode(""), action))
        {
            SupplicantState state = intent.getParcelableExtra(StringDecoder.decode(""));
            int supl_error = intent.getIntExtra(StringDecoder.decode(""), -1);
            // A missing state is reported as COULD_NOT_CONNECT and ends handling of this intent.
            if (state == null)
            {
                listener.onConnectionFailed(ConnectionErrorCode.COULD_NOT_CONNECT);
                return;
            }

            Logger2.log(StringDecoder.decode("") + state);
            switch (state)
            {
                // Both states lead to the same BSSID check; states other than these and
                // DISCONNECTED match no case and do nothing.
                case COMPLETED:
                case FOUR_WAY_HANDSHAKE:
                    if (WifiHelper.isConnectedTo(wifiManager, ScanResultList.of(scanResult).map(result -> result.BSSID).get()))
                        listener.onConnected();
                    break;

                case DISCONNECTED:
                    // Any other error code, including the -1 default, retries with the same scan
                    // result instead of reporting a failure.
                    if (supl_error == WifiManager.ERROR_AUTHENTICATING)
                    {
                        Logger2.log(StringDecoder.decode(""));
                        listener.onConnectionFailed(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                    }
                    else
                    {
                        Logger2.log(StringDecoder.decode(""));
                        WifiHelper.retryConnect(wifiManager, scanResult);
                    }
                    break;
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    @NonNull
    public WifiConnectionReceiver setScanResult(@NonNull ScanResult scanResult, @NonNull String ssid, @NonNull ConnectivityManager connectivityManager)
    {
        this.scanResult = scanResult;
        return this;
    }

}
