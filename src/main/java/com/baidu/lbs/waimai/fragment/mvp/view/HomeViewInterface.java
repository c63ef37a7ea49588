/*
 * View-side contract driven by the home presenter. It extends BaseListView with operations for the
 * title bar, the pull-to-refresh list, filter views, list headers, floats, guides and loading
 * dialogs. In the shown presenter code, getListView is used to block and unblock touch during a
 * refresh, and pullToRefreshStart is called when a pull begins. After a delayed reset,
 * putTitleBarToTitle is called and then expandShakeViewAnim.
 */
package com.baidu.lbs.waimai.fragment.mvp.view;

import android.os.Parcelable;
import android.view.View;

import com.baidu.lbs.waimai.model.DeliveryOrderModel;
import com.baidu.lbs.waimai.model.HomeMarketingModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListModel;

import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.StartUpModel;

/**
 * 	mvp架构 view层的所有接口， 对应 HomePresenter
 */

public interface HomeViewInterface extends BaseListView {

	public void setTitleBarTitle(String address);

	/**
	 * Called by HomePresenterPullToRefreshListener each time the pull state becomes
	 * PULL_TO_REFRESH, and only while a view is attached.
	 */
	public void pullToRefreshStart();
	
	public void initSpeedFood(HomeModel homeModel);
	
	public boolean scrollTabBarToTop();
	
	public void hideErrorView();
	
	public void removeListEmptyView();
	
	public void showNoShop();
	
	public void setEmptyView();
	
	public void setFilterViewData(ShopListModel.ShopFilter filter);
	
	public void isLongPressResponseLayoutShow(boolean isShow);
	
	public void dismissLongPressResponseLayout(boolean isUpdateList);
	
	public void setListHeaderView(HomeModel model);
	
	public void setListHeaderStrategy(HomeModel model);
	
	public void visibleGotologin(HomeModel homeModel);

	public void processBdExpressMode(boolean isInBdExpMode, boolean isExpressSelected);
	
	public void showShakeTexiao(StartUpModel.ExplosionCare explosionCare);
	
	public void showNoMoreData(int type);
	
	/**
	 * Must not return null while attached. The pull listener calls setIsDisableTouchByUser on the
	 * result without checking, passing true on REFRESHING and false on RESET.
	 */
	public PullToRefreshListView getListView();
	
	public void hideFilterView();
	
	public void addLoadingMoreFooterView();
	
	public void removeLoadingMoreFooterView();
	
	public void deleteItemView(View eliminatedView);
	
	public void showWeatherFloat(HomeModel.WeatherFloat weatherFloat);
	
	public void showMarketingFloat(HomeMarketingModel marketingModel);
	
	public void refreshDataSetChanged();
	
	public void setShopListDividerHeight(int height);
	
	public void setTitleAddressParams();
	
	public void setNearShopMsg(String error);
	
	public void locationError();
	
	public void setPlanAOrB(int planAOrB);
	
	public void showApplyAgentOnErrorView(boolean isShow);

	public void showOpenShopOnErrorView(boolean isShow);

	public void putTitleBarToHeader();

	/**
	 * Counterpart of putTitleBarToHeader. HomePresenterResetRunnable calls this 300 ms after a
	 * RESET, if the view is still attached.
	 */
	public void putTitleBarToTitle();

	public void resetFilterTabView(boolean isScrollTop);

	public void resetFilterView();

	public void setSearchWord(String hintWord, StartUpModel.DefaultSearchWord searchWord);

	public void handleShopCarRedDot();

	public void setChangedTitleAddressParams();

	public void checkHot();

	public void checkCollection();

	public void isDislikeOpen(boolean isDislikeOpen);

	public String getCurrentReference();

	public String getLastReference();

	public boolean isFirstTimeLaunch();

	public void setFirstTimeLaunch(boolean firstTimeLaunch);

	public void autoSkipOnTime(long delay, String schemeUrl);

	public void showChangeAddressGuide();

	/**
	 * Called by the reset runnable right after putTitleBarToTitle, under the same attachment
	 * check.
	 */
	public void expandShakeViewAnim();
	public void hideShakeTexiao();

	public void onHotShopRefreshComplete();

	public void showSlideHomeNaviViewGuide();

	public void refreshHotShop();

	public void updateOrderStatus(DeliveryOrderModel deliveryOrderModel);

	public void updateCouponTipState(String couponTip, String tipDesc);

	public void setRefreshByFilterClick(boolean isRefreshByFilterClick);

	public boolean getRefreshByFilterClick();
	
	public void showGuessLayout(ShopListGuessModel guessModel);
	
	public Parcelable onSaveShopListInstanceState();
	
	/**
	 * Redeclared from LoadingView2 (through BaseListView) so the loading-dialog methods sit alongside the home view's own.
	 */
	@Override
	public void showLoadingDialog();
	@Override
	public void dismissLoadingDialog();
}
