/* Stand-in for the unserved Hikvision cloud SDK's cache (com.hikvision.cloud.sdk.util.sp.SPHelper), on SharedPreferences with optional AES. */
package com.hikvision.cloud.sdk.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 数据缓存。setEncrypt(true, key) 后写入的值以 AES（密钥为 key 的 MD5）加密并 Base64 保存，读取时解密。
 * init 之前读取返回 null，写入被忽略
 */
public class SPHelper {

    private static final String SP_NAME = "hik_cloud_sdk_sp";
    private static final String TAG = "SPHelper";
    private static SPHelper mInstance;

    private SharedPreferences mPreferences;
    private boolean mDebug;
    private boolean mEncrypt;
    private String mEncryptKey;

    private SPHelper() {
    }

    public static synchronized SPHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SPHelper();
        }
        return mInstance;
    }

    /**
     * @param encrypt    是否加密保存
     * @param encryptKey 加密秘钥
     */
    public void setEncrypt(boolean encrypt, String encryptKey) {
        mEncrypt = encrypt;
        mEncryptKey = encryptKey;
    }

    /**
     * @param debug 调试模式下输出读写日志
     */
    public void init(Context context, boolean debug) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mDebug = debug;
    }

    public void clearSharedPreferences() {
        if (mPreferences != null) {
            mPreferences.edit().clear().apply();
        }
    }

    public void putString(String key, String value) {
        if (mPreferences == null) {
            return;
        }
        if (mDebug) {
            Log.d(TAG, "putString " + key);
        }
        String stored = value;
        if (mEncrypt && value != null) {
            byte[] data = crypt(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8));
            stored = Base64.encodeToString(data, Base64.NO_WRAP);
        }
        mPreferences.edit().putString(key, stored).apply();
    }

    public String getString(String key) {
        if (mPreferences == null) {
            return null;
        }
        String stored = mPreferences.getString(key, null);
        if (mDebug) {
            Log.d(TAG, "getString " + key);
        }
        if (!mEncrypt || stored == null) {
            return stored;
        }
        byte[] data = crypt(Cipher.DECRYPT_MODE, Base64.decode(stored, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private byte[] crypt(int mode, byte[] input) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(
                    String.valueOf(mEncryptKey).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SPHelper crypt failed", e);
        }
    }
}
