/*
 * Shows one non-catering shop's menu as a three-column grid with a shop header above it and a cart
 * bar below it. onCreate reads the shop, SKU, category and order ids from the hosting activity's
 * intent extras and registers on the EventBus. It then either subscribes to the order-again
 * manager or initialises the shop's cart, and starts the menu and coupon requests. onDataLoaded
 * copies the loaded shop info into the header, title, search hint and cart manager, can add a
 * requested SKU to the cart, and recomputes whether an order may be submitted. Package-level
 * static helpers read and change the fragment's fields, and EventBus messages trigger reloads,
 * cart refreshes and the order-again dialog.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.NonCateringActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.ActivityCollector;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.ConfirmOrderFragment;
import com.baidu.lbs.waimai.fragment.PullToRefreshGridFragment;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.model.ShareInfo;
import com.baidu.lbs.waimai.model.ShareTip;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.net.http.task.json.CouponTask;
import com.baidu.lbs.waimai.net.http.task.json.MenuTask;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.CartManager;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.stat.StatReferManager;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.DialogBuilder;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuHeader;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuHeaderView;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

import de.greenrobot.event.EventBus;

import gpt.DiscountCalculator;
import gpt.OrderAgainManager;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NonCateringShopMenuFragment extends PullToRefreshGridFragment implements ShopCarWidget.ShopCarWidgetListener {
	/**
	 * Replaced in onCreate by the "shop_id" extra whenever extras exist; it keys the shop cart in
	 * CartManager, the menu and coupon tasks, and the page statistics.
	 */
	String shopId = "";
	private String categoryId = "";
	/**
	 * Id of the SKU to add to the cart automatically; onDataLoaded compares it with each loaded
	 * item's id.
	 */
	String skuId;
	/**
	 * Set from the "add_to_cart" extra and cleared once onDataLoaded has handled it, whether or
	 * not the SKU was found.
	 */
	private boolean addToCart;
	private ImageButton backBtn;
	private ImageView shareBtn, historyBtn;
	ShopCarWidget cartWidget;
	private PullToRefreshGridView gridView;
	private TextView suspensionSearch;
	private ImageView share;
	private TextView total;
	// 商家信息
	NonCateringShopInfoModel shopInfo;

	/**
	 * A non-empty value means order-again entry: onCreate registers orderListener and sets
	 * showTips instead of initialising the cart.
	 */
	String orderId = "";
	CouponTask couponTask;
	/**
	 * Set true only by setCouponInfo, and only when the coupon can be displayed and collected;
	 * only clearCouponAvailable sets it back to false.
	 */
	boolean couponAvailable;

	private DiscountCalculator discountCalculator;
	/**
	 * Result of discountCalculator.canSubmit; onConfirmOrder refuses to proceed while it is false,
	 * which holds until updateDiscount has run with shop info loaded.
	 */
	private boolean canOrder = false;

	private TextView titleView;
	private CartManager cartManager = CartManager.getInstance();
	/**
	 * Added in onResume and removed in onPause, so cart changes reach this fragment only while it
	 * is resumed.
	 */
	private CartManager.CartListener cartListener = new ShopMenuCartListener(this);

	/**
	 * The header is updated with every model, null included, but the flag is only ever raised
	 * here, never lowered.
	 */
	static void setCouponInfo(NonCateringShopMenuFragment fragment, ShopCouponModel model, boolean changed) {
		fragment.header.setCouponInfo(model, changed);
		if (model != null && model.isDisplay() && model.isCanGet()) {
			fragment.couponAvailable = true;
		}
	}

	/**
	 * Does nothing unless the cart widget exists and its popup is enabled.
	 */
	static void toggleCartPopup(NonCateringShopMenuFragment fragment, boolean show) {
		if (fragment.cartWidget != null && fragment.cartWidget.isPopupEnabled()) {
			if (show) {
				fragment.cartWidget.showPopup();
			} else {
				fragment.cartWidget.hidePopup();
			}
		}
	}

	static boolean clearSkuAdded(NonCateringShopMenuFragment fragment) {
		fragment.skuAdded = false;
		return false;
	}

	static boolean setTipsDismissed(NonCateringShopMenuFragment fragment) {
		fragment.tipsDismissed = true;
		return true;
	}

	/**
	 * Both reload helpers delegate to the inherited reload; the false variant matches what onEvent
	 * does when the address changes.
	 */
	static boolean reloadWithRefresh(NonCateringShopMenuFragment fragment) {
		return fragment.reload(true);
	}

	static boolean reloadWithoutRefresh(NonCateringShopMenuFragment fragment) {
		return fragment.reload(false);
	}

	static boolean clearCouponAvailable(NonCateringShopMenuFragment fragment) {
		fragment.couponAvailable = false;
		return false;
	}

	/**
	 * Redraws the cart bar, then recomputes canOrder; updateDiscount does nothing until shop info
	 * and the calculator both exist.
	 */
	public final void refreshCart() {

		if(cartWidget != null) {
			cartWidget.refreshShopCar();
		}
		updateDiscount();
	}

	public final class AddToCartListener implements NonCateringShopMenuItemView.OnCartChangeListener {
		private NonCateringShopMenuFragment fragment = NonCateringShopMenuFragment.this;
		@Override
		public final void onCartChanged() {
			// Each cart change reported by an item view binds the shared CartManager to this
			// fragment's adapter again.
			CartManager.getInstance().bindAdapter(fragment.adapter);
		}
	}

	public final boolean isCartVisible() {
		return cartWidget != null && cartWidget.isCartListShown();
	}

	public final void hideCart() {
		if (cartWidget != null && cartWidget.isCartListShown()) {
			cartWidget.hideCartList();
		}
	}

	@Override
	public final void onConfirmOrder() {
		// A status of 0 is handled as no network: an error toast is shown and nothing else
		// happens. Otherwise the order screen opens only when canOrder is true and the cart is not
		// empty; if either fails, the tap is ignored.
		if (Utils.checkNetStatus(getActivity()) == 0) {
			new MessageToast(getActivity(), WaimaiApplication.getInstance().getResources().getString(R.string.waimai_showtips_net_error)).show(0);
		} else if (canOrder && !CartManager.getInstance().isEmpty()) {
			ConfirmOrderFragment.startConfirmOrder((Context) getActivity(), shopId);
			// onEvent compares this class name with the cart's from-page when handling
			// SHOPCAR_NEED_REFRESH.
			CartManager.getInstance().setFromPage(NonCateringShopMenuFragment.class.getName());
			// The click point uses the supermarket page level and that page's code with the suffix
			// "-0".
			DATraceManager.getInstance().addClickPoint(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mCode + "-0", "", "");
			StatEventLogger.logEvent("storepage.toconfirmorder.btn", "click");
		}
	}

	@Override
	public final boolean isPageVisible() {
		return this != null && isVisible();
	}

	@Override
	public final BaseListItemView createItemView() {
		// Each grid cell gets the category id from the intent extras and its own
		// AddToCartListener.
		return new NonCateringShopMenuItemView(getActivity(), this,	categoryId, new AddToCartListener());
	}

	@Override
	public final void onLoadComplete(boolean success, Object object) {
		super.onLoadComplete(success, object);
		EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_LOADING_COMPLETE));
		// When the loaded count equals the server total, paging stops. For example, 30 of 30
		// removes the last-item listener and switches the footer to the "view all" state, while 20
		// of 30 keeps paging.
		if (adapter.getDataCount() == adapter.getViewModel().getTotal()) {
			gridView.setOnLastItemVisibleListener(null);
			showLoadFinished(true);
			setFooterText(R.string.view_all_data);
			footerView.setOnClickListener(new AllDataClickListener(this));
		}
	}

	@Override
	public final PullToRefreshGridView getPullToRefreshView() {
		return gridView;
	}

	MenuTask menuTask;

	/**
	 * Each call replaces menuTask; the result is delivered through MenuTaskCallBack.
	 */
	private void loadMenu() {
		menuTask = new MenuTask(new MenuTaskCallBack(this), getActivity(),
				shopId);
		menuTask.execute();
	}

	LinearLayout suspensionView;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		cartManager.addListener(cartListener);
		// Before the first data load there is no shop info, so canOrder keeps its previous value.
		if (shopInfo != null) {
			updateDiscount();
		}
		if (checkVisableFragment()) {
			// Logs a "ready" page event whose payload is {"common":{"shop_id":...}}; if building
			// the JSON throws, the event is silently skipped.
			try {
				JSONObject jsonObject = new JSONObject();
				JSONObject common = new JSONObject();
				common.put("shop_id", shopId);
				jsonObject.put("common", common);
				StatEventLogger.logPageEvent(getCurrentReference(), getLastReference(), "ready", jsonObject.toString());
			} catch (JSONException e) {
			}
		}
		DATraceManager.getInstance().setPageLevel(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel);
	}

	/**
	 * Builds a ShopMenuModel.ShopInfo from the non-catering shop's takeout price, business status
	 * and start time, plus the cart manager's getAllZheDiscountInfo. The calculator then judges
	 * from that object whether the cart can be submitted.
	 */
	private void updateDiscount() {
		if (shopInfo != null && discountCalculator != null) {
			ShopMenuModel.ShopInfo info = new ShopMenuModel.ShopInfo();
			info.setTakeoutPrice(shopInfo.getTakeoutPrice());
			info.setBusinessStatus(shopInfo.getBussinessStatus());
			info.setStartTime(shopInfo.getStartTime());
			info.setAllZheDiscountInfo(CartManager.getInstance().getAllZheDiscountInfo());
			this.canOrder = discountCalculator.canSubmit(shopId, info);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Each welfare entry of type "mian" writes its message and URL onto this shop's cart, so a
	 * later match overwrites an earlier one. A null list throws inside the loop and is swallowed,
	 * which leaves the cart unchanged.
	 */
	private void applyWelfare() {
        try {
            for (WelfareActInfo item : shopInfo.getWelfareActInfo()) {
                if ("mian".equals(item.getType())) {
                    CartManager.getInstance().getShopCart(shopId).setWelfareInfo(item.getMsg(), item.getUrl());
                }
            }
        } catch (Exception e) {
        }
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate's EventBus registration, releases this shop's cart, and removes the host
		// activity from the collector.
		EventBus.getDefault().unregister(this);
		CartManager.getInstance().release(shopId);
		if (getActivity() != null) {
			ActivityCollector.getInstance().removeActivity(getActivity());
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cartManager != null) {
			cartManager.removeListener();
		}
	}

	@Override
	public String getCurrentReference () {
		return StatReferManager.getPageName(NonCateringShopMenuFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view tree, listeners and header colour are built only on the first call; later calls
		// reuse rootView and only post ViewCreatedRunnable again.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.non_catering_shop_menu, null, false);
			gridView = (PullToRefreshGridView) rootView.findViewById(R.id.list);
			total = (TextView) inflater.inflate(R.layout.tv_non_catreing_total_num, null);
			titleView = (TextView) rootView.findViewById(R.id.title);
			// The total label is 35dp tall, converted to pixels for the current screen density.
			int height = Utils.dip2px(context, 35.0F);
			total.setHeight(height);

			footerView = inflater.inflate(R.layout.non_catering_loading_more, null, false);
			gridView.a(footerView);
			header = new NonCateringShopMenuHeader(getActivity(), new HeaderClickListener(this));
			header.setListView(gridView);

            backBtn = (ImageButton) rootView.findViewById(R.id.back);
            backBtn.setOnClickListener(new BackClickListener(this));
			share = (ImageView) rootView.findViewById(R.id.comment);
			share.setOnClickListener(new CommentClickListener(this));
			shareBtn = (ImageView) rootView.findViewById(R.id.share);
			historyBtn = (ImageView) rootView.findViewById(R.id.history);
            kbView = (ImageView) rootView.findViewById(R.id.kb_view);

			((GridViewWithHeaderAndFooter) gridView.l()).a(header);
			// Pull-to-refresh is disabled, so only the footer and last-item paging load more data.
			gridView.setMode(PullToRefreshBase.Mode.DISABLED);
			((GridViewWithHeaderAndFooter) gridView.l()).setNumColumns(3);
			cartWidget = (ShopCarWidget) rootView.findViewById(R.id.waimai_shopmenu_footbar_container);
			cartWidget.setShopCarWidgetInterface(NonCateringShopMenuFragment.this);
			// The calculator is taken from the cart widget, so updateDiscount does nothing before
			// this line has run.
			discountCalculator = cartWidget.getDiscountCalculator();
			if (cartWidget != null) {
				cartWidget.setShopId(shopId);
				// showTips is true only on order-again entry; it is consumed once here, and
				// hideTipsRunnable runs 4000 ms later.
				if (showTips) {
					showTips = false;
					cartWidget.postDelayed(hideTipsRunnable, 4000L);
				}
			}
            // 随机选取一种头部背景色
            Resources txtColor = getResources();
            // Time-seeded random index from 0 to 5 into COLOR_RES_IDS; for example, nextInt() =
            // -13 gives abs 13, and 13 % 6 = 1, which picks the second colour.
            int txtColorTemp = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % 6;
            int textColor = txtColor.getColor(ShopMenuHeaderView.COLOR_RES_IDS[txtColorTemp]);
            kbView.setBackgroundColor(textColor);
            header.setBackgroundColor(textColor);

            suspensionView = (LinearLayout) rootView.findViewById(R.id.suspension_view);
            suspensionSearch = (TextView) rootView.findViewById(R.id.suspension_search);
            suspensionView.setOnClickListener(new SearchClickListener(this));
            gridView.setOnScrollListener(new GridScrollListener(this));
		}
		// Posted on every call, so it runs after each view creation once the current layout pass
		// has finished.
		rootView.post(new ViewCreatedRunnable(this));

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onLoadFailed() {
		super.onLoadFailed();
		dismissLoadingDialog();
		// The empty view is shown only when nothing has loaded yet; a failed later page keeps the
		// items already shown.
		if (adapter.getDataCount() == 0) {
            notifyDataChanged();
			gridView.setEmptyView(rootView.findViewById(R.id.empty_view));
		}
	}


	@Override
	public final void onDataLoaded(Object object) {
		super.onDataLoaded(object);
		NonCateringShopViewModel data = adapter.getViewModel();
		try {
			// Null data or a stop-service flag falls through to the server-error dialog branch
			// below.
			if (data != null && !data.isStopService()) {
				if (adapter.getViewModel() != null) {
					footerView.setVisibility(View.VISIBLE);
					total.setText("精选商品");
					// Same completeness test as onLoadComplete, but here the footer shows
					// load_data_done and taps go to LoadDoneClickListener.
					if (adapter.getDataCount() == adapter.getViewModel().getTotal()) {
						stopLoadMore();
						showLoadFinished(true);
						setFooterText(R.string.load_data_done);
						footerView.setOnClickListener(new LoadDoneClickListener(this));
					}
				}
				shopInfo = adapter.getViewModel().getShopInfo();
				// Hands the shop's front logistics brand and store flag to this shop's cart.
				CartManager.getInstance().setLogisticsBrand(shopId, shopInfo.getFrontLogisticsBrand());
				CartManager.getInstance().getShopCart(shopId).setIsStore(shopInfo.getIsStore());

				// Searches only the adapter's current data list. addToCart is cleared on the first
				// id match even if checkAddToCart rejects the item, so the off-shelf toast below
				// appears only when no loaded item has that id.
				if (addToCart) {
					for (NonCateringShopMenuItemModel item : adapter.getDataList()) {
						if (item.getItemId().equals(skuId)) {
							addToCart = false;
							if (checkAddToCart(item)) {
								CartManager.getInstance().addItem(getActivity(), new CartItemModel(item), null);
								skuAdded = true;
								break;
							}
						}
					}

					if (addToCart) {
						new MessageToast(context, 0, getResources().getString(R.string.waimai_shoplist_goods_off_shelf)).show(0);
						addToCart = false;
					}
				} else {
					// Without a pending add, skuAdded is reset on every data load.
					skuAdded = false;
				}
                if (adapter.getViewModel().getDataSet().size() > 0) {
                    ((NonCateringShopMenuItemModel) adapter.getViewModel().getDataSet().get(0)).getName();
                }


				header.setShopInfo(shopInfo);
				if(titleView != null &&  shopInfo != null){
					titleView.setText(shopInfo.getShopName());
				}
				// The search hint reads "搜索 <shop name> 商品".
				suspensionSearch.setHint("搜索" + " " + shopInfo.getShopName() + " 商品");
                header.setCategory(adapter.getViewModel().getCategoryInfo());
				if (shopInfo != null) {
					applyWelfare();

					updateDiscount();

					// The share and history buttons get their listeners only after shop info has
					// loaded, so taps before that do nothing.
					shareBtn.setOnClickListener(new ShareClickListener(this));
					historyBtn.setOnClickListener(new HistoryClickListener(this));
					// Records the visit and broadcasts the shop info with a takeout-price-changed
					// event.
					ShopVisitRecorder.record(shopInfo.getShopId());
					EventBus.getDefault().post(
							new MessageEvent("", MessageEvent.Type.NONCATERING_TAKEOUT_PRICE_CHANGED, shopInfo));
				}

			} else {
				// The error dialog has only a right button, which closes it; cancelling it goes to
				// ServerErrorDialogListener, and it is shown only while the activity is not
				// finishing.
				dismissLoadingDialog();
				Bundle mBundle = ConfirmDialog.createBundle();
				mBundle.putString("infoText", getString(R.string.waimai_shopmenu_server_error));
				mBundle.putString("rightText", getString(R.string.waimai_text_sure));
				mBundle.putBoolean("rightRed", true);
				try {
					ConfirmDialog dialog = new ConfirmDialog(getActivity(), mBundle);
					dialog.setCancelListener(new ServerErrorDialogListener(this));
					dialog.setButtonListeners(null, new DialogCloseListener(dialog));
					if (getActivity() != null && !getActivity().isFinishing()) {
						dialog.showDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts NonCateringActivity with extras that onCreate reads back. startShopAddToCart also
	 * sets "add_to_cart", and startOrder passes "order_id", which switches onCreate into
	 * order-again mode.
	 */
	public static void startShop(Context context, String shopId, String skuId) {
		Bundle intentDate = new Bundle();
		intentDate.putString("shop_id", shopId);
		intentDate.putString("sku_id", skuId);
		Intent intent = new Intent(context, NonCateringActivity.class);
		intent.putExtras(intentDate);
		context.startActivity(intent);
	}

	public static void startShopAddToCart(Context context, String shopId, String skuId) {
		Bundle intentDate = new Bundle();
		intentDate.putString("shop_id", shopId);
		intentDate.putString("sku_id", skuId);
		intentDate.putBoolean("add_to_cart", true);
		Intent intent = new Intent(context, NonCateringActivity.class);
		intent.putExtras(intentDate);
		context.startActivity(intent);
	}

	public static void startOrder(Context context, String shopId, String orderId) {
		Bundle intentDate = new Bundle();
		intentDate.putString("shop_id", shopId);
		intentDate.putString("order_id", orderId);
		Intent intent = new Intent(context, NonCateringActivity.class);
		intent.putExtras(intentDate);
		context.startActivity(intent);
	}

    /**
     * Dispatches EventBus messages by type; any type not tested here is ignored.
     */
    public void onEvent(MessageEvent e) {
		if (e != null) {
			if (MessageEvent.Type.SHOPCART_EVENT == e.getType()) {
				if ("orderagain".equals(e.message)) {
					// With no tip message the cart list opens. Otherwise the tip is shown in a
					// dialog that cannot be cancelled and has a "知道了" button handled by
					// OrderAgainTipListener.
					if (TextUtils.isEmpty(CartManager.getInstance().getShopCart(shopId).getTipMessage())) {
						if (cartWidget != null) {
							cartWidget.showCartList();
						}
					} else {
                        String msg = CartManager.getInstance().getShopCart(shopId).getTipMessage();
                        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
						dialogBuilder.setMessage(msg);
                        dialogBuilder.setPositiveButton("知道了", new OrderAgainTipListener(this));
						dialogBuilder.setIcon(getResources().getDrawable(R.drawable.order_status_net_error));
						Dialog temp = dialogBuilder.create();
						temp.setCancelable(false);
						temp.show();
					}
				}
			} else if (MessageEvent.Type.SHOPCAR_REQUEST_DATA_DONE == e.getType()) {
				notifyDataChanged();
            }
            else if(MessageEvent.Type.NON_CATERING_NEED_REFRESH == e.getType()) {
				if (rootView != null) {
					// Posted to the root view, so the refresh runs later on the UI thread.
					rootView.post(new RefreshRunnable(this));
				}
			} else if (MessageEvent.Type.LOGIN_FROM_GET_COUPON == e.getType()) {
				// After a login started from coupon collection, both coupon and menu are requested
				// again.
				loadCoupon();
				loadMenu();
			} else if (MessageEvent.Type.UPDATE_SHOP_COUPON == e.getType()) {
				loadMenu();
			} else if (MessageEvent.Type.CALLBACK_ADDRESS_CHANGED == e.getType()) {
				reload(false);
			} else if (MessageEvent.Type.SHOPCAR_NEED_REFRESH == e.getType()) {
				// Acts only when onConfirmOrder left this fragment's class name as the cart's
				// from-page. It opens the cart list if it is hidden and refreshes the cart with
				// the event message.
				if (NonCateringShopMenuFragment.class.getName().equals(CartManager.getInstance().getFromPage())) {
					if (cartWidget != null && !cartWidget.isCartListShown()) {
						cartWidget.showCartList();
					}
					CartManager.getInstance().refreshCart(context, e.message);
				}
			}
		}
	}

	/**
	 * Registered with OrderAgainManager only when onCreate sees a non-empty orderId.
	 */
	private OrderAgainManager.Listener orderListener = new OrderAgainListener(this);

	boolean skuAdded;
	private boolean showTips;
	boolean tipsDismissed;

	Runnable hideTipsRunnable = new HideTipsRunnable(this);
	NonCateringShopMenuHeader header;
    private HttpCallBack couponCallback = new CouponTaskCallBack(this);

	/**
	 * An empty business status becomes "0", and unparseable values become 0. Status 1 or 4 rejects
	 * the add with a not-in-service toast. Otherwise a sold-out value of 2 or an on-sale value of
	 * 2 rejects it with its own toast. A null item passes, and any exception returns false.
	 * Example: status "4" is rejected; status "" with sold-out "2" shows the sale-over toast.
	 */
	private boolean checkAddToCart(NonCateringShopMenuItemModel item) {
		boolean valid = false;
		try {
            boolean isBusinessNotOnService = false;
            if (shopInfo != null) {
                String busStatus = shopInfo.getBussinessStatus();
                if(TextUtils.isEmpty(busStatus)){
                    busStatus = "0";
                }
                int busStatusInt = NumberParser.parseInt(busStatus, 0);
        
                if (busStatusInt == 1 || busStatusInt == 4) {
                    isBusinessNotOnService = true;
                }
            }

            if (isBusinessNotOnService) {
                new MessageToast(context, 0, getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_notserver)).show(0);
			} else {
				if (item != null) {
                    int saledout = NumberParser.parseInt(item.getSaledOut(), 0);
                    int isOnSale = NumberParser.parseInt(item.getOnSale(), 0);
					
					if (saledout == 2) {
						new MessageToast(context, 0,getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over)).show(0);
						return valid;
					}
					if (isOnSale == 2) {
						new MessageToast(context, 0, getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale)).show(0);
						return valid;
					}
				}
				valid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valid;
	}

	static void showShareWindow(NonCateringShopMenuFragment fragment) {
		try {
			// A null shopInfo or a missing share field throws here or below, and the exception is
			// only printed.
			ShareTip shareTip = fragment.shopInfo.getShareTip();
			if (shareTip != null && shareTip.getChannel().size() > 0) {
				ShareInfo shareInfo = shareTip.getShareInfo();
				// 只有渠道 "1" 或 "2" 可以分享
				if (!shareTip.getChannel().contains("1") && !shareTip.getChannel().contains("2")) {
					Toast.makeText(fragment.context, "不能分享信息", Toast.LENGTH_SHORT).show();
				} else {
					// The share icon URL is requested at 150 by 150.
					String iconUrl = Utils.convertURLNew(shareInfo.getIcon(), 150, 150);
					AllStarSharePopupWindow window = AllStarSharePopupWindow.getInstance(fragment.getActivity());
					window.setDescription(shareTip.getDescription());
					window.share(iconUrl, shareInfo.getContent(), shareInfo.getTitle(), shareInfo.getUrl(), new ShareResultListener(fragment));
				}
			} else {
				Toast.makeText(fragment.context, "没有分享信息", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCoupon() {
		// Uses the application context; the result arrives through couponCallback.
		couponTask = new CouponTask(getActivity().getApplicationContext(), couponCallback, shopId);
		couponTask.execute();
	}

	public final void startCartAnimation(boolean isVisibility , View view) {
		// Runs only after shop info has loaded and when isVisibility is true. It animates from the
		// tapped view's window position to the cart icon's window position.
		if (shopInfo != null && isVisibility) {
			int[] startLoc = new int[2];
			view.getLocationInWindow(startLoc);

			int[] endLoc = new int[2];
			if (cartWidget != null) {
				cartWidget.getCartIconView().getLocationInWindow(endLoc);
				cartWidget.setAnim(getActivity(), startLoc, endLoc);
			}
		}
	}

	ImageView kbView;

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Reads the hosting activity's intent extras, not fragment arguments; without extras the
		// ids keep their defaults.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			shopId = bundle.getString("shop_id");
			categoryId = bundle.getString("category_id");
			bundle.getString("dish_activity_id");
			skuId = bundle.getString("sku_id");
			addToCart = bundle.getBoolean("add_to_cart", false);
			orderId = bundle.getString("order_id");
        }
		// Order-again entry leaves cart setup to the order-again flow; a normal entry initialises
		// this shop's cart here.
		if (!TextUtils.isEmpty(orderId)) {
			OrderAgainManager.getInstance().addListener(orderListener);
			showTips = true;
		} else {
			CartManager.getInstance().initCart(getActivity(), shopId);
			showTips = false;
		}

		// The adapter receives the application context and the inherited loadCallback.
		adapter = new NonCateringShopMenuAdapter(this, getActivity().getApplicationContext(), loadCallback);

		// Both requests start here, before onCreateView has built any views.
		loadMenu();
		loadCoupon();
	}
}
