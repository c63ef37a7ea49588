/*
 * Limits the detail field to MAX_INPUT_LENGTH characters, trimming input that would overflow and
 * showing a toast through the fragment's activity.
 */
package me.ele.star.order.fragment;

import android.text.InputFilter;
import android.text.Spanned;

import me.ele.star.comuilib.widget.CustomToast;

// 限制输入字数，超出时截断并提示
class CancelOrderLengthFilter extends InputFilter.LengthFilter {
    private final CancelOrderFragement fragment;

    public CancelOrderLengthFilter(CancelOrderFragement cancelOrderFragment, int i) {
        super(i);
        fragment = cancelOrderFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        // Length kept after the replaced range is removed; subContentLength is the room left.
        int originalLength = dest.length() - (dend - dstart);

        int subContentLength = CancelOrderFragement.MAX_INPUT_LENGTH - originalLength;

        boolean sourceInLimit = subContentLength < end - start;
        if (sourceInLimit) {
            new CustomToast(fragment.getActivity(), "最多输入50个字").show();

        }
        // Example: with 45 kept and 10 pasted, room is 5, so the first 5 are inserted; null keeps
        // the input unchanged.
        if (subContentLength <= 0) {
            result = "";
        } else if (subContentLength >= end - start) {
            result = null;
        } else {
            result = source.subSequence(start, start + subContentLength);
        }
        return result;
    }
}
