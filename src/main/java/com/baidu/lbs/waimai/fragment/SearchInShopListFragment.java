/*
 * Runs a dish search inside one shop. Typing offers suggestions from a SearchSugTask, and tapping
 * search loads matching dishes page by page into the inherited pull-to-refresh list. The loading
 * goes through a DataSetController whose DishListTask reads the current keyword, shop id, business
 * state and group text. Those shop values come from the launching Intent, filled by
 * toShopMenuSearchListActivity. A cart widget follows ShoppingCartManager through a listener held
 * between onResume and onPause and through EventBus events received between onCreate and
 * onDestroy. Submitting checks the network and the cart, asks the server about required
 * categories, then shows a highlighted dialog or opens order confirmation.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopMenuSearchListActivity;
import com.baidu.lbs.waimai.adapter.SugListAdapter;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.CheckCategoryModel;
import com.baidu.lbs.waimai.model.SearchInShopListModel;
import com.baidu.lbs.waimai.model.SearchInShopSugModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.net.http.task.json.SearchSugTask;
import com.baidu.lbs.waimai.net.http.task.json.DishListTask;
import com.baidu.lbs.waimai.net.http.task.json.CheckCategoryTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.widget.CouyiCouPop;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.BaseHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import gpt.CartPresenter;
import gpt.ExceptionLogger;
import gpt.SugAdapterBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchInShopListFragment
		extends
		PullToRefreshListFragment<SearchInShopListModel, SearchInShopListItemView, ShopMenuContentItemModel>
		implements CouyiCouPop.ShowTipsListener, ShopCarWidget.ShopCarCallback {

	/**
	 * Intent extra keys written by toShopMenuSearchListActivity and read back in initArguments.
	 */
	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_NAME = "shop_name";
	public static final String BUSINESS_STATE = "bussiness_state";
	public static final String STARBUCKS_GROUP_TEXT = "starbucks_group_text";

	private ImageButton backButton;
	private TextView searchButton;
	private EditText searchInput;
	private ImageButton clearButton;
	private ListView sugListView;
	private PullToRefreshListView resultListView;

	/**
	 * Set only when the search button is tapped; each DishListTask built after that sends this
	 * keyword.
	 */
	private String searchKeyword;
	private SugAdapterBase sugAdapter;

	private String businessState;
	private SearchSugTask sugTask;
	/**
	 * Last suggestion list received; each item is stamped with this shop's id, state and group
	 * text.
	 */
	private ArrayList<ShopMenuContentItemModel> dishList;
	private TextView sugHintText;
	private String shopId = "";
	private String shopName = "";

	/**
	 * Refreshed by refreshCartState; checkAndSubmit goes on only when it is true.
	 */
	private boolean hasCartItems = false;
	private KAShopCarWidget shopCarWidget;
	private CartPresenter cartPresenter;
	private ShoppingCartManager shopCartManager;
	private CheckCategoryTask checkCategoryTask;
	private String starbucksGroupText;
	/**
	 * Window position of the cart footer bar, read when an add animation starts.
	 */
	private int[] cartAnimLocation;
	/**
	 * Registered in onResume and removed in onPause, so a paused screen does not react to cart
	 * changes.
	 */
	private ShoppingCartManager.CartChangeListener cartListener = new ShoppingCartManager.CartChangeListener() {
		@Override
		public void onCartChanged() {
			handleShoppingCartChanged();
			// Also posts a PROCESS_BUY_NUMBER event with empty text so other subscribers can
			// update their counts.
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
		}

		@Override
		public void onCartItemAdded(View itemView, int groupPosition) {
			// Only an add that has a row view to start from runs the fly-to-cart animation.
			handleShoppingCartChanged(itemView != null, itemView, groupPosition);
		}

		@Override
		public void onCartItemRemoved(View itemView, int groupPosition) {
			handleShoppingCartChanged(false, itemView, groupPosition);
		}
	};
	private RelativeLayout titleBar;
	/**
	 * Guards handleStatusBar so the status bar height is added only once.
	 */
	private boolean statusBarApplied;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; onEvent receives posted MessageEvents in
		// between.
		EventBus.getDefault().register(this);
		initArguments();
		mDataSetController = new DataSetController<SearchInShopListModel, ShopMenuContentItemModel>(
				getActivity().getApplicationContext(), mHandler) {
			@Override
			public BaseHttpTask createTask(HttpCallBack listener, long id) {
				return createDishListTask(listener, id);
			}

			public DishListTask createDishListTask(HttpCallBack listener,
					long id) {
				// The page argument is one less than the controller's next id, so a next id of "1"
				// sends "0". The keyword and shop fields are read each time a task is built, so a
				// later search sends the new keyword.
				return new DishListTask(context, listener, (NumberUtils
						.parseInt(this.getNextId()) - 1) + "", getPageSize(),
						searchKeyword, shopId, businessState, starbucksGroupText);
			}
		};
	}

	@Override
	public SearchInShopListItemView createItemView(Context context) {
		// Ignores the given context and builds each row on the activity.
		return new SearchInShopListItemView(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initArguments() {
		// Values come from the hosting activity's Intent, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		shopId = intent.getStringExtra(SHOP_ID);
		shopName = intent.getStringExtra(SHOP_NAME);
		businessState = intent.getStringExtra(BUSINESS_STATE);
		starbucksGroupText = intent.getStringExtra(STARBUCKS_GROUP_TEXT);
		shopCartManager = ShoppingCartManager.getInstance();
	}

	protected SugAdapterBase createSugAdapter() {
		return new SugListAdapter(getActivity());
	}

	public void onBackPressed() {
		// Back first closes an open cart popup; only a second press finishes the activity.
		if (shopCarWidget != null && shopCarWidget.isPopShowing()) {
			shopCarWidget.hideCartPopup();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onRefreshComplete(Object result) {
		super.onRefreshComplete(result);
		// Search results count as complete after the first load, so no further pages are
		// requested.
		onLoadDataDone();
		sugHintText.setVisibility(View.GONE);
		if (mDataSetController.getModel() != null) {
			final SearchInShopListModel list = mDataSetController.getModel();
			// Builds {"common":{"dish_id":[...]}} from the ids of the returned dishes; a
			// JSONException is only logged.
			if (Utils.hasContent(list.getResult().getMenu_list())) {
				ArrayList<ShopMenuContentItemModel> menuList = mDataSetController
						.getModel().getResult().getMenu_list();
				try {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < menuList.size(); i++) {
						jsonArray.put(menuList.get(i).getItemId());
					}
					JSONObject json = new JSONObject();
					JSONObject common = new JSONObject();
					json.put("dish_id", jsonArray);
					common.put("common", json);
				} catch (JSONException e) {
					ExceptionLogger.log(e);
				}
			} else {
				// With no dishes returned, the layout's empty_view is shown in place of the list.
				resultListView.setEmptyView(mViewGroup
						.findViewById(R.id.empty_view));
			}
		} else {
			// With no model at all, the adapter is only told to redraw.
			notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once. Because mViewGroup is set here first, the super call keeps this layout
		// and only adds the error view to it.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(
					R.layout.shopmenu_search_frag, null, false);
			titleBar = (RelativeLayout) mViewGroup.findViewById(R.id.title_bar);
			resultListView = (PullToRefreshListView) mViewGroup
					.findViewById(R.id.list);
			// Only the search button loads results; pulling the list does nothing.
			resultListView.setPullToRefreshEnabled(false);
			resultListView.setPullToRefreshOverScrollEnabled(false);
			sugHintText = (TextView) mViewGroup
					.findViewById(R.id.seach_result_list_sug_texthint);
			shopCarWidget = getShopCarWidget();
			shopCarWidget.setVisibility(View.VISIBLE);
			shopCarWidget.setShopCarWidgetInterface(this);
			shopCarWidget.setShowTipsListener(this);
			cartPresenter = shopCarWidget.getPresenter();
			if (shopCarWidget != null) {
				shopCarWidget.setShopId(shopId);
			}
			sugListView = (ListView) mViewGroup.findViewById(R.id.sugListView);
		}
		// Runs on every call, so the header views and their listeners are found again from the
		// kept layout.
		bindViews(mViewGroup);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated() {
		// super wires the list and adapter first, then the suggestion request for this shop starts
		// at once.
		super.onViewCreated();

		sugTask = new SearchSugTask(mContext, new HttpCallBack() {

			@Override
			public void onStart(HttpTask task) {
			}

			@Override
			public void onSuccess(HttpTask task) {
				// Suggestions appear only when the result holds dishes; they replace the results
				// list, using a new adapter each time. A result with no body hides the hint, and
				// failures are ignored.
				if (sugTask.getModel() != null) {
					if (((SearchInShopSugModel) sugTask.getModel()).getResult() != null) {
						if (Utils
								.hasContent(((SearchInShopSugModel) sugTask
										.getModel()).getResult().getDish_list())) {
							dishList = ((SearchInShopSugModel) sugTask
									.getModel()).getResult().getDish_list();
							// Stamps each suggestion so its row carries this shop's id, business
							// state and group text.
							for (ShopMenuContentItemModel model : dishList) {
								model.setShopId(shopId);
								model.setBusinessStatus(businessState);
								model.setStarbucksCombineBtnText(starbucksGroupText);
							}
							sugHintText.setVisibility(View.VISIBLE);
							sugListView.setVisibility(View.VISIBLE);
							resultListView.setVisibility(View.GONE);
							sugAdapter = createSugAdapter();
							try {
								sugAdapter
										.setData(((SearchInShopSugModel) sugTask
												.getModel()).getResult()
												.getDish_list());
							} catch (Exception e) {
								ExceptionLogger.log(e);
							}
							sugListView.setAdapter(sugAdapter);
						}
					} else {
						sugHintText.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onException(HttpTask task, EXCEPTION_TYPE type,
					Exception e) {
			}
		}, shopId);
		sugTask.execute();
	}

	public void handleStatusBar() {
		// Applied once: the status bar height is added to the title bar's height and to the top
		// padding of the bar, the back button and the search button. With a 60-pixel status bar, a
		// 120-pixel title bar becomes 180 and its content moves down 60.
		if (!statusBarApplied) {
			statusBarApplied = true;
			int statusBarHeight = SystemBarUtils
					.getStatusBarHeight(getActivity());
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar
					.getLayoutParams();
			lp.height += statusBarHeight;
			titleBar.setPadding(titleBar.getPaddingLeft(), titleBar
					.getPaddingTop() + statusBarHeight, titleBar
					.getPaddingRight(), titleBar.getPaddingBottom());
			backButton.setPadding(backButton
					.getPaddingLeft(), backButton
					.getPaddingTop()
					+ statusBarHeight, backButton
					.getPaddingRight(), backButton
					.getPaddingBottom());
			searchButton.setPadding(searchButton
					.getPaddingLeft(), statusBarHeight
					+ searchButton.getPaddingTop(), searchButton
					.getPaddingRight(), searchButton
					.getPaddingBottom());
		}
	}

	/**
	 * The cart widget on this screen hides its category section.
	 */
	protected KAShopCarWidget getShopCarWidget() {
		KAShopCarWidget waimaiShopCarWidget = (KAShopCarWidget) mViewGroup
				.findViewById(R.id.waimai_searchresult_ka_container);
		waimaiShopCarWidget.setShowCategory(false);
		return waimaiShopCarWidget;
	}

	private void bindViews(View view) {
		searchButton = (TextView) view.findViewById(R.id.waimai_shoplist_actionbar_search);
		searchInput = (EditText) view.findViewById(R.id.waimai_shoplist_actionbar_local);
		backButton = (ImageButton) view.findViewById(R.id.waimai_shoplist_actionbar_back);
		clearButton = (ImageButton) view.findViewById(R.id.waimai_shoplist_actionbar_clear);
		searchInput.addTextChangedListener(searchTextWatcher);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the raw text for the task factory, shows the results list in place of the
				// suggestions, and reloads with a loading dialog.
				searchKeyword = searchInput.getText().toString();
				resultListView.setVisibility(View.VISIBLE);
				sugListView.setVisibility(View.GONE);
				refreshDataSet(true);
				Utils.hideInputMethod(getActivity());
			}
		});
	}

	/**
	 * 监听文本变化，显示清空按钮和搜索按钮
	 */
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text that is only whitespace counts as empty, so "  " hides both the clear and the
			// search button.
			if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
				clearButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Starts the search screen with the four extras that initArguments reads.
	 */
	public static void toShopMenuSearchListActivity(Context context,
			String shopId, String shopName, String businessState,
			String starbucksGroupBtn) {
		Intent intent = new Intent(context, ShopMenuSearchListActivity.class);
		intent.putExtra(BUSINESS_STATE, businessState);
		intent.putExtra(SHOP_ID, shopId);
		intent.putExtra(SHOP_NAME, shopName);
		intent.putExtra(STARBUCKS_GROUP_TEXT, starbucksGroupBtn);
		context.startActivity(intent);
	}

	@Override
	public boolean isShowMktInfo() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers the listener removed in onPause and reads the cart state again before the
		// screen is used.
		shopCartManager.addCartListener(cartListener);
		refreshCartState();
		// No model means no search has loaded yet; onLoadDataDone keeps the list from asking for a
		// next page.
		if (mDataSetController.getModel() == null) {
			onLoadDataDone();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Added again in onResume.
		shopCartManager.removeCartListener(cartListener);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void clickSubmit() {
		checkAndSubmit();
	}

	private void checkAndSubmit() {
		// A network check result of 0 only shows the net error toast. Otherwise submitting needs
		// hasCartItems and a non-empty cart, and does nothing if either check fails.
		if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
			new CustomToast(
					getActivity(),
					WaimaiApplicationLike
							.getInstance()
							.getResources()
							.getString(
									R.string.waimai_showtips_net_error)).show(0);
		} else {
			if (hasCartItems) {
				if (!ShoppingCartManager.getInstance().isCartEmpty()) {
					requestCheckCategory();
				}
			}
		}
	}

	private void requestCheckCategory() {
		// The dialog is dismissed in both the success and the exception callback.
		showLoadingDialog();
		checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {
			@Override
			public void onStart(HttpTask task) {
			}

			@Override
			public void onSuccess(HttpTask task) {
				dismissLoadingDialog();
				CheckCategoryModel model = (CheckCategoryModel) checkCategoryTask
						.getModel();
				// A non-empty required category name stops submission and shows the dialog; a null
				// model or an empty name goes on to order confirmation.
				if (model != null) {
					String missingCategoryName = model
							.getRequireCategoryName();
					if (!TextUtils.isEmpty(missingCategoryName)) {
						showMissingCategoryDialog(missingCategoryName);
						return;
					}
				}
				// 前往结算页
				ConfirmOrderFragment.toConfirmOrder(getActivity(), shopId, "",
						ShoppingCartManager.getInstance().getCurrentShopId());
				// Recording this class as the cart source lets onEvent act on SHOPCAR_NEED_REFRESH
				// only for carts submitted from here.
				ShoppingCartManager.getInstance().setCartSource(
						SearchInShopListFragment.class.getName());
				// The statistic payload has the form {"common":{"shop_id":...}}.
				JSONObject customDims = StatUtils.addJson(new JSONObject(),
						"shop_id", shopId);
				JSONObject result = StatUtils.addJson(new JSONObject(),
						"common", customDims);
				StatUtils.sendNewStatistic(
						"shopmenu.searchresult.toconfirmorder.btn",
						getLastReference(), "click",
						result.toString());
			}

			@Override
			public void onException(HttpTask task, EXCEPTION_TYPE type,
					Exception e) {
				dismissLoadingDialog();
			}
		}, getActivity(), shopId,
				ShoppingCartManager.getInstance().getShopCart(shopId)
						.getCheckInfo());
		checkCategoryTask.execute();
	}

	private void showMissingCategoryDialog(String categoryName) {
		Bundle arguments = ConfirmDialog.createArguments();
		// The highlighted message is put on the message view after construction, because a Bundle
		// string cannot carry the colour span.
		SpannableStringBuilder infoText = highlightText("您还有"
				+ categoryName + "必选分类没有选择", categoryName);
		arguments.putString("infoText", "1");
		arguments.putString("leftText", "确定");
		final ConfirmDialog dialog = new ConfirmDialog(getActivity(), arguments);
		dialog.getMessageView().setText(infoText);
		dialog.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private SpannableStringBuilder highlightText(String text,
			String highlightSource) {
		// The span runs in opaque red from the first occurrence of the name to its end; after the
		// three-character prefix, a two-character name covers offsets 3 to 5.
		int start = text.indexOf(highlightSource);
		int[] end = { start };
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(0xFFFF0000), start,
				end[0] + highlightSource.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	@Override
	public boolean isFinish() {
		return this != null && isVisible();
	}

	@Override
	public void shopCarPopDismiss() {

	}

	@Override
	public void shopCarPopShow() {

	}

	@Override
	public void onNoDataFound() {
		super.onNoDataFound();
		// An empty search shows the no-result tip as the list's empty view and hides the
		// suggestion hint.
		mErrorView.show(ErrorView.ErrorStaus.NO_SEARCH_RESULT);
		resultListView.setEmptyView(mErrorView);
		sugHintText.setVisibility(View.GONE);
	}

	public void handleShoppingCartChanged() {
		refreshCartState();
		if (shopCarWidget != null) {
			shopCarWidget.carPopupUpdate();
		}
	}

	public void handleShoppingCartChanged(boolean isAdd, View itemView,
			int groupPosition) {
		// The animation runs only for an add while this shop's menu is cached; it flies from the
		// row's window position to the cart footer bar's.
		ShopMenuModel menuModel = ShoppingCartManager.getInstance()
				.getShopMenu(shopId);
		if (menuModel != null && isAdd) {
			int startLocation[] = new int[2];
			itemView.getLocationInWindow(startLocation);
			cartAnimLocation = new int[2];
			if (shopCarWidget != null) {
				shopCarWidget.getShopingCartFootBarContainer()
						.getLocationInWindow(cartAnimLocation);
				shopCarWidget.setAnim(getActivity(), startLocation,
						cartAnimLocation);
			}
		}
	}

	public void onEvent(MessageEvent event) {
		if (event != null) {
			// SHOP_MENU_DATA_DONE reads the cart state again and BOOK_SUCCESS closes the screen.
			// SHOPCAR_NEED_REFRESH opens the cart popup and forwards the event data, but only when
			// this screen set the cart source.
			if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
				refreshCartState();
			} else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
				if (SearchInShopListFragment.class.getName().equals(
						ShoppingCartManager.getInstance().getCartSource())) {
					if (shopCarWidget != null && !shopCarWidget.isPopShowing()) {
						shopCarWidget.showCartPopup();
					}
					ShoppingCartManager.getInstance().notifyCartRefresh(mContext,
							event.getData());
				}
			}
		}
	}

	private void refreshCartState() {
		ShopMenuModel listData = ShoppingCartManager.getInstance().getShopMenu(
				shopId);
		// Leaves hasCartItems unchanged when the menu is not cached or the cart widget has not
		// been created yet.
		if (listData != null && cartPresenter != null) {
			hasCartItems = cartPresenter.checkShopCart(shopId,
					listData.getShopInfo());
		}
	}
}
