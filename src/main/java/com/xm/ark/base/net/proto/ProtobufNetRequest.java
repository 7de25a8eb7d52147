/*
 * Sends a protobuf message as the HTTP body through Volley and turns the reply bytes into a typed
 * protobuf message for the caller's listeners. A caller gets a ProtobufBuilder from
 * requestBuilder, passing an instance of the response type, then sets the request message, URL and
 * optional custom-response flag; build then creates the request object. createRequest wraps the
 * caller's listeners and creates a ProtobufRequest. That request serialises the request message as
 * the body and keeps the raw reply bytes. On delivery it either parses those bytes straight into
 * the response type or first unwraps a NetProtobuf.Response envelope whose code must be 0;
 * malformed data and nonzero codes reach the error listener instead.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is the response message type; instances are produced from the prototype held in mT.
 */
public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {
    
    /**
     * Serialised as the request body; when null the request has no body.
     */
    private final Message mRequestProtobuf;
    /**
     * Used only as a prototype through newBuilderForType, so its field values never reach the
     * parsed result.
     */
    private final T mT;
    /**
     * When true the reply bytes are the response message itself; when false they are a
     * NetProtobuf.Response envelope wrapping it.
     */
    private boolean isCustomResponse;
    
    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        this.mRequestProtobuf = builder.mRequestProtobuf;
        this.mT = builder.mT;
        this.isCustomResponse = builder.isCustomResponse;
        
        // Matches the literal 0 that deliverResponse compares the envelope code against.
        this.mSuccessCode = 0;
    }
    
    /**
     * Pass an instance of the expected reply type, such as its default instance; the builder uses
     * the request queue supplied by NetWorker for this context.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T protobuf) {
        return (ProtobufBuilder<T>) new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context)).ResponseClass(protobuf);
    }
    
    @Override
    protected Request<?> createRequest(@Nullable final String headerStr, final JSONObject requestData) {
        
        // Every successful delivery passes through this wrapper, which logs and then forwards to
        // mListener; if mListener is null the parsed response is dropped.
        Response.Listener<T> listener = new Response.Listener<T>() {
            
            @Override
            public void onResponse(T response) {
                if (LogUtils.isLogEnable()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mMethod).append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mRequestUrl).append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mRequestProtobuf != null ? new JsonFormat().printToString(mRequestProtobuf) : "").append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(headerStr).append(StringDecoder.decode(""));
                    
                    // The JSON dump is skipped when the response is null or its simple class name
                    // equals either of two fixed names.
                    if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode("")) && !response.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                        builder.append(StringDecoder.decode("")).append(new JsonFormat().printToString(response));
                    } else {
                        builder.append(StringDecoder.decode(""));
                    }
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                }
                
                if (ProtobufNetRequest.this.mListener != null) {
                    mListener.onResponse(response);
                }
            }
        };
        
        // Receives transport errors and also the server-code and parse errors raised in
        // deliverResponse, and forwards each to mErrorListener when one is set.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtils.isLogEnable()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mMethod).append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mRequestUrl).append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(mRequestProtobuf != null ? new JsonFormat().printToString(mRequestProtobuf) : "").append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(headerStr).append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode("")).append(error != null ? error.getMessage() : "").append(StringDecoder.decode(""));
                    builder.append(StringDecoder.decode(""));
                }
                
                if (ProtobufNetRequest.this.mErrorListener != null) {
                    ProtobufNetRequest.this.mErrorListener.onErrorResponse(error);
                }
            }
        };
        
        // The wrapped listeners are passed here, so the logging above runs for every outcome of
        // this request.
        Request<byte[]> request = new ProtobufRequest<>(mMethod, mRequestUrl, headerStr, mRequestProtobuf, mT, isCustomResponse, listener, errorListener);
        
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback policy: a 10 000 ms initial timeout, Volley's default retry count and a
            // backoff multiplier of 1, so each retry also waits 10 s.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        }
        
        if (LogUtils.isLogEnable()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode("")).append(mMethod).append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode("")).append(mRequestUrl).append(StringDecoder.decode(""));
            // mRequestArray is only logged here; it does not change the body that is sent.
            if (mRequestArray != null) {
                builder.append(StringDecoder.decode("")).append(mRequestArray.toString()).append(StringDecoder.decode(""));
            } else {
                builder.append(StringDecoder.decode("")).append(mRequestProtobuf != null ? new JsonFormat().printToString(mRequestProtobuf) : "").append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode("")).append(headerStr).append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
        }
        
        return request;
    }
    
    /**
     * Typed as byte[] so network parsing only keeps bytes; conversion to T happens later in
     * deliverResponse.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        
        public static final int STATUS_SUCCESS = 0;
        
        /**
         * Lock to guard mSuccessListener access.
         */
        private final Object mLock = new Object();
        
        private final Response.Listener<T> mSuccessListener;
        private final MessageLite mRequestProtobuf;
        private final String mHeaderStr;
        
        /**
         * Prototype used to obtain a fresh builder for each parsed reply.
         */
        private final T mT;
        private final boolean isCustomResponse;
        
        public ProtobufRequest(int method, String url, String headerStr, MessageLite requestProtobuf, T t, boolean isCustomResponse, Response.Listener<T> successListener, @Nullable Response.ErrorListener listener) {
            super(method, url, listener);
            mHeaderStr = headerStr;
            mRequestProtobuf = requestProtobuf;
            mSuccessListener = successListener;
            mT = t;
            this.isCustomResponse = isCustomResponse;
        }
        
        
        @SuppressWarnings("unchecked")
        private void parseResponse(ByteString dataByteString) throws InvalidProtocolBufferException {
            if (mSuccessListener != null) {
                Response.Listener<T> listener;
                synchronized (mLock) {
                    listener = mSuccessListener;
                }
                listener.onResponse((T) mT.newBuilderForType().mergeFrom(dataByteString).build());
            }
        }
        
        @Override
        public byte[] getBody() {
            // Returning null means Volley sends no body for this request.
            return mRequestProtobuf != null ? mRequestProtobuf.toByteArray() : null;
        }
        
        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }
        
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string yields a map with that single header and replaces the base
            // headers; otherwise the base headers are used.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), mHeaderStr);
                return headers;
            }
            
            return super.getHeaders();
        }
        
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // Keeps the raw bytes together with cache metadata derived from the HTTP headers.
                return Response.success((byte[]) response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
        
        /**
         * Delivers a response to the client.
         *
         * @param response The response from the network
         */
        @Override
        protected void deliverResponse(byte[] response) {
            
            try {
                // The custom path treats the whole reply as the response message; the default path
                // expects the envelope.
                if (isCustomResponse) {
                    parseResponse(ByteString.copyFrom(response));
                } else {
                    
                    // Throws InvalidProtocolBufferException when the bytes are not a valid
                    // envelope, which leads to the catch below.
                    NetProtobuf.Response result = NetProtobuf.Response.parseFrom(response);
                    
                    if (LogUtils.isLogEnable()) {
                        // Payload size in whole thousands of bytes by integer division: 7 999
                        // bytes gives 7 and takes the full JSON branch, 8 000 gives 8 and takes
                        // the size-only branch.
                        int len = ((int) (result.getData().size())) / 1000;
                        if (len <= 7) {
                            StringDecoder.decode("");
                            String dataLine = StringDecoder.decode("") + new JsonFormat().printToString(result);
                        } else {
                            StringDecoder.decode("");
                            String dataLine = StringDecoder.decode("") + len + StringDecoder.decode("");
                        }
                    }
                    
                    // Only code 0 hands the data field to parseResponse; any other code, for
                    // example 401, becomes a StarbabaServerError carrying that code narrowed to
                    // int and the envelope message.
                    if (result.getCode() == 0) {
                        parseResponse(result.getData());
                    } else {
                        StarbabaServerError error = new StarbabaServerError();
                        error.setErrorCode((int) result.getCode());
                        error.setMessage(result.getMsg());
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Wrapping in ParseError routes the failure to the error listener like any other
                // Volley error.
                ParseError parseError = new ParseError(e);
                // Copying the stack trace makes the ParseError point at the protobuf failure
                // rather than at this line.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }
    
    /**
     * Collects the protobuf-specific settings on top of the base builder fields; obtain it only
     * through requestBuilder, since the constructor is private.
     */
    public static class ProtobufBuilder<T extends Message> extends AbstractNetRequest.AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {
        private Message mRequestProtobuf;
        private T mT;
        /**
         * Defaults to envelope parsing unless customResponse is called.
         */
        private boolean isCustomResponse = false;
        
        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
        
        /**
         * Private and called only from requestBuilder, so every builder created there has a
         * response prototype.
         */
        private ProtobufBuilder<T> ResponseClass(T t) {
            this.mT = t;
            return this;
        }
        
        /**
         * The request message type is independent of T, so any message can be sent for any reply
         * type.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestProtobuf) {
            this.mRequestProtobuf = requestProtobuf;
            return this;
        }
        
        public ProtobufBuilder<T> customResponse() {
            this.isCustomResponse = true;
            return this;
        }
        
        @Override
        public ProtobufNetRequest<T> build() {
            // Ensures a request built without JSON data carries an empty object rather than null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            
            // A URL is mandatory; building without one throws IllegalArgumentException before any
            // request object exists.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new ProtobufNetRequest<>(this);
        }
    }
    
}
