/*
 * Turns the device's Wi-Fi scan results into the list a page observes through wifiList. loadList
 * can start a new scan, then reads the results one second later on the main thread and posts the
 * mapped list. The reader drops nameless networks and keeps one entry per SSID, the strongest. It
 * marks the entry whose BSSID matches the current connection. Pending reads are dropped when the
 * ViewModel is cleared.
 */
package com.calvevan.major.business.fake.wifilist

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.WifiNetwork

/**
 * The WiFi list from the device's last scan results, strongest first, the connected network marked.
 */
class FakeWiFiListViewModel(application: Application) : AndroidViewModel(application) {

    private val list = MutableLiveData<List<WifiNetwork>>()
    private val handler = Handler(Looper.getMainLooper())

    val wifiList: LiveData<List<WifiNetwork>>
        get() = list

    /** Scans again (unless [isOnlyWaitTime]), then after a moment reads the results. */
    fun loadList(isOnlyWaitTime: Boolean) {
        val wifiManager = getApplication<Application>().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // With isOnlyWaitTime true, no scan is started and the delayed read returns whatever
        // results the system already holds.
        if (!isOnlyWaitTime) {
            @Suppress("DEPRECATION")
            wifiManager.startScan()
        }
        // Every call posts its own read, so two quick calls update the list twice, each one second
        // after its call.
        handler.postDelayed({ list.value = readScanResults(wifiManager) }, SCAN_WAIT_MILLIS)
    }

    private fun readScanResults(wifiManager: WifiManager): List<WifiNetwork> {
        val connectedBssid = wifiManager.connectionInfo?.bssid
        // Sorting by level (in dBm, higher is stronger) before distinctBy keeps the first,
        // strongest entry per SSID. For example, "Home" at -60 and -75 gives one "Home" at -60.
        return wifiManager.scanResults.orEmpty()
            .filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }
            .distinctBy { it.SSID }
            .map { result ->
                WifiNetwork().apply {
                    bssid = result.BSSID
                    ssid = result.SSID
                    setLevel(result.level)
                    capabilities = result.capabilities
                    // A network counts as open when its capabilities contain none of WEP, PSK or
                    // EAP. "[ESS]" is open, while "[WPA2-PSK-CCMP][ESS]" is not. Null capabilities
                    // count as open.
                    open = !(result.capabilities ?: "").contains("WEP") && !(result.capabilities ?: "").contains("PSK")
                        && !(result.capabilities ?: "").contains("EAP")
                    frequency = result.frequency
                    // Only the kept entry is compared. If the connected access point was a weaker
                    // duplicate of its SSID, it was dropped, and no entry is marked connected.
                    this.connected = result.BSSID != null && result.BSSID == connectedBssid
                }
            }
    }

    override fun onCleared() {
        // Removes all pending delayed reads so none posts into a cleared ViewModel.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val SCAN_WAIT_MILLIS = 1000L
    }
}
