/*
 * Sends the coin-account requests: config lookups, adding, subtracting and generating coins, and
 * reading a user's coin info. Each method resolves a path with getUrl, builds a JSON body and
 * fires a POST with the caller's Volley listeners. A build exception is caught and printed, and
 * then no listener runs. Both addCoin overloads, subtractCoin and getUserCoinInfo go through
 * SecurityNetRequest with mContext instead of the base builder. The three balance-changing calls
 * first wrap their fields in an AES-encrypted inner object tagged with an id from nextId.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {

    /**
     * Per-instance id state, seeded once with wall-clock millis plus a random UUID hash so that
     * separate instances are unlikely to start from the same value.
     */
    private long idSeed;

    protected CoinNetController(Context context) {
        super(context);
        this.idSeed = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    // Running request id, advanced by the current nano time on each call
    private long nextId() {
        // The compound assignment both updates the seed and yields the new value. For example, a
        // seed of 1000 with nanoTime 50 gives 1050, and a later nanoTime of 80 gives 1130. It is
        // not synchronized, and the long sum wraps silently on overflow.
        long id = idSeed += System.nanoTime();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return id;
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return name;
    }

    /**
     * The body is an empty JSON object, so nothing from the caller is sent.
     */
    public void getCoinConfigList(Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * sourceName is the only body field. A null value makes JSONObject.put drop the key rather
     * than send null.
     */
    public void getCoinConfig(String sourceName, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), sourceName);
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Full-detail add: every field goes into coinJson, which is serialized, encrypted with
     * AESUtils and placed under a single key, so the outer body carries only the ciphertext.
     */
    public void addCoin(String oapid, int coinSourceType, Double coinAmount, String sourceName, Double sourceCoinAmount,
                        String sourceChannel, String taskId, String extraInfo, String tag, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject coinJson = new JSONObject();
            coinJson.put(StringDecoder.decode(""), coinSourceType);
            if (coinAmount != null) {
                // The amount is rounded to three decimals half-up and sent as a string; for
                // example, 0.0625 becomes "0.063". A null amount leaves the key out, and NaN or
                // infinity throws in roundHalfUpCoin, so nothing is sent.
                coinJson.put(StringDecoder.decode(""), roundHalfUpCoin(coinAmount).toString());
            }
            coinJson.put(StringDecoder.decode(""), sourceName);
            if (sourceCoinAmount != null) {
                // Unlike coinAmount, the source amount is sent unrounded, as a JSON number.
                coinJson.put(StringDecoder.decode(""), sourceCoinAmount.doubleValue());
            }
            // Null strings among these fields are dropped from coinJson by JSONObject.put rather
            // than sent as null.
            coinJson.put(StringDecoder.decode(""), extraInfo);
            coinJson.put(StringDecoder.decode(""), sourceChannel);
            coinJson.put(StringDecoder.decode(""), tag);
            coinJson.put(StringDecoder.decode(""), taskId);
            coinJson.put(StringDecoder.decode(""), oapid);
            // A fresh id on every call, so repeated adds with identical arguments still carry
            // different ids.
            coinJson.put(StringDecoder.decode(""), nextId());
            String requestSub = StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + coinJson.toString();
            json.put(StringDecoder.decode(""), AESUtils.encrypt(coinJson.toString()));
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(json).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Short form of addCoin carrying only the type, amount and oapid, with the same rounding, id
     * and encryption path.
     */
    public void addCoin(String oapid, int coinSourceType, Double coinAmount, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject coinJson = new JSONObject();
            coinJson.put(StringDecoder.decode(""), coinSourceType);
            if (coinAmount != null) {
                coinJson.put(StringDecoder.decode(""), roundHalfUpCoin(coinAmount).toString());
            }
            coinJson.put(StringDecoder.decode(""), oapid);
            coinJson.put(StringDecoder.decode(""), nextId());
            String requestSub = StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + coinJson.toString();
            json.put(StringDecoder.decode(""), AESUtils.encrypt(coinJson.toString()));
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(json).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Body and encryption match the short addCoin; the amount is not negated, and only the
     * resolved path sets this call apart.
     */
    public void subtractCoin(String oapid, int coinSourceType, Double coinAmount, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            JSONObject coinJson = new JSONObject();
            coinJson.put(StringDecoder.decode(""), coinSourceType);
            if (coinAmount != null) {
                coinJson.put(StringDecoder.decode(""), roundHalfUpCoin(coinAmount).toString());
            }
            coinJson.put(StringDecoder.decode(""), oapid);
            coinJson.put(StringDecoder.decode(""), nextId());
            json.put(StringDecoder.decode(""), AESUtils.encrypt(coinJson.toString()));
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(json).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Type and oapid go as plain JSON through the base builder, with no request id and no
     * encryption.
     */
    public void generateCoin(String oapid, int coinSourceType, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinSourceType);
            json.put(StringDecoder.decode(""), oapid);
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Goes through SecurityNetRequest like the balance calls, but the body is plain, unencrypted
     * JSON holding only oapid.
     */
    public void getUserCoinInfo(String oapid, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), oapid);
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(json).Success(successListener).Fail(failListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Same oapid-only body as getUserCoinInfo, but sent through the base requestBuilder instead.
     */
    public void getUserCoinDetailInfo(String oapid, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), oapid);
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so rounding works on that value rather
     * than on the decimal text the caller had in mind. 0.0625 is exact in binary and rounds
     * half-up to 0.063. The result always has scale 3, so 2.0 prints as 2.000. NaN or infinite
     * input throws NumberFormatException.
     */
    public BigDecimal roundHalfUpCoin(double value) {
        BigDecimal decimal = new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP);
        for (int i = 0; i < 10; i++) {}
        return decimal;
    }
}
