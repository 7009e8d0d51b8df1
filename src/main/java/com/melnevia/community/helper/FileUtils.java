/*
 * Starts the system image picker, and compresses a Bitmap into a JPEG file under the JVM temp
 * directory. compressImage re-encodes starting from quality 100 and steps down by 10 until the
 * output fits in 100KB or quality reaches 10. It then writes the last encoding to a timestamped
 * file.
 */
package com.melnevia.community.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图与图片压缩
 */
public final class FileUtils {

    /** 压缩目标：不超过 100KB */
    private static final int MAX_SIZE = 100 * 1024;

    private FileUtils() {
    }

    /**
     * 打开系统选图界面选一张图片，结果（data.getData() 中的 Uri）回到 activity 的 onActivityResult
     */
    public static void selectPictureWithTakePhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(createPickIntent(), requestCode);
    }

    /**
     * 同上，结果回到 fragment 的 onActivityResult
     */
    public static void selectPictureWithTakePhoto(Fragment fragment, Context context, int requestCode) {
        // Starting from the fragment sends the result to the fragment's own onActivityResult
        // rather than the host's.
        fragment.startActivityForResult(createPickIntent(), requestCode);
    }

    private static Intent createPickIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser titled 选择图片, so the user picks which app supplies the image.
        return Intent.createChooser(pick, "选择图片");
    }

    /**
     * 以 JPEG 逐步降低质量（每次 10）直到不超过 100KB 或质量降到 10，写入临时目录的新文件
     *
     * @return 压缩后的文件，写入失败时为 null
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Example: if quality 100 gives 300KB, 90 gives 150KB and 80 gives 90KB, the loop stops at
        // 80. At quality 10 the result is kept even if it is still above 100KB.
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(System.getProperty("java.io.tmpdir"), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            // On a write failure the caller gets null and nothing is logged.
            return null;
        }
        return file;
    }
}
