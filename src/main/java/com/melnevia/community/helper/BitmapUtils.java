/*
 * Fetches an image over HTTP into a Bitmap, and writes a Bitmap into the shared Pictures
 * collection. returnBitMap connects with 10-second connect and read timeouts, decodes the body
 * only on a 200 response, and always disconnects. saveBitmap names the file by the current time
 * and picks MediaStore insertion or a direct file write by API level. Failures are logged and the
 * method returns without reporting them.
 */
package com.melnevia.community.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.melnevia.base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载与保存到相册
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * 下载网络图片，会阻塞，须在子线程调用
     *
     * @return 解码后的图片，地址为空、请求失败或无法解码时为 null
     */
    public static Bitmap returnBitMap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200 yields null without reading the body, and the finally
            // block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream is = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image, so callers
                // get null in that case too.
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "returnBitMap: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 以 JPEG 保存到系统相册（Pictures 目录），Android 10 起经 MediaStore 写入，之前写文件后通知媒体库扫描
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // Millisecond timestamp name, in the form IMG_<millis>.jpg.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // Insert creates the gallery entry first and returns its Uri. A null Uri means no
            // entry was created, so nothing is written.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                LogUtils.e(TAG, "saveBitmap: insert failed");
                return;
            }
            try (OutputStream os = resolver.openOutputStream(uri)) {
                // Quality 100 writes the JPEG at maximum quality into the stream opened on the
                // MediaStore entry.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (IOException e) {
                LogUtils.e(TAG, "saveBitmap: " + e.getMessage());
            }
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                // The mkdirs result is not checked. If the directory is still missing, opening the
                // file throws, and that IOException is logged below.
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                LogUtils.e(TAG, "saveBitmap: " + e.getMessage());
                return;
            }
            // Before Android 10 the file must be scanned so the gallery sees it. The early return
            // above skips the scan when the write failed.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"}, null);
        }
    }
}
