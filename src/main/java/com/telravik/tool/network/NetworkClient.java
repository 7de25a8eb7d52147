/*
 * Fluent request builder: a static factory fixes method and url, addParam fills the parameter map,
 * and execute hands that one RequestParams to a sender, a new VolleyRequestSender unless one is
 * given. request and create are aliases of post, and enqueue of execute.
 */
package com.telravik.tool.network;

import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.request.RequestParams;
import com.telravik.tool.network.response.IResponse;

import unnamed.VolleyRequestSender;

/**
 * Builds a request (url, method, parameters) and sends it through a request sender.
 */
public class NetworkClient {
    private final RequestParams request;

    private NetworkClient(int method, String url) {
        request = new RequestParams(method, url);
    }

    public static NetworkClient get(String url) {
        return new NetworkClient(1, url);
    }

    public static NetworkClient post(String url) {
        return new NetworkClient(2, url);
    }

    public static NetworkClient request(String url) {
        return post(url);
    }

    public static NetworkClient create(String url) {
        return post(url);
    }

    /**
     * A repeated key replaces the earlier value, since the parameters live in a HashMap.
     */
    public NetworkClient addParam(String key, Object value) {
        request.getParams().put(key, value);
        return this;
    }

    public <T> void execute(IResponse<T> response) {
        execute(new VolleyRequestSender(), response);
    }

    public <T> void execute(IRequestSender sender, IResponse<T> response) {
        sender.sendRequest(request, response);
    }

    public <T> void enqueue(IResponse<T> response) {
        execute(response);
    }
}
