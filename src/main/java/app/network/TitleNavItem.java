/*
 * Supplies the title of a navigation bar as a single-line text view, built on the first createView
 * call and reused after that. The text, visibility and colour setters pass through to that view
 * and do nothing before it exists. The index is only stored for callers, and selection is ignored.
 */
package app.network;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleNavItem extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.TextItem {

    private TextView titleView;
    /**
     * Stored and returned exactly as given; nothing else in this class reads it.
     */
    private int index = 0;

    @Override
    public View createView(Context context) {
        if (titleView == null) {
            titleView = new TextView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(params);
            titleView.setLines(1);
            titleView.setMaxLines(1);
            // The filter also applies to text set through setText, so a nine-character title shows
            // only its first six characters.
            titleView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(context.getResources().getColor(android.R.color.white));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        return titleView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String compactColor) {
        if (titleView != null) {
            // A colour judged dark gives black text; any other colour gives white.
            titleView.setTextColor(isDarkColor(compactColor) ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void setVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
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
