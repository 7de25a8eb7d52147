/*
 * Helpers for concrete senders: resolveUrl keeps absolute urls and prefixes others through
 * NetworkHelper, resolveTag falls back to the sender itself, and objectType and listType build the
 * reflective type a parser needs for ResponseBean<T> or ResponseBean<List<T>>. T comes from the
 * response object's own class.
 */
package com.telravik.tool.network.core;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the request senders: the full url, the tag, and the type the answer is parsed to
 * ({@code ResponseBean<T>} or {@code ResponseBean<List<T>>}, T taken from the response's type argument).
 */
public abstract class RequestSender implements IRequestSender {

    protected String resolveUrl(String path) {
        if (path == null) {
            return "";
        }
        // Any path starting with "http" counts as absolute, which covers "https" too; a null path
        // gives an empty url.
        return path.startsWith("http") ? path : NetworkHelper.buildUrl(path);
    }

    protected Object resolveTag(Object tag) {
        return tag != null ? tag : this;
    }

    protected ParameterizedType objectType(IResponse<?> response) {
        return new ParameterizedTypeImpl(new Type[]{dataType(response)}, null, ResponseBean.class);
    }

    protected ParameterizedType listType(IResponse<?> response) {
        return new ParameterizedTypeImpl(new Type[]{
                new ParameterizedTypeImpl(new Type[]{dataType(response)}, null, List.class)}, null, ResponseBean.class);
    }

    private static Type dataType(IResponse<?> response) {
        if (response != null) {
            // getGenericInterfaces lists only interfaces the class itself declares, so a lambda or
            // a subclass of an implementing class finds no match and falls back to Object.
            for (Type t : response.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A List<X> argument is unwrapped to X, so for an IResponse<List<User>>
                    // listType builds ResponseBean<List<User>> and objectType builds
                    // ResponseBean<User>.
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() == List.class) {
                        arg = ((ParameterizedType) arg).getActualTypeArguments()[0];
                    }
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
