package com.telravik.tool.network.core;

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
        return path.startsWith("http") ? path : NetworkHelper.buildUrl(path);
    }

    protected Object resolveTag(Object tag) {
        return tag != null ? tag : this;
    }

    protected ParameterizedType objectType(IResponse<?> response) {
        return new BeanType(ResponseBean.class, dataType(response));
    }

    protected ParameterizedType listType(IResponse<?> response) {
        return new BeanType(ResponseBean.class, new BeanType(List.class, dataType(response)));
    }

    private static Type dataType(IResponse<?> response) {
        if (response != null) {
            for (Type t : response.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() == List.class) {
                        arg = ((ParameterizedType) arg).getActualTypeArguments()[0];
                    }
                    return arg;
                }
            }
        }
        return Object.class;
    }

    private static final class BeanType implements ParameterizedType {
        private final Type raw;
        private final Type arg;

        BeanType(Type raw, Type arg) {
            this.raw = raw;
            this.arg = arg;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{arg};
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
