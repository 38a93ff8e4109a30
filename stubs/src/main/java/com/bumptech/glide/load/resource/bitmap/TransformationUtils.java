/**
 * Stand-in for Glide 4 (com.bumptech.glide.load.resource.bitmap.TransformationUtils): the bitmap drawing behind
 * CenterCrop, FitCenter, CircleCrop and RoundedCorners.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

final class TransformationUtils {

    static Bitmap centerCrop(BitmapPool pool, Bitmap src, int width, int height) {
        if (src.getWidth() == width && src.getHeight() == height) return src;
        Bitmap out = pool.get(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, coverMatrix(src, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    static Bitmap fitCenter(Bitmap src, int width, int height) {
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        return w == src.getWidth() && h == src.getHeight() ? src : Bitmap.createScaledBitmap(src, w, h, true);
    }

    static Bitmap circleCrop(BitmapPool pool, Bitmap src, int width, int height) {
        int size = Math.min(width, height);
        Bitmap out = pool.get(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, shader(src, coverMatrix(src, size, size)));
        return out;
    }

    /**
     * Any radius is accepted here, including zero or a negative one; Glide rejects a radius below
     * one with IllegalArgumentException.
     */
    static Bitmap roundedCorners(BitmapPool pool, Bitmap src, int radius) {
        Bitmap out = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawRoundRect(0, 0, src.getWidth(), src.getHeight(), radius, radius, shader(src, new Matrix()));
        return out;
    }

    private static Matrix coverMatrix(Bitmap src, int width, int height) {
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((width - src.getWidth() * scale) / 2f, (height - src.getHeight() * scale) / 2f);
        return m;
    }

    private static Paint shader(Bitmap src, Matrix matrix) {
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        return paint;
    }
}
