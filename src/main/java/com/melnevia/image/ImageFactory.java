/*
 * Contract for creating an ImageHandler, supplying its loading and error drawables, and
 * initializing or clearing it with the application.
 */
package com.melnevia.image;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ImageFactory<T extends ImageHandler> {
    
    T create();

    Drawable getLoadingPic(Context context);

    Drawable getErrorPic(Context context);

    void init(Application context, T imageHandler);

    void clear(Context context);

}
