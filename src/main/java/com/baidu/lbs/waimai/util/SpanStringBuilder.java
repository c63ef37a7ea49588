/*
 * A SpannableStringBuilder that starts either empty or with one text covered end to end by one
 * span. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of that span is not covered by
 * it.
 */
package com.baidu.lbs.waimai.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * 用span字符串的Builder
 */
public final class SpanStringBuilder extends SpannableStringBuilder {
    private int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpanStringBuilder() {
        super("");
    }

    public SpanStringBuilder(CharSequence text, Object span) {
        super(text);
        setSpan(span, 0, text.length(), spanFlags);
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }
}
