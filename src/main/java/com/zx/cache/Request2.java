/*
 * Immutable request built from a mutable Builder. The constructor copies the builder's headers
 * into a new map, so later changes to the builder do not reach a request already built. url and
 * method have no defaults and stay null unless the builder sets them.
 */
package com.zx.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the module's HTTP layer, made by {@link Builder}.
 */
public class Request2 {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final RequestBody2 body;
    public final Object tag;

    public Request2(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new HashMap<>(builder.headers);
        this.body = builder.body;
        this.tag = builder.tag;
    }

    public static class Builder {
        public String url;
        public String method;
        public final Map<String, String> headers = new HashMap<>();
        public RequestBody2 body;
        public Object tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
