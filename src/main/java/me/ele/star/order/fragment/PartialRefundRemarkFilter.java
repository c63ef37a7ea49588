/*
 * Caps the refund remark at MAX_REMARK_LENGTH characters, showing a toast whenever an edit would
 * go over it and keeping only the characters that fit.
 */
package me.ele.star.order.fragment;

import android.text.InputFilter;
import android.text.Spanned;

import me.ele.star.comuilib.widget.CustomToast;

/**
 * Length filter for the refund remark that shows a toast when input gets cut.
 */
public class PartialRefundRemarkFilter extends InputFilter.LengthFilter {
    private final PartialRefundFragment fragment;

    public PartialRefundRemarkFilter(PartialRefundFragment fragment, int max) {
        super(max);
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // remain is the room left once the replaced range is removed. For example, with 48
        // characters and 5 pasted, remain is 2, so the toast shows and only the first 2 pasted
        // characters are kept.
        int remain = PartialRefundFragment.MAX_REMARK_LENGTH - (dest.length() - (dend - dstart));
        if (remain < end - start) {
            new CustomToast(fragment.getActivity(), "最多输入50个字").show();
        }
        if (remain <= 0) {
            return "";
        }
        if (remain >= end - start) {
            return null;
        }
        return source.subSequence(start, start + remain);
    }
}
