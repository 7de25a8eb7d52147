/*
 * Method and path are fixed at construction; the parameter map starts empty and getParams returns
 * it live, so callers add to it directly. tag starts null, which makes RequestSender.resolveTag
 * use the sender.
 */
package com.telravik.tool.network.request;

import java.util.HashMap;

/**
 * One request: method (1 GET, 2 POST, 3 PUT, 4 DELETE), path, parameters and tag.
 */
public class RequestParams {
    private final int method;
    private final String path;
    private final HashMap<String, Object> params = new HashMap<>();
    private Object tag;

    public RequestParams(int method, String path) {
        this.method = method;
        this.path = path;
    }

    public int getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }
}
