/*
 * Gives the shop menu toolbar its KA icon set. Each constructor calls the superclass constructor
 * first, which must already have created the favorite, share, history, search and more views.
 * initIcons then replaces their images with the KA selector drawables.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.ShopMenuToolBar;

public class KAShopMenuToolBar extends ShopMenuToolBar {
	public KAShopMenuToolBar(Context context) {
		super(context);
		initIcons();
	}

	public KAShopMenuToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIcons();
	}

	public KAShopMenuToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIcons();
	}

	private void initIcons() {
		// Favorite is set through setButtonDrawable because it is a compound button. The other
		// four views take image resources.
		favoriteView
				.setButtonDrawable(R.drawable.ka_waimai_actionbar_favorite_selector);
		shareView.setImageResource(R.drawable.ka_waimai_actionbar_share_selector);
		historyView
				.setImageResource(R.drawable.ka_waimai_actionbar_history_selector);
		searchView
				.setImageResource(R.drawable.ka_waimai_actionbar_search_selector);
		moreView.setImageResource(R.drawable.ka_waimai_actionbar_more_selector);
	}
}
