/*
 * Searches products within one supermarket shop. Shop parameters come from the launching intent;
 * suggestions are fetched once on creation and shown in a separate list, and a search-button press
 * runs a paged list query through a DataSetController into a pull-to-refresh list whose pull
 * gesture is disabled. A cart listener registered between onResume and onPause keeps the cart
 * footer widget and the checkout flag in step, and EventBus events update the takeout price or pop
 * up the cart. Checkout state comes from the widget's presenter, fed with shop info assembled
 * here, and submitting opens order confirmation only when that state allows it and the cart isn't
 * busy.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SupermarketSearchListActivity;
import com.baidu.lbs.waimai.adapter.SearchSugAdapter;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.SearchInSupermarketListItemModel;
import com.baidu.lbs.waimai.model.SearchInSupermarketListModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.net.http.task.json.SearchInSupermarketListTask;
import com.baidu.lbs.waimai.net.http.task.json.SearchInSupermarketSugTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ErrorView;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.widget.SearchInSupermarketListItemView;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import gpt.CartPresenter;

import java.util.ArrayList;

/**
 * The generic types tie together the page model, the row view and the row item model, and the
 * fragment also receives the cart widget's submit and popup callbacks.
 */
public class SearchInSupermarketListFragment extends
        PullToRefreshListFragment<SearchInSupermarketListModel, SearchInSupermarketListItemView,
                SearchInSupermarketListItemModel>
        implements ShopCarWidget.ShopCarWidgetInterface {

    /**
     * Rows from the latest result page, checked only for being non-empty before a price change
     * reloads the list.
     */
    private ArrayList<SearchInSupermarketListItemModel> menuItems;
    private PullToRefreshListView listView;
    /**
     * These start as empty strings, but initFromIntent overwrites them with getStringExtra, which
     * yields null for any missing extra.
     */
    private String shopId = "";
    private String isStore = "";
    private String takeoutBoxPrice = "";
    private String takeoutPrice = "";
    private String shopName = "";
    private TextView searchButton;
    private EditText searchInput;
    private ImageButton backButton;
    private ImageButton clearButton;
    /**
     * Set by the presenter's last updateState call; it stays false until onCreateView has supplied
     * a presenter and updateCheckout has run.
     */
    private boolean canCheckout = false;
    private ShoppingCartManager cartManager;
    private ShoppingCartManager.ShoppingCartListener cartChangeListener;
    private CartPresenter checkoutPresenter;
    private ShopCarWidget shopCarWidget;
    private ListView sugListView;
    private String searchHint = "";
    private TextView sugHintText;
    private boolean sugLoaded = false;
    private SearchSugAdapter sugAdapter;
    /**
     * Created in initFromIntent and executed once in onCreate; its callback reads the response
     * back through this same field.
     */
    private SearchInSupermarketSugTask sugTask;
    private String startTime;
    private String businessStatus;
    /**
     * Query captured when the search button is pressed and read by every list task the controller
     * creates; null before the first search.
     */
    private String searchWord;
    private String initialSearchWord;
    /**
     * Kept so that a later takeout price change can be written into the suggestion rows already
     * shown.
     */
    private ArrayList<SearchInSupermarketListItemModel> sugItems;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before sugTask.execute, because it is what creates the task.
        initFromIntent();
        sugTask.execute();
        // The controller asks this subclass for a fresh task per request, so each page reads the
        // current searchWord and prices at creation time.
        mDataSetController = new DataSetController<SearchInSupermarketListModel, SearchInSupermarketListItemModel>(
                getActivity().getApplicationContext(), mHandler) {
            @Override
            public DataSetJSONHttpTask createTask(HttpCallBack caller, long callbackId) {
                return createListTask(caller, callbackId);
            }

            public SearchInSupermarketListTask createListTask(
                    HttpCallBack caller, long callbackId) {
                SearchInSupermarketListTask task = new SearchInSupermarketListTask(
                        context,
                        caller,
                        NumberParser.parseInt(getCurrentPage()) - 1 + "",
                        getPageSize(), searchWord, shopId, isStore,
                        takeoutBoxPrice, takeoutPrice, businessStatus);
                return task;
            }
        };
    }

    private void initFromIntent() {
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra("shop_id");
        isStore = intent.getStringExtra("isStore");
        takeoutBoxPrice = intent
                .getStringExtra("takeOutBoxPrice");
        takeoutPrice = intent
                .getStringExtra("takeOutPrice");
        shopName = intent.getStringExtra("shop_name");
        initialSearchWord = intent.getStringExtra("search_word");
        businessStatus = intent.getStringExtra("bussiness_state");
        startTime = intent.getStringExtra("start_time");
        searchHint = "搜索" + shopName + "的商品";
        // Cart callbacks are built here but only attached while the fragment is resumed.
        cartChangeListener = new ShoppingCartManager.ShoppingCartListener() {
            @Override
            public void onCartUpdated() {
                handleShoppingCartChanged();
                notifyDataSetChanged();
                // The suggestion list is redrawn only when it is showing and holds rows; the
                // result list is always notified.
                if (sugAdapter != null
                        && sugListView.getVisibility() == View.VISIBLE
                        && sugAdapter.getCount() > 0) {
                    sugAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCartItemAdded(View addView, int type) {
                // A null view gives no start point for the fly-to-cart animation, so it is passed
                // as not joining.
                handleShoppingCartChanged(addView == null ? false : true,
                        addView, type);
            }

            @Override
            public void onCartItemRemoved(View removeView, int type) {
                // Removals never animate; the overload ignores the view when the flag is false.
                handleShoppingCartChanged(false, removeView, type);
            }
        };
        cartManager = ShoppingCartManager.getInstance();

        // The suggestion request carries only the shop id and box price, and its callback touches
        // views assigned in onCreateView, so it relies on the response arriving after the view
        // exists.
        sugTask = new SearchInSupermarketSugTask(mContext,
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask cancel) {
                    }

                    @Override
                    public void onSuccess(HttpTask data) {
                        if (sugTask.getModel() != null) {
                            if (sugTask.getModel().getResult() != null) {
                                if (Utils.hasContent(sugTask.getModel().getResult().getGoods_list())) {
                                    sugItems = sugTask.getModel().getResult().getGoods_list();
                                    // Shop-level fields are copied onto every suggestion row
                                    // before display.
                                    for (SearchInSupermarketListItemModel item : sugItems) {
                                        item.setShopId(shopId);
                                        item.setIsStore(isStore);
                                        item.setTakeout_price(takeoutPrice);
                                        item.setTakeOutBoxPrice(takeoutBoxPrice);
                                        item.setBussiness_status(businessStatus);
                                    }
                                    // Showing suggestions hides the result list; the search button
                                    // reverses this.
                                    sugHintText.setVisibility(View.VISIBLE);
                                    sugListView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    sugAdapter = new SearchSugAdapter(getActivity());
                                    sugAdapter.setData(sugTask.getModel().getResult().getGoods_list());
                                    sugListView.setAdapter(sugAdapter);
                                }
                            } else {
                                // Only a null result hides the hint; an empty goods list leaves
                                // visibility unchanged.
                                sugHintText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask cancel, EXCEPTION_TYPE type, Exception e) {
                    }
                }, shopId, takeoutBoxPrice);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * EventBus delivers events to this method by its onEvent name.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.NONCATERING_TAKEOUT_PRICE_CHANGED) {
                if (event.getData() != null && event.getData() instanceof NonCateringShopInfoModel) {
                    NonCateringShopInfoModel infoModel = (NonCateringShopInfoModel) event.getData();
                    // A price change recomputes checkout, reloads the list only if rows are
                    // loaded, and patches the kept suggestion rows in place.
                    takeoutPrice = infoModel.getTakeoutPrice();
                    updateCheckout();
                    if (menuItems != null && menuItems.size() > 0) {
                        refreshDataSet(false);
                    }

                    if (Utils.hasContent(sugItems)) {
                        for (SearchInSupermarketListItemModel item : sugItems) {
                            item.setTakeout_price(takeoutPrice);
                        }
                    }
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH
                    && SearchInSupermarketListFragment.class.getName().equals(
                    ShoppingCartManager.getInstance().getCurrentPageName())) {
                // Refresh requests are acted on only when the cart manager's current page is this
                // class, which checkoutOrder sets before opening confirmation; the popup is shown
                // if hidden and the cart is refreshed with the event's payload.
                if (shopCarWidget != null && !shopCarWidget.isPopShowing()) {
                    shopCarWidget.showCartPopup();
                }
                // This local shadows the field of the same name.
                ShoppingCartManager cartManager = ShoppingCartManager
                        .getInstance();
                cartManager.refreshCart(mContext, event.payload);
            }
        }
    }

    public void onResume() {
        super.onResume();
        notifyDataSetChanged();
        // Added here and removed in onPause, so cart callbacks arrive only while the fragment is
        // resumed.
        cartManager.addListener(cartChangeListener);
        refreshCartState();
        // With no model loaded yet, onLoadDataDone runs so the list is not left waiting for more
        // pages.
        if (mDataSetController.getModel() == null) {
            onLoadDataDone();
        }
        if (checkVisableFragment()) {
        }
    }

    @Override
    public void onPause() {
        cartManager.removeListener(cartChangeListener);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(
                    R.layout.supermarket_search_frag, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            // Searching is driven by the button, so pull-to-refresh and its overscroll are turned
            // off.
            listView.setPullToRefreshEnabled(false);
            sugHintText = (TextView) mViewGroup.findViewById(R.id.seach_result_list_sug_texthint);
            listView.setPullToRefreshOverScrollEnabled(false);
            sugListView = (ListView) mViewGroup.findViewById(R.id.sugListView);
        }
        // Runs on every onCreateView, looking the header views up again and attaching their
        // listeners.
        bindViews(mViewGroup);

        shopCarWidget = (ShopCarWidget) mViewGroup.findViewById(R.id.shopcarwidget_supermarket_searchresult_footbar_container);
        shopCarWidget.setShopCarWidgetInterface(this);
        // Until this runs, checkoutPresenter is null and updateCheckout does nothing.
        checkoutPresenter = shopCarWidget.getPresenter();
        shopCarWidget.setShopId(shopId);

        // The base call comes last, after listView is assigned, since getListView returns that
        // field.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The buttons show only when the trimmed input has text, so input of only spaces hides
            // both.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                clearButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener clearClickListener;

    /**
     * The parameter is the whole fragment root; the action-bar views are looked up inside it.
     */
    private void bindViews(View header) {
        searchButton = (TextView) header.findViewById(R.id.waimai_shoplist_actionbar_search);
        searchInput = (EditText) header.findViewById(R.id.waimai_shoplist_actionbar_local);
        searchInput.setHint(searchHint);
        backButton = (ImageButton) header.findViewById(R.id.waimai_shoplist_actionbar_back);
        clearButton = (ImageButton) header.findViewById(R.id.waimai_shoplist_actionbar_clear);
        searchInput.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the text and restores the hint, then forwards the click to
                // clearClickListener when one is set.
                searchInput.setText("");
                searchInput.setHint(searchHint);
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text becomes the query, although the visibility check in the
                // watcher trims it.
                searchWord = searchInput.getText().toString();
                listView.setVisibility(View.VISIBLE);
                sugListView.setVisibility(View.GONE);
                // Results replace suggestions on screen before the reload, and the keyboard is
                // dismissed after it starts.
                refreshDataSet(true);
                Utils.hideInputMethod(getActivity());
            }
        });
    }

    public SearchInSupermarketListItemView createItemView(Context context) {
        // Rows are built with the hosting activity rather than the context passed in.
        return new SearchInSupermarketListItemView(getActivity());
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-result view appears only when the controller holds zero rows, so an empty
        // later page leaves earlier rows visible.
        if (mDataSetController.getDataList().size() == 0) {
            mErrorView.show(ErrorView.ErrorStaus.NO_SEARCH_RESULT);
            listView.setEmptyView(mErrorView);
            sugHintText.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * Static launcher for the search screen; its extra keys must match those read in
     * initFromIntent, including the spelling bussiness_state.
     */
    public static void toSupermarketList(Context mContext, String id,
                                         String sStore, String sStartTime, String sBusiness, String
                                                 takeOutBoxPrice,
                                         String takeOutPrice, String shopName, String takeOutCoast) {
        Intent intent = new Intent(mContext, SupermarketSearchListActivity.class);
        intent.putExtra("shop_id", id);
        intent.putExtra("isStore", sStore);
        intent.putExtra("start_time", sStartTime);
        intent.putExtra("bussiness_state", sBusiness);
        intent.putExtra("takeOutBoxPrice", takeOutBoxPrice);
        intent.putExtra("takeOutPrice", takeOutPrice);
        intent.putExtra("shop_name", shopName);
        mContext.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        if (mDataSetController.getModel() != null) {
            sugHintText.setVisibility(View.GONE);
            // Once the loaded count equals the model's total, loading is marked done; for example,
            // 20 rows loaded of a total of 20 stops further paging.
            if (this.mDataSetController.getCurrentCount() == mDataSetController.getModel().getTotal()) {
                onLoadDataDone();
            }

            // menuItems is replaced on every completed request with that page's menu list.
            menuItems = mDataSetController.getModel().getResult().getMenu_info().getMenu_list();
        }
    }

    /**
     * Recomputes the checkout flag and refreshes the cart popup contents.
     */
    public void handleShoppingCartChanged() {
        updateCheckout();
        if (shopCarWidget != null) {
            this.shopCarWidget.carPopupUpdate();
        }
    }

    public void handleShoppingCartChanged(boolean isJoinShopCart, View view, int type) {
        if (isJoinShopCart) {
            // The animation runs from the tapped view's window position to the cart footer's
            // position; without the widget, nothing animates.
            int[] startLocation = new int[2];
            view.getLocationInWindow(startLocation);
            int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopingCartFootBarContainer().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(getActivity(), startLocation, endLocation);
            }
        }
    }

    private void refreshCartState() {
        if (cartManager != null) {
            // Any exception from recomputing checkout is swallowed, so resuming never fails on it.
            try {
                updateCheckout();
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public boolean isFinish() {
        // Reports true only while the fragment is visible.
        if (this == null || !this.isVisible()) {
            return false;
        }
        return true;
    }

    private void updateCheckout() {
        if (checkoutPresenter != null) {
            // The presenter decides checkout from the shop id and the current shop info, so it
            // must be called again after any price or cart change.
            canCheckout = checkoutPresenter.updateState(shopId, buildShopInfo());
        }
    }

    private ShopMenuModel.ShopInfo buildShopInfo() {
        // Built fresh on each call, so the current takeoutPrice and the cart manager's discount
        // info are always used.
        ShopMenuModel.ShopInfo shopInfo = new ShopMenuModel.ShopInfo();
        shopInfo.setTakeoutPrice(takeoutPrice);
        shopInfo.setBusinessStatus(businessStatus);
        shopInfo.setStartTime(startTime);
        shopInfo.setAllZheDiscountInfo(ShoppingCartManager.getInstance().getZheDiscountInfo(shopId));
        return shopInfo;
    }

    @Override
    public void clickSubmit() {
        checkoutOrder();
    }

    private void checkoutOrder() {
        // A network status of 0 shows an error dialog and stops checkout.
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            new MessageDialog(getActivity(), WaimaiApplicationLike.getInstance().getResources().getString(R.string.waimai_showtips_net_error)).show(0);
            return;
        }
        // Checkout proceeds only when the presenter allowed it and no cart operation is in
        // progress; otherwise the tap does nothing.
        if (canCheckout && !ShoppingCartManager.getInstance().isCartBusy()) {
            ConfirmOrderFragment.openConfirmOrder(getActivity(), new ConfirmOrderParameter().setShopId(shopId));
            // Marking this class as the current page routes later SHOPCAR_NEED_REFRESH events back
            // to onEvent here.
            ShoppingCartManager.getInstance().setCurrentPage(SearchInSupermarketListFragment.class.getName());
        }
    }

    /**
     * Required by the widget interface; popup changes need no action on this screen.
     */
    @Override
    public void shopCarPopDismiss() {

    }

    @Override
    public void shopCarPopShow() {

    }
}
