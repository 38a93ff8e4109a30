/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool): hands out bitmaps for
 * transformations to draw into (here always new ones).
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);
}
