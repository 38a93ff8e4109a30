/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.resource.bitmap.RoundedCorners): rounds the bitmap's corners with a
 * radius in pixels.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedCorners extends BitmapTransformation {

    private final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }
}
