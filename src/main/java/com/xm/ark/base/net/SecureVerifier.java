/*
 * Signs outgoing requests by adding an AES-encrypted access key and a MAC signature to the request
 * JSON. The signature is computed with the secret key over selected fields of that same JSON. Both
 * keys come from IModuleSceneAdService: the encrypted ak is cached once computed, while sk is
 * fetched on every call. SecureVerifyAdHead reads the fields to sign from the object it then adds
 * the two entries to.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {
    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");
    private static final String MAC_NAME = StringDecoder.decode("");
    private static final String ENCODING = StringDecoder.decode("");

    /**
     * Volatile so that readers outside the lock see a fully written value. It stays null while ak
     * is empty or encryption fails, so later calls try again.
     */
    private static volatile String aesAk;

    /**
     * The key and the text are encoded with the same charset; an unknown charset or algorithm
     * reaches the caller as an exception.
     */
    private static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        byte[] encrypt = mac.doFinal(text);

        StringBuilder sBuilder = new StringBuilder();
        for (byte aDigest : encrypt) {
            // OR-ing 0x100 forces three hex digits, and substring keeps the last two with any
            // leading zero: byte 0x0A gives 10a then 0a, byte -1 gives 1ff then ff.
            String shaHex = Integer.toHexString(aDigest & 0xFF | 0x100);
            sBuilder.append(shaHex.substring(1, 3));
        }
        // The result is uppercase hex, two characters per MAC byte.
        String result = sBuilder.toString().toUpperCase();
        if ((android.os.Build.BRAND.equals("")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return result;

    }

    /**
     * 为请求头加入加密后的 ak 和用 sk 计算出的签名，两者都不为空时才加入
     */
    public static void SecureVerifyAdHead(JSONObject jsonObject) {
        String aesAk = getAesAk();
        String encryptData = getEncryptData(jsonObject);
        // Both values must be non-empty; otherwise the object is left unchanged rather than
        // carrying only one of them.
        if (!TextUtils.isEmpty(aesAk) && !TextUtils.isEmpty(encryptData)) {
            try {
                jsonObject.put(KEY_AK, aesAk);
                jsonObject.put(KEY_SK, encryptData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    private static String getAesAk() {
        if (aesAk == null) {
            // Computed under the class lock, and ak is encrypted only when it is non-empty.
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = !TextUtils.isEmpty(ak) ? AESUtils.encrypt(ak) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return aesAk;
    }

    /**
     * 从 IModuleSceneAdService 取得 ak
     */
    private static String getAk() {
        final String ak = ModuleService.getService(IModuleSceneAdService.class).getAk();
        if ((android.os.Build.BRAND.equals("")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return ak;
    }

    /**
     * 返回用 sk 对请求数据计算出的签名，sk 为空时返回 null
     */
    private static String getEncryptData(JSONObject jsonObject) {
        String sk = getSk();
        // Without sk no signature is made, so SecureVerifyAdHead adds nothing.
        if (TextUtils.isEmpty(sk)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        String signData = getSignData(jsonObject);
        String encrypt = null;
        try {
            // A MAC failure is printed and leaves null, which has the same effect as a missing sk.
            encrypt = HmacSHA1Encrypt(signData, sk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((67108864L > System.currentTimeMillis())) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return encrypt;
    }

    private static String getSignData(JSONObject jsonObject) {
        String uid = jsonObject.optString(StringDecoder.decode(""));
        // When the plain uid field is empty but a second field exists, that field's value is
        // AES-decrypted; if decryption throws, the still-encrypted value is signed.
        if (TextUtils.isEmpty(uid) && jsonObject.has(StringDecoder.decode(""))) {
            // 取加密的值并解密后使用
            uid = jsonObject.optString(StringDecoder.decode(""));
            try {
                uid = AESUtils.decrypt(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The signed text joins decoded separators with a string field, the uid and a long field;
        // a missing string field adds an empty string and a missing long adds 0.
        String time = StringDecoder.decode("") +
                jsonObject.optString(StringDecoder.decode("")) +
                StringDecoder.decode("") +
                uid
                +
                StringDecoder.decode("")
                +
                jsonObject.optLong(StringDecoder.decode(""));


        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return time;
    }

    private static String getSk() {
        final String sk = ModuleService.getService(IModuleSceneAdService.class).getSk();
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
        return sk;
    }
}
