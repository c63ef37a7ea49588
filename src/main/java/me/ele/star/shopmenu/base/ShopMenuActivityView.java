/*
 * Declares the calls a shop menu screen accepts from the code that drives it, on top of
 * ViewCallback. They cover toasts, dialogs, loading, retry and empty states, favorite and share
 * actions, and pushing ShopMenuModel data (whole, or as its nested TakeoutMenu list, ShopSpellInfo
 * or ShopActivity) plus ShopQuanInfoModel into the screen. No state or call order is fixed here,
 * so each implementer owns its own view state.
 */
package me.ele.star.shopmenu.base;

import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.widget.FavoriteButton;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.model.ShareToWXBean;

public interface ShopMenuActivityView extends ViewCallback {
	void showToast(String str);

	void scrollToTop();

	void refreshData();

	void notifyDataChanged();

	void showCart();

	void initViewPager();

	void showSearch();

	void hideSearch();

	void showLoading();

	void hideLoading();

	void showDialog(String str);

	void dismissDialog();

	void showRetry();

	void initActivityContainer();

	void finishPage();

	void showEmpty();

	boolean isLogin();

	void clearCache();

	void setFavorited(boolean favorited);

	/**
	 * The listener type comes from FavoriteButton, which ties implementers to that widget's
	 * AnimationEndListener callback.
	 */
	void setFavoriteListener(FavoriteButton.AnimationEndListener animationEndListener);

	void shareShop(String title, String content, String url, String productId);

	void showShopInfo(ShopMenuModel shopMenuModel);

	void setHeaderAlpha(float f);

	void showNotice(String str);

	void openUrl(String str);

	/**
	 * Takes only the TakeoutMenu list, while updateShopMenu below receives the whole
	 * ShopMenuModel.
	 */
	void showMenuList(List<ShopMenuModel.TakeoutMenu> list);

	void updateShopInfo(ShopMenuModel shopMenuModel);

	void updateShopMenu(ShopMenuModel shopMenuModel);

	void showQuanInfo(ShopQuanInfoModel shopQuanInfoModel);

	void showSpellInfo(ShopMenuModel.ShopSpellInfo shopSpellInfo);

	void showSpellDetail(ShopMenuModel.ShopSpellInfo shopSpellInfo);

	/**
	 * Five strings and a ShareToWXBean travel together, so each implementer picks which fields it
	 * uses.
	 */
	void shareToWeChat(String tip, String picUrl, String desc, String title, String url, ShareToWXBean shareToWXBean);

	void updateCount(int i);

	void showShopActivity(ShopMenuModel.ShopActivity shopActivity);

	void resetState();

	void setRefreshing(boolean refreshing);
}
