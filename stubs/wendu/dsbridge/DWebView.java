/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge:dsbridge, not served by the registry).
 * A WebView that offers Java objects to the page under a namespace. The page calls
 * window._dsbridge.call("namespace.method", "{\"data\":..., \"_dscbstub\":\"cbName\"}"): the call reaches the
 * object's @JavascriptInterface method of that name. A method (arg, CompletionHandler) is asynchronous and answers
 * through the handler, which runs cbName(result) in the page; a method (arg) or () answers at once. The answer of
 * call is {"code":0,"data":...}, or code -1 when no method takes the call.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, List<Object>> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * DSBridge's DWebView also registers its own methods under the _dsb namespace, such as
     * hasNativeMethod and dsinit; none are added here, so a page's call to them gets code -1.
     */
    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Offers an object's @JavascriptInterface methods to the page; namespace null is the default one. */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        String key = namespace == null ? "" : namespace;
        List<Object> objects = javaScriptNamespaceInterfaces.get(key);
        if (objects == null) {
            objects = new ArrayList<>();
            javaScriptNamespaceInterfaces.put(key, objects);
        }
        // Each namespace keeps a list here, newest object first, and call falls back to older ones
        // when the newest has no such method; DSBridge keeps one object per namespace, so adding
        // replaces the previous one.
        objects.remove(object);
        objects.add(0, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName == null ? -1 : methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            List<Object> objects = javaScriptNamespaceInterfaces.get(namespace);
            if (objects == null || methodName == null) {
                return ret.toString();
            }
            for (Object target : new ArrayList<>(objects)) {
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    // Any single parameter type, or none, is accepted here, with the data turned
                    // into a String or JSONObject by argument; DSBridge only finds methods taking
                    // (Object) or (Object, CompletionHandler).
                    Class<?>[] types = method.getParameterTypes();
                    boolean async = types.length == 2 && types[1] == CompletionHandler.class;
                    if (!async && types.length > 1) {
                        continue;
                    }
                    Object[] params = new Object[types.length];
                    if (types.length > 0) {
                        params[0] = argument(types[0], data);
                    }
                    if (async) {
                        params[1] = new CallbackHandler(callback);
                    }
                    method.setAccessible(true);
                    Object result = method.invoke(target, params);
                    ret.put("code", 0);
                    ret.put("data", async || result == null ? JSONObject.NULL : result);
                    return ret.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Object argument(Class<?> type, Object data) throws JSONException {
        if (data == null || data == JSONObject.NULL) {
            return type == JSONObject.class ? new JSONObject() : null;
        }
        if (type == JSONObject.class && !(data instanceof JSONObject)) {
            return new JSONObject(String.valueOf(data));
        }
        if (type == String.class) {
            return String.valueOf(data);
        }
        return data;
    }

    private class CallbackHandler implements CompletionHandler {
        private final String callback;

        CallbackHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
                String script = callback + "(" + ret + ".data);";
                if (done) {
                    script += "delete window." + callback;
                }
                evaluateJavascript(script);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
