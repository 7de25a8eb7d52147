/*
 * Holds one ad slot: a name fixed at construction, plus a mutable eCPM and WaterfallAdLoader with
 * no checks. The three key constants are decoded once when the class initializes.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;

public class AdSlotConfig {

    public static final String KEY_ONE = StringDecoder.decode("");
    public static final String KEY_TWO = StringDecoder.decode("");
    public static final String KEY_THREE = StringDecoder.decode("");

    public WaterfallAdLoader sceneConfig;

    public double ecpm;

    public final String name;

    public AdSlotConfig(String name) {
        this.name = name;
    }
}
