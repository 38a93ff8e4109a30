/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.resource.bitmap.BitmapTransformation): the base of bitmap
 * transformations; subclasses implement transform(pool, bitmap, outWidth, outHeight).
 */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    private static final BitmapPool POOL = Bitmap::createBitmap;

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        // A size of zero or less means the bitmap's own size here; Glide throws
        // IllegalArgumentException unless a size is positive or SIZE_ORIGINAL.
        return transform(POOL, resource, outWidth > 0 ? outWidth : resource.getWidth(),
                outHeight > 0 ? outHeight : resource.getHeight());
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
