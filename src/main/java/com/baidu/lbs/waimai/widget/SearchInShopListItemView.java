/*
 * A shop menu item row for in-shop search results. It colours the first occurrence of the search
 * keyword in the item name red and hides the row divider.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;

public class SearchInShopListItemView extends ShopMenuContentItemView {
    public SearchInShopListItemView(Context context) {
        super(context);
        // Set in the constructor, before any model is bound.
        setFromSearchInShop(true);
    }
    @Override
    public void setItemModel(ShopMenuContentItemModel model) {
        super.setItemModel(model);
        // Runs after the parent binding, so the name text set here is the last one written.
        highlightKeyword();
        mItemDivider.setVisibility(View.GONE);
    }
    /**
     * 高亮 关键字的颜色
     */
    private void highlightKeyword(){

        String searchKey = mModel.getKeywd();
        if (searchKey == null) {
            shopNameTextView.setText(mModel.getName());
        } else {
            SpannableStringBuilder fullName = new SpannableStringBuilder(mModel.getName());
            // indexOf finds only the first match. For the name "beef noodles" and the key
            // "noodles", the span covers 5 to 12. A missing key gives -1, which fails the check
            // and leaves the name uncoloured.
            int shopNameFromIndex = mModel.getName().indexOf(searchKey);
            int shopNameFromend = mModel.getName().indexOf(searchKey) + searchKey.length();
            if ((shopNameFromIndex >= 0) && (shopNameFromend >= 0) && shopNameFromIndex <= shopNameFromend) {
                ForegroundColorSpan colorSpan_red = new ForegroundColorSpan(Color.rgb(255, 0, 0));
                fullName.setSpan(colorSpan_red, shopNameFromIndex, shopNameFromend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            shopNameTextView.setText(fullName);
        }

    }
}
