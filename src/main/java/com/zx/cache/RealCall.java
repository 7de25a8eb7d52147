/*
 * Sends a Request2 over HttpURLConnection and turns the reply into a Response2. execute applies
 * the client's timeouts and the request's method and headers, writes the body if there is one,
 * then collects status, headers and a body stream into a Response2.Builder. The response body
 * keeps the open stream, so the data is read later by whoever consumes the body.
 */
package com.zx.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one request of the module's HTTP layer over HttpURLConnection.
 */
public class RealCall {
    private final HttpClient2 client;
    private final Request2 request;

    public RealCall(HttpClient2 client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    public Response2 execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(client.connectTimeoutMillis);
        connection.setReadTimeout(client.readTimeoutMillis);
        connection.setRequestMethod(request.method);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // setDoOutput must come before getOutputStream; the body's own content type replaces any
        // Content-Type header set in the loop above.
        if (request.body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.body.contentType.value);
            // Closing the output stream finishes the upload before getResponseCode waits for the
            // reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.content);
            }
        }
        Response2.Builder builder = new Response2.Builder();
        builder.request = request;
        builder.code = connection.getResponseCode();
        // The message can be null when the status line carries no reason text; an empty string is
        // stored instead.
        builder.message = connection.getResponseMessage() == null ? "" : connection.getResponseMessage();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, which is skipped.
            if (header.getKey() != null) {
                builder.headers.put(header.getKey(), header.getValue());
            }
        }
        // For codes 400 and up getInputStream throws, so the error stream is read instead; it can
        // be null when the server sent no body.
        InputStream in = builder.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in != null) {
            // getContentLengthLong is -1 when the server gave no length.
            builder.body = ResponseBody2.create(null, connection.getContentLengthLong(), in);
        }
        return builder.build();
    }
}
