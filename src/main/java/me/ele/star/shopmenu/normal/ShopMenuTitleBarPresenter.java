/*
 * Title bar presenter that sizes the bar to sit below a dark-mode status bar and hides the
 * toolbar's share area.
 */
package me.ele.star.shopmenu.normal;

import android.view.View;
import android.view.ViewGroup;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuPresenter;
import me.ele.star.shopmenu.widget.ShopMenuToolBar;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuTitleBarPresenter extends ShopMenuPresenter<ShopMenuTitleBarView> {
    /**
     * Bar height is the title bar dimension plus the status bar height, added only when switching
     * the status bar to dark mode returns true; that result is returned. An exception is printed,
     * and the result so far is returned, so true can come back with the height unchanged.
     */
    public boolean applyStatusBarPadding(View view) {
        boolean result = false;
        try {
            result = StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
            ViewGroup.LayoutParams barLayoutParams = view.getLayoutParams();
            barLayoutParams.height = (int) (getContext().getResources().getDimension(ShopMenuResources.DimenRes2.shop_menu_title_bar_height) + (result ? Utils.getStatusBarHeight(getActivity()) : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void resetToolBar(ShopMenuToolBar toolBar) {
        toolBar.hideShareLayout();
    }
}
