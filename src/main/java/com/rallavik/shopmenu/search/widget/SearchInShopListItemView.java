/*
 * Shows one product row in in-shop search results by reusing the shop menu item view. Construction
 * flags the view as coming from search-in-shop, and each bind hides the divider and recolors the
 * first occurrence of the model's keyword within the product name.
 */
package com.rallavik.shopmenu.search.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;

/**
 * 搜索店内商品的条目
 */
public class SearchInShopListItemView extends ShopMenuContentItemView {


	public SearchInShopListItemView(Context context) {
		super(context);
        setFromSearchInShop(true);
	}

	@Override
	public void setItemModel(ShopMenuContentItemModel model, int position) {
		super.setItemModel(model, position);
        mItemDivider.setVisibility(View.GONE);
		// Runs after the base bind, so the name text written here replaces whatever the base view
		// put in shopNameTextView.
		highlightKeyword(BG_HIGH_LIGHT_TEXT);
	}

	/**
	 * 高亮标记关键词
	 */
	protected void highlightKeyword(int color) {
		String keywd = mModel.getKeywd();
		// With no keyword the plain name is shown and no span is built.
		if (keywd == null) {
            shopNameTextView.setText(mModel.getName());
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(mModel.getName());
		// indexOf finds only the first match: name "beef noodles" with keyword "noodle" gives
		// begin 5 and end 11. When the keyword is absent, begin is -1 and the check below skips
		// the span.
		int keyWordBeginIndex = mModel.getName().indexOf(keywd);
		int keyWordEndIndex = mModel.getName().indexOf(keywd) + keywd.length();
		if(keyWordBeginIndex >= 0 && keyWordEndIndex >= 0 && keyWordBeginIndex <= keyWordEndIndex) {
			builder.setSpan(new ForegroundColorSpan(color), keyWordBeginIndex, keyWordEndIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
        shopNameTextView.setText(builder);
	}

}
