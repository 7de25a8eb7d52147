/*
 * Passes a page's file chooser requests to a FileChooserCallback, through both the older
 * openFileChooser entry point and onShowFileChooser. When no callback is set, nothing is opened.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的文件选择请求交给页面容器处理的WebChromeClient
 */
public class FileChooserChromeClient extends WebChromeClient {

    public interface FileChooserCallback {

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    private final FileChooserCallback fileChooserCallback;

    public FileChooserChromeClient(FileChooserCallback callback) {
        fileChooserCallback = callback;
    }

    // Android 4.1+ (hidden method of WebChromeClient)
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // The capture argument is dropped; only the value callback and the accept type reach the
        // callback.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false lets WebView treat the request as unhandled. Returning true commits the
        // callback to call filePathCallback.onReceiveValue later, even with null.
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.onShowFileChooser(filePathCallback);
        return true;
    }
}
