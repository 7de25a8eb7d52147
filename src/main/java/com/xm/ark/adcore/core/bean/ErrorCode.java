/*
 * Collects shared ad error codes and messages as static constants, covering show, load, container,
 * destroy, token, S2S pricing and config failures. The int codes are compile-time constants. Each
 * String message comes from a StringDecoder.decode call, so it is computed when the class is first
 * initialized rather than inlined into callers. @Keep marks the class and several members to be
 * kept by code shrinking.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;

@Keep
public class ErrorCode {
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    /**
     * Of the four show codes, this unknown-error code is the only negative one; the other three
     * sit in the 500 range.
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    /**
     * These messages come from a method call and are not constant expressions, so they cannot
     * serve as switch case labels and are read from this class at runtime.
     */
    @Keep
    public static final String SCENEAD_AD_REWARD_FAILED = StringDecoder.decode("");
    @Keep
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.decode("");
    public static final String SCENEAD_AD_SHOW_IS_HAS_EXPIRED_MSG = StringDecoder.decode("");
    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG = StringDecoder.decode("");
    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG = StringDecoder.decode("");
    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringDecoder.decode("");
    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringDecoder.decode("");
    public static final String SCENEAD_AD_CONTAINER_ERROR = StringDecoder.decode("");
    public static final String SCENEAD_AD_DESTROY_ERROR = StringDecoder.decode("");
    public static final String SCENEAD_AD_TOKEN_EMPTY = StringDecoder.decode("");


    public static final String SCENEAD_AD_S2S_PRICE_TIMEOUT = StringDecoder.decode("");
    public static final String SCENEAD_AD_S2S_API_ERROR = StringDecoder.decode("");
    public static final String SCENEAD_AD_S2S_PARES_FAIL = StringDecoder.decode("");
    public static final String SCENEAD_AD_CONFIG_TIMEOUT = StringDecoder.decode("");
    public static final String SCENEAD_AD_CONFIG_EMPTY = StringDecoder.decode("");

    public static final String SCENEAD_AD_WTF_GROUP_ERROR = StringDecoder.decode("");
    public static final String SCENEAD_AD_CONFIG_EMPTY_ERROR = StringDecoder.decode("");
}
