/*
 * Serves promote links by id from a single shared instance and caches each network answer in
 * memory, so later lookups for the same id answer synchronously. getLink checks the id, then the
 * cache, then asks PromoteNetController, and reports through IPromoteCallback. jumpLink wraps a
 * found link in decoded text and dispatches it as a launch, or shows a toast when no link is
 * found.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {

    /**
     * The application context, so the singleton does not keep an Activity alive.
     */
    private Context context;

    private static volatile PromoteManager instance;

    /**
     * Keyed by promote id. Empty answers are cached too, so they are not fetched again, but
     * network errors are not stored.
     */
    private Map<Integer, String> linkCache = new HashMap<>();

    private PromoteNetController netController;

    /**
     * netController receives the context as passed, while the field keeps its application context.
     */
    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);

        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field. The context from the first call builds the
     * instance, and contexts passed later are ignored.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Empty text, or text equal to one decoded constant, counts as having no link.
     */
    private void notifyLinkResult(String link, IPromoteCallback callback) {
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }

    }

    /**
     * Ids of 0 or below fail at once. Example: after getLink(5, cb) has received its network
     * answer, a second getLink(5, cb) reads it from the cache. A second call made before that
     * answer arrives still goes to the network.
     */
    public void getLink(int promoteId, IPromoteCallback callback) {
        if (promoteId <= 0) {
            callback.getLinkResult(false, null);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (linkCache.containsKey(promoteId)) {
            String link = linkCache.get(promoteId);
            notifyLinkResult(link, callback);
            return;
        }
        netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string when the key is absent, and notifyLinkResult
                // reports that as a failure.
                String link = response.optString(StringDecoder.decode(""));
                linkCache.put(promoteId, link);
                notifyLinkResult(link, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is cached here, so the next call for this id goes to the network again.
                callback.getLinkResult(false, null);
            }
        });
    }

    public void jumpLink(int promoteId) {
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean isSuccess, String link) {
                if (isSuccess) {
                    // The link is placed between two decoded strings before it is dispatched.
                    LaunchDispatcher.dispatchLaunch(context, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
