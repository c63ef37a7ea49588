/*
 * Shows a search screen for the dishes of one shop. When the view is created it fetches suggested
 * dishes and shows them in a plain list. A search hides that list and loads paged results through
 * the inherited data-set controller into the pull-to-refresh list. The cart widget is kept in sync
 * through the ShopCarManager cart listener, which is attached in onResume and cleared in onPause,
 * and through EventBus events received between onCreate and onDestroy. Checkout first checks the
 * network and whether the shop has required categories, then asks the server which required
 * category is missing before routing to order confirmation.
 */
package com.rallavik.shopmenu.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.adapter.BasicAdapter;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.CheckCategoryModel;
import com.rallavik.shopmenu.model.SearchInShopListModel;
import com.rallavik.shopmenu.model.SearchInShopSugModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.net.task.CheckCategoryTask;
import com.rallavik.shopmenu.search.widget.SearchInShopListItemView;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;
import com.rallavik.shopmenu.widget.ShopCarWidget;

import de.greenrobot.event.EventBus;

import gpt.SearchInShopAdapter;
import gpt.SearchInShopListTask;
import gpt.SearchInShopSugTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the cart widget's callback target: the widget calls submitOrder, isSpellAllowed and the
 * cart open/close hooks, and asks canShowTips before showing tips.
 */
public class SearchInShopListFragment extends PullToRefreshListFragment implements CouyiCouPop.ShowTipsListener,
		ShopCarWidget.ShopCarListener {

	/**
	 * Intent extra keys, written by startSearchPage and read by readIntentExtras; both sides must
	 * use these constants so the values line up.
	 */
	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_NAME = "shop_name";
	public static final String BUSINESS_STATE = "bussiness_state";
	public static final String STARBUCKS_GROUP_TEXT = "starbucks_group_text";
	private ShopCarManager shopCarManager;
	private String businessState;
	private ShopCarWidget shopCarWidget;
	private PullToRefreshListView listView;
	private RelativeLayout titleBar;
	private ImageButton clearButton;
	private EditText searchInput;
	private TextView searchButton;
	private String keyword, shopId = "", shopName = "";
	private String starbucksGroupText;
	private ImageButton backButton;
	private SearchInShopSugTask sugTask;
	private ListView sugListView;
	private TextView sugHintText;
	private BasicAdapter adapter;
	private ArrayList<ShopMenuContentItemModel> dishList;
	/**
	 * Recomputed by refreshShopCarState once the shop menu is cached; checkBeforeCheckout runs the
	 * server category check only while this is true.
	 */
	private boolean categoryCheckRequired = false;
	private ShopCarChecker shopCarChecker;
	/**
	 * Window coordinates of the cart container, filled in again on each animated add.
	 */
	private int[] cartLocation;
	/**
	 * Guards applyStatusBarPadding so the status bar height is added to the title bar only once.
	 */
	private boolean statusBarPadded = false;
	/**
	 * Cart callbacks from ShopCarManager: an add is animated only when a source view is given, a
	 * removal is never animated, and any cart change refreshes local state.
	 */
	private ShopCarManager.CartChangeListener shopCarListener = new ShopCarManager.CartChangeListener() {
		@Override
		public void onItemAdded(View itemView, int category) {
			// Passing false for a null view keeps updateCartAnimation from reading a location off
			// a null view.
			updateCartAnimation((itemView != null), itemView, category);
		}

		@Override
		public void onItemRemoved(View itemView, int category) {
			updateCartAnimation(false, itemView, category);
		}

		@Override
		public void onCartChanged() {
			SearchInShopListFragment.this.onCartChanged();
            // Broadcasts the change so other EventBus subscribers can update their purchase
            // counts.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
		}

	};
	private CheckCategoryTask checkCategoryTask;
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming means input of only spaces counts as empty and hides both buttons; the
			// keyboard search action still works regardless.
			if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
				clearButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public BaseListItemView createItemView(Context context) {
		return newItemView(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
		readIntentExtras();
		// The controller builds each page request from the current keyword field, so doSearch must
		// set keyword before it refreshes. The start id is parsed and reduced by one before it is
		// sent, e.g. "1" becomes "0".
		mDataSetController = new DataSetController<SearchInShopListModel, ShopMenuContentItemModel>(getActivity().getApplicationContext(), mHandler) {

			@Override
			public SearchInShopListTask getHttpTask(HttpCallBack httpCallBack, long dataVersion) {
				return new SearchInShopListTask(mContext, httpCallBack, (TypeUtil
						.parseInt(getStartId()) - 1)
						+ "", getReqCount(), keyword, shopId, businessState, starbucksGroupText);
			}

		};
	}

	public SearchInShopListItemView newItemView(Context context) {
		SearchInShopListItemView view = new SearchInShopListItemView(getActivity());
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister(this);
	}

	/**
	 * getStringExtra returns null for an absent extra, so a missing shop id or name replaces the
	 * "" defaults with null.
	 */
	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		shopId = intent.getStringExtra(SHOP_ID);
		shopName = intent.getStringExtra(SHOP_NAME);
		businessState = intent.getStringExtra(BUSINESS_STATE);
		starbucksGroupText = intent.getStringExtra(STARBUCKS_GROUP_TEXT);
		shopCarManager = ShopCarManager.getInstance();
	}

	protected BasicAdapter createAdapter() {
		return new SearchInShopAdapter(getActivity());
	}

	/**
	 * A back press first closes an open spell pop; only a back press with no pop open finishes the
	 * activity.
	 */
	public void handleBack() {
		if (shopCarWidget != null && shopCarWidget.isSpellPopShowing()) {
			shopCarWidget.dismissSpellPop();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onRefreshComplete(Object object) {
		super.onRefreshComplete(object);
		onLoadDataDone();
		// Results replace the suggestion view, so the suggestion hint is hidden once a search
		// returns.
		sugHintText.setVisibility(View.GONE);

		// With a model holding dishes, their item ids are collected into a JSON object shaped as
		// common.dish_id; with no model, the adapter is only notified.
		if (mDataSetController.getTaskModel() != null) {
			if (WMUtils.hasContent(mDataSetController.getTaskModel().getResult().getMenu_list())) {
				ArrayList<ShopMenuContentItemModel> result = mDataSetController.getTaskModel().getResult().getMenu_list();
				try {
					JSONArray jsonar = new JSONArray();
					for (int i = 0; i < result.size(); i++) {
						jsonar.put(result.get(i).getItemId());
					}
					JSONObject common = new JSONObject();
					JSONObject disharray = new JSONObject();
					common.put("dish_id", jsonar);
					disharray.put("common", common);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			notifyDataSetChanged();
		}
	}

	public int getLayoutId() {
		return ShopMenuResources.LayoutRes.shopmenu_search_frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and cached in mViewGroup. Later calls reuse it, but
		// bindViews still runs on every call.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(getLayoutId(), null, false);
			titleBar = (RelativeLayout) mViewGroup.findViewById(ShopMenuResources.IdRes.title_bar);
			listView = (PullToRefreshListView) mViewGroup
					.findViewById(ShopMenuResources.IdRes.list);
			// Pulling is disabled, so the list loads only when doSearch asks for it.
			listView.setPullToRefreshEnabled(false);
			listView.setPullToRefreshOverScrollEnabled(false);
			sugHintText = (TextView) mViewGroup
					.findViewById(ShopMenuResources.IdRes.seach_result_list_sug_texthint);
			shopCarWidget = findShopCarWidget();
			shopCarWidget.setVisibility(View.VISIBLE);
			shopCarWidget.setShopCarWidgetInterface(this);
			shopCarWidget.setShowTipsListener(this);
			// The checker comes from the widget, so refreshShopCarState can compute
			// categoryCheckRequired only after the view has been created.
			shopCarChecker = shopCarWidget.getPresenter();

			if (shopCarWidget != null) {
				shopCarWidget.setShopId(shopId);
			}
			sugListView = (ListView) mViewGroup
					.findViewById(ShopMenuResources.IdRes.sugListView);

		}
		bindViews(mViewGroup);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
		// Runs once per view creation for this shop. When there are suggested dishes, each one is
		// stamped with shop id, business state and group text, and the suggestion list replaces
		// the result list with a fresh adapter. A null result hides the hint, an empty dish list
		// changes nothing, and errors are ignored.
		sugTask = new SearchInShopSugTask(mContext, new HttpCallBack() {

			@Override
			public void onSuccess(HttpTask task) {
				if (sugTask.getModel() != null) {
					if (((SearchInShopSugModel) sugTask.getModel()).getResult() != null) {
						if (WMUtils.hasContent(((SearchInShopSugModel) sugTask.getModel())
								.getResult().getDish_list())) {
							dishList = ((SearchInShopSugModel) sugTask.getModel())
									.getResult().getDish_list();
							for (ShopMenuContentItemModel itemModel : dishList) {
								itemModel.setShopId(shopId);
								itemModel.setBusinessStatus(businessState);
								itemModel.setStarbucksCombineBtnText(starbucksGroupText);
							}
							sugHintText.setVisibility(View.VISIBLE);
							sugListView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							adapter = createAdapter();
							try {
								adapter.setData(((SearchInShopSugModel) sugTask.getModel())
										.getResult().getDish_list());
							} catch (Exception e) {
								e.printStackTrace();
							}
							sugListView.setAdapter(adapter);
						}
					} else {
						sugHintText.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception ex) {
			}

			@Override
			public void onStart(HttpTask task) {

			}
		}, shopId);
		sugTask.execute();

	}

    /**
     * Add extra padding for status bar.
     *
     */
    public void applyStatusBarPadding ( ) {
        if ( !statusBarPadded ) {
            statusBarPadded = true;
            // Grows both the height and the top padding by the status bar height, e.g. a 100 px
            // bar with a 60 px status bar becomes 160 px high with 60 px more top padding, so the
            // content area keeps its size.
            int statusBarHeight = SystemBarUtils.getStatusBarHeight( getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleBar.getLayoutParams();
            params.height += statusBarHeight;
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight + titleBar.getPaddingTop(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

	/**
	 * Category display is switched off for the cart widget on this screen. Subclasses may override
	 * this to supply a different widget.
	 */
	protected ShopCarWidget findShopCarWidget() {
		ShopCarWidget view = (ShopCarWidget) mViewGroup
				.findViewById(ShopMenuResources.IdRes.waimai_searchresult_ka_container);
		view.setShowCategory(false);
		return view;
	}

	private void bindViews(View root) {
		// Looks up the action bar views under the given root and wires the text watcher and the
		// click and editor-action handlers.
		searchButton = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shoplist_actionbar_search);
		searchInput = (EditText) root.findViewById(ShopMenuResources.IdRes.waimai_shoplist_actionbar_local);
		backButton = (ImageButton) root.findViewById(ShopMenuResources.IdRes.waimai_shoplist_actionbar_back);
		clearButton = (ImageButton) root.findViewById(ShopMenuResources.IdRes.waimai_shoplist_actionbar_clear);
		searchInput.addTextChangedListener(searchTextWatcher);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text makes the text watcher hide the clear and search buttons
				// again.
				searchInput.setText("");
			}

		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchInShopListFragment.this.handleBack();
			}

		});
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores repeat taps within 1000 ms; the keyboard search action below has no such
				// throttle.
				if (!TimeUtil.isFastClick(1000L)) {
					doSearch();
				}
			}

		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					handled = true;
				}
				return handled;
			}

		});
	}

	/**
	 * Takes the untrimmed text as the keyword, swaps the suggestion list for the result list,
	 * reloads from the first page and hides the keyboard.
	 */
	private void doSearch() {
		keyword = searchInput.getText().toString();
		listView.setVisibility(View.VISIBLE);
		sugListView.setVisibility(View.GONE);
		refreshDataSet(true);
		WMUtils.hideInputMethod(getActivity());
	}

	/**
	 * Starts the search activity, passing the shop data under the same keys that readIntentExtras
	 * reads.
	 */
	public static void startSearchPage(Context context, String shopId, String shopName, String businessState, String starbucksGroupText) {
		Intent intent = new Intent(context, ShopMenuSearchListActivity.class);
		intent.putExtra(SearchInShopListFragment.BUSINESS_STATE, businessState);
		intent.putExtra(SearchInShopListFragment.SHOP_ID, shopId);
		intent.putExtra(SearchInShopListFragment.SHOP_NAME, shopName);
		intent.putExtra(SearchInShopListFragment.STARBUCKS_GROUP_TEXT, starbucksGroupText);
		context.startActivity(intent);
	}

	@Override
	public boolean canShowTips() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reattaches the listener that onPause cleared, so cart animations and refreshes only
		// reach this fragment while it is resumed.
		shopCarManager.setCartChangeListener(shopCarListener);
		refreshShopCarState();
		// Before any search has produced a model, onLoadDataDone is still called on each resume.
		if (mDataSetController.getTaskModel() == null) {
			onLoadDataDone();
		}
	}

	@Override
	public void onPause() {
		// Detaching here stops a paused fragment from handling cart changes.
		super.onPause();
		// Set again in onResume.
		shopCarManager.setCartChangeListener(null);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void onCartOpened() {
	}

	@Override
	public void onCartClosed() {
	}

	@Override
	public void submitOrder() {
		checkBeforeCheckout();

	}

	private void checkBeforeCheckout() {
		// A status of 0 is treated as no network and only shows a toast. Otherwise the category
		// check runs only when one is required and checkout is not blocked; in any other case this
		// method takes no further step.
		int networkStatus = NetworkStatsUtil.checkNetStatus(getActivity());
		if (networkStatus == 0) {
			new CustomToast(getActivity(), getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error)).show(Toast.LENGTH_SHORT);
		} else {
			if (categoryCheckRequired && !ShopCarManager.getInstance().isCheckoutBlocked()) {
				requestCategoryCheck();
			}
		}
	}

	private void requestCategoryCheck() {
		showLoadingDialog();
		// The loading dialog is dismissed on both success and failure. A non-empty required
		// category name opens the warning dialog and stops there. Otherwise the order module is
		// called with the shop id, an empty product string and the cart order id, this class is
		// recorded as the source page, and a click statistic shaped {"common":{"shop_id":…}} is
		// sent.
		checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {
			@Override
			public void onStart(HttpTask httpTask) {
			}

			@Override
			public void onSuccess(HttpTask httpTask) {
				dismissLoadingDialog();
				CheckCategoryModel model = (CheckCategoryModel) checkCategoryTask.getModel();
				if (model != null) {
					String requiredCategory = model.getRequireCategoryName();
					if (!TextUtils.isEmpty(requiredCategory)) {
						showMissingCategoryDialog(requiredCategory);
						return;
					}
				}
				Router.with("order")
						.context((Context)getActivity())
						.action("shopmenu2ConfirmOrder")
						.param("shopId", shopId)
						.param("products", "")
						.param("order_id", ShopCarManager.getInstance().getOrderId())
						.build()
						.call();
				// onEvent checks this value, so SHOPCAR_NEED_REFRESH events are handled here only
				// after checkout started from this screen.
				ShopCarManager.getInstance().setSourcePage(SearchInShopListFragment.class.getName());

				JSONObject  body  = StatUtils.addJson(new JSONObject(), "shop_id", shopId);
				JSONObject  common  = StatUtils.addJson(new JSONObject(), "common", body);
				StatUtils.sendNewStatistic("shopmenu.searchresult.toconfirmorder.btn", getLastReference(), "click",common.toString());
			}

			@Override
			public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
				dismissLoadingDialog();
			}
		}, getActivity(), shopId, ShopCarManager.getInstance().getShopCart(shopId).getProducts());
		checkCategoryTask.execute();
	}

	private void showMissingCategoryDialog(String categoryName) {
		Bundle bundle = CustomDialog.getDefaultParams();
		// The message is built around the category name so highlightKeyword can find and colour
		// it.
		String infoText = "您还有" + categoryName + "必选分类没有选择";
		SpannableStringBuilder builder = highlightKeyword(infoText, categoryName);
		bundle.putString("infoText", "1");
		bundle.putString("leftText", "确定");
		final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
		// The spannable set here replaces the infoText placed in the bundle, so the highlighted
		// message is the one shown.
		dialog.getmVdialogInfoText().setText(builder);
		dialog.attach(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private SpannableStringBuilder highlightKeyword(String infoText, String requiredCategory) {
		// indexOf gives the first match. For a category name of length 2 found at index 3,
		// characters 3 to 5 turn red. The caller builds the text around the name, so a match is
		// always found.
		int[] highLightStart = new int[] {infoText.indexOf(requiredCategory)};
		SpannableStringBuilder builder = new SpannableStringBuilder(infoText);
		builder.setSpan(
				new ForegroundColorSpan(Color.RED),
				highLightStart[0],
				highLightStart[0] + requiredCategory.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	@Override
	public boolean isSpellAllowed() {
		// Spell actions are allowed only while the fragment is visible.
		return this != null && isVisible();
	}

	@Override
	public void onNoDataFound() {
		super.onNoDataFound();
		// The error view is shown as the list's empty view in the no-result state.
		mErrorView.show(ErrorView.ErrorStaus.NO_SEARCH_RESULT);
		listView.setEmptyView(mErrorView);
		sugHintText.setVisibility(View.GONE);
	}

	/**
	 * Recomputes the category requirement and hides the spell pop whenever the cart changes.
	 */
	public void onCartChanged() {
		refreshShopCarState();
		if (shopCarWidget != null) {
			shopCarWidget.hideSpellPop();
		}
	}

	/**
	 * Animates only for an addition while the shop menu is cached. It reads the window positions
	 * of the added view and the cart container and passes both to the widget's animation.
	 */
	public void updateCartAnimation(boolean isAddition, View addedView, int count) {
		ShopMenuModel model = ShopCarManager.getInstance().getShopMenu(shopId);
		if (model != null && isAddition) {
			int[] productLocation = new int[2];
			addedView.getLocationInWindow(productLocation);
			cartLocation = new int[2];
			if (shopCarWidget != null) {
				shopCarWidget.getCartContainer().getLocationInWindow(cartLocation);
				shopCarWidget.setAnim(getActivity(), productLocation, cartLocation);
			}
		}
	}

    /**
     * Dispatched by EventBus through the onEvent method name. Menu data loaded recomputes the
     * category flag, and a successful booking closes the screen. A cart refresh request is handled
     * only when this class is the recorded source page: the spell pop is shown if hidden, then the
     * cart is refreshed with the event message.
     */
    public void onEvent ( MessageEvent event ) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                refreshShopCarState();
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                if(getActivity() != null)
                    getActivity().finish();
            } else if(event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                if(SearchInShopListFragment.class.getName().equals(ShopCarManager.getInstance().getSourcePage())) {
                    if(shopCarWidget != null && !shopCarWidget.isSpellPopShowing()) {
                        shopCarWidget.showSpellPop();
                    }
                    ShopCarManager.getInstance().refreshCart(mContext,event.message);
                }
            }
        }
    }

	private void refreshShopCarState() {
		// With no cached menu or no checker, categoryCheckRequired keeps its previous value.
		ShopMenuModel shopInfo = ShopCarManager.getInstance().getShopMenu(shopId);
		if (shopInfo != null) {
			if (shopCarChecker != null) {
				categoryCheckRequired = shopCarChecker.hasRequiredCategory(shopId, shopInfo.getShopInfo());
			}
		}
	}
}
