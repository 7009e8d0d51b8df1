/* Stand-in for the unserved EZ open SDK's com.ezviz.stream.JsonUtils: only the members this app calls (Gson). */
package com.ezviz.stream;

import com.google.gson.Gson;

/**
 * JSON 工具类
 */
public class JsonUtils {

    private static final Gson mGson = new Gson();

    private JsonUtils() {
    }

    /**
     * 将 JSON 字符串解析为指定类型的对象；JSON 格式错误时抛出 Gson 的 JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }
}
