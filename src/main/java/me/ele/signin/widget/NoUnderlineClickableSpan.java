/*
 * Clickable text span that draws without an underline and, by skipping the superclass, without
 * link coloring.
 */
package me.ele.signin.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
