/*
 * Turns each load call into a Glide request. with picks a RequestManager from the kind of host
 * object, and load takes a URL or a resource id. A RequestOptions picks the shape, and into adds
 * the factory's placeholder and error drawables before loading into the ImageView. Each URL and
 * resource-id overload differs only in what it passes to load. Glide ties the request to the
 * host's lifecycle, so the host decides when the request ends.
 */
package com.melnevia.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 实现的 ImageHandler；context 可以是 View、Fragment 或 Context
 */
public class GlideHandler implements ImageHandler {

    /**
     * The source of placeholder and error drawables. It is asked afresh on each request, with the
     * target view's context.
     */
    private final ImageFactory<?> mFactory;

    public GlideHandler(ImageFactory<?> factory) {
        mFactory = factory;
    }

    @Override
    public void loadImage(Object context, ImageView target, String url) {
        // A fresh RequestOptions is made per call because into sets placeholder and error on it.
        into(with(context).load(url), target, new RequestOptions());
    }

    @Override
    public void loadImage(Object context, ImageView target, int resId) {
        into(with(context).load(resId), target, new RequestOptions());
    }

    @Override
    public void loadRoundImage(Object context, ImageView target, String url, float radius) {
        // Center-cropped before rounding, so the rounded corners apply to the cropped frame rather
        // than to the image as loaded.
        into(with(context).load(url), target, roundOptions(radius, true));
    }

    @Override
    public void loadRoundImage(Object context, ImageView target, int resId, float radius) {
        into(with(context).load(resId), target, roundOptions(radius, true));
    }

    @Override
    public void loadRadiusRoundImage(Object context, ImageView target, String url, float radius) {
        // Rounds the image as loaded; the ImageView's scale type then decides how it fits.
        into(with(context).load(url), target, roundOptions(radius, false));
    }

    @Override
    public void loadRadiusRoundImage(Object context, ImageView target, int resId, float radius) {
        into(with(context).load(resId), target, roundOptions(radius, false));
    }

    @Override
    public void loadCircleImage(Object context, ImageView target, String url) {
        // circleCropTransform crops to a circle centred on the image.
        into(with(context).load(url), target, RequestOptions.circleCropTransform());
    }

    @Override
    public void loadCircleImage(Object context, ImageView target, int resId) {
        into(with(context).load(resId), target, RequestOptions.circleCropTransform());
    }

    /**
     * @param crop true 先居中裁剪再切圆角，false 只切圆角
     */
    private static RequestOptions roundOptions(float radius, boolean crop) {
        // RoundedCorners rejects a radius that is not positive, so the radius is rounded to whole
        // pixels and raised to at least 1. For example, 0.4 becomes 1 and 7.6 becomes 8.
        RoundedCorners corners = new RoundedCorners(Math.max(1, Math.round(radius)));
        return crop ? new RequestOptions().transform(new CenterCrop(), corners)
                : new RequestOptions().transform(corners);
    }

    private void into(RequestBuilder<?> builder, ImageView target, RequestOptions options) {
        Context context = target.getContext();
        // The placeholder and error drawables go onto the same options object that carries the
        // transform, and apply merges it into the builder.
        builder.apply(options
                        .placeholder(mFactory.getLoadingPic(context))
                        .error(mFactory.getErrorPic(context)))
                .into(target);
    }

    private static RequestManager with(Object context) {
        // View is checked before Fragment. Anything else is cast to Context, so an object of
        // another type fails here with ClassCastException.
        if (context instanceof View) {
            return Glide.with((View) context);
        } else if (context instanceof Fragment) {
            return Glide.with((Fragment) context);
        }
        return Glide.with((Context) context);
    }
}
