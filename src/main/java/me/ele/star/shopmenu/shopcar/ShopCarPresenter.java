/*
 * Presenter for the global shopping cart list. It loads the cart through a paged data-set
 * controller whose request type depends on `mode`, turns the loaded model into expandable groups
 * for the view, and handles EventBus `MessageEvent`s for cart edits, order submission, dish
 * lookups and refresh flags. `cartModel` is the shared state: `updateView` replaces it, `onEvent`
 * edits its cart list in place, and `highlightShop`, `getItemCount` and exposure tracking read it.
 * A view must be attached first, which also registers for events; `detachView` unregisters.
 * Submitting runs a category check request before routing to order confirmation.
 */
package me.ele.star.shopmenu.shopcar;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.network.RecommendStats;
import app.network.UserSession;
import app.network.HttpTask;
import app.network.DataSetListRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.CheckCategoryModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.BaseShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.DishInfoModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarListModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarOperModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.ShopCarBaseListTask;
import me.ele.star.shopmenu.net.task.ShopCarListTask;
import me.ele.star.shopmenu.shopcar.adapter.ShopCarListGroup;
import me.ele.star.shopmenu.shopcar.adapter.ShopCarOutRangeGroup;
import me.ele.star.shopmenu.shopcar.adapter.ShopCarRecommendGroup;
import me.ele.star.shopmenu.shopcar.widget.GlobalCarHeaderView;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;
import me.ele.star.comuilib.widget.CustomToast;
import com.rallavik.bumblebee.RouteBuilder;

/**
 * Uses the base class's `mDataSetController`, `mHandler`, `getActivity` and `getViewInterface`;
 * the view can be null after detach, so most view calls check for null first.
 */
public class ShopCarPresenter extends BaseListPresenter {

    /**
     * Rebuilt by `updateView` and given to the view's `setFilterItems`; `onEvent` hands the same
     * list back after changing `cartListGroup`'s data.
     */
    public List<ExpandableGroupItem> itemGroups = new ArrayList<>();
    public ShopCarListGroup cartListGroup;
    public ShopCarOutRangeGroup outRangeGroup;
    public ShopCarRecommendGroup recommendGroup;
    /**
     * Created lazily by the branches with no in-range shops and then kept; the in-range branch
     * only uses it if an earlier load created it.
     */
    public GlobalCarHeaderView headerView;
    /**
     * Last model read from the data-set controller; null until `updateView` finds one.
     */
    public ShopCarListModel cartModel;
    /**
     * Reused for every exposure call; `trackShopCarEvent` overwrites its visible range each time.
     */
    public ExposureInfo statData = new ExposureInfo();
    /**
     * Set by a refresh event and read through `getNeedRefresh`; only `setNeedRefresh` clears it.
     */
    public boolean needRefresh;

    /**
     * Kept in a field so the success callback can read the model of the task it belongs to.
     */
    public CheckCategoryTask submitTask;
    /**
     * Compared with the event key when dish info arrives, to choose the add-with-count path.
     */
    public static final String DISH_SPECIAL_FLAG = "677057";

    /**
     * Mode values pick which request `getDataSetTask` builds on the next load.
     */
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_LIST = 1;
    public final static int MODE_CLEAR = 2;
    public int mode;

    public ShopCarPresenter() {
    }

    @Override
    public DataSetController createDataSetController() {
        // The controller gets the application context. It asks for a request on each load and gets
        // one built from the current `mode`, with a page size of 20 and a start id from
        // `getStartId()` rather than the `startId` argument.
        return new DataSetController<ShopCarListModel, BaseShopCarItemModel>(getActivity()
                .getApplicationContext(), mHandler) {
            @Override
            public DataSetListRequest getDataSetTask(HttpCallBack callBack, long startId) {
                if (mode == MODE_LIST) {
                    return new ShopCarBaseListTask(getActivity(),
                            callBack, getStartId(), 20);
                }
                else if (mode == MODE_CLEAR) {
                    // Clear mode sends the `"clear"` argument; the default mode sends null.
                    return new ShopCarListTask(getActivity(),
                            callBack, getStartId(), 20, "clear");
                }
                else {
                    return new ShopCarListTask(getActivity(),
                            callBack, getStartId(), 20, null);
                }
            }
        };
    }

    public int getMode() {
        return mode;
    }

    /**
     * Takes effect on the next load only; `onEvent` sets it right before calling `refreshDataSet`.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Left empty, so first-page refreshes through this method do nothing; reloads here go through
     * `refreshDataSet`.
     */
    @Override
    public void refreshFirstPage(boolean showLoading) {

    }

    @Override
    public void attachView(BaseListView view) {
        // Both overloads cast to `ShopCartListView`, so attaching a view of any other type throws
        // `ClassCastException`.
        attachShopCarView((ShopCartListView) view);
    }

    @Override
    public void attachView(ViewCallback view) {
        attachShopCarView((ShopCartListView) view);
    }

    public void attachShopCarView(ShopCartListView view) {
        super.attachView(view);
        // Pairs with the unregister in `detachView`; greenrobot `EventBus` throws if the same
        // subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }


    public void updateView() {
        ShopCartListView v = (ShopCartListView) getViewInterface();
        if (v == null) {
            return;
        }
        // The dialog is dismissed before the model check, so it closes even when no model came
        // back.
        v.dismissLoadingDialog();
        cartModel = (ShopCarListModel) mDataSetController.getTaskModel();
        if (cartModel == null) {
            return;
        }
        // 设置福利图标
        ShopCarListModel.setWelfareIconMap(cartModel.getWelfareIconMap());
        v.showShopTip(cartModel.getUniqueNum());
        v.removeItem(UserSession.getAddressName());
        // Cleared first so groups from the previous load do not remain. Branch example: 2 in-range
        // shops and 1 out-of-range shop give `[cartListGroup, outRangeGroup]` with count text "1".
        // No in-range shops and 3 out-of-range shops give only `outRangeGroup` with "3". Only
        // recommendations give `recommendGroup` and blank dialog text. All three lists empty gives
        // no groups.
        itemGroups.clear();
        if (CommonUtils.isListNotEmpty(cartModel.getCartList())) {
            // ShopCarManager mirrors the cart list here. The branches without in-range items set
            // it to null.
            ShopCarManager.getInstance().setShopCarItems(cartModel.getCartList());
            cartListGroup = new ShopCarListGroup(getActivity());
            cartListGroup.setData(cartModel.getCartList());
            itemGroups.add(cartListGroup);
            if (headerView != null) {
                v.onCartItemClick(headerView);
            }
            if (CommonUtils.isListNotEmpty(cartModel.getOutRangeList())) {
                outRangeGroup = new ShopCarOutRangeGroup(getActivity());
                outRangeGroup.setData(cartModel.getOutRangeList());
                // The count text is the number of out-of-range shops, not the number of dishes.
                outRangeGroup.setNumText(cartModel.getOutRangeList().size() + "");
                itemGroups.add(outRangeGroup);
            }
            // The clean text is shown whenever in-range or out-of-range shops exist; the
            // recommendation branch blanks it.
            v.showDialogText(getActivity().getResources().getString(R.string.globalcar_clean));
        }
        else if (CommonUtils.isListNotEmpty(cartModel.getOutRangeList())) {
            StatReporter2.sendStatistic("shoppingcartpg.null", "show");
            ShopCarManager.getInstance().setShopCarItems((List<ShopCarItemModel>) null);
            outRangeGroup = new ShopCarOutRangeGroup(getActivity());
            outRangeGroup.setData(cartModel.getOutRangeList());
            outRangeGroup.setNumText(cartModel.getOutRangeList().size() + "");
            itemGroups.add(outRangeGroup);
            if (headerView == null) {
                headerView = new GlobalCarHeaderView(getActivity());
            }
            v.showAddAnimation(headerView);
            v.setCartVisible(true);
            v.showDialogText(getActivity().getResources().getString(R.string.globalcar_clean));
        }
        else if (CommonUtils.isListNotEmpty(cartModel.getRecommendList())) {
            StatReporter2.sendStatistic("shoppingcartpg.recommend", "show");
            ShopCarManager.getInstance().setShopCarItems((List<ShopCarItemModel>) null);
            recommendGroup = new ShopCarRecommendGroup(getActivity());
            recommendGroup.setData(cartModel.getRecommendList());
            itemGroups.add(recommendGroup);
            if (headerView == null) {
                headerView = new GlobalCarHeaderView(getActivity());
            }
            v.showAddAnimation(headerView);
            v.setCartVisible(true);
            v.showDialogText("");
        }
        else {
            ShopCarManager.getInstance().setShopCarItems((List<ShopCarItemModel>) null);
        }
        // Runs for every non-null model, so an empty model still replaces the view's old groups
        // with an empty list.
        v.setFilterItems(itemGroups);
    }


    /**
     * Searches the in-range list first, then the out-of-range list, and reports the first shop
     * whose id matches. It passes group 0 or 1 and the position in that list, then stops. `shopId`
     * must not be null, because it is the receiver of `equals`.
     */
    public void highlightShop(String shopId) {
        if (cartModel == null) {
            return;
        }
        List<ShopCarItemModel> cartList = cartModel.getCartList();
        if (CommonUtils.isListNotEmpty(cartList)) {
            for (int i = 0; i < cartList.size(); i++) {
                ShopCarItemModel item = cartList.get(i);
                if (item != null && shopId.equals(item.getShopId())) {
                    if (getViewInterface() != null) {
                        ((ShopCartListView) getViewInterface()).updateItemQuantity(0, i);
                    }
                    return;
                }
            }
        }
        List<ShopCarItemModel> outRangeList = cartModel.getOutRangeList();
        if (CommonUtils.isListNotEmpty(outRangeList)) {
            for (int i = 0; i < outRangeList.size(); i++) {
                ShopCarItemModel item = outRangeList.get(i);
                if (item != null && shopId.equals(item.getShopId())) {
                    if (getViewInterface() != null) {
                        ((ShopCartListView) getViewInterface()).updateItemQuantity(1, i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 统计购物车相关item曝光
     */
    public void trackShopCarEvent(int firstVisibleIndex, int lastVisibleIndex) {
        // Stores the visible range in the shared `statData`, then passes it with the current
        // `cartModel`, which may still be null, to the exposure recorder.
        ViewExposureUtils.initVisibleInfo(statData, firstVisibleIndex, lastVisibleIndex);
        RecommendStats.getInstance().getShopCarExposure().recordShopExposure(cartModel, statData);

    }

    /**
     * 处理事件.
     */

    public void onEvent(final MessageEvent event) {
        // Handles four event types; any other type is ignored.
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.GLOBAL_SHOPCAR_OPERATE) {
            // The payload is wrapped in a new `ShopCarItemModel` that replaces the shop's entry in
            // the list.
            final ShopCarItemModel item = new ShopCarItemModel((ShopCarOperModel) event
                    .getPayload());
            // A `"change"` key clears the shop info and asks the view to refresh, but the local
            // update below still runs.
            if ("change".equals(event.key)) {
                if (getViewInterface() != null) {
                    ShopCarManager.getInstance().setShopInfo(null);
                    ((ShopCartListView) getViewInterface()).refreshCart();
                }
            }
            if (cartModel == null || !CommonUtils.isListNotEmpty(cartModel.getCartList())) {
                return;
            }
            List<ShopCarItemModel> cartList = cartModel.getCartList();
            // Example: with cart `[A, B]`, an event for B with empty item and suit lists removes B
            // and clears its selected id. That leaves `[A]`, so the group is updated in place and
            // the tip shows A's item count.
            int index = indexOfShop(item.getShopId(), cartList);
            if (index < 0) {
                return;
            }
            cartModel.getCartList().remove(index);
            if (CommonUtils.isListNotEmpty(item.getItemList()) || CommonUtils.isListNotEmpty(item
                    .getSuitList())) {
                // Re-inserted at the same index so the shop keeps its position in the list.
                cartModel.getCartList().add(index, item);
            }
            else {
                ShopCarManager.getInstance().removeSelectedId(item.getShopId());
            }
            // When the cart becomes empty, the data is reloaded from the server instead. Default
            // mode is used if out-of-range shops remain; list mode is used otherwise.
            if (CommonUtils.isListNotEmpty(cartModel.getCartList())) {
                cartListGroup.setData(cartModel.getCartList());
                if (getViewInterface() != null) {
                    ((ShopCartListView) getViewInterface()).setFilterItems(itemGroups);
                    ((ShopCartListView) getViewInterface()).showShopTip(getItemCount() + "");
                }
            }
            else if (CommonUtils.isListNotEmpty(cartModel.getOutRangeList())) {
                setMode(ShopCarPresenter.MODE_DEFAULT);
                refreshDataSet(true);
            }
            else {
                setMode(ShopCarPresenter.MODE_LIST);
                refreshDataSet(true);
            }
        }
        else if (event.getType() == MessageEvent.Type.GLOBAL_SHOPCAR_SUBMIT) {
            ShopCarItemModel item = (ShopCarItemModel) event.getPayload();
            // A network type of 0 shows the network-error toast instead of sending the check
            // request.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getActivity(), getActivity().getResources().getString(
                        R.string.waimai_showtips_net_error)).showFor(Toast.LENGTH_SHORT);
            }
            else {
                submitOrder(item.getShopId(), item.getProducts());
            }
        }
        else if (event.getType() == MessageEvent.Type.GLOBAL_SHOPCAR_GETDISHINFO) {
            // The extra must be a non-null `DishInfoModel`. The second extra is only read on the
            // flagged path, for its count.
            DishInfoModel dish = (DishInfoModel) event.getExtra();
            ShopCarItemModel.DishModel cartDish = (ShopCarItemModel.DishModel) event
                    .getExtraTwo();
            String flag = event.key;
            ShopMenuContentItemModel item = dish.getDishModel();
            if (item != null) {
                // The current item is stored before any branch, so every path where the item is
                // non-null leaves it set.
                ShopCarManager2.getInstance().setCurrentItem(item);
                if (!TextUtils.isEmpty(flag) && DISH_SPECIAL_FLAG.equals(flag)) {
                    if (getViewInterface() != null) {
                        ((ShopCartListView) getViewInterface()).addDishToCartWithCount(item, dish
                                        .getOldSiid(), dish.getProducts(),
                                cartDish.getNum());
                    }
                }
                else if (item.isGroups()) {
                    // Dishes with groups open the group menu with the products, the old id and a
                    // flag marking the call as coming from the global cart, instead of adding
                    // directly.
                    Intent intent = new Intent(getActivity(), GroupMenuActivity.class);
                    intent.putExtra("products", dish.getProducts());
                    intent.putExtra("isFromGlobalCar", true);
                    intent.putExtra("old_si_id", dish.getOldSiid());
                    getActivity().startActivity(intent);
                }
                else {
                    if (getViewInterface() != null) {
                        ((ShopCartListView) getViewInterface()).addDishToCart(item, dish
                                .getOldSiid(), dish.getProducts());
                    }
                }
            }
        }
        else if (event.getType() == MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH) {
            // Only sets the flag; the reload happens wherever `getNeedRefresh` is checked.
            needRefresh = true;
        }
    }

    /**
     * Sums the sizes of each shop's item list across the in-range and out-of-range lists; suit
     * lists are not counted. Example: in-range shops with 2 and 3 items plus an out-of-range shop
     * with 1 gives 6.
     */
    public int getItemCount() {
        int num = 0;
        if (cartModel == null) {
            return num;
        }
        if (CommonUtils.isListNotEmpty(cartModel.getCartList())) {
            for (ShopCarItemModel item : cartModel.getCartList()) {
                if (item != null && CommonUtils.isListNotEmpty(item.getItemList())) {
                    num += item.getItemList().size();
                }
            }
        }
        if (CommonUtils.isListNotEmpty(cartModel.getOutRangeList())) {
            for (ShopCarItemModel item : cartModel.getOutRangeList()) {
                if (item != null && CommonUtils.isListNotEmpty(item.getItemList())) {
                    num += item.getItemList().size();
                }
            }
        }

        return num;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    /**
     * Linear search that returns the first index whose shop id matches, or -1 if none does.
     * Entries must be non-null and `shopId` must not be null.
     */
    private int indexOfShop(String shopId, List<ShopCarItemModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (shopId.equals(list.get(i).getShopId())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * `onStart` shows the loading dialog and `onException` only dismisses it. On success, nothing
     * happens if the view is gone.
     */
    private void submitOrder(final String shopId, final String products) {
        submitTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                if (getViewInterface() != null) {
                    ((ShopCartListView) getViewInterface()).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                if (getViewInterface() != null) {
                    ((ShopCartListView) getViewInterface()).dismissLoadingDialog();
                    // Read from the field because the callback is built before the task exists.
                    CheckCategoryModel model = submitTask.getModel();
                    if (model != null) {
                        String requireCategoryIds = model.getRequireCategoryId();
                        String jumpUrl = model.getJumpUrl();
                        String prescriptionUrl = model.getPrescriptionMsg();
                        // A non-empty required-category id shows the requirement message with the
                        // jump url and stops. A non-empty prescription message is shown as a toast
                        // and also stops.
                        if (!TextUtils.isEmpty(requireCategoryIds)) {
                            ((ShopCartListView) getViewInterface()).showMessage(getActivity()
                                    .getResources().getString(R.string.shopcar_require_tip), jumpUrl);
                            return;
                        }

                        if (!TextUtils.isEmpty(prescriptionUrl)) {
                            CustomToast customToast = new CustomToast(getActivity(), prescriptionUrl);
                            customToast.show();
                            return;
                        }
                    }
                    // Reached when neither check stops the flow, including when the model is null.
                    // It routes to order confirmation with the shop id, the products and an empty
                    // `order_id`.
                    RouteBuilder.create("order").setContext(getActivity()).setActionName
                            ("shopmenu2ConfirmOrder").addParam("shopId", shopId).addParam("products", products).addParam(
                            "order_id", "").build().call
                            ();
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                if (getViewInterface() != null) {
                    ((ShopCartListView) getViewInterface()).dismissLoadingDialog();
                }
            }
        }, getActivity(), shopId, products);
        // Runs after assignment, so `submitTask` is set before any callback can read it.
        submitTask.execute();
    }
}
