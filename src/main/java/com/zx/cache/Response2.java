/*
 * Immutable HTTP response holding the status code, message, headers, body and originating request,
 * assembled by Builder. build rejects a missing request, a negative code or a null message. The
 * constructor copies the header map, so later builder changes don't reach the response. close
 * delegates to the body and requires one to be present.
 */
package com.zx.cache;

import com.calvevan.app.StringDecoder;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Response2 implements Closeable {
    public final Request2 request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final ResponseBody2 body;

    public Response2(Response2.Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = new HashMap<>(builder.headers);
        this.body = builder.body;
    }

    /**
     * Joins all values of the header with the decoded separator, then deletes the last two
     * characters to drop the trailing separator. An absent header gives null. The lookup uses the
     * exact key, case-sensitive as in HashMap.
     */
    public String getHeader(String name) {
        List<String> list = headers.get(name);
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : list) {
            sb.append(value).append(StringDecoder.decode(""));
        }
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    @Override
    public void close() {
        if (body == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        body.close();
    }

    public static class Builder {

        public Request2 request;
        /**
         * The value -1 marks the code as unset. build refuses any negative code, so the code must
         * be assigned first.
         */
        public int code = -1;
        public String message;
        public Map<String, List<String>> headers;
        public ResponseBody2 body;

        public Builder() {
            headers = new HashMap<>();
        }

        /**
         * Starts a builder from an existing response. The header map is copied, but the request
         * and body are shared with the source.
         */
        public Builder(Response2 response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = new HashMap<>(response.headers);
            this.body = response.body;
        }

        public Response2 build () {
            if (request == null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            if (code < 0) {
                throw new IllegalStateException(LogBuilder.create(StringDecoder.decode("")).append(code).toString());
            }
            if (message == null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            return new Response2(this);
        }
    }
}
