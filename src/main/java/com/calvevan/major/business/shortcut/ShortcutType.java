/*
 * The constant names are written into the shortcut intents and serve as fallback shortcut ids and
 * labels.
 */
package com.calvevan.major.business.shortcut;

/**
 * Home-screen shortcuts of the app: what the shortcut opens.
 */
public enum ShortcutType {
    PIN_SHORT_WIFI
}
