// Stand-in for Glide's com.bumptech.glide.Glide (Glide is not served): the entry NewFakeWebInterface uses,
// Glide.with(context).downloadOnly().load(url).listener(...).submit().
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext());
    }
}
