/*
 * Tracks statistics events and posts cached batches to a server, with a StatCacheDispatcher as the
 * middle layer. track and flush hand their work to that dispatcher, which is given this
 * controller, in its StatReporter and EventTracker2 roles, when the field is built. report sends a
 * JSON body by POST to the host a subclass supplies through getHost2, using a builder from
 * newBuilder. Every builder from newBuilder carries a base listener that passes each successful
 * response to the dispatcher's dispatch method, so the dispatcher sees the response of every
 * request made through that builder, report included.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.EventTracker2;
import unnamed.StatCacheDispatcher;
import unnamed.StatReporter;

abstract class AbstractStatCacheNetController extends BaseNetController implements StatReporter, EventTracker2 {

    /**
     * Built in the field initializer, so the dispatcher receives this controller before any
     * subclass constructor body has run; each controller owns exactly one dispatcher.
     */
    private final StatCacheDispatcher delegate = new StatCacheDispatcher(this);

    protected AbstractStatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        // Only forwards to the dispatcher; a subclass that overrides flush must call super to keep
        // that forwarding.
        this.delegate.flush();
    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public final void track(String event, JSONObject properties) {
        // Final, so every tracked event goes through the dispatcher whatever the subclass does.
        this.delegate.track(event, properties);
    }

    @Override
    public void report(final JSONObject json) {
        // Goes through newBuilder, so the dispatcher gets the response through the base listener
        // in addition to the listeners set here; the URL is read from getHost2 again on every
        // call.
        newBuilder()
                .setUrl(getHost2())
                .setJson(json)
                .setMethod(Request.Method.POST)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String msg = StringDecoder.decode("") + StringDecoder.decode("");
                        long timeMs = System.currentTimeMillis();
                        if (timeMs < Integer.valueOf("4000000",16)){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = StringDecoder.decode("") + StringDecoder.decode("") + error.getMessage();

                        int startLine = 12 ;
                        int offsetFrom0 = 10 ;
                        int offset = Math.floorDiv(startLine , offsetFrom0);
                        if (offset < 0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                })
                .build()
                .request();
    }

    /**
     * Supplies the POST target used by report and is called once per report.
     */
    protected abstract String getHost2();

    protected final StatCacheRequest.StatCacheRequestBuilder newBuilder() {
        StatCacheRequest.StatCacheRequestBuilder baseListener = new StatCacheRequest.StatCacheRequestBuilder(mContext)
                .setBaseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        delegate.dispatch(response);
                        int startLine = 12 ;
                        int offsetFrom0 = 10 ;
                        int offset = Math.floorDiv(startLine , offsetFrom0);
                        if (offset < 0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
        return baseListener;
    }
}
