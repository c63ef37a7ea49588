/*
 * append notes the length before adding text, then sets each span from there to the new end, so
 * spans cover only the piece just added; the constructor and all named forms go through it and
 * return this.
 */
package com.baidu.waimai.comuilib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended piece gets the spans given with it.
 */
public class StyledTextBuilder extends SpannableStringBuilder {

    public StyledTextBuilder() {
        super();
    }

    public StyledTextBuilder(CharSequence text, Object... spans) {
        super();
        append(text, spans);
    }

    /** Appends the text and puts each span over it. */
    public StyledTextBuilder append(CharSequence text, Object... spans) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        if (spans != null) {
            for (Object span : spans) {
                // Null spans are skipped; setting one span instance for two pieces moves it to the
                // later piece.
                if (span != null) {
                    setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    @Override
    public StyledTextBuilder append(CharSequence text) {
        // The cast passes a null span array, so plain text is appended with no spans.
        return append(text, (Object[]) null);
    }

    public StyledTextBuilder appendSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public StyledTextBuilder appendWithSpans(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public StyledTextBuilder appendStyled(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public StyledTextBuilder appendWithSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }
}
