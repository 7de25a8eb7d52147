/*
 * Turns a URL string into an AbstractFragment through ARouter. A static table, filled once when
 * the class loads, maps URL paths to ARouter paths. createFragment checks special substrings first
 * and otherwise looks up the URL's path in that table. hasRoute reports whether a URL would
 * resolve to a table entry.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;
import com.xm.wifi.fragment.AbstractFragment;

import java.util.HashMap;

public class FragmentRouter {
    // Maps a URL path to the ARouter path of the fragment to show.
    public static HashMap<String, String> routeTable;

    static {
        routeTable = new HashMap<>();
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeTable.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static AbstractFragment createFragment(String url) {
        // Null or empty input yields null, which ARouterShellActivity treats as having nothing to
        // add.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A case-insensitive match; in this branch the whole URL, not a table entry, is used as
        // the ARouter path.
        if (url.toLowerCase().contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(url).navigation();
        }

        String key = parsePath(url);
        // route is null when the path has no entry; only the last two branches use it.
        String route = routeTable.get(key);
        // These checks are case-sensitive and run in order, so the first substring that matches
        // decides the fragment.
        if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            // Same table lookup as the default branch, plus a boolean extra set to true.
            return (AbstractFragment) ARouter.getInstance().build(route).withBoolean(StringDecoder.decode(""), true).navigation();
        } else {
            return (AbstractFragment) ARouter.getInstance().build(route).navigation();
        }
    }

    private static String parsePath(String url) {
        return Uri.parse(url).getPath();
    }


    /**
     * Mirrors createFragment's lookup: two substring cases replace the path with a fixed key, and
     * otherwise the parsed path is used. It skips the lowercase check that createFragment makes
     * first, so a URL taken by that branch counts only if its path is also a key.
     */
    public static boolean hasRoute(String url) {
        Uri uri = Uri.parse(url);
        // getPath returns null for an opaque URI such as "mailto:x", and containsKey(null) is then
        // false unless a null key was stored.
        String path = uri.getPath();
        if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        } else if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        }

        return routeTable.containsKey(path);
    }
}
