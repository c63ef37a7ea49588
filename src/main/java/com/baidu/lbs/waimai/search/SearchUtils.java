/*
 * Colors the parts of a text that a marked-up keyword wraps in em tags, and sets the text plainly
 * when the keyword is empty.
 */
package com.baidu.lbs.waimai.search;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtils {
    public static final String TAG = "<em>.*?</em>";
    public static final Pattern pattern = Pattern.compile(TAG);

    public static void setHighlight(TextView v, String source, String keyword, int color) {
        if (TextUtils.isEmpty(keyword)) {
            v.setText(source);
        } else {
            // Tags are found in keyword but spans are set on source, so source should be keyword
            // with every em tag pair removed.
            Matcher m = pattern.matcher(keyword);
            try {
                int i = 0;
                String targetStr = source;
                SpannableStringBuilder style = new SpannableStringBuilder(targetStr);
                // each earlier match removed 9 tag characters ("<em></em>") from the plain text
                while (m.find()) {
                    // After i earlier matches, 9i tag characters come before this one, and the end
                    // also drops this match's own 9. For keyword "<em>x</em>y<em>z</em>" and
                    // source "xyz", the first match 0..10 colors [0,1) and the second match 11..21
                    // colors [2,3).
                    style.setSpan(new ForegroundColorSpan(color), m.start() - i * 9, m.end() - i * 9 - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i++;
                }
                v.setText(style);
            } catch (Exception e) {
                // Offsets outside source make setSpan throw, and the text is then shown without
                // highlighting.
                e.printStackTrace();
                v.setText(source);
            }
        }
    }
}
