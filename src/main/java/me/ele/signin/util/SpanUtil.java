/*
 * Builds styled text one segment at a time. Each segment gets the color and click span that were
 * set while it was current. Those settings are cleared once the segment is appended, so they never
 * carry over to the next one.
 */
package me.ele.signin.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private SpanUtil() {
        throw new UnsupportedOperationException("can't instantiate");
    }

    public static SpanBuilder createBuilder(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    public static class SpanBuilder {

        private CharSequence text;
        private SpannableStringBuilder builtText;
        private int spanFlags;

        @ColorInt
        private int foregroundColor = Color.BLACK - 1;
        // sentinel value meaning no foreground color is pending
        private int unsetColor = Color.BLACK - 1;

        private ClickableSpan clickableSpan;

        public SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            this.builtText = new SpannableStringBuilder();
        }

        public SpanBuilder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public SpanBuilder setClickableSpan(@NonNull ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
            return this;
        }

        /**
         * Commits the current segment first, so settings made before this call style the earlier
         * text. Example: createBuilder("Read ").setText("terms").setClickableSpan(s).build() gives
         * "Read terms" with s over 5..10 only.
         */
        public SpanBuilder setText(@NonNull CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            applySpans();

            return builtText;
        }

        private void applySpans() {
            // Exclusive flags keep text appended later at a segment's end from widening that
            // segment's spans.
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            int start = builtText.length();
            builtText.append(text);
            int end = builtText.length();

            if (foregroundColor != unsetColor) {
                builtText.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = unsetColor;
            }

            if (clickableSpan != null) {
                builtText.setSpan(clickableSpan, start, end, spanFlags);
                clickableSpan = null;
            }
        }

    }
}
