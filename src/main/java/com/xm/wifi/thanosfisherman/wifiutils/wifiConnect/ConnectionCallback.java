package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/**
 * Callback used to receive the result of a network connection attempt.
 */
public interface ConnectionCallback
{
    /**
     * Called if network has been successfully connected to.
     */
    void success();

    /**
     * Called if an error happened while connecting to network.
     * @param errorCode the code specifying what error occurred.
     */

    void onFailure(@NonNull ConnectionErrorCode errorCode);
}
