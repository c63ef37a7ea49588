package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for the container's icon glyphs (back arrow, toast icons): the glyph is its text.
 */
public class WMLIconFontTextView extends TextView {

    public WMLIconFontTextView(Context context) {
        super(context);
    }

    public WMLIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
