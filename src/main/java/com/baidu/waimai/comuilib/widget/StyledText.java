package com.baidu.waimai.comuilib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended piece gets the spans given with it.
 */
public class StyledText extends SpannableStringBuilder {

    public StyledText() {
        super();
    }

    public StyledText(CharSequence text, Object... spans) {
        super();
        append(text, spans);
    }

    /** Appends the text and puts each span over it. */
    public StyledText append(CharSequence text, Object... spans) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        if (spans != null) {
            for (Object span : spans) {
                if (span != null) {
                    setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    @Override
    public StyledText append(CharSequence text) {
        return append(text, (Object[]) null);
    }
}
