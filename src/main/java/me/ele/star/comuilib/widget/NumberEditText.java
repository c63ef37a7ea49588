/*
 * Edit field that shows its text in a font loaded from a bundled asset file. The first instance
 * loads the font and stores it in a static field, so later instances reuse it.
 */
package me.ele.star.comuilib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class NumberEditText extends EditText {

    public static Typeface typeface;

    public NumberEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    public void applyTypeface(Context context) {
        // The cache is shared by all instances of this class; NumberTextView keeps its own
        // separate copy.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "dinschrift_regular.otf");
        }
        setTypeface(typeface);
    }
}
