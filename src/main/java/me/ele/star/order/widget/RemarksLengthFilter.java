/*
 * Caps remark input at SendInfoRemarksWidget.maxLength characters, showing the widget's tip toast
 * whenever an edit would be cut and trimming the inserted text to what still fits.
 */
package me.ele.star.order.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class RemarksLengthFilter extends InputFilter.LengthFilter {

    final SendInfoRemarksWidget outer;

    public RemarksLengthFilter(SendInfoRemarksWidget outer, int max) {
        super(max);
        this.outer = outer;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced span is removed: with 48 chars and a 1-char
        // selection replaced, keep = 50 - (48 - 1) = 3, so a 5-char paste shows the toast and
        // keeps 3 chars.
        int keep = SendInfoRemarksWidget.maxLength - (dest.length() - (dend - dstart));
        if (keep < end - start) {
            SendInfoRemarksWidget.getTipToast(outer).show();
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
