/*
 * A VolleyError that carries a business error code, message and status taken from a server reply.
 * StarbabaJsonObjectRequest builds it with the no-argument constructor and fills in code and
 * message through the setters. Because getMessage is overridden, the text passed to the message
 * constructors is not what getMessage returns.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class StarbabaServerError extends VolleyError {

    private String mMessage;
    private int mErrorCode;
    /**
     * Nothing in StarbabaJsonObjectRequest sets this, so it stays 0 unless setStatus is called.
     */
    private int mStatus;


    public int getErrorCode() {
        int mErrorCode = this.mErrorCode;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns only the value from setMessage, not the superclass message. An instance built with
     * StarbabaServerError(String) still returns null here until setMessage is called.
     */
    @Override
    public String getMessage() {
        String mMessage = this.mMessage;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public int getStatus() {
        int mStatus = this.mStatus;
        for (int i = 0; i < 10; i++) {

        }
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }





    public StarbabaServerError() {
    }

    /**
     * Keeps the NetworkResponse in VolleyError so callers can read the HTTP status and headers.
     */
    public StarbabaServerError(NetworkResponse response) {
        super(response);
    }

    public StarbabaServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public StarbabaServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public StarbabaServerError(Throwable cause) {
        super(cause);
    }
}
