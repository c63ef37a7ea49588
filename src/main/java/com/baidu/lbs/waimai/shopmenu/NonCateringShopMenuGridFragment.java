/*
 * Shows one category of a non-catering shop's menu as a three-column grid under a header with
 * category tabs and an item count. The model is chosen in onCreate from the category and
 * dish-activity ids in the arguments. Load callbacks then update the count and paging state, or
 * show a server-error dialog. A target item from the map given to setItemIdMap can be added to the
 * cart once its page loads. EventBus messages trigger list refreshes, so registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.PullToRefreshGridFragment;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.CartManager;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.CategoriesView;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class NonCateringShopMenuGridFragment extends PullToRefreshGridFragment {

	String shopId = "";
	String categoryId;
	String targetItemId;
	private boolean hasTargetItem;
	String dishActivityId = "";

	private CategoriesView categoriesView;
	String allCategoryName = "全部";

	NonCateringCategoryInfoModel categoryInfo;
	private PullToRefreshGridView gridView;
	private ViewGroup header;
	private TextView totalNumView;

	private NonCateringShopInfoModel shopInfo;

	@Override
	public final BaseListItemView createItemView() {
		// Relies on onCreate having read categoryInfo from the arguments; each item view reports
		// cart changes through a fresh CartListener.
		return new NonCateringShopMenuItemView(getActivity(), this,
				categoryInfo.getCategoryId(), new CartListener());
	}

	/**
	 * On any cart change, hands this fragment's current dataModel to CartManager so its menu data
	 * can be updated.
	 */
	public final class CartListener implements
			NonCateringShopMenuItemView.CartChangeListener {

		private NonCateringShopMenuGridFragment fragment = NonCateringShopMenuGridFragment.this;

		@Override
		public final void onCartChanged() {
			CartManager.getInstance().updateMenuData(fragment.dataModel);
		}
	}

	ShopCarWidget shopCarWidget;

	public final void setShopCarWidget(ShopCarWidget widget) {
		this.shopCarWidget = widget;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Keys read here must match the ones written by newInstance.
			shopId = bundle.getString("shop_id");
			categoryInfo = (NonCateringCategoryInfoModel) bundle
					.getSerializable("category_info");
			if (categoryInfo != null && categoryInfo.getDetail() != null
					&& categoryInfo.getDetail().size() > 0) {
				// Prepends an "all" entry that reuses the parent category id, unless the first
				// entry already has that name, so a recreated fragment does not add it twice.
				// Example: details [A, B] become [全部, A, B].
				if (!"全部".equals(((NonCateringCategoryInfoModel) categoryInfo.getDetail().get(0)).getCategoryName())) {
					NonCateringCategoryInfoModel categoryInfoModel = new NonCateringCategoryInfoModel();
					categoryInfoModel.setCategoryId(categoryInfo.getCategoryId());
					categoryInfoModel.setCategoryName("全部");
					categoryInfo.getDetail().add(0, categoryInfoModel);
				}
			}
			dishActivityId = bundle.getString("dish_activity_id");
		}

		// With neither a category id nor a dish activity id, the whole-shop items model is used;
		// otherwise the category model is used and a target item is looked up.
		if (TextUtils.isEmpty(categoryInfo.getCategoryId()) && TextUtils.isEmpty(dishActivityId)) {
			dataModel = new NonCateringShopItemsModel(this, getActivity()
					.getApplicationContext(), modelListener);
		} else {
			categoryId = categoryInfo.getCategoryId();

			// setItemIdMap must run before onCreate for a target to be found. The category id key
			// wins over the dish activity id key; with a map but neither key, hasTargetItem keeps
			// its false default.
			if (itemIdMap == null) {
				targetItemId = "";
				hasTargetItem = false;
			} else {
				if (itemIdMap.containsKey(categoryId)) {
					targetItemId = itemIdMap.get(categoryId);
					hasTargetItem = true;
				} else if (itemIdMap.containsKey(dishActivityId)) {
					targetItemId = itemIdMap.get(dishActivityId);
					hasTargetItem = true;
				}
			}
			dataModel = new NonCateringCategoryItemsModel(this, getActivity().getApplicationContext(),
					modelListener);
		}
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	private Map<String, String> itemIdMap;

	public final void setItemIdMap(Map<String, String> map) {
		itemIdMap = map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is kept across view recreation, so the grid, header and footer are set
		// up once.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_item_non_catering_category_menu, null,
					false);

			gridView = (PullToRefreshGridView) rootView
					.findViewById(R.id.list);

			header = (ViewGroup) inflater.inflate(
					R.layout.mulit_category_header, null);
			categoriesView = (CategoriesView) header
					.findViewById(R.id.categories);
			totalNumView = (TextView) header.findViewById(R.id.tv_category_total_num);
			// Fixes the count row at 35dp, converted to pixels for this screen.
			int height = Utils.dip2px(context, 35f);
			totalNumView.setHeight(height);

			loadingMoreView = inflater.inflate(R.layout.loading_more, null, false);

			categoriesView.setAdpater(new CategoriesAdapter(this));
			gridView.a(loadingMoreView);
			gridView.setOnScrollListener(new GridScrollListener(this));
			((GridViewWithHeaderAndFooter) gridView.getRefreshableView())
					.a(header);
			// Pull-to-refresh is turned off; more data comes through the scroll listener and
			// loading footer instead.
			gridView.setMode(PullToRefreshBase.Mode.DISABLED);

			((GridViewWithHeaderAndFooter) gridView.getRefreshableView()).setNumColumns(3);
		}
		// Posted on every onCreateView, including when the root view is reused, so it runs after
		// the pending layout pass.
		rootView.post(new AfterLayoutRunnable(this));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	void updateShopCarWidget(boolean show) {

		// Does nothing until a widget has been supplied and reports itself active.
		if ((shopCarWidget != null) && shopCarWidget.isActive()) {
			if (show) {
				shopCarWidget.showWidget();
			} else {
				shopCarWidget.hideWidget();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public static Fragment newInstance(String shop_id,
			NonCateringCategoryInfoModel categoryInfoModel,
			String dishActivityId) {
		Fragment fragment = new NonCateringShopMenuGridFragment();
		Bundle args = new Bundle();
		args.putString("shop_id", shop_id);
		args.putSerializable("category_info", categoryInfoModel);
		args.putString("dish_activity_id", dishActivityId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(MessageEvent event) {
		if (event == null) {
			return;
		}
		// A finished cart request refreshes the list directly; a refresh request is posted to the
		// root view instead, and dropped if no view exists yet.
		if (event.getType() == MessageEvent.Type.SHOPCAR_REQUEST_DATA_DONE){
			refreshListView();
		} else if (event.getType() == MessageEvent.Type.NON_CATERING_NEED_REFRESH){
			if (rootView == null)
				return;
			rootView.post(new RefreshRunnable(this));
		}
	}

	@Override
	public final void onRequestComplete(boolean noError, Object message) {
		super.onRequestComplete(noError, message);

		EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_LOADING_COMPLETE));

		// Once every item is loaded, the last-item listener is removed so no further page is
		// requested, and the footer shows the done text.
		if (dataModel.getCount() == dataModel.getViewModel().getTotal()) {
			gridView.setOnLastItemVisibleListener(null);
			setLoadComplete(true);

			setLoadMoreText(R.string.load_data_done);
		}
	}

	/**
	 * 数据加载成功：更新商品总数，并处理指定商品加入购物车
	 */
	@Override
	public final void onDataLoaded(Object model) {
		super.onDataLoaded(model);

		NonCateringShopViewModel cateringShopViewModel = dataModel.getViewModel();

		try {

			// A null view model falls into the error branch, the same as a stopped service.
			if (cateringShopViewModel != null
					&& !cateringShopViewModel.isStopService()) {
				loadingMoreView.setVisibility(View.VISIBLE);
				// With a total of 12 this reads "全部 共12件".
				totalNumView.setText(
						allCategoryName + " 共" + dataModel.getViewModel().getTotal() + "件");
				if (dataModel.getCount() == dataModel.getViewModel().getTotal()) {
					stopLoadMore();
					setLoadComplete(true);

					setLoadMoreText(R.string.load_data_done);
				}

				shopInfo = dataModel.getViewModel().getShopInfo();

				if (hasTargetItem) {
					// On a match the flag is cleared even when the item cannot be added, so no
					// off-shelf toast follows. The loop only stops early after a successful add.
					for (NonCateringShopMenuItemModel item : dataModel.getItemList()) {
						if (!item.getItemId().equals(targetItemId))
							continue;
						hasTargetItem = false;
						if (canAddToCart(item)) {
							CartManager.getInstance().addItem(getActivity(),
									new CartItemModel(item), null);
							break;
						}
					}
					// Still set only if no loaded item had the target id; the flag is then cleared
					// so the toast appears once.
					if (hasTargetItem) {
						new MessageToast(context, 0,
								getResources().getString(
										R.string.waimai_shoplist_goods_off_shelf))
								.show(Toast.LENGTH_SHORT);
						hasTargetItem = false;
					}
				}
			} else {
				dismissLoadingDialog();

				Bundle bundle = ConfirmDialog.createBundle();
				bundle.putString("infoText", getString(R.string.waimai_shopmenu_server_error));
				bundle.putString("rightText", getString(R.string.waimai_text_sure));
				bundle.putBoolean("rightRed", true);
				try {
					ConfirmDialog confirmDialog = new ConfirmDialog(
							getActivity(), bundle);
					confirmDialog.setDismissListener(new ServerErrorDismissListener(this));
					confirmDialog.setClickListeners(null,
							new DismissDialogClickListener(confirmDialog));

					// The dialog is built first but shown only while the activity is attached and
					// not finishing.
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					confirmDialog.showDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public final void onLoadFailed() {
		super.onLoadFailed();
		// The empty view is attached only when nothing was loaded, so a failed later page keeps
		// the items already shown.
		if (dataModel.getCount() == 0) {
			refreshListView();
			gridView.setEmptyView(rootView.findViewById(R.id.empty_view));
		}

		dismissLoadingDialog();
	}

	@Override
	public final PullToRefreshGridView getPullToRefreshGridView() {
		return gridView;
	}

	/**
	 * Any exception is printed and returns false. A null model skips the item checks and returns
	 * true once the shop-status branch is passed.
	 */
	private boolean canAddToCart(NonCateringShopMenuItemModel model) {
		boolean returnFlag = false;
		try {
			boolean canOrder = false;
			if (this.shopInfo != null) {
				int bussStatus = NumberParser.parseInt(this.shopInfo.getBussinessStatus(), 0);
				if (bussStatus == 1 || bussStatus == 4) {
					canOrder = true;
				}
			}

			if (canOrder) {
				new MessageToast(context, 0,
						getResources().getString(
								R.string.waimai_shoplist_adapter_item_buss_status_notserver))
						.show(Toast.LENGTH_SHORT);
			} else {
				if (model != null) {
					// Both fields are parsed with a default of 0, so missing or non-numeric values
					// count as neither sold out nor off sale.
					int saleout = NumberParser.parseInt(model.getSaledOut(), 0);
					int outSale = NumberParser.parseInt(model.getOnSale(), 0);

					// Sold-out is checked before on-sale; each case shows its own toast and leaves
					// the result false.
					if (saleout == 2) {
						new MessageToast(context, 0,
								getResources().getString(
										R.string.waimai_shopmenu_adapter_item_sale_over))
								.show(Toast.LENGTH_SHORT);
					} else if (outSale == 2) {
						new MessageToast(context, 0,
								getResources().getString(
										R.string.waimai_shopmenu_adapter_item_out_sale))
								.show(Toast.LENGTH_SHORT);
					} else {
						returnFlag = true;
					}
				} else {
					returnFlag = true;
				}
			}
			return returnFlag;
		} catch (Exception e) {
			e.printStackTrace();
			return returnFlag;
		}
	}
}
