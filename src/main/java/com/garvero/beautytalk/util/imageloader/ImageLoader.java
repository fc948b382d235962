/*
 * Thin wrappers over Glide. Each binds a request to the given context's lifecycle and puts the
 * result into an ImageView. The methods differ only in their request options: placeholder and
 * error image, circle crop, rounded corners, GIF decoding, or a fixed decode size. The model is
 * passed to Glide unchanged, so a bare storage key has to be made into a full address first, as
 * ImageUrlUtils does.
 */
package com.garvero.beautytalk.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 (Glide). The model is a url, a file path, a File or a drawable resource id.
 */
public class ImageLoader {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImage(Context context, Object model, int placeholder, ImageView imageView) {
        // The same drawable is shown while the image loads and when loading fails.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 头像: cropped to a circle.
     */
    public static void loadAvatar(Context context, Object model, ImageView imageView) {
        // circleCropTransform cuts the centre square into a circle, so a non-square picture loses
        // its longer edges.
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadAvatar(Context context, Object model, int placeholder, ImageView imageView) {
        Glide.with(context).load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Corners rounded by the given radius in pixels.
     */
    public static void loadRound(Context context, Object model, int radius, ImageView imageView) {
        // Only the corner rounding is set as a transform here; no crop option is added alongside
        // it.
        Glide.with(context).load(model).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        // asGif decodes the resource as an animated GIF, so the resource id should point to a GIF
        // file.
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Decoded at size x size pixels, for thumbnails of large local files.
     */
    public static void loadImageWithSize(Context context, Object model, ImageView imageView, int size) {
        // override fixes the decode size whatever the view's size, and centerCrop fills that
        // square by cutting the longer side: a size of 200 gives a 200×200 bitmap.
        Glide.with(context).load(model).apply(new RequestOptions().override(size, size).centerCrop())
                .into(imageView);
    }
}
