/*
 * Uploads one local file to an object store with HTTP PUT, through one lazily created instance and
 * one shared OkHttpClient. upload checks the file, builds a unique object name and URL, and sends
 * the request asynchronously. It then reads a url field from the JSON reply. Every outcome,
 * success or failure, is posted to the main thread through one Handler. The endpoint is read from
 * a system property on each upload.
 */
package com.melnevia.community.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnevia.base.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 对象存储上传：把本地文件 PUT 到 {存储地址}/{objectName}，存储服务回 {"url":"..."}，
 * 回调在主线程执行。存储地址取系统属性 community.server + "oss/"，未设置时为 DEFAULT_ENDPOINT。
 */
public final class OssManager {

    private static final String TAG = "OssManager";

    /** 未设置 community.server 时的存储地址 */
    private static final String DEFAULT_ENDPOINT = "https://oss.community.example/";

    /** 对象名前缀（目录） */
    private static final String OBJECT_DIR = "community/images/";

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread can see a
     * partly built instance.
     */
    private static volatile OssManager sInstance;

    /**
     * Shared by all uploads; the long write timeout gives a slow body write of a large file up to
     * 60 seconds.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OssManager() {
    }

    public static OssManager getInstance() {
        if (sInstance == null) {
            synchronized (OssManager.class) {
                if (sInstance == null) {
                    sInstance = new OssManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 异步上传一个本地文件
     *
     * @param context   调用方上下文（未使用，保留调用方式）
     * @param localPath 本地文件路径
     * @param callback  成功回传对象的访问地址，失败回传错误信息；都在主线程
     */
    public void upload(Context context, String localPath, UploadCallback callback) {
        // A null, empty, missing or directory path fails here, and is reported on the main thread
        // like any other failure.
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            postFail(callback, "上传失败：文件不存在");
            return;
        }

        // A dashless random UUID keeps names unique while keeping the file name at the end;
        // photo.jpg becomes community/images/ plus 32 hex characters plus _photo.jpg.
        String objectName = OBJECT_DIR + UUID.randomUUID().toString().replace("-", "") + "_" + file.getName();
        // addPathSegments splits the name on slashes and appends each piece after the endpoint's
        // trailing slash. HttpUrl.get throws IllegalArgumentException if the endpoint is not a
        // valid http or https URL.
        HttpUrl url = HttpUrl.get(getEndpoint()).newBuilder().addPathSegments(objectName).build();
        // The type is guessed from the file extension alone; an unknown extension falls back to a
        // generic binary type.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.get(contentType), file))
                .build();

        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "upload failure: " + e.getMessage());
                postFail(callback, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, early returns included, so the
                // connection is released.
                try (ResponseBody body = response.body()) {
                    // The body is read before the status check. An error status is reported by its
                    // code alone, so a 403 reply yields a message ending in 403.
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        postFail(callback, "上传失败：" + response.code());
                        return;
                    }
                    JsonElement json = JsonParser.parseString(text);
                    // A reply that is not a JSON object, or whose url is absent, null or empty,
                    // ends in the failure callback.
                    JsonElement urlElement = json.isJsonObject() ? ((JsonObject) json).get("url") : null;
                    if (urlElement == null || urlElement.isJsonNull() || TextUtils.isEmpty(urlElement.getAsString())) {
                        postFail(callback, "上传失败：存储服务未返回地址");
                        return;
                    }
                    String objectUrl = urlElement.getAsString();
                    mMainHandler.post(() -> callback.uploadSuccess(objectUrl));
                } catch (IOException | RuntimeException e) {
                    LogUtils.e(TAG, "upload response: " + e.getMessage());
                    postFail(callback, "上传失败：" + e.getMessage());
                }
            }
        });
    }

    private void postFail(UploadCallback callback, String message) {
        mMainHandler.post(() -> callback.uploadFail(message));
    }

    /**
     * 存储地址，以 / 结尾
     */
    private static String getEndpoint() {
        // Read on every call, so a changed property applies to the next upload. A server value
        // with or without a trailing slash gets exactly one slash before oss/.
        String server = System.getProperty("community.server");
        if (TextUtils.isEmpty(server)) {
            return DEFAULT_ENDPOINT;
        }
        return (server.endsWith("/") ? server : server + "/") + "oss/";
    }

    /**
     * 上传结果回调（主线程）
     */
    public interface UploadCallback {
        /**
         * @param url 已存储对象的访问地址
         */
        void uploadSuccess(String url);

        /**
         * @param message 错误信息
         */
        void uploadFail(String message);
    }
}
