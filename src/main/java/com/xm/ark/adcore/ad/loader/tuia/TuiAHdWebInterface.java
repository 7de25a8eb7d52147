/*
 * Exposes methods to page JavaScript in a WebView so the page can close its hosting container or
 * mark a reward as earned through the shared static RewardState.rewarded flag.
 */
package com.xm.ark.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;

import unnamed.RewardState;

@Keep
public class TuiAHdWebInterface extends BaseWebInterface {

    public TuiAHdWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }
    public static final String NAME_INTERFACE = StringDecoder.decode("");
    @JavascriptInterface
    public void close() {
        IBaseWebViewContainer baseWebViewContainer = getContainer();
        if (baseWebViewContainer != null) {
            baseWebViewContainer.close();
        }
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @JavascriptInterface
    public void reward(String params) {
        // Any call sets the flag to true whatever params holds, and nothing here resets it.
        RewardState.rewarded = true;
        String concat = StringDecoder.decode("") + params;
        for (int i = 0; i < 10; i++) {
        }

    }
}
