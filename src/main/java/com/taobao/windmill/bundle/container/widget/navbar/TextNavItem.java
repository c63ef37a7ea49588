/*
 * A bold one-line text label for the navigation bar that implements TextItem. createView builds
 * the TextView once, and the text, visibility and style setters act on it only after that. Calls
 * made earlier are dropped, not stored. The index is held separately and works with or without a
 * view.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.utils.CommonUtils;

public class TextNavItem extends NavBarItem implements TextItem{

    private TextView textView;
    /**
     * Starts at 0 and is only stored here; nothing in this class reads it except getIndex.
     */
    private int index = 0;

    @Override
    public View createView(Context context) {
        if (textView == null) {
            textView = new TextView(context);
            // Wrap-content width grows with the text up to the 160 dp max width, after which the
            // text ends in an ellipsis.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
            // An 8 dp left margin spaces the label from the item to its left.
            params.setMargins(CommonUtils.dipToPx(context, 8f), 0 , 0 ,0);
            textView.setLayoutParams(params);
            textView.setLines(1);
            textView.setMaxLines(1);
            textView.setMaxWidth(CommonUtils.dipToPx(context, 160f));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.2f);
            textView.setIncludeFontPadding(false);
            textView.setTypeface(null, Typeface.BOLD);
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
            // Black for "dark" in any case, white for anything else, including null.
            textView.setTextColor(isDarkColor(style) ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void setVisibility(int visibility) {
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
