/*
 * Contract for loading images into an ImageView in plain, round, radius-round and circle variants.
 * Each variant has two overloads, one taking a URL string and one an int resource id. The context
 * parameter is an untyped Object, so what it accepts is left to each implementation.
 */
package com.melnevia.image;

import android.widget.ImageView;

public interface ImageHandler {

    void loadImage(Object context, ImageView target, String url);

    void loadImage(Object context, ImageView target, int resId);

    void loadRoundImage(Object context, ImageView target, String url, float radius);

    void loadRoundImage(Object context, ImageView target, int resId, float radius);

    void loadRadiusRoundImage(Object context, ImageView target, String url, float radius);

    void loadRadiusRoundImage(Object context, ImageView target, int resId, float radius);

    void loadCircleImage(Object context, ImageView target, String url);

    void loadCircleImage(Object context, ImageView target, int resId);

}
