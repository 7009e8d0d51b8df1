/*
 * Supplies the Glide-backed image handler and the plain-colour drawables it shows while loading
 * and on failure. It also handles Glide setup and cache clearing. create hands the factory itself
 * to the handler, which asks it for both drawables on every request.
 */
package com.melnevia.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

/**
 * Glide 实现的 ImageFactory：占位图为浅灰色，失败图为稍深的灰色
 */
public class GlideFactory implements ImageFactory<ImageHandler> {

    /**
     * Parsed once. Each getLoadingPic or getErrorPic call still returns a new ColorDrawable, so
     * image views do not share drawables.
     */
    private static final int COLOR_LOADING = Color.parseColor("#F2F2F2");
    private static final int COLOR_ERROR = Color.parseColor("#E0E0E0");

    @Override
    public ImageHandler create() {
        return new GlideHandler(this);
    }

    @Override
    public Drawable getLoadingPic(Context context) {
        return new ColorDrawable(COLOR_LOADING);
    }

    @Override
    public Drawable getErrorPic(Context context) {
        return new ColorDrawable(COLOR_ERROR);
    }

    @Override
    public void init(Application context, ImageHandler imageHandler) {
        // 预先创建 Glide 单例
        Glide.get(context);
    }

    /**
     * 内存缓存在当前（主）线程清，磁盘缓存在后台线程清
     */
    @Override
    public void clear(Context context) {
        // clearMemory runs on the calling thread, which Glide requires to be the main thread.
        // clearDiskCache must not run there, so it gets its own thread.
        Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(glide::clearDiskCache, "glide-clear-disk").start();
    }
}
