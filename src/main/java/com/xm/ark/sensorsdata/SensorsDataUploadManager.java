/*
 * A process-wide singleton that hands analytics payloads to one network controller, built with the
 * app context from AdCoreManager. The two callback-taking paths replace null listeners with ones
 * that ignore the outcome, so the controller is never given null listeners. postData forwards to
 * the controller's postData, while postDeviceInfo forwards to its postEvent. The encrypted path
 * supplies its own listeners and takes no callbacks from the caller.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONObject;

class SensorsDataUploadManager {

    /**
     * This is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed manager to other threads.
     */
    private static volatile SensorsDataUploadManager instance;
    private SensorsDataUploadNetController netController;

    /**
     * The app context is read once, on the first getInstance call, and the controller is kept for
     * the life of the process.
     */
    private SensorsDataUploadManager() {
        netController = new SensorsDataUploadNetController(AdCoreManager.getAppContext());
    }

    public static SensorsDataUploadManager getInstance() {
        // The unsynchronized first check keeps later calls lock-free. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SensorsDataUploadManager.class) {
                if (instance == null) {
                    instance = new SensorsDataUploadManager();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * 客户端数据上报。
     */
    public void postData(JSONObject content, Response.Listener<JSONObject> onSuccess,
                            Response.ErrorListener onFail) {
        // Callers may pass null for either listener; each null is replaced independently.
        if (onSuccess == null){
            onSuccess = (response -> {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });
        }

        if (onFail == null) {
            onFail = (error -> {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });
        }
        // The controller wraps content under a single key in a new envelope before sending.
        netController.postData(content, onSuccess, onFail);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 客户端数据上报。
     */
    public void postDeviceInfo(JSONObject content, Response.Listener<JSONObject> onSuccess,
                            Response.ErrorListener onFail) {
        if (onSuccess == null) {
            onSuccess = (response -> {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        }

        if (onFail == null) {
            onFail = (error -> {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        }
        // postEvent wraps the content with a true flag beside it, unlike postData.
        netController.postEvent(content, onSuccess, onFail);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void postEncrypted(String eventName, JSONObject content) {
        // Both listeners accept the response or VolleyError without passing anything on, so
        // callers of postEncrypted get no result or failure signal.
        netController.postEncrypted(eventName, content,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
