/*
 * Shows one shop's non-catering items as a three-column grid, with a header of category chips and
 * a "name 共N件" total line. onCreate reads the shop id, category model and dish activity id from
 * the arguments. It then picks the request: a plain MenuListTask when both the category id and the
 * activity id are empty, otherwise a CategoryMenuListTask. onCreateView builds the views once and
 * posts a refresh; onRefreshComplete and onLoadNextComplete detect the end of the data. When a
 * pending item id was resolved from addToCarMap, the first refresh tries to put that item in the
 * cart. The fragment is registered on EventBus from onCreate to onDestroy, so refresh and cart
 * events reload or redraw the grid.
 */
package com.baidu.lbs.waimai.noncatering;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.PullToRefreshGridFragment;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.net.http.task.json.CategoryMenuListTask;
import com.baidu.lbs.waimai.net.http.task.json.MenuListTask;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import com.baidu.lbs.waimai.util.NumberParser;
import app.network.DataSetListRequest;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.CategoriesView;
import com.baidu.lbs.waimai.widget.InfoDialog;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshGridView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class NonCateringShopMenuGridFragment extends PullToRefreshGridFragment<NonCateringShopViewModel, NonCateringShopMenuItemView, NonCateringShopMenuItemModel> {
    private PullToRefreshGridView listView;
    private ViewGroup headerView;
    private CategoriesView categoriesView;
    private NonCateringCategoryInfoModel categoryInfo;
    private TextView totalNumView;
    /**
     * Filled from the "shop_id" argument; it stays "" only when no arguments exist.
     */
    private String shopId = "";
    private NonCateringShopInfoModel shopInfo;
    private ShopCarWidget shopCarWidget;
    /**
     * Maps a category id or dish activity id to the id of an item to add automatically. It is read
     * only in onCreate, so setAddToCarMap must be called before the fragment is created to have
     * any effect.
     */
    private Map<String, String> addToCarMap;
    /**
     * Current chip's category id; the category task reads this field each time it is built, so
     * chip clicks change what the next refresh loads.
     */
    private String categoryId;
    /**
     * Label for the total line; starts as the synthetic "全部" entry and follows chip clicks.
     */
    private String categoryName = "全部";
    /**
     * True from onCreate until the first completed refresh has tried to add pendingItemId.
     */
    private boolean hasPendingItem;
    private String pendingItemId;
    private String dishActivityId = "";

    public void setShopCarWidget(ShopCarWidget mShopCarWidget) {

        shopCarWidget = mShopCarWidget;
    }

    public ShopCarWidget getShopCarWidget() {

        return shopCarWidget;
    }

    public void setAddToCarMap(Map<String, String> map) {
        addToCarMap = map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both onEvent overloads receive events only
        // while registered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
            categoryInfo = (NonCateringCategoryInfoModel) bundle.getSerializable("category_info");
            // Puts a synthetic "全部" chip first, carrying the parent category's id, so choosing it
            // loads the whole parent category. The first-entry check stops a second one being
            // added when the list already starts with it.
            if (categoryInfo != null && categoryInfo.getDetail() != null && categoryInfo.getDetail().size() > 0) {
                if (!"全部".equals(categoryInfo.getDetail().get(0).getCategoryName())) {
                    NonCateringCategoryInfoModel fullInfo = new NonCateringCategoryInfoModel();
                    fullInfo.setCategoryId(categoryInfo.getCategoryId());
                    fullInfo.setCategoryName("全部");
                    categoryInfo.getDetail().add(0, fullInfo);
                }
            }
            dishActivityId = bundle.getString("dish_activity_id");
        }
        // Empty category id and empty activity id select the unfiltered shop menu; anything else
        // selects the category request below.
        if (TextUtils.isEmpty(categoryInfo.getCategoryId()) && TextUtils.isEmpty(dishActivityId)) {
            mDataSetController = new DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel>(
                    getActivity().getApplicationContext(), mHandler) {
                @Override
                public DataSetListRequest<NonCateringShopViewModel, NonCateringShopMenuItemModel> getDataSetTask(HttpCallBack listener, long requestId) {
                    return buildTask(listener, requestId);
                }

                public MenuListTask buildTask(HttpCallBack listener, long requestId) {
                    // Coordinates come from the shared ShopAddressTask.CallbackAddressParams
                    // instance at the moment each page is requested.
                    return new MenuListTask(mContext, listener, shopId, getPageNum(), ShopAddressTask.CallbackAddressParams.getInstance().getLng(),
                            ShopAddressTask.CallbackAddressParams.getInstance().getLat(), null);
                }

                public String getPageNum() {
                    // The request goes out one below the controller's page number: "1" is sent as
                    // "0".
                    return String.valueOf(NumberParser.parseInt(getStartId()) - 1);
                }
            };
        } else {
            categoryId = categoryInfo.getCategoryId();
            // The category id key wins over the dish activity id key. When the map exists but
            // holds neither, the pending fields keep their defaults (false and null).
            if (addToCarMap != null) {
                if (addToCarMap.containsKey(categoryId)) {
                    pendingItemId = addToCarMap.get(categoryId);
                    hasPendingItem = true;
                } else if (addToCarMap.containsKey(dishActivityId)) {
                    pendingItemId = addToCarMap.get(dishActivityId);
                    hasPendingItem = true;
                }
            } else {
                pendingItemId = "";
                hasPendingItem = false;
            }
            mDataSetController = new DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel>(
                    getActivity().getApplicationContext(), mHandler) {
                @Override
                public DataSetListRequest<NonCateringShopViewModel, NonCateringShopMenuItemModel> getDataSetTask(HttpCallBack listener, long requestId) {
                    return buildTask(listener, requestId);
                }

                public CategoryMenuListTask buildTask(HttpCallBack listener, long requestId) {
                    // Besides shop, page and coordinates, the request carries the current
                    // categoryId, the dish activity id and the pending item id.
                    return new CategoryMenuListTask(mContext, listener, shopId, getPageNum(), 21, ShopAddressTask.CallbackAddressParams.getInstance().getLng(),
                            ShopAddressTask.CallbackAddressParams.getInstance().getLat(), categoryId, dishActivityId, pendingItemId);
                }

                public String getPageNum() {
                    // Same one-below offset as the plain menu request: a start id of "3" is sent
                    // as page "2".
                    return String.valueOf(NumberParser.parseInt(getStartId()) - 1);
                }
            };
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call; later calls reuse the retained mViewGroup, so
        // the header and adapter are set up once.
        if (mViewGroup == null) {
            mViewGroup =
                    (ViewGroup) inflater.inflate(R.layout.fragment_item_non_catering_category_menu, null, false);
            listView = (PullToRefreshGridView) mViewGroup.findViewById(R.id.list);
            headerView = (ViewGroup) inflater.inflate(R.layout.mulit_category_header, null);
            categoriesView = (CategoriesView) headerView.findViewById(R.id.categories);
            totalNumView = (TextView) headerView.findViewById(R.id.tv_category_total_num);
            // The total line gets a fixed 35dp height, converted to pixels for this context.
            int height = Utils.dip2px(mContext, 35f);
            totalNumView.setHeight(height);
            mLoadingMore = inflater.inflate(R.layout.loading_more, null, false);
            categoriesView.setAdpater(new CategoriesView.ItemAdapter() {
                @Override
                public View getView(Context context, int position) {
                    TextView textView =
                            (TextView) LayoutInflater.from(context).inflate(R.layout.multi_category_item, null);
                    // Chip text is the name at the same index in categoryInfo's detail list, so
                    // index 0 is the "全部" entry when it was added in onCreate.
                    textView.setText(categoryInfo.getDetail().get(position).getCategoryName());
                    return textView;
                }

                @Override
                public int getCount() {
                    // A missing model or detail list yields no chips instead of failing.
                    return categoryInfo != null && categoryInfo.getDetail() != null ? categoryInfo.getDetail().size() : 0;
                }

                @Override
                public void onClick(int postion) {
                    try {
                        // Name and id are updated before the refresh so both the new request and
                        // the total label use the clicked chip. The empty catch means a failing
                        // lookup leaves the old chip selected without refreshing.
                        categoryId = categoryInfo.getDetail().get(postion).getCategoryId();
                        categoryName = categoryInfo.getDetail().get(postion).getCategoryName();
                        refreshDataSet(true);
                    } catch (Exception e) {
                    }

                }
            });

            listView.getRefreshableView().addFooterView(mLoadingMore);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Touch scrolling and flinging dim the cart widget's CouYiCou tip; going idle
                    // restores it.
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            updateCouYiCouTip(false);
                            break;
                        case SCROLL_STATE_FLING:
                            updateCouYiCouTip(true);
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            updateCouYiCouTip(true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            listView.getRefreshableView().addHeaderView(headerView);
            // Pull-to-refresh gestures are off; data loads through refreshDataSet and next-page
            // loading only.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView.getRefreshableView().setNumColumns(3);
        }
        // Posted so the refresh runs after the view is laid out; it runs on every onCreateView,
        // including when the cached view is reused.
        mViewGroup.post(new Runnable() {

            @Override
            public void run() {
                refreshDataSet(true);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void updateCouYiCouTip(boolean isScrolling) {
        // Does nothing without a cart widget or when the tip is not showing.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (isScrolling) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty view is set only when nothing at all has loaded, so an empty later page keeps
        // the existing grid.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            listView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
        }
        dismissLoadingDialog();
    }

    @Override
    public PullToRefreshGridView getGridView() {
        return listView;
    }

    @Override
    public NonCateringShopMenuItemView createItemView(Context context) {
        // Each cell gets the parent category id from the arguments, not the current chip's id,
        // plus a listener that can hand this grid's controller to the cart manager.
        return new NonCateringShopMenuItemView(getActivity(), this, categoryInfo.getCategoryId(), new CartRefreshListener());
    }

    public class CartRefreshListener implements NonCateringShopMenuItemView.ItemDataSetListener {

        @Override
        public void requestDataSet() {
            // Gives ShoppingCartManager2 this fragment's data controller, so the cart can work
            // with the grid's current data set.
            ShoppingCartManager2.getInstance().setDataController(mDataSetController);
        }
    }

    @Override
    public void onRefreshComplete(Object addidtionData) {
        super.onRefreshComplete(addidtionData);
        NonCateringShopViewModel model = mDataSetController.getTaskModel();
        try {
            // A missing model or one flagged as stopped service shows the server error dialog,
            // which closes the screen when dismissed.
            if (model != null && !model.isStopService()) {
                mLoadingMore.setVisibility(View.VISIBLE);
                // For example, with the "全部" chip and a total of 42 the line reads "全部 共42件".
                totalNumView.setText(categoryName + " 共" + mDataSetController.getTaskModel().getTotal() + "件");
                // With 42 items loaded and a total of 42, loading stops and the done text is
                // shown; this can happen on the first page already.
                if (mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
                    onLoadDataDone();
                    showLoadingMore(true);
                    showNoMoreData(R.string.load_data_done);
                }
                // Stored before the pending-item check because isShopRest reads it.
                shopInfo = mDataSetController.getTaskModel().getShopInfo();
                // The pending item is tried only against the items loaded so far. A match clears
                // the flag whether or not it can be added, and checkItemAvailable shows its own
                // dialog when it cannot.
                if (hasPendingItem) {
                    List<NonCateringShopMenuItemModel> list = mDataSetController.getData();
                    for (NonCateringShopMenuItemModel item : list) {
                        if (item.getItemId().equals(pendingItemId)) {
                            hasPendingItem = false;
                            if (checkItemAvailable(item)) {
                                ShopCarManager2.getInstance().addItem(getActivity(), NonCateringShopMenuItemView.toCartItem(item), null);
                                break;
                            }
                        }
                    }
                    // The flag is still set only when no loaded item matched, which shows the
                    // off-shelf message once and clears the flag.
                    if (hasPendingItem) {
                        MessageDialog mesageDialog = new MessageDialog(mContext,
                                0,
                                getResources().getString(R.string.waimai_shoplist_goods_off_shelf));
                        mesageDialog.show(0);
                        hasPendingItem = false;
                    }
                }
            } else {
                dismissLoadingDialog();
                showServerErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button dialog. Its button dismisses the dialog, and dismissal leaves the screen
     * through Utils.backWithAnim unless the activity is already finishing.
     */
    private void showServerErrorDialog() {
        final Bundle bundle = InfoDialog.newBundle();
        bundle.putString("infoText", getString(R.string.waimai_shopmenu_server_error));
        bundle.putString("rightText", getString(R.string.waimai_text_sure));
        bundle.putBoolean("rightRed", true);

        try {
            final InfoDialog dialog = new InfoDialog(getActivity(), bundle);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.backWithAnim(getActivity());
                    }
                }
            });
            dialog.setOnClickListeners(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            // Not shown on a detached or finishing activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The keys match those read in onCreate; a null category model here reaches onCreate as null.
     */
    public static Fragment buildAgrsForShopMenu(String shopId, NonCateringCategoryInfoModel categoryInfo
            , String dishActivityId) {
        Fragment fragment = new NonCateringShopMenuGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putSerializable("category_info", categoryInfo);
        bundle.putString("dish_activity_id", dishActivityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            // Reloads the data on NON_CATERING_NEED_REFRESH, posted to the view's queue; before
            // the view exists the event is ignored.
            if (event.getType() == MessageEvent.Type.NON_CATERING_NEED_REFRESH) {
                if (mViewGroup != null) {
                    mViewGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshDataSet(false);
                        }
                    });
                }
            }
        }
    }

    /**
     * The cart (ShopCarManager2) posts the shop menu's MessageEvent after each change; the items'
     * counts are read from the cart when they are drawn.
     */
    public void onEvent(me.ele.star.waimaihostutils.event.MessageEvent event) {
        // Only redraws the cells from the current data; nothing is requested again.
        if (event != null && event.getType() == me.ele.star.waimaihostutils.event.MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadNextComplete(boolean noMoreDataToLoad, Object data) {
        super.onLoadNextComplete(noMoreDataToLoad, data);
        // Posted after every next-page load, whether or not more data remains.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_LOADING_COMPLETE));
        // Uses the same end test as onRefreshComplete; clearing the last-item listener stops
        // further page requests once loaded equals total.
        if (mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            getGridView().setOnLastItemVisibleListener(null);
            showLoadingMore(true);
            showNoMoreData(R.string.load_data_done);
        }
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
        // Unregistered before the base teardown so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns false after showing a dialog when isShopRest is true, when saledOut parses to 2, or
     * when onSale parses to 2, checked in that order. A null item in an open shop counts as
     * available. Any exception is printed and yields false.
     */
    private boolean checkItemAvailable(NonCateringShopMenuItemModel item) {
        boolean result = false;
        try {
            if (isShopRest()) {
                MessageDialog meMessageDialog = new MessageDialog(mContext,
                        0,
                        getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_notserver));
                meMessageDialog.show(0);
            } else {
                if (item != null) {
                    int itemSellout = NumberParser.parseInt(item.getSaledOut());
                    int itemOnsale = NumberParser.parseInt(item.getOnSale());

                    if (itemSellout == 2) {
                        MessageDialog meMessageDialog = new MessageDialog(
                                mContext, 0,
                                getResources()
                                        .getString(R.string.waimai_shopmenu_adapter_item_sale_over));
                        meMessageDialog.show(0);
                        return result;
                    } else if (itemOnsale == 2) {
                        MessageDialog meMessageDialog = new MessageDialog(
                                mContext, 0,
                                getResources()
                                        .getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                        meMessageDialog.show(0);
                        return result;
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isShopRest() {
        boolean result = false;
        if (shopInfo != null) {
            // Reads the status from the shop info of the last completed refresh. Only the values 1
            // and 4 count as resting, and it returns false while shopInfo is still null.
            int bzStautus = NumberParser.parseInt(shopInfo.getBussinessStatus());
            if (bzStautus == 1
                    || bzStautus == 4) {
                result = true;
            }
        }
        return result;
    }
}
