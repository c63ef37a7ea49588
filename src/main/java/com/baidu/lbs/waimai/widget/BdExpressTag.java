/*
 * Two-line tag view that inflates its layout into itself and exposes setters for the top and
 * bottom text. setTimeText writes a time into the bottom line, followed by a fixed, smaller, gray
 * suffix.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class BdExpressTag extends LinearLayout {

    private TextView topText;
    private TextView btmText;

    public BdExpressTag(Context context) {
        super(context);
        initViews();
    }

    public BdExpressTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BdExpressTag(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below find them inside this view.
        View view = View.inflate(getContext(), R.layout.bdexpress_tag_layout, this);
        topText = (TextView) view.findViewById(R.id.top_text);
        btmText = (TextView) view.findViewById(R.id.btm_text);
    }

    public void setTopText(CharSequence text) {
        topText.setText(text);
    }


    public void setBtmText(CharSequence text) {
        btmText.setText(text);
    }
    
    public void setTimeText(CharSequence text) {
        // Empty or null text is set as is, so the bottom line never shows the suffix on its own.
        if (TextUtils.isEmpty(text)) {
            btmText.setText(text);
        } else {
            // The suffix is drawn at 80 percent of the text size in #808080 across all its
            // characters. TextUtils.concat keeps the spans when joining, so only the suffix is
            // restyled.
            SpannableString suffixText = new SpannableString("送达");
            suffixText.setSpan(new RelativeSizeSpan(0.8f), 0, suffixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            suffixText.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, suffixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btmText.setText(TextUtils.concat(text, suffixText));
        }
    }

}
