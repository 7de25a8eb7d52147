/*
 * Holds two static flags shared across the app; both stay false until other code sets them.
 */
package com.calvevan.major.business.utils;

/**
 * Whether the selected main tab is the default one and the selected one.
 */
public class TabStateHolder {
    public static boolean isDefaultTab;
    public static boolean isSelectedTab;
}
