/*
 * Sums and clears the app's internal cache directory and, when external storage is mounted, its
 * external cache directory. getFolderSize and deleteDir recurse depth-first through the tree.
 * deleteContents deletes each child, so the cache roots themselves remain. getFormatSize turns the
 * byte total into a two-decimal string in B, KB, MB, GB or TB.
 */
package com.melnevia.community.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部 cache 目录和外部 cache 目录）的大小统计与清理
 */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    /**
     * 缓存总大小，格式如 "0B"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null, which getFolderSize counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 删除两个 cache 目录下的全部内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteDir(child);
        }
    }

    private static boolean deleteDir(File file) {
        // Children are deleted first because File.delete only removes empty directories. The
        // results of deleting children are ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Below 1024 no division happens, so 0 gives 0B and 1023 gives 1023B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal unit = new BigDecimal(1024);
        int i = -1;
        do {
            // Divides by 1024 at scale 10 until the value drops below 1024 or TB is reached.
            // Example: 3,355,443 bytes becomes 3276.7998 KB, then 3.19999 MB, and prints as
            // 3.20MB.
            value = value.divide(unit, 10, RoundingMode.HALF_UP);
            i++;
        } while (value.compareTo(unit) >= 0 && i < units.length - 1);
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
