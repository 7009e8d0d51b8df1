/*
 * A static entry point that loads images into ImageView instances. Each load call uses the view
 * itself as the Glide host, so requests follow that view's lifecycle. The factory and the handler
 * are created together on first use and kept for the life of the process. clear reaches the
 * factory through the same setup.
 */
package com.melnevia.image;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口：经 ImageFactory 创建的 ImageHandler 加载，默认用 GlideFactory（Glide 4）
 */
public final class ImageLoader {

    private static ImageFactory<ImageHandler> sImageFactory;
    private static ImageHandler sImageHandler;

    private ImageLoader() {
    }

    /**
     * 第一次使用时创建默认的 Glide 实现
     */
    private static synchronized ImageHandler getHandler(Context context) {
        // synchronized, so two threads cannot create two handlers. init always receives the
        // application context, whichever context was passed.
        if (sImageHandler == null) {
            sImageFactory = new GlideFactory();
            sImageHandler = sImageFactory.create();
            // The cast relies on getApplicationContext returning an Application, which holds in a
            // normal Android app.
            sImageFactory.init((Application) context.getApplicationContext(), sImageHandler);
        }
        return sImageHandler;
    }

    public static void loadImage(ImageView imageView, String url) {
        // The view is passed as both the Glide host and the target.
        getHandler(imageView.getContext()).loadImage(imageView, imageView, url);
    }

    public static void loadImage(ImageView imageView, int resId) {
        getHandler(imageView.getContext()).loadImage(imageView, imageView, resId);
    }

    /**
     * 居中裁剪后切圆角
     *
     * @param radius 圆角半径，像素
     */
    public static void loadRoundImage(ImageView imageView, String url, float radius) {
        getHandler(imageView.getContext()).loadRoundImage(imageView, imageView, url, radius);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        getHandler(imageView.getContext()).loadCircleImage(imageView, imageView, url);
    }

    public static void loadCircleImage(ImageView imageView, int resId) {
        getHandler(imageView.getContext()).loadCircleImage(imageView, imageView, resId);
    }

    /**
     * 清除图片内存缓存和磁盘缓存
     */
    public static void clear(Context context) {
        // Called only for its side effect: it ensures sImageFactory is set before clear uses it.
        getHandler(context);
        sImageFactory.clear(context);
    }
}
