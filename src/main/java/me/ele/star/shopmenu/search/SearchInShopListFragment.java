/*
 * Runs in-shop dish search with a bottom cart bar. Once the view exists, a suggestion request for
 * the shop fills a separate suggestion list. Submitting a keyword, by the search button or the
 * keyboard's search action, switches to the paged result list, whose requests the
 * DataSetController builds from the stored keyword and shop fields. The ShopCarManager2 singleton
 * calls back through a listener that is set in onResume and cleared in onPause, while EventBus
 * events refresh the cart, close the screen or open the cart list. Submitting an order needs a
 * network, an enabled cart and an idle manager, then passes a category check before routing to
 * order confirmation.
 */
package me.ele.star.shopmenu.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.BaseListAdapter;
import app.network.HttpTask;
import app.network.SearchInShopAdapter;
import app.network.SearchInShopListTask;
import app.network.SearchInShopSugTask;

import java.util.ArrayList;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.CheckCategoryModel;
import me.ele.star.shopmenu.model.SearchInShopListModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.search.widget.SearchInShopListItemView;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the cart widget's action and tips listener, so the widget calls back into
 * onSubmitOrder, shouldShowDishList and shouldShowTips here.
 */
public class SearchInShopListFragment extends PullToRefreshListFragment
        implements CouyiCouPop.TipsVisibilityListener, ShopCarWidget.CartActionListener {
    /**
     * Replaced in readIntentExtras by the launching intent's extra, which is null if the extra is
     * absent; every task, cart lookup and route uses this value.
     */
    private String shopId = "";
    private String shopName = "";
    /**
     * businessStatus and starbucksGroupText are stamped onto each suggested dish and sent with
     * each result page request.
     */
    private String businessStatus;
    private ShopCarManager2 shopCarManager;
    private String starbucksGroupText;
    private ShopCarFootPresenter shopCarStateHelper;
    /**
     * Written only by refreshShopCarState from the foot bar presenter; checkNetworkAndRequest
     * submits only while this is true, so it stays false until a shop menu is cached for shopId.
     */
    private boolean shopCarEnabled = false;
    private boolean titleBarAdjusted = false;
    /**
     * Window coordinates of the cart container, captured at the moment each add animation starts.
     */
    private int[] cartAnimEndLocation;

    private RelativeLayout titleBar;
    private PullToRefreshListView dishListView;
    private TextView searchResultHint;
    private ShopCarWidget shopCarWidget;
    /**
     * The suggestion callback reads its model back through this field, which is assigned before
     * execute is called.
     */
    private SearchInShopSugTask searchTask;
    private ListView suggestListView;
    private BaseListAdapter adapter;

    private ArrayList<ShopMenuContentItemModel> dishList;

    public static final String SHOP_ID_EXTRA = "shop_id";
    public static final String SHOP_NAME_EXTRA = "shop_name";

    private EditText searchEditText;
    private TextView searchButton;
    private ImageButton backButton;
    private ImageButton clearButton;

    private CheckCategoryTask checkCategoryTask;
    /**
     * Cart manager value read once per creation, defaulting to "0" when empty, and forwarded as
     * order_jianshencan to the confirm order page.
     */
    private String fitnessCanteenValue;

    public static final String BUSSINESS_STATE_EXTRA = "bussiness_state";
    public static final String STARBUCKS_GROUP_TEXT_EXTRA = "starbucks_group_text";

    /**
     * Captured only in performSearch and read when each page task is built, so paging uses the
     * last submitted keyword, not whatever the edit text currently holds.
     */
    private String searchKeyword;

    ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {

        @Override
        public void onCartChanged() {
            refreshShopCar();
            // Posted with an empty key after the cart bar is refreshed, so other subscribers
            // update their buy counts too.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int position) {
            // An add animates only when a source view is given; with a null view, false is passed
            // and only the cached-menu check runs.
            animateAddToCart(view != null, view, position);
        }

        @Override
        public void onMinusAnimation(View view, int position) {
            // Removals always pass false, so they never animate.
            animateAddToCart(false, view, position);

        }
    };

    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty, which hides both the clear and
            // search buttons; the keyboard search action is not gated by this.
            boolean isEmpty = TextUtils.isEmpty(searchEditText.getText().toString().trim());
            if (isEmpty) {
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

        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // fragment lifetime, including while paused.
        EventBus.getDefault().register(this);

        // Must run before onResume, which uses the shopCarManager set here.
        readIntentExtras();

        // Built with the application context so the controller does not hold the activity; each
        // page load asks getDataSetTask for a fresh task.
        mDataSetController = new DataSetController<SearchInShopListModel, ShopMenuContentItemModel>(
                getActivity().getApplicationContext(),
                mHandler) {

            @Override
            public SearchInShopListTask getDataSetTask(HttpCallBack callBack, long requestId) {
                return buildSearchTask(callBack, requestId);
            }

            public SearchInShopListTask buildSearchTask(HttpCallBack callBack, long requestId) {
                // The offset string is one less than the numeric start id, and the page size comes
                // from getReqCount; the keyword and shop fields are read at build time.
                return new SearchInShopListTask(
                        mContext,
                        callBack,
                        NumberUtils.getStartIdValue(getStartId()) - 1 + "",
                        getReqCount(),
                        searchKeyword,
                        shopId,
                        businessStatus,
                        starbucksGroupText);
            }
        };
    }

    public SearchInShopListItemView newItemView(Context context) {
        return new SearchInShopListItemView(
                getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra(SHOP_ID_EXTRA);
        shopName = intent.getStringExtra(SHOP_NAME_EXTRA);
        businessStatus = intent.getStringExtra(BUSSINESS_STATE_EXTRA);
        starbucksGroupText = intent.getStringExtra(STARBUCKS_GROUP_TEXT_EXTRA);
        shopCarManager = ShopCarManager2.getInstance();
        fitnessCanteenValue = shopCarManager.getJianshencanId();
        // Both null and empty ids become "0", so the route parameter is never empty.
        if (TextUtils.isEmpty(fitnessCanteenValue)) {
            fitnessCanteenValue = "0";
        }
    }

    public BaseListAdapter newAdapter() {
        return new SearchInShopAdapter(
                getActivity());
    }

    /**
     * A back press first closes an open cart dish list; only a press with no list showing finishes
     * the activity.
     */
    public void goBack() {
        if (shopCarWidget != null && shopCarWidget.isDishListShowing())
            shopCarWidget.dismissDishListIfShown();
        else
            getActivity().finish();
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        onLoadDataDone();
        searchResultHint.setVisibility(View.GONE);
        // stat---------------------------start------------------
        if (mDataSetController.getTaskModel() == null) {
            notifyDataSetChanged();
            return;
        }
        // An empty or missing menu list also stops here, after the hint has been hidden.
        if (!CommonUtils.isListNotEmpty(((SearchInShopListModel) mDataSetController.getTaskModel()).getResult().getMenu_list())) {
            return;
        }
        ArrayList<ShopMenuContentItemModel> list = ((SearchInShopListModel) mDataSetController.getTaskModel()).getResult().getMenu_list();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i).getItemId());
            }
            JSONObject copy = new JSONObject();
            JSONObject common = new JSONObject();
            copy.put("dish_id", jsonArray);
            common.put("common", copy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getLayoutId() {
        return ShopMenuResources.LayoutRes2.shopmenu_search_frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so views are looked up and configured only on the first
        // call, while bindSearchViews runs on every call against those same views.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(getLayoutId(), null, false);
            titleBar = (RelativeLayout) mViewGroup.findViewById(ShopMenuResources.IdRes2.title_bar);
            dishListView = (PullToRefreshListView) mViewGroup.findViewById(ShopMenuResources.IdRes2.list);

            // Pull-to-refresh is disabled, so the result list reloads only through performSearch.
            dishListView.setPullToRefreshEnabled(false);
            dishListView.setPullToRefreshOverScrollEnabled(false);

            searchResultHint = (TextView) mViewGroup.findViewById(ShopMenuResources.IdRes2.seach_result_list_sug_texthint);

            shopCarWidget = findShopCarWidget();
            shopCarWidget.setVisibility(View.VISIBLE);
            shopCarWidget.setShopCarWidgetInterface(this);
            shopCarWidget.setShowTipsListener(SearchInShopListFragment.this);

            // The presenter kept here is what refreshShopCarState uses to compute shopCarEnabled.
            shopCarStateHelper = shopCarWidget.getShopCarPresenter();

            if (shopCarWidget != null) {
                shopCarWidget.setShopId(shopId);
            }

            suggestListView = (ListView) mViewGroup.findViewById(ShopMenuResources.IdRes2.sugListView);
        }
        bindSearchViews(mViewGroup);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Suggestions are requested once per created view with only the shop id, before any
        // keyword is typed.
        searchTask = new SearchInShopSugTask(mContext, new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // An empty dish list leaves every view unchanged; a null result hides the hint; a
                // null model does nothing.
                if (searchTask.getModel() != null) {
                    if (searchTask.getModel().getResult() != null) {
                        if (CommonUtils.isListNotEmpty(searchTask.getModel().getResult().getDish_list())) {
                            dishList = searchTask.getModel().getResult().getDish_list();
                            // Each dish gets the shop context before the adapter receives it.
                            for (ShopMenuContentItemModel model : dishList) {
                                model.setShopId(shopId);
                                model.setBusinessStatus(businessStatus);
                                model.setStarbucksCombineBtnText(starbucksGroupText);
                            }
                            // Shows the suggestion list and hides the result list; performSearch
                            // makes the opposite swap.
                            searchResultHint.setVisibility(View.VISIBLE);
                            suggestListView.setVisibility(View.VISIBLE);
                            dishListView.setVisibility(View.GONE);
                            // A new adapter is made on each success; if setData throws, the trace
                            // is printed and the adapter is still attached.
                            adapter = newAdapter();
                            try {
                                adapter.setData(searchTask.getModel().getResult().getDish_list());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            suggestListView.setAdapter(adapter);
                        }
                    } else { // 错误
                        searchResultHint.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
            }
        }, shopId);
        searchTask.execute();
    }

    /**
     * 标题栏加上状态栏高度，只调整一次
     */
    public void adjustTitleBarForStatusBar() {
        // The flag makes repeated calls harmless: with a 24px status bar, a 48px bar with 8px top
        // padding becomes 72px high with 32px top padding, and only once.
        if (!titleBarAdjusted) {
            titleBarAdjusted = true;
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            ((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).height += statusBarHeight;
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight + titleBar.getPaddingTop(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public ShopCarWidget findShopCarWidget() {
        // Category display is switched off on the widget before it is returned to onCreateView.
        ShopCarWidget shopCarWidget = (ShopCarWidget) mViewGroup.findViewById(ShopMenuResources.IdRes2.waimai_searchresult_ka_container);
        shopCarWidget.setShowCategory(false);
        return shopCarWidget;
    }

    /*
    搜索部分代码。。。
     */

    private void bindSearchViews(View rootView) {
        searchButton = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shoplist_actionbar_search);
        searchEditText = (EditText) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shoplist_actionbar_local);
        backButton = (ImageButton) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shoplist_actionbar_back);
        clearButton = (ImageButton) rootView.findViewById(ShopMenuResources.IdRes2.waimai_shoplist_actionbar_clear);
        searchEditText.addTextChangedListener(searchTextWatcher);

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports as too quick, using a 1000 ms interval, are
                // dropped; the keyboard search path has no such throttle.
                if (!TimeFormatter.isFastClick(new long[]{1000L})) {
                    performSearch();
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                int key = actionId;
                switch (key) {
                    // Only the search action is consumed; any other action returns false so the
                    // default editor handling applies.
                    case EditorInfo.IME_ACTION_SEARCH:
                        performSearch();
                        return true;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        // The keyword is taken untrimmed, so text that only the keyboard action can submit, such
        // as blank text, is searched as is.
        searchKeyword = searchEditText.getText().toString();
        dishListView.setVisibility(View.VISIBLE);
        suggestListView.setVisibility(View.GONE);
        // The data set is reloaded from scratch with the new keyword before the soft keyboard is
        // hidden.
        refreshDataSet(true);
        CommonUtils.hideSoftInput(getActivity());
    }

    /**
     * 启动外卖店內搜索Activity
     *
     * @param context
     * @param shopId
     * @param shopName
     */
    public static void startSearchActivity(Context context, String shopId, String shopName, String bussinessState, String starbucksGroupText) {
        // The extra keys match the ones readIntentExtras reads, so all four values reach the
        // fragment.
        Intent intent = new Intent(context,
                ShopMenuSearchListActivity.class);
        intent.putExtra(BUSSINESS_STATE_EXTRA, bussinessState);
        intent.putExtra(SHOP_ID_EXTRA, shopId);
        intent.putExtra(SHOP_NAME_EXTRA, shopName);
        intent.putExtra(STARBUCKS_GROUP_TEXT_EXTRA, starbucksGroupText);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldShowTips() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The singleton calls back only the resumed fragment; cart state is re-read because the
        // cart may have changed while paused.
        shopCarManager.setListener(shopCarListener);
        refreshShopCarState();
        // Before any search there is no model, so the loading state is closed here.
        if (mDataSetController.getTaskModel() == null) {
            onLoadDataDone();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set again in onResume.
        shopCarManager.clearListener();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onSubmitOrder() {
        checkNetworkAndRequest();
    }

    private void checkNetworkAndRequest() {
        // A network type of 0 shows the network-error toast instead of submitting.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            CustomToast toast = new CustomToast(getActivity(),
                    getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error));
            toast.showFor(0);
        } else {
            // When the cart is disabled or the manager is busy, nothing happens and no message is
            // shown.
            if (shopCarEnabled) {
                if (!ShopCarManager2.getInstance().isBusy()) {
                    submitToConfirmOrder();
                }
            }

        }
    }

    private void submitToConfirmOrder() {
        showLoadingDialog();
        // Sends the shop id and the cart's original price for the check; the loading dialog is
        // dismissed on both success and exception.
        checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                CheckCategoryModel model = checkCategoryTask.getModel();
                // A non-empty required category name shows the dialog and stops; a null model or
                // empty name goes on to confirm the order.
                if (model != null) {
                    String requireCategoryName = model.getRequireCategoryName();
                    if (!TextUtils.isEmpty(requireCategoryName)) {
                        showCategoryRequiredDialog(requireCategoryName);
                        return;
                    }
                }
                // The order id comes from the cart manager and the products parameter is sent
                // empty.
                RouteBuilder.from("order")
                        .withContext(getActivity())
                        .withPage("shopmenu2ConfirmOrder")
                        .withParam("shopId", shopId)
                        .withParam("products", "")
                        .withParam("order_id", ShopCarManager2.getInstance().getOrderId())
                        .withParam("order_jianshencan", fitnessCanteenValue)
                        .build().call();
                // Marks this fragment as the cart's current owner, which onEvent requires before
                // it reacts to SHOPCAR_NEED_REFRESH.
                ShopCarManager2.getInstance().setCurrentKey(
                        SearchInShopListFragment.class.getName());
                // This local shadows the field, so the field is reached through the qualified
                // this; the stat payload nests shop_id under common.
                JSONObject shopId = StatReporter2.putJsonValue(new JSONObject(), "shop_id", SearchInShopListFragment.this.shopId);
                JSONObject action = StatReporter2.putJsonValue(new JSONObject(), "common",
                        shopId);
                StatReporter2.sendEvent("shopmenu.searchresult.toconfirmorder.btn",
                        getLastReference(), "click", action.toString());
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), shopId, ShopCarManager2.getInstance()
                .getCartState(shopId)
                .getOriginalPrice());
        checkCategoryTask.execute();

    }

    private void showCategoryRequiredDialog(String category) {
        Bundle bundle = CommonDialog.createArguments();
        String warningText = "您还有" + category + "必选分类没有选择";
        SpannableStringBuilder ssb = buildHighlightedText(warningText,
                category);
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        // The info text view's content is set afterwards from the highlighted builder, and the
        // single button only dismisses.
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.getInfoTextView().setText(ssb);
        dialog.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private SpannableStringBuilder buildHighlightedText(String warningText,
                                                        String category) {
        // indexOf finds the first occurrence; since the warning is built around the category,
        // start is never negative here. For category "AB" at index 3, characters 3 to 5 turn red.
        int start = warningText.indexOf(category);
        SpannableStringBuilder ssb = new SpannableStringBuilder(warningText);
        ssb.setSpan(new ForegroundColorSpan(Color.RED), start, start + category.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public boolean shouldShowDishList() {
        // Lets the cart widget show its dish list only while this fragment is visible.
        if (this != null && isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The error view switches to its no-search-result state and becomes the result list's
        // empty view, while the suggestion hint is hidden.
        mErrorView.setStatus(ErrorView.ErrorStaus.NO_SEARCH_RESULT);
        dishListView.setEmptyView(mErrorView);
        searchResultHint.setVisibility(View.GONE);
    }

    /**
     * 刷新购物车
     */
    public void refreshShopCar() {
        // The cart bar is re-read first, then any open dish list is closed.
        refreshShopCarState();
        if (shopCarWidget != null) {
            shopCarWidget.dismissDishList();
        }
    }

    public void animateAddToCart(boolean isSuccess, View v, int count) {
        // Without a cached menu for this shop, no animation runs.
        if (ShopCarManager2.getInstance().getShopMenu(shopId) == null) {
            return;
        }
        if (isSuccess) {
            int[] anim_start = new int[2];
            // Start and end points are both window coordinates, so the widget can animate between
            // the item view and the cart container.
            v.getLocationInWindow(anim_start);
            cartAnimEndLocation = new int[2];

            if (shopCarWidget != null) {
                View cart = shopCarWidget.getCartContainer();
                cart.getLocationInWindow(cartAnimEndLocation);
                shopCarWidget
                        .setAnim(getActivity(), anim_start, cartAnimEndLocation);
            }
        }

    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            // A finished menu load refreshes the cart bar, a successful booking finishes the
            // activity, and a cart refresh request is handled only when this fragment owns the
            // cart.
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                refreshShopCarState();
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH
                    && (SearchInShopListFragment.class.getName()
                    .equals(ShopCarManager2.getInstance().getCurrentKey()))) {
                // The dish list is opened only if not already showing, then the manager refreshes
                // items for the event's key.
                if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                    shopCarWidget.openDishList();
                }
                ShopCarManager2.getInstance().refreshItemList(mContext, event.key);
            }
        }
    }

    private void refreshShopCarState() {
        // Without a cached menu or a presenter, shopCarEnabled keeps its previous value.
        ShopMenuModel model = ShopCarManager2.getInstance().getShopMenu(shopId);
        if (model != null) {
            if (shopCarStateHelper != null) {
                shopCarEnabled = shopCarStateHelper.refreshFootBar(shopId, model.getShopInfo());
            }
        }
    }


}
