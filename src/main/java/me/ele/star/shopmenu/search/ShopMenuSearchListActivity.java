/*
 * Hosts the in-store search list, whose search fragment is looked up from the inflated layout by
 * id. Status-bar setup and the back key are both handed to that fragment: the title bar is
 * adjusted only when dark status-bar mode was applied, and back presses go to the fragment instead
 * of the default activity behaviour.
 */
package me.ele.star.shopmenu.search;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public class ShopMenuSearchListActivity extends BaseFragmentActivity {

    public SearchInShopListFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The lookup has to follow setContentView, because the fragment id is resolved against the
        // layout that call inflates.
        searchFragment = findSearchFragment();
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void initSystemBar() {
        boolean changedColorOfStatusBar =
                StatusBarUtils.setStatusBarDarkMode(ShopMenuSearchListActivity.this, true);
        // A false result means the status bar was left unchanged, so the title bar keeps its
        // layout; the null check skips the adjustment when no fragment has been found.
        if (changedColorOfStatusBar && searchFragment != null) {
            searchFragment.adjustTitleBarForStatusBar();
        }
    }

    public int getLayoutId() {
        return ShopMenuResources.LayoutRes.shopmenu_search_list_activity;
    }

    public SearchInShopListFragment findSearchFragment() {
        return (SearchInShopListFragment) getSupportFragmentManager().findFragmentById(ShopMenuResources.IdRes.search_with_shopcart_fragment);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onBackPressed() {
        searchFragment.goBack();
    }
}
