package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Selector interface used to select a specific result from a list of scan results.
 */
public interface ScanResultSelector
{
    /**
     * Returns one of the given scan results that meets the requirements.
     *
     * @param results List of wifi network ScanResults found.
     * @return the wanted scanResult, otherwise null if not found.
     */
    @Nullable
    ScanResult pickScanResult(@NonNull List<ScanResult> results);
}
