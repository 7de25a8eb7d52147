/*
 * Runnable that forwards six strings and a callback to the identifier service's requestSaid.
 * getService throws when authorization still needs a request or was refused. That failure, or any
 * other, calls onFailed and then reports the error.
 */
package com.zx.cache;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.SAIDCallback;

public class SaidRequestTask implements Runnable {

    public final SAIDCallback callback;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    public SaidRequestTask(SdkManager sdkManager, String first, String second, String third, String fourth, String fifth, String sixth, SAIDCallback callback) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            IdContext idContext = SdkManager.getService();
            idContext.requestSaid(this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, callback);
        } catch (Throwable throwable) {
            if (callback != null) {
                // 1000 * 10 gives the failure code 10000. A null callback skips only this
                // notification, and the error report below still runs.
                callback.onFailed(1000 * 10, throwable.getMessage());
            }
            ErrorReporter.report(throwable, LogBuilder.create(StringDecoder.decode("")));
        }
    }
}
