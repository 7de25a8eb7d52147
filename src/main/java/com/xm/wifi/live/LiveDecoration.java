package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * A value of a WiFi page that its views observe.
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
