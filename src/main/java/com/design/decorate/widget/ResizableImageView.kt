/*
 * Measures an image view so its height follows the drawable's aspect ratio at the width the parent
 * offers.
 */
package com.design.decorate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

/**
 * 按图片宽高比例计算高度的image view
 *
 */

class ResizableImageView : AppCompatImageView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null) {
            val w = View.MeasureSpec.getSize(widthMeasureSpec)
            // Height is the width times the drawable's height-to-width ratio, rounded up. For
            // example, a width of 1080 with a 400x300 drawable gives ceil(1080*300/400) = 810.
            val h = Math.ceil((w * d.intrinsicHeight.toFloat() / d.intrinsicWidth).toDouble()).toInt()
            setMeasuredDimension(w, h)
        } else {
            // Without a drawable there is no ratio, so normal image-view measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
