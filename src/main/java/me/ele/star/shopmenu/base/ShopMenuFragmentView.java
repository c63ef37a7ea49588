/*
 * Declares what a shop menu list fragment offers its presenter, on top of ViewCallback. It covers
 * progress, error and empty states, category tabs addressed by group and child position, shop info
 * and status updates, and share and header controls. Through it the presenter can also read the
 * shop id, name and header view. The last four methods match public methods of
 * ShopMenuBaseFragment, so a subclass of it that implements this interface inherits them.
 */
package me.ele.star.shopmenu.base;

import android.view.View;

import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;

public interface ShopMenuFragmentView extends ViewCallback {
	void showProgress();

	void showCategories(List<ShopMenuModel.TakeoutMenu> list);

	void setTabIndex(int i);

	/**
	 * Takes a group index and a child index within that group, the same pair setTabTitles takes.
	 */
	void setOffset(int groupPosition, int childPosition);

	void setTabTitles(int groupPosition, int childPosition, String[] strArr);

	void setShopInfo(int i, ShopMenuModel.ShopInfo shopInfo);

	void setShopStatus(int i, ShopMenuCountDownView.ShopStatus shopStatus);

	void showTitle(String str);

	void showTabCount(String str, int i);

	void showMenuModel(ShopMenuModel shopMenuModel);

	void setEnabled(boolean enabled);

	boolean isSameShop(String str, ShopMenuModel.ShopInfo shopInfo);

	void hideProgress();

	void showMessage(String str);

	void setSelectedTab(String str, int i);

	void setScrollable(boolean scrollable);

	void setCount(int i);

	void showEmptyView();

	void setPageIndex(int i);

	void finishLoading();

	void showError();

	void hideError();

	void reload();

	void scrollTop();

	void onShow();

	void onHide();

	void expand();

	void collapse();

	String getShopId();

	View getHeaderView();

	void setAdapter(SpanTextBuilder spanTextBuilder);

	String getShopName();

	void showShare();

	void hideShare();

	void processBuyNumber();

	void refreshShopView();

	void onJumpDone();

	void onConfirmOrderOpened();
}
