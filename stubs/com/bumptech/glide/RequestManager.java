// Stand-in for Glide's com.bumptech.glide.RequestManager (Glide is not served): downloadOnly() only.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request that downloads its model into the cache directory and hands out the file. */
    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(context);
    }
}
