// Stand-in for Glide's com.bumptech.glide.RequestBuilder (Glide is not served): the download-only request.
// submit() fetches the url on a worker thread into the app's cache directory and tells the listener on the main
// thread: onResourceReady with the file, or onLoadFailed with the cause.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class RequestBuilder<T> {
    private final Context context;
    private String model;
    private RequestListener<T> listener;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String url) {
        this.model = url;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RequestBuilder<T> submit() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File file = File.createTempFile("glide", null, context.getCacheDir());
                try (InputStream in = new URL(model).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                main.post(() -> {
                    if (listener != null) {
                        listener.onResourceReady((T) file, model, null, DataSource.REMOTE, true);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onLoadFailed(new GlideException(String.valueOf(e), e), model, null, true);
                    }
                });
            }
        }).start();
        return this;
    }
}
