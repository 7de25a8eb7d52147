/*
 * Stand-in for TongDun's device-fingerprint SDK (cn.tongdun.android.shell.TDOption), which no package
 * registry serves. The options FMAgent.Builder builds (the stand-in reads no package list or sensor, so
 * only the callback is kept).
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public final class TDOption {
    final FMCallback callback;

    TDOption(FMCallback callback) {
        this.callback = callback;
    }
}
