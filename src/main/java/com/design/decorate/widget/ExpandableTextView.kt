/*
 * Shows originalText either in full or cut to three lines, deciding by laying it out in a
 * StaticLayout at the available width; a tap flips expanded and draws the text again. The width
 * comes from initWidth when it is set, and otherwise from the measured width minus padding. Text
 * set before the view is measured therefore shows in full unless initWidth was given. Changes to
 * suffix colors and to closeInNewLine take effect at the next showText.
 */
package com.design.decorate.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text that shows its first lines with an "展开" suffix and unfolds (with a "收起" suffix) on a tap.
 */
class ExpandableTextView : TextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var initWidth = 0
    private var closeInNewLine = false
    private var openSuffixColor = Color.GRAY
    private var closeSuffixColor = Color.GRAY
    private var originalText: CharSequence = ""
    private var expanded = false
    private val maxFoldLines = 3

    init {
        // showText turns clickability off for short texts, so touches on them do not toggle.
        setOnClickListener {
            expanded = !expanded
            showText()
        }
    }

    fun initWidth(width: Int) {
        initWidth = width
    }

    fun setCloseInNewLine(closeInNewLine: Boolean) {
        this.closeInNewLine = closeInNewLine
    }

    fun setOpenSuffixColor(color: Int) {
        openSuffixColor = color
    }

    fun setCloseSuffixColor(color: Int) {
        closeSuffixColor = color
    }

    fun setOriginalText(text: CharSequence?) {
        originalText = text ?: ""
        // New text always starts folded.
        expanded = false
        showText()
    }

    private fun showText() {
        val width = if (initWidth > 0) initWidth else measuredWidth - paddingLeft - paddingRight
        val layout = if (width > 0) StaticLayout.Builder
            .obtain(originalText, 0, originalText.length, paint, width).build() else null
        // A width of 0 or less, meaning not yet measured and no initWidth, or three lines or
        // fewer, gives plain text that cannot be clicked.
        if (layout == null || layout.lineCount <= maxFoldLines) {
            isClickable = false
            text = originalText
            return
        }
        isClickable = true
        val builder = SpannableStringBuilder()
        if (expanded) {
            builder.append(originalText).append(if (closeInNewLine) "\n" else " ")
            appendSuffix(builder, "收起", closeSuffixColor)
        } else {
            val suffix = "... 展开"
            // The third line is the last one kept. It is shortened until it fits the width
            // together with "... 展开".
            val lineStart = layout.getLineStart(maxFoldLines - 1)
            var end = layout.getLineEnd(maxFoldLines - 1)
            // Trailing newlines are dropped as well, so the suffix stays on the third line instead
            // of wrapping. Example: if line three spans 40..75 and is too wide with the suffix,
            // end steps back from 75 one character at a time until it fits.
            while (end > lineStart && (originalText[end - 1] == '\n'
                        || paint.measureText(originalText, lineStart, end) + paint.measureText(suffix) > width)) {
                end--
            }
            // "... " plus the colored word is exactly the suffix measured above, so the fit still
            // holds.
            builder.append(originalText, 0, end).append("... ")
            appendSuffix(builder, "展开", openSuffixColor)
        }
        text = builder
    }

    private fun appendSuffix(builder: SpannableStringBuilder, suffix: String, color: Int) {
        val start = builder.length
        builder.append(suffix)
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
