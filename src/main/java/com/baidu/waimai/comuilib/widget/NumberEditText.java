/*
 * Gives every instance the same typeface, loaded from an app asset by the first instance and
 * cached in a static field. Each of the three constructors calls initTypeface, so later instances
 * reuse the cached font instead of reading the asset again.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 数字输入框，使用字体dinschrift_regular.otf
 *
 */
public class NumberEditText extends EditText {

    /**
     * Shared by all instances of this class; NumberTextView caches its own separate copy.
     */
    private static Typeface typeface = null;

    public NumberEditText(Context context) {
        super(context);
        initTypeface(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface(context);
    }

    public void initTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "dinschrift_regular.otf");
        }
        this.setTypeface(typeface);
    }
}
