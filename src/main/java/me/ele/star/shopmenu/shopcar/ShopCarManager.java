/*
 * Holds one process-wide shopping-cart state and turns cart actions into network requests. Each
 * action method first checks that no request is pending and that a network is present, records its
 * action name in pendingActions, then calls submitOperation. submitOperation builds a
 * ShopCarOperTask whose callback clears that name, shows toasts, posts a MessageEvent on EventBus
 * and records analytics. Because every action needs pendingActions to be empty, only one cart
 * request runs at a time, and taps made during a request are dropped without feedback.
 * getItemCount answers quantity queries from the shopCarItems cache that callers store through
 * setShopCarItems.
 */
package me.ele.star.shopmenu.shopcar;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import app.network.AnalyticsTracker;
import app.network.HttpTask;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.DishInfoModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarOperModel;
import me.ele.star.shopmenu.net.task.ShopCarDishTask;
import me.ele.star.shopmenu.net.task.ShopCarOperTask;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class ShopCarManager {

    /**
     * These strings serve three roles: the oper value sent by the task, the entry put in
     * pendingActions, and the key of the posted MessageEvent.
     */
    public static final String ACTION_ADD = "add";
    public static final String ACTION_MINUS = "minus";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_CHANGE = "change";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_SELECT = "select";
    public static final String ACTION_DISHINFO = "dishinfo";
    /**
     * Reassigned by every submitOperation so that onSuccess can read the response model;
     * fetchDishInfo uses its own local task and leaves this field untouched.
     */
    public ShopCarOperTask task;
    /**
     * Works as a busy flag: any entry blocks all new actions, including fetchDishInfo. Entries are
     * removed only in the task callbacks, on both success and exception.
     */
    public List<String> pendingActions = new ArrayList<>();
    public ShopCarItemModel.ShopInfo shopInfo;
    /**
     * Kept free of duplicates by addSelectedId; a successful clear removes the cleared shop's id.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Replaced wholesale by setShopCarItems, never edited in place here; getItemCount reads it.
     */
    public List<ShopCarItemModel> shopCarItems = new ArrayList<>();

    private ShopCarManager() {}

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once.
     */
    public static class SingletonHolder {

        public static final ShopCarManager instance = new ShopCarManager();

        private SingletonHolder() {}
    }

    public static ShopCarManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setShopCarItems(List<ShopCarItemModel> models) {
        this.shopCarItems = models;
    }

    public void setShopInfo(ShopCarItemModel.ShopInfo info) {
        this.shopInfo = info;
    }

    public ShopCarItemModel.ShopInfo getShopInfo() {
        return shopInfo;
    }

    /**
     * The contains check makes the list behave as a set, so a repeated id is ignored.
     */
    public void addSelectedId(String id) {
        if (!selectedIds.contains(id)) {
            selectedIds.add(id);
        }
    }

    /**
     * remove(Object) drops only the first match, which is enough because addSelectedId never
     * stores duplicates.
     */
    public void removeSelectedId(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        }
    }

    public void clearSelectedIds() {
        selectedIds.clear();
    }

    public boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    // 选择购物车中指定条目
    public void selectItem(Context context, ShopCarItemModel.ShopInfo shopInfo, String skuId, String promId, String shIds,
            String from) {

        // Gate shared by every action method: nothing happens while a request is pending.
        // Otherwise a network type of 0 shows the net-error toast and records nothing, so the gate
        // stays open.
        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_SELECT);
                // Only select forwards promId; oldSkuId is empty and num is 0 because select
                // carries no quantity.
                submitOperation(context, shopInfo, skuId, "", ACTION_SELECT, shIds, promId, 0, from);
            }
        }
    }

    // 修改购物车所选规格
    public void changeItem(Context context, String shopId, String oldSkuId, String newSkuId, String shIds) {

        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_CHANGE);
                // Uses the cached shop info rather than a parameter. When none is cached, a new
                // ShopInfo carrying only shopId is built so the request and the callbacks still
                // have a shop id.
                ShopCarItemModel.ShopInfo shopInfo = getShopInfo();
                if (shopInfo == null) {
                    shopInfo = new ShopCarItemModel.ShopInfo();
                    shopInfo.setShop_id(shopId);
                }
                // The new sku goes in the skuId slot and the old one in oldSkuId. The source is
                // fixed as "cater" instead of a caller value.
                submitOperation(context, shopInfo, newSkuId, oldSkuId, ACTION_CHANGE, shIds, "", 0, "cater");
            }
        }
    }

    // 减少购物车中指定条目的数量
    public void minusItem(Context context, ShopCarItemModel.ShopInfo shopInfo, String skuId, String shIds, int count,
            String from) {

        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_MINUS);
                // count is passed through as num, the amount to subtract.
                submitOperation(context, shopInfo, skuId, "", ACTION_MINUS, shIds, "", count, from);
            }
        }
    }

    // 增加购物车中指定条目的数量
    public void addItem(Context context, ShopCarItemModel.ShopInfo shopInfo, String skuId, String shIds, int count,
            String from) {

        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_ADD);
                // count is passed as num, the amount to add.
                submitOperation(context, shopInfo, skuId, "", ACTION_ADD, shIds, "", count, from);
            }
        }
    }

    // 清空购物车
    public void clearCart(Context context, ShopCarItemModel.ShopInfo shopInfo, String shId, String from) {

        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_CLEAR);
                // Clear targets the whole cart, so skuId is empty, num is 0 and the single shId is
                // sent.
                submitOperation(context, shopInfo, "", "", ACTION_CLEAR, shId, "", 0, from);
            }
        }
    }

    // 从购物车删除指定条目
    public void deleteItem(Context context, ShopCarItemModel.ShopInfo shopInfo, String skuId, String shIds, String from) {

        if (!CommonUtils.isListNotEmpty(pendingActions)) {

            int network = NetworkUtils.getNetworkType(context);
            if (network == 0) {
                new CustomToast(context, context.getResources().getString(
                        ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            } else {
                pendingActions.add(ACTION_DELETE);
                // Delete removes the whole entry, so num is 0 rather than a count.
                submitOperation(context, shopInfo, skuId, "", ACTION_DELETE, shIds, "", 0, from);
            }
        }
    }

    // 购物车操作提交接口
    private void submitOperation(final Context context, final ShopCarItemModel.ShopInfo shopInfo, final String skuId,
            final String oldSkuId, final String oper, final String shIds, final String promId,
            final int num, final String from) {

        task = new ShopCarOperTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask httpTask) {
            }

            @Override
            public void onSuccess(HttpTask httpTask) {

                // Removed before the model is checked, so the gate reopens even on an error
                // response or a null model. A null model then ends the callback with no toast,
                // event or analytics.
                pendingActions.remove(oper);
                ShopCarOperModel model = task.getShopCarOperModel();
                if (model != null) {
                    // Only an errorNo of "0" takes the success path: an optional server toast, the
                    // global cart event carrying the model, and analytics flagged true. Any other
                    // value shows getErrorMsg and tracks false.
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToast())) {
                            new CustomToast(context, model.getToast()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent(oper, MessageEvent.Type.GLOBAL_SHOPCAR_OPERATE, model));
                        // After a successful clear, the shop id is dropped from selectedIds so the
                        // emptied shop no longer reads as selected.
                        if (ACTION_CLEAR.equals(oper)) {
                            removeSelectedId(shopInfo.getShopId());
                        }
                        AnalyticsTracker.getInstance().trackCart(context, shopInfo.getShopId(), "", "", "", "", "", "",
                                "", "", false, true);
                    } else {
                        new CustomToast(context, model.getErrorMsg()).show();
                        AnalyticsTracker.getInstance().trackCart(context, shopInfo.getShopId(), "", "", "", "", "", "",
                                "", "", false, false);
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE excep_type, Exception exception) {
                // A transport failure shows no toast; it only reopens the gate and records a
                // failed cart event.
                pendingActions.remove(oper);
                AnalyticsTracker.getInstance().trackCart(context, shopInfo.getShopId(), "", "", "", "", "", "", "", "",
                        false, false);
            }
        }, context, shopInfo, skuId, oldSkuId, oper, shIds, promId, num, from);
        task.execute();
    }

    // 获取单品规格信息
    public void fetchDishInfo(final Context context, final ShopCarItemModel.ShopInfo shopInfo,
            final ShopCarItemModel.DishModel dishModel, final String from) {

        // Checks the network before the pending gate, the reverse of the action methods, so
        // offline users see the error toast even while another request is in flight.
        int network = NetworkUtils.getNetworkType(context);
        if (network == 0) {
            new CustomToast(context, context.getResources().getString(
                    ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
        } else {
            if (!CommonUtils.isListNotEmpty(pendingActions)) {

                pendingActions.add(ACTION_DISHINFO);
                // A local task; its callback casts httpTask back to ShopCarDishTask to read the
                // DishInfoModel.
                ShopCarDishTask task = new ShopCarDishTask(new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask httpTask) {
                    }

                    @Override
                    public void onSuccess(HttpTask httpTask) {

                        pendingActions.remove(ACTION_DISHINFO);
                        DishInfoModel model = ((ShopCarDishTask) httpTask).getDishInfoModel();
                        if (model != null) {
                            if ("0".equals(model.getErrorNo())) {
                                // The event is keyed by the shop's brand type and carries both the
                                // response and the dishModel that was asked about, so subscribers
                                // can match the spec data to the dish.
                                EventBus.getDefault().post(
                                        new MessageEvent(shopInfo.getBrandType(),
                                                MessageEvent.Type.GLOBAL_SHOPCAR_GETDISHINFO, model, dishModel));
                            } else {
                                new CustomToast(context, model.getErrorMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask httpTask, EXCEPTION_TYPE excep_type, Exception exception) {
                        // No toast on failure; clearing the entry is all that keeps later cart
                        // actions from being blocked for good.
                        pendingActions.remove(ACTION_DISHINFO);
                    }
                }, context, shopInfo, dishModel, from);

                task.execute();
            }
        }
    }

    // 从购物车缓存中获取指定菜品的数量
    public int getItemCount(String shopId, String itemId) {

        // Empty shopId or itemId, or an empty cache, leaves the count at 0. For example, shop "s1"
        // with a plain item {item_id "d1", num 2} and a suit containing {item_id "d1", num 1}
        // gives getItemCount("s1", "d1") = 3.
        int count = 0;
        if (CommonUtils.isListNotEmpty(shopCarItems)) {
            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(itemId)) {
                for (ShopCarItemModel shopModel : shopCarItems) {
                    String siId = shopModel.getShopId();
                    // Every cache entry whose shop id matches is summed, so duplicate shop entries
                    // add together rather than the first one winning.
                    if (shopId.equals(siId)) {
                        List<ShopCarItemModel.DishModel> itemList = shopModel.getItemList();
                        if (CommonUtils.isListNotEmpty(itemList)) {
                            for (ShopCarItemModel.DishModel item : itemList) {
                                if (itemId.equals(item.getItem_id())) {
                                    count += item.getNum();
                                }
                            }
                        }

                        // 超市套餐单独处理
                        List<ShopCarOperModel.SuperMarketDiscountModel> suitList = shopModel.getSuitList();
                        // Supermarket suits list their dishes separately, so a dish bought inside
                        // a suit also counts toward its total.
                        if (CommonUtils.isListNotEmpty(suitList)) {
                            for (ShopCarOperModel.SuperMarketDiscountModel smdModel : suitList) {
                                List<ShopCarItemModel.DishModel> dishList = smdModel.getItem_list();
                                if (CommonUtils.isListNotEmpty(dishList)) {
                                    for (ShopCarItemModel.DishModel dishModel : dishList) {
                                        if (itemId.equals(dishModel.getItem_id())) {
                                            count += dishModel.getNum();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The total across plain items and suit items of the matching shops; 0 when nothing
        // matches.
        return count;
    }
}
