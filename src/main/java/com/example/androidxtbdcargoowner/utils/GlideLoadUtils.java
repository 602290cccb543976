package com.example.androidxtbdcargoowner.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading through Glide.
 */
public class GlideLoadUtils {
    /**
     * A single instance with no state, so sharing it across screens is harmless.
     */
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into the view with rounded corners of the given radius, showing placeholder
     * meanwhile.
     */
    public void glideLoadCorners(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // Glide.with(context) ties the request to that context's lifecycle. The radius is in
        // pixels, and placeholder is a drawable resource id.
        Glide.with(context).load(url).placeholder(placeholder).transform(new RoundedCorners(radius)).into(imageView);
    }
}
