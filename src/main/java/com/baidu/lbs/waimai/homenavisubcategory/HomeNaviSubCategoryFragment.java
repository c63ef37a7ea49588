/*
 * Shows a two-pane category screen: a narrow category list and a content list, both built from the
 * same subclassify list so their positions line up. onActivityCreated shows a loading dialog,
 * checks the network and asks the presenter for data, which comes back through
 * showShopCategoryInfo or showErrorView. A category click selects that index and smooth-scrolls
 * the content list to it, while scrolling the content list moves the selection the other way.
 * mSubCategoryListViewClicked keeps the two from fighting: it is set on click and cleared when the
 * content scroll goes idle. The error view's button retries the same request.
 */
package com.baidu.lbs.waimai.homenavisubcategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.homenavisubcategory.adapter.HomeNaviSubCategoryAdapter;
import com.baidu.lbs.waimai.homenavisubcategory.adapter.HomeNaviSubCategoryItemRecycleAdapter;
import com.baidu.lbs.waimai.homenavisubcategory.layoutmanager.HomeNaviSubCatetoryLinearlayoutManager;
import com.baidu.lbs.waimai.model.HomeNaviSubCategoryModel;
import com.baidu.lbs.waimai.shoplist.widget.ShopListTitleBar;

import app.network.SpmEventHelper;
import app.network.SpmTracker;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeNaviSubCategoryFragment extends MVPBaseFragment<HomeNaviSubCategoryInterface, HomeNaviSubCategoryPresenter>
		implements HomeNaviSubCategoryInterface, HomeNaviSubCategoryAdapter.onItemClick {

	public ShopListTitleBar mShopListTitleBar;

	public RecyclerView mSubCategoryRecycleView;

	public HomeNaviSubCategoryModel mHomeNaviSubCategoryModel;

	/**
	 * Layout manager of the content list; the scroll listener reads its first visible position to
	 * pick the category to highlight.
	 */
	public HomeNaviSubCatetoryLinearlayoutManager mHomeNaviSubCatetoryLinearlayoutManager;

	/**
	 * Layout manager of the narrow category list, a separate instance of the same class built with
	 * an extra float argument.
	 */
	public HomeNaviSubCatetoryLinearlayoutManager mHomeNaviSubCatetoryLayoutManager;

	public HomeNaviSubCategoryAdapter mHomeNaviSubCategoryRecycleAdapter;

	public RecyclerView mSubCategoryContentRecycleView;

	public HomeNaviSubCategoryItemRecycleAdapter mHomeNaviSubCategoryItemRecycleAdapter;
	
	public LinearLayout mCategoryListContainer;

	public ErrorView mErrorView;
	
	/**
	 * True from a category click until the content list stops scrolling, so the click's own smooth
	 * scroll does not reselect categories as it passes them.
	 */
	public boolean mSubCategoryListViewClicked;
	
	/**
	 * Last minus first visible category position, so one less than the number of rows shown.
	 */
	public int visiableItemCountPerPage;
	
	public RecyclerView.OnScrollListener mCategoryItemContentScrollListener;

	@Override
	public HomeNaviSubCategoryPresenter createPresenter() {
		return new HomeNaviSubCategoryPresenter();
	}

	@Override
	public String getCurrentReference() {
		return PageNameManager.toPageName("homeNaviSubCategoryFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = (ViewGroup) inflater.inflate(R.layout.fragment_homenavi_subcategory, container, false);
		initViews(view);
		initListener();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog is shown before the network check because processNoNet dismisses it when
		// there is no connection.
		showLoadingDialog(false);
		if (processNoNet()) {
			mPresenter.requestSubCategoryInfo();
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        if (checkVisibleFragment()) {
			StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
		}
        // Clears trace items registered at this page's level on every resume.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel);
    }

    private void initViews(View view) {
		mShopListTitleBar = (ShopListTitleBar) $(view, R.id.shop_list_title);
		mShopListTitleBar.getShopListCart().setVisibility(View.GONE);
		// The title bar is already assigned here, so this puts the fixed placeholder text into the
		// search view.
		setSearchWord(null, null);
		
		mSubCategoryRecycleView = (RecyclerView) $(view, R.id.waimai_shopsubcategory_recycleview);
		mSubCategoryContentRecycleView = (RecyclerView) $(view, R.id.waimai_shopsubcategory_content_recycleview);
		
		mErrorView = (ErrorView) $(view, R.id.error_view);
		
		mCategoryListContainer = (LinearLayout) $(view, R.id.categoryListContainer);
	}

	private void initListener() {
		// Reads the layout managers and adapter that only showShopCategoryInfo creates, so it
		// relies on data having arrived before the content list scrolls.
		mCategoryItemContentScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					mSubCategoryListViewClicked = false;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstItem = mHomeNaviSubCatetoryLinearlayoutManager.findFirstVisibleItemPosition();
				// keep the category list in sync with the content list, unless a category click started the scroll
				if (!mSubCategoryListViewClicked && mHomeNaviSubCategoryRecycleAdapter.getSelectedItem() != firstItem) {
					mHomeNaviSubCategoryRecycleAdapter.setSelectedItem(firstItem);
					visiableItemCountPerPage = mHomeNaviSubCatetoryLayoutManager.findLastVisibleItemPosition()
						- mHomeNaviSubCatetoryLayoutManager.findFirstVisibleItemPosition();
					// Centres the selection by scrolling to half a page above it. For example,
					// with content item 7 first and category rows 2 to 8 visible, the count is 6
					// and the target is 7 - 3 = 4; with item 1 first, 1 - 3 is negative, so it
					// clamps to 0.
					mSubCategoryRecycleView.smoothScrollToPosition(firstItem - visiableItemCountPerPage/2 >= 0 ? firstItem - visiableItemCountPerPage/2 : 0);
				}
			}

		};
		mSubCategoryContentRecycleView.addOnScrollListener(mCategoryItemContentScrollListener);
		
		mShopListTitleBar.setSearchClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View view) {
				mPresenter.processSearchClick(view, 0);
				SpmEventHelper.trackViewWithPre(view, "Page_EightEntry", "Module-Click_Search", null, new SpmTracker.SpmSource() {
					@Override
					public String getSpmc() {
						return "Module-Click_Search";
					}

					@Override
					public String getSpmd() {
						return "1";
					}

				});
			}
		});

		mErrorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry follows the same order as the first load: network check, then loading
				// dialog, then request.
				if (processNoNet()) {
					showLoadingDialog(false);
					mPresenter.requestSubCategoryInfo();
				}
			}
		});
	}

	@Override
	public void showShopCategoryInfo(HomeNaviSubCategoryModel homeNaviSubCategoryModel) {
		// A null model, null list or empty list shows the no-shop error instead of the lists.
		if (null != homeNaviSubCategoryModel && null != homeNaviSubCategoryModel.getSubclassify()
				&& homeNaviSubCategoryModel.getSubclassify().size() > 0) {
			if (mErrorView.getVisibility() == View.VISIBLE) {
				hideErrorView();
			}
			mHomeNaviSubCategoryModel = homeNaviSubCategoryModel;
			
			mCategoryListContainer.setVisibility(View.VISIBLE);

			// Each successful load builds new layout managers and adapters, replacing any from an
			// earlier load.
			mHomeNaviSubCatetoryLayoutManager = new HomeNaviSubCatetoryLinearlayoutManager(getActivity(), 90.0F);
			mSubCategoryRecycleView.setLayoutManager(mHomeNaviSubCatetoryLayoutManager);
			mHomeNaviSubCategoryRecycleAdapter =
					new HomeNaviSubCategoryAdapter(getActivity(), mHomeNaviSubCategoryModel.getSubclassify(),
							this);
			mSubCategoryRecycleView.setAdapter(mHomeNaviSubCategoryRecycleAdapter);

			mHomeNaviSubCatetoryLinearlayoutManager =
					new HomeNaviSubCatetoryLinearlayoutManager(getActivity());
			mSubCategoryContentRecycleView.setLayoutManager(mHomeNaviSubCatetoryLinearlayoutManager);
			// Fed the same list as the category adapter, which is why a category index can be used
			// directly as a content position.
			mHomeNaviSubCategoryItemRecycleAdapter =
					new HomeNaviSubCategoryItemRecycleAdapter(getActivity(),
							mHomeNaviSubCategoryModel.getSubclassify());
			mSubCategoryContentRecycleView.setAdapter(mHomeNaviSubCategoryItemRecycleAdapter);
			StatReporter2.sendStatistic("AllCategories", "show");
		} else {
			showErrorView(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
		}
	}

	@Override
	public void onHomeNaviSubCateoryClick(int position) {
		// Set before the smooth scroll starts so the onScrolled callbacks it triggers leave the
		// selection alone.
		mSubCategoryListViewClicked = true;
		mHomeNaviSubCategoryRecycleAdapter.setSelectedItem(position);
		mSubCategoryContentRecycleView.smoothScrollToPosition(position);
		// The position comes from the category adapter over this same list, so it indexes the
		// model directly.
		HomeNaviSubCategoryModel.SubClassify subclassify = mHomeNaviSubCategoryModel.getSubclassify().get(position);
		mPresenter.traceTwoLevelStatic(subclassify.getSource_type(), position, subclassify.getContentid());
	}

	@Override
	public void setSearchWord(String searchWord, final StartUpModel.DefaultSearchWord searchDefaultWord) {
		if (mShopListTitleBar != null) {
			// The given word is used only when it is non-empty and a default-word object is also
			// passed; otherwise the fixed placeholder is shown.
			if (!Utils.isEmpty(searchWord) && searchDefaultWord != null) {
				mShopListTitleBar.getSearchView().setSearchText(searchWord);
			}else {
				mShopListTitleBar.getSearchView().setSearchText("请输入商家或商品");
			}
		}
	}
	
	@Override
    public void showErrorView(final ErrorView.ErrorStaus errorStatus) {
        // The null check lets this run before initViews has found the error view.
        if (mErrorView != null) {
        	mErrorView.setVisibility(View.VISIBLE);
        	mErrorView.setStatus(errorStatus);
        }
    }

    @Override
    public void hideErrorView() {
        if (mErrorView != null) {
        	mErrorView.setVisibility(View.GONE);
        }
    }
    
    private boolean processNoNet() {
        // A network type of 0 shows the network error, dismisses the loading dialog and returns
        // false, so callers skip the request.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showErrorView(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            dismissLoadingDialog();
            return false;
        }
        return true;
    }
    
    public static void toDishShopSubCategory(Context context) {
		Bundle bundle = new Bundle();
		// The context is cast to Activity, so callers must pass an Activity; the bundle is passed
		// empty.
		DishStoreActivity.toPage((Activity)context, HomeNaviSubCategoryFragment.class, bundle);
	}
	
	public static void toHomeNaviSubCategoryPage(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, HomeNaviSubCategoryActivity.class);
		context.startActivity(intent);
	}
}
