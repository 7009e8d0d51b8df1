/*
 * Configures Glide to keep its disk cache in a named folder under the app cache directory, capped
 * at a fixed size.
 */
package com.melnevia.community.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideCacheModule implements GlideModule {
    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in an int.
     */
    public static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //磁盘缓存路径设置
        String cacheFolderName = "GlideCacheFolder";
        // Under the cache directory, so the system can clear it along with other cached files.
        builder.setDiskCache(new DiskLruCacheFactory(context.getCacheDir().getPath() + "/" + cacheFolderName, DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
