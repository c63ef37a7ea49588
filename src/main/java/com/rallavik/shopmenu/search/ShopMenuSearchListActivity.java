/*
 * Hosts the shop search fragment declared in its layout. It forwards back presses to the fragment
 * and asks the fragment to pad its title bar when the window goes full screen.
 */
package com.rallavik.shopmenu.search;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.rallavik.shopmenu.ShopMenuResources;

public class ShopMenuSearchListActivity extends BaseFragmentActivity {
	private SearchInShopListFragment searchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// The fragment is looked up after setContentView, because the layout declares it.
		searchFragment = findSearchFragment();
	}

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void initSystemBar() {
        // Padding is applied only when SystemBarUtils.fullScreen returns true and the fragment was
        // found.
        if(SystemBarUtils.fullScreen(this, true) && searchFragment != null) {
            searchFragment.applyStatusBarPadding();
        }
    }

	protected int getLayoutId() {
		return ShopMenuResources.LayoutRes.shopmenu_search_list_activity;
	}

	protected SearchInShopListFragment findSearchFragment() {
		return (SearchInShopListFragment) getSupportFragmentManager().findFragmentById(
				ShopMenuResources.IdRes.search_with_shopcart_fragment);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// Back handling is delegated to the fragment, which may close a pop instead of finishing.
		searchFragment.handleBack();
	}

}
