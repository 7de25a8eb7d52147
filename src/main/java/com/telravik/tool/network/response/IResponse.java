/*
 * Failure codes are strings, as VolleyErrorParser produces, e.g. "404" or "-1".
 */
package com.telravik.tool.network.response;

/**
 * Result of a request: the parsed data, or the failure code and its description.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}
