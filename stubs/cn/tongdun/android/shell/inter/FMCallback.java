/*
 * Stand-in for TongDun's device-fingerprint SDK (cn.tongdun.android.shell.inter.FMCallback), which no
 * package registry serves. Receives the black box (the device token) once it is made.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
