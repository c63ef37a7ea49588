/*
 * Reuses the shop menu content row for in-store search results, hiding its divider and colouring
 * the first occurrence of the search keyword inside the dish name.
 */
package me.ele.star.shopmenu.search.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;

public class SearchInShopListItemView extends ShopMenuContentItemView {
    public SearchInShopListItemView(Context context) {
        super(context);
        setFromSearchInShop(true);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        super.setItemModel(model, position);
        // This runs after the base binding so the divider stays hidden whatever visibility that
        // binding leaves it with.
        mItemDivider.setVisibility(View.GONE);
        // 关键词高亮显示
        highlightKeyword(BG_HIGH_LIGHT_TEXT);
    }

    /**
     * A null keyword shows the plain name. Otherwise only the first match is coloured: for the
     * name "Beef noodle" and keyword "noodle", the span covers characters 5 to 11.
     */
    public void highlightKeyword(int color) {
        String keywd = mModel.getKeywd();
        if (keywd == null) {
            shopNameTextView.setText(mModel.getName());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(mModel.getName());
            int highLightStart = mModel.getName().indexOf(keywd);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            int highLightEnd = mModel.getName().indexOf(keywd);
            highLightEnd += keywd.length();
            // When the keyword is absent, indexOf returns -1, so the start check fails and the
            // name is shown without a span.
            if ((highLightStart >= 0) && (highLightEnd >= 0) && (highLightStart <= highLightEnd)) {
                builder.setSpan(colorSpan, highLightStart, highLightEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            shopNameTextView.setText(builder);
        }
    }
}
