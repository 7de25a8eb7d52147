/*
 * Reads the current WiFi state from WifiManager on demand and publishes it as a pair through
 * LiveData. Observers of signalInfo see a new value only after refreshSignal runs, and it must run
 * on the main thread because it assigns value directly. The companion maps a raw signal value to a
 * strength class name through WifiNetwork.
 */
package com.xm.module_fake.wifisignal

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.WifiNetwork

/**
 * The connected WiFi's signal: (1, rssi in dBm) when connected, (2, 0) when not.
 */
class SignalViewModel(application: Application) : AndroidViewModel(application) {

    private val signal = MutableLiveData<Pair<Int, Int>>()

    fun signalInfo(): LiveData<Pair<Int, Int>> = signal

    fun refreshSignal() {
        val wifiManager = getApplication<Application>().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // A networkId of -1 means no network is in use; a disabled radio or null info also gives
        // the not-connected pair. E.g. enabled, networkId 3 and rssi -55 give (1, -55).
        if (wifiManager.isWifiEnabled && info != null && info.networkId != -1) {
            signal.value = Pair(1, info.rssi)
        } else {
            signal.value = Pair(2, 0)
        }
    }

    companion object {
        /** The signal's strength class, on the WiFi list's scale. */
        @JvmStatic
        fun levelText(signal: Int): String = WifiNetwork().apply { setLevel(signal) }.signalStrength.name
    }
}
