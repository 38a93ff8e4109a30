/*
 * Collects styled segments into one SpannableStringBuilder. getBuilder starts the first segment,
 * and the style setters mark the pending segment. append flushes that segment and starts the next,
 * and create flushes the last one and returns the result. After a segment is flushed, its styles
 * reset to none, so each segment needs its own setter calls.
 */
package com.design.decorate.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text segment by segment: each style call applies to the segment added last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * Receives every flushed segment. create returns this same object, so styling it further
         * changes the returned text.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private boolean bold;
        private int foregroundColor;
        private boolean hasForegroundColor;
        /**
         * 1f means no size change, and then no size span is set.
         */
        private float proportion = 1f;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        /**
         * Example: getBuilder("¥").setProportion(0.8f).append("12").setBold().create() gives
         * "¥12", with size 0.8 on 0..1 and bold on 1..3.
         */
        private void applyLast() {
            // With no pending text nothing is added and the styles are not reset, so they pass on
            // to the next appended segment. A second create adds nothing.
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Exclusive spans do not spread over text appended later.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != 1f) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            text = null;
            bold = false;
            hasForegroundColor = false;
            proportion = 1f;
        }
    }
}
