package com.library.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading with Glide. url is loaded as it is: a full http(s) address or a file:// path. A
 * load that fails (a null, empty or unreachable address) shows the default icon where one is given.
 */
public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, and Glide throws when it
        // is given an activity that is already destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * resId is shown while loading and when the load fails.
     */
    public static void loadImgWithDefaultIcon(Context context, String url, int resId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(resId).error(resId).into(imageView);
    }

    /**
     * The whole picture, scaled to fit the view without cropping; resId while loading and on failure.
     */
    public static void loadImgByFullScreenWithDefaultIcon(Context context, String url, int resId, ImageView imageView) {
        // fitCenter scales the picture up or down until it fits whole, which can leave empty bands
        // at two sides.
        Glide.with(context).load(url).placeholder(resId).error(resId).fitCenter().into(imageView);
    }
}
