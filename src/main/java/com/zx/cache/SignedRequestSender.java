/*
 * Sends one request built from a body and a content type. Headers come from CertPinning's report
 * parameters for the app id, and the request body is produced by the native a method. The request
 * is then passed to RealCall.execute through CertPinning's shared client, and the result is
 * discarded. Errors propagate to the caller as exceptions.
 */
package com.zx.cache;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class SignedRequestSender extends BaseApi {
	
	public static void postRequest(final String body, final String contentType) throws Exception {
		final Request2.Builder builder = new Request2.Builder();
		final HashMap<String, String> headers = CertPinning.buildReportParams(BaseApi.getAppId());
		// Clearing first makes the report parameters the only headers on the request.
		builder.headers.clear();
		builder.headers.putAll(headers);
		final Request2.Builder urlBuilder = builder.url(StringDecoder.decode(""));
		urlBuilder.method = StringDecoder.decode("");
		urlBuilder.body = RequestBody2.create(MediaType2.parse(StringDecoder.decode("")),
				a(body, contentType));
		urlBuilder.tag = StringDecoder.decode("");
		final HttpClient2 httpClient = CertPinning.httpClient;
		final Request2 request = new Request2(builder);
		new RealCall(httpClient, request).execute();
	}
	
	@Java2C.Method2C
	private static native String a(final String body, final String contentType) throws Exception;
}
