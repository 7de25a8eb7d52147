package com.telravik.tool.network.request;

import com.telravik.tool.network.response.IResponse;

/**
 * Sends a request and reports its result to the response.
 */
public interface IRequestSender {
    <T> IRequestSender sendRequest(RequestParams request, IResponse<T> response);
}
