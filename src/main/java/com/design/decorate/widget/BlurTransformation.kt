/*
 * A Glide transformation that shrinks the image by 4 and runs a horizontal, then a vertical box
 * blur over its packed ARGB pixels. It returns the small blurred bitmap, taken from the pool, for
 * Glide to scale up. equals, hashCode and the disk cache key all depend only on the radius, so
 * instances with the same radius share cached results.
 */
package com.design.decorate.widget

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an image: it is scaled down by SAMPLING, then box-blurred across and down with radius / SAMPLING.
 */
class BlurTransformation(context: Context?, private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // maxOf keeps an image smaller than 4 px on a side from shrinking to zero size.
        val width = maxOf(1, toTransform.width / SAMPLING)
        val height = maxOf(1, toTransform.height / SAMPLING)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // Example: radius 25 gives r = 6, a window of 13 pixels.
        val r = maxOf(1, radius / SAMPLING)
        boxBlur(pixels, width, height, r, 1, width)
        // The same routine with the roles swapped: each line is a column, walked in steps of
        // width.
        boxBlur(pixels, height, width, r, width, 1)
        // setPixels below overwrites every pixel, so any old content in a reused pool bitmap does
        // not matter.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * One pass over `lines` lines of `length` pixels; step walks along a line, lineStep to the next line.
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val base = l * lineStep
            // The line is copied first so that each average reads values not yet blurred in this
            // pass, not ones already written.
            for (i in 0 until length) line[i] = pixels[base + i * step]
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0
                val from = maxOf(0, i - r)
                // Near the edges the window is clipped and n shrinks; for example, i = 0 with r =
                // 6 averages 7 pixels.
                val to = minOf(length - 1, i + r)
                for (j in from..to) {
                    val c = line[j]
                    // ushr keeps alpha unsigned. Each sum is at most 255 times the window size,
                    // far below Int overflow.
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                pixels[base + i * step] = (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + radius).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is BlurTransformation && other.radius == radius

    override fun hashCode(): Int = javaClass.name.hashCode() + radius

    companion object {
        private const val SAMPLING = 4
    }
}
