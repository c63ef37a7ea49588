/*
 * A one-line text button for the navigation bar. createView builds the TextView once.
 * setTextAndClick fills it with text and a click listener and makes it visible, and setStyle
 * switches the text between black and white.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.utils.CommonUtils;

public class TextNavButton extends NavBarItem {

    private TextView textView;

    @Override
    public View createView(Context context) {
        if (textView == null) {
            textView = new TextView(context);
            // The box is 45 dp wide, but setMaxWidth caps the text at 40 dp, so longer labels end
            // in an ellipsis.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                CommonUtils.dipToPx(context, 45f),CommonUtils.dipToPx(context, 48f));
            textView.setLayoutParams(params);
            textView.setLines(1);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxWidth(CommonUtils.dipToPx(context, 40f));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.2f);
            textView.setIncludeFontPadding(false);
        }
        return textView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String style) {
        if (textView != null) {
            // Only "dark", in any case, gives black; any other value, including null, gives white.
            textView.setTextColor(isDarkColor(style) ? Color.BLACK : Color.WHITE);
        }
    }

    public void setTextAndClick(String text, View.OnClickListener listener) {
        // Skipped before createView or when the text is null or empty, so the previous text and
        // listener stay.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setOnClickListener(listener);
        }
    }
}
