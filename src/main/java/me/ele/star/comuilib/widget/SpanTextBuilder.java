/*
 * A SpannableStringBuilder whose appends take spans. Every append form, including the plain one,
 * goes into append(text, spans), which notes where the new piece starts and marks that range with
 * each span. The extra method names are aliases of that call and chain by returning this.
 */
package me.ele.star.comuilib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended piece gets the spans given with it.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    public SpanTextBuilder() {
        super();
    }

    public SpanTextBuilder(CharSequence text, Object... spans) {
        super();
        append(text, spans);
    }

    /** Appends the text and puts each span over it. */
    public SpanTextBuilder append(CharSequence text, Object... spans) {
        // Null text appends nothing, and its spans are dropped.
        if (text == null) {
            return this;
        }
        // Taking the length before the append keeps each span on the new piece only: after "ab",
        // appending "cd" marks 2 to 4.
        int start = length();
        super.append(text);
        if (spans != null) {
            for (Object span : spans) {
                if (span != null) {
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
                    // span. Passing a span object that is already set moves it to this piece, so
                    // each piece needs its own span instances.
                    setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    @Override
    public SpanTextBuilder append(CharSequence text) {
        // The Object[] cast passes a null array rather than an array holding one null; the spans
        // check then skips it.
        return append(text, (Object[]) null);
    }

    public SpanTextBuilder appendText(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder add(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendSpanned(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendWithSpans(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendWithSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendColored(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder addSpanned(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendStyled(CharSequence text, Object... spans) {
        return append(text, spans);
    }
}
