/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.resource.bitmap.FitCenter): scales the bitmap to fit inside the
 * target size.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class FitCenter extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(toTransform, outWidth, outHeight);
    }
}
