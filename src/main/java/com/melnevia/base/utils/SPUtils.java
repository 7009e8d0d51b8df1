/*
 * Wraps one private SharedPreferences file, reached through the application context, in static
 * typed put and get methods plus single-key removal and a full clear. Every write opens its own
 * editor and ends with apply(), so the in-memory value changes at once and the disk write finishes
 * in the background. Each read returns the caller's default when the key is absent. The key
 * constants name the entries that UserCaches reads and writes through these methods.
 */
package com.melnevia.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;

public class SPUtils {
    /**
     * Every method opens this same file, so all keys share one store and deleteAll removes every
     * one of them.
     */
    private static final String SP_NAME = "user_config";//SpName

    // 消息提示开关key
    public static final String KEY_RING_SOUND_STATUS = "CALL_SOUND";

    // token
    public static final String KEY_USER_TOKEN = "AUTHORIZATION";

    // 设备 token
    public static final String KEY_DEVICES_TOKEN = "DEVICES_TOKEN";

    // 登录账号
    public static final String KEY_USER_ACCOUNT = "USER_ACCOUNT";


    public static final String KEY_TOKEN_EXPIRE_TIME = "TOKEN_EXPIRE_TIME";


    /**
     * UserCaches keeps a UserInfoResult here as a JSON string made by Gson.
     */
    public static final String KEY_USER_INFO = "USER_INFO";

    public static final String KEY_USER_PASS = "USER_PASS";







    public static final boolean DEFAULT_RING_SOUND_STATUS = false;

    /**
     * 保存String类型
     *
     * @param context 上下文对象
     * @param key     对应java对象名
     */
    public static void putString(@NonNull Context context, String key, String values) {
        // Going through the application context means the same file is opened whichever Activity
        // or Service is passed in.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Putting a null String removes the key, so a later getString returns its default.
        editor.putString(key, values);
        // apply() does not wait for the disk write; a getString straight after still sees the new
        // value because the shared in-memory map is updated first.
        editor.apply();
    }

    /**
     * 取出String类型
     *
     * @param context   上下文对象
     * @param key       对应java对象名
     * @param defValues 默认空值
     */
    public static String getString(@NonNull Context context, String key, String defValues) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // defValues comes back only when the key is missing; a key stored with another type makes
        // this throw ClassCastException.
        return sp.getString(key, defValues);
    }

    /**
     * 保存int类型
     */
    public static void putInt(@NonNull Context context, String key, int values) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, values);
        editor.apply();
    }

    /**
     * 取出int类型
     *
     * @param key       对应java对象名
     * @param defValues 默认空值
     */
    public static int getInt(@NonNull Context context, String key, int defValues) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // A value saved with putLong or putBoolean under this key is not converted and makes
        // getInt throw ClassCastException.
        return sp.getInt(key, defValues);
    }

    /**
     * 保存布尔值
     */
    public static void putBoolean(@NonNull Context context, String key, boolean values) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, values);
        editor.apply();
    }

    /**
     * 取出boolean类型
     *
     * @param key       对应java对象名
     * @param defValues 默认空值
     */
    public static boolean getBoolean(@NonNull Context context, String key, boolean defValues) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getBoolean(key, defValues);
    }

    /**
     * 清除指定key值
     *
     * @param key     SP值key
     */
    public static void deleteKey(@NonNull Context context, String key) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清空SP
     */
    public static void deleteAll(@NonNull Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wipes every key in the file, tokens and area entries included; the fields cached in
        // UserCaches keep their values until they are overwritten.
        editor.clear();
        editor.apply();
    }


    /**
     * 保存Long 类型
     */
    public static void putLong(@NonNull Context context, String key, long values) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, values);
        editor.apply();
    }

    /**
     * 取出Long类型
     */
    public static long getLong(@NonNull Context context, String key, long defValues) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getLong(key, defValues);
    }


    /**
     * 保存多个值
     */
    public void put(Context context, @NonNull HashMap<String, Object> datas) {
        // All entries go into one editor, so the whole map is saved by the single apply() at the
        // end.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Each value is routed by its runtime type. For example, {"a": 3, "b": 3L} stores "a"
        // through putInt and "b" through putLong, so they must later be read with getInt and
        // getLong.
        for (Map.Entry<String, Object> entry : datas.entrySet()) {// entrySet返回的是map里面所有存储的Key-Value值,放在set里面.
            if (entry.getValue() instanceof String) {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            } else if (entry.getValue() instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                editor.putLong(entry.getKey(), (Long) entry.getValue());
            } else {
                // Any other type, including a null value or a Double, throws before apply(), so
                // nothing from the map is saved.
                throw new UnsupportedOperationException("parameter Unsupported type!");
            }
        }
        editor.apply();
    }
}
