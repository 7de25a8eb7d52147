/*
 * An item starts unchecked with state 0. The safe-detect walk sets it to 1, and any non-zero value
 * shows as checked.
 */
package com.xm.wifi.safedetect.data;

/**
 * One item of the safe-detect list: its label and its state (0: not checked yet).
 */
public class DetectItem {
    public final String label;
    public int state;

    public DetectItem(String label, int state) {
        this.label = label;
        this.state = state;
    }
}
