/*
 * Holds one process-wide shopping cart: a CartState per shop id, per-shop totals, the keys of cart
 * requests still in flight and a bounded queue of ShoppingCartRequest objects. Each mutating call
 * (add, minus, pocket, clear, itemlist, order) first checks the network. It then refuses a key
 * already in pendingKeys, bumps sequence and hands off to sendRequest. sendRequest enqueues the
 * request and starts it at once only when it is the sole pending key; otherwise the callback of
 * the running request polls the next one, so requests run one after another. A successful reply is
 * applied through updateCartState unless a newer sequence was already applied, then the listener
 * and EventBus are notified. The class also caches shop menus, list mode and selected menu items,
 * and saves cart items per shop in SharedPreferences.
 */
package me.ele.star.shopmenu.shopcar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import app.network.AnalyticsTracker;
import app.network.HttpTask;
import app.network.ShoppingCartRequest;
import app.network.UserSession;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShoppingCartModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.GsonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class ShopCarManager2 {

    /**
     * Each action string is sent as the request action and is matched in the success callback to
     * pick notifications. ITEMLIST, ORDER, CLEAR and POCKET also serve as their own pendingKeys
     * entry, so only one request of each of those kinds can be in flight at a time.
     */
    public static final String ACTION_ADD = "add";
    public static final String ACTION_MINUS = "minus";
    public static final String ACTION_MODIFY = "modify";
    public static final String ACTION_ORDER = "order";
    public static final String ACTION_ITEMLIST = "itemlist";
    public static final String ACTION_POCKET = "pocket";
    public static final String ACTION_CLEAR = "clear";

    /**
     * May be null; every use checks it first. It gets onCartChanged after each finished request
     * plus the add/minus animation callbacks.
     */
    public ShopCarListener listener; // 监听

    public String currentShopId; // 记录当前店铺id
    public String currentKey;
    public String orderId; // 再来一单的订单id
    /**
     * Soft references, so an activity the GC reclaims just reads as null here; addActivity keeps
     * at most two.
     */
    public List<SoftReference<Activity>> activities;

    /**
     * Incremented under the class lock before each send, and that value travels with the request
     * as seq.
     */
    public int sequence; // the sequence of requests sent
    /**
     * Replies whose seq is below this are stale and skipped. Example: requests 1 and 2 are sent
     * and 2 answers first, so this becomes 2; when 1 answers, 2 > 1 and its cart data is dropped.
     */
    public int lastAppliedSequence; // the last sequence which are applied

    /**
     * Keyed by shop id. getCartState fills it lazily, so even read paths can add empty entries.
     */
    public HashMap<String, CartState> cartStates = new HashMap<String, CartState>();
    /**
     * Shop id to total item number, written by updateCartState from the server's number field.
     */
    public HashMap<String, Integer> quantities = new HashMap<String, Integer>();

    public boolean needRefresh;
    public boolean busy;
    /**
     * A list, not a set: adding an id twice keeps both copies, and removeSelectedId drops only the
     * first.
     */
    public List<String> selectedIds = new LinkedList<String>();
    /**
     * In-flight request keys, each either an item's real id or an action name. A size of exactly 1
     * right after enqueueing means nothing else is running.
     */
    public List<String> pendingKeys = new ArrayList<String>();
    /**
     * Capacity 100. When offer fails because the queue is full, sendRequest drops the request and
     * releases its key.
     */
    public ArrayBlockingQueue<ShoppingCartRequest> requestQueue = new ArrayBlockingQueue<ShoppingCartRequest>(100);
    /**
     * Starting list mode; setModeCode compares each new code against this value.
     */
    public String modeCode = "0";

    /**
     * The nested holder builds the instance when getInstance first touches it, using JVM class
     * initialization and no explicit lock.
     */
    public static class ShopCartManagerHolder {
        public static final ShopCarManager2 instance = new ShopCarManager2();

        private ShopCartManagerHolder() {
        }
    }

    private ShopCarManager2() {
        activities = new ArrayList<SoftReference<Activity>>();
    }

    public ShopCarListener getListener() {
        return listener;
    }

    public void setListener(ShopCarListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        setListener(null);
    }

    public static ShopCarManager2 getInstance() {
        return ShopCartManagerHolder.instance;
    }

    public String getCurrentShopId() {
        return currentShopId;
    }

    public void setCurrentShopId(String currentShopId) {
        this.currentShopId = currentShopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    public boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    public void addSelectedId(String id) {
        selectedIds.add(id);
    }

    public void removeSelectedId(String id) {
        selectedIds.remove(id);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * 最多保留两个界面,超出时关闭最早的一个
     */
    public synchronized void addActivity(Activity activity) {
        // Example: with A and B held, adding C makes the size 3, so A's reference is removed and A
        // is finished if it is still alive and not already finishing.
        if (activities == null || activity == null)
            return;
        activities.add(new SoftReference<Activity>(activity));
        if (activities.size() > 2) {
            Activity a = activities.get(0).get();
            activities.remove(0);
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * Looks the activity up by identity, drops its reference and finishes it unless it is already
     * finishing; any exception is swallowed.
     */
    public synchronized void removeActivity(Activity activity) {
        try {
            if (activities == null || activity == null)
                return;
            SoftReference<Activity> ref = null;
            for (SoftReference<Activity> a : activities) {
                if (a.get() == activity) {
                    ref = a;
                    break;
                }
            }
            // 移除指定activity
            if (ref != null) {
                activities.remove(ref);
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
        } catch (Exception e) {

        }

    }

    public void setQuantity(String id, int count) {
        quantities.put(id, count);
    }

    /**
     * Returns 0 for an id never set.
     */
    public int getQuantity(String id) {
        int count = 0;
        if (quantities.containsKey(id)) {
            count = quantities.get(id);
        }
        return count;
    }

    /**
     * @return true for have product in the car
     */
    public boolean hasActiveCart() {
        // True as soon as any shop's state reports a quantity above 0; empty or untouched states
        // count as no cart.
        if (cartStates != null) {
            if (cartStates.keySet() != null) {
                for (String shopId : cartStates.keySet()) {
                    CartState cartState = cartStates.get(shopId);
                    if (cartState != null && cartState.getQuantity() > 0)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * @param count the total number to check
     * @return the number can accept
     */
    public int getRemainingCount(String shopId, String siId, int count) {
        // Example: a limit of 5 with 3 already in the cart gives 2, and 7 in the cart gives 0,
        // never a negative. If either id is empty, the full count is returned.
        int result = 0;
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(siId)) {
            result = count;
        } else {
            int currentCount = getExactItemCount(shopId, siId);
            int left = count - currentCount;
            result = left >= 0 ? left : 0;
        }
        return result;
    }

    /**
     * Never returns null: on a miss it creates an empty CartState for the id and stores it, which
     * also makes hasShopCar true for that id.
     */
    public CartState getCartState(String id) {
        CartState cartState;
        if (cartStates != null && cartStates.containsKey(id)) {
            cartState = cartStates.get(id);
        } else {
            cartState = new CartState(id);
            cartStates.put(id, cartState);
        }
        return cartState;
    }

    public String getOriginalPrice(String id) {
        return getCartState(id).getOriginalPrice();
    }

    public void removeCartState(String id) {
        if (cartStates != null && cartStates.containsKey(id)) {
            cartStates.remove(id);
        }
    }

    public void clearCart(Context context, String shopId) {
        requestClear(context, shopId);
    }

    public void clearCartStates() {
        try {
            if (cartStates != null) {
                cartStates.clear();
            }
        } catch (Exception e) {

        }

    }

    public boolean hasPendingKeys() {
        return CommonUtils.isListNotEmpty(pendingKeys);
    }

    private boolean isPending(String key) {
        return CommonUtils.isListNotEmpty(pendingKeys) && pendingKeys.contains(key);
    }

    /**
     * Drops the first two characters of each si_id and, if an '@' sits past index 3, cuts there.
     * Matching uses contains, so a partial id also counts. Example: "ab123@x" trims to "123", and
     * both "123" and "12" add its quantity.
     */
    public int getItemCount(String shopId, String id) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(id))
            return 0;
        int count = 0;
        List<CartItemModel> items = getCartState(shopId).getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            for (CartItemModel i : items) {
                if (!TextUtils.isEmpty(i.getSi_id()) && i.getSi_id().length() > 2) {
                    int start = 2;
                    int end = i.getSi_id().length();
                    int index = i.getSi_id().indexOf("@");
                    if (index > 3 && index < end) {
                        end = index;
                    }
                    String si_id = i.getSi_id().substring(start, end);
                    if (si_id.contains(id))
                        count += i.getQuantity();
                }
            }
        }
        return count;
    }

    /**
     * Counts distinct specs of one product. An si_id that splits on ':' into exactly two parts
     * counts by its second part; any other si_id counts whole. Example: "p:1", "p:2", "p:1" give
     * 2.
     */
    public int getDistinctItemCount(String shopId, String productId) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(productId))
            return 0;

        int count = 0;
        List<CartItemModel> items = getCartState(shopId).getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            Set<String> specs = new HashSet<String>();
            for (CartItemModel i : items) {
                if (!TextUtils.isEmpty(i.getSi_id()) && i.getSi_id().length() > 2) {
                    if (!TextUtils.isEmpty(i.getProductId()) && i.getProductId().equals(productId)) {
                        String[] temp = i.getSi_id().split(":");
                        if (temp.length == 2) {
                            specs.add(temp[1]);
                        } else {
                            specs.add(i.getSi_id());
                        }
                    }
                }
            }
            count = specs.size();
        }
        return count;
    }

    /**
     * Needs an exact match after dropping only the first two characters, with no '@' trimming.
     * Example: "ab123" matches "123", but "ab123@x" does not.
     */
    public int getExactItemCount(String shopId, String siId) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(siId))
            return 0;
        int count = 0;
        List<CartItemModel> items = getCartState(shopId).getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            for (CartItemModel i : items) {
                if (!TextUtils.isEmpty(i.getSi_id())) {
                    if (i.getSi_id().length() > 2) {
                        int start = 2;
                        int end = i.getSi_id().length();
                        String si_id = i.getSi_id().substring(start, end);
                        if (siId.equals(si_id)) {
                            count += i.getQuantity();
                        }
                    }
                }
            }
        }
        return count;
    }

    public CartItemModel findItem(String shopId, String id) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(id))
            return null;
        // Reads the map directly rather than through getCartState, so a lookup for an unknown shop
        // creates no empty state.
        CartState cartState = cartStates.get(shopId);
        if (cartState == null)
            return null;
        List<CartItemModel> items = cartState.getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            for (CartItemModel i : items) {
                if (!TextUtils.isEmpty(i.getId()) && i.getId().equals(id)) {
                    return i;
                }
            }
        }
        return null;
    }

    public void refreshItemList(Context context, String shopId) {
        // A network type of 0 is handled as offline: a toast is shown and no key or sequence is
        // taken.
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        if (!isPending(ACTION_ITEMLIST)) {
            pendingKeys.add(ACTION_ITEMLIST);
            synchronized (ShopCarManager2.class) {
                sequence++;
            }

            // Arguments in order: shop, empty si_id, sign, pocket 0, spread, action, seq,
            // showAnimation 1, typeFlag 0, no view.
            sendRequest(context, shopId, "", ACTION_ITEMLIST, 0, "", ACTION_ITEMLIST, sequence, 1,0 ,null);
        }
    }

    // 再来一单
    public void submitOrder(Context context, String shopId, String extra) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        if (!isPending(ACTION_ORDER)) {
            pendingKeys.add(ACTION_ORDER);
            synchronized (ShopCarManager2.class) {
                sequence++;
            }

            // The caller's extra goes in the spread position.
            sendRequest(context, shopId, "", ACTION_ORDER, 0, extra, ACTION_ORDER, sequence, 1,0,null);
        }
    }

    public boolean addItem(Context context, CartItemModel item, View view) {
        // Convenience overloads default typeFlag and sourceFlag to 0 and checkStock to true.
        return addItem(context, item, view, 0);
    }


    public boolean addItem(Context context, CartItemModel item, View view, int typeFlag) {
        return addItem(context, item, view, typeFlag,0);
    }

    public boolean addItem(Context context, CartItemModel item, View view, int typeFlag,int sourceFlag) {
        return addItem(context, item, view, typeFlag, sourceFlag, true);
    }

    // checkStock 为真时,库存不足则不加入
    public boolean addItem(Context context, CartItemModel item, View view, int typeFlag, int sourceFlag,
                           boolean checkStock) {
        // Returns true only once the request reaches sendRequest. It returns false when offline,
        // when the same real id is already in flight, or when checkStock is on and the item
        // reports insufficient stock.
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return false;
        }
        if (isPending(item.getRealId()))
            return false;
        if (checkStock && item.inSufficient()) {
            new CustomToast(context, "库存不足").show();
            return false;
        }
        // The key is the item's real id, so different items can be queued together but the same
        // item cannot be queued twice.
        pendingKeys.add(item.getRealId());
        synchronized (ShopCarManager2.class) {
            sequence++;
        }

        // This method's typeFlag is passed in sendRequest's showAnimation position, and sourceFlag
        // in its typeFlag position.
        sendRequest(context, item.getShopId(), item.getSi_id(), item.getRealId(), 0, "", ACTION_ADD,
                sequence, typeFlag,sourceFlag,view);
        return true;
    }

    public void requestClear(Context context, String shopId) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        if (!isPending(ACTION_CLEAR)) {
            pendingKeys.add(ACTION_CLEAR);
            synchronized (ShopCarManager2.class) {
                sequence++;
            }

            // Clear sends showAnimation 0 and no si_id.
            sendRequest(context, shopId, "", ACTION_CLEAR, 0, "", ACTION_CLEAR, sequence, 0,0,null);
        }
    }

    public void minusItem(Context context, CartItemModel item, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        if (isPending(item.getRealId()))
            return;

        pendingKeys.add(item.getRealId());

        // The minus animation plays right away with the shop quantity from before the server
        // reply, and only when a view is given.
        if (listener != null && view != null) {
            CartState cartState = getCartState(item.getShopId());
            int count = cartState.getQuantity();
            listener.onMinusAnimation(view, count);
        }
        synchronized (ShopCarManager2.class) {
            sequence++;
        }
        sendRequest(context, item.getShopId(), item.getSi_id(), item.getRealId(), 0, "", ACTION_MINUS, sequence, 1,0,null);
    }

    public void pocketItem(Context context, CartItemModel item, int pocket) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            // 判断网路情况
            new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        // One pocket request at a time, whichever item or pocket it targets.
        if (isPending(ACTION_POCKET))
            return;

        pendingKeys.add(ACTION_POCKET);

        if (listener != null) {
            CartState cartState = getCartState(item.getShopId());
            int count = cartState.getQuantity();
            // A pocket change plays the add animation with no view, using the quantity from before
            // the reply.
            listener.onAddAnimation(null, count);
        }
        synchronized (ShopCarManager2.class) {
            sequence++;
        }
        // The pocket number travels in the pocket argument, and the key is ACTION_POCKET itself,
        // not the item id.
        sendRequest(context, item.getShopId(), item.getSi_id(), ACTION_POCKET, pocket, "", ACTION_POCKET, sequence, 0,0,null);
    }


    /**
     * Builds the request with its callback, then queues it. The original price comes from the
     * shop's cart state at build time, which may create that state. The callbacks read shopId,
     * sign, action and seq captured here to apply the reply and release the key.
     */
    public void sendRequest(Context context, String shopId, String si_id, String sign, int pocket, String spread,
                            final String action, final int seq, int showAnimation, final int typeFlag, final View view) {
        ShoppingCartRequest request = new ShoppingCartRequest(
                new HttpCallBack() {

                    @Override
                    public void onSuccess(HttpTask task) {
                        ShoppingCartRequest ssr = (ShoppingCartRequest) task;
                        ShoppingCartModel model = ssr.getModel();
                        // Everything below, including releasing the key and starting the next
                        // request, runs only when the reply carries a model.
                        if (model != null) {
                            String errorNo = model.getErrorNo();
                            if ("0".equals(errorNo)) {// 没有发生错误
                                // The server can attach a message even on success; it is shown
                                // before the stale check.
                                if (!TextUtils.isEmpty(model.getToast())) { // 服务端吐出了toast信息
                                    new CustomToast(context, model.getToast()).show();
                                }

                                // A stale reply only releases its key and refreshes listeners. It
                                // does not start the next queued request here, so that request
                                // waits for another reply or a later send.
                                if (lastAppliedSequence > seq) { // 过期结果
                                    // 移除action状态
                                    pendingKeys.remove(sign);
                                    // 重置
                                    if (!CommonUtils.isListNotEmpty(pendingKeys)) {
                                        // Once nothing is pending, both counters go back to 0, so
                                        // the next burst of requests starts numbering afresh.
                                        synchronized (ShopCarManager2.class) {
                                            sequence = 0;
                                            lastAppliedSequence = 0;
                                        }
                                    }
                                    // 刷新
                                    if (listener != null) {
                                        listener.onCartChanged();
                                    }
                                    return;
                                }

                                // Recorded before applying, so any later reply with a smaller seq
                                // is treated as stale.
                                lastAppliedSequence = seq;
                                updateCartState(shopId, model);

                                // 购物车动画
                                if (ACTION_ADD.equals(action)) {
                                    if (listener != null) {
                                        CartState cartState = getCartState(shopId);
                                        int count = cartState.getQuantity();
                                        listener.onAddAnimation(view, count);
                                    }
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,true);
                                } else if (ACTION_MINUS.equals(action)) {
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,true);
                                } else if (ACTION_CLEAR.equals(action)) {
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,true);
                                } else if (ACTION_ITEMLIST.equals(action)) {
                                    EventBus.getDefault().post(new MessageEvent(ACTION_ITEMLIST, MessageEvent.Type.SHOPCART_EVENT));
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,true);
                                } else if (ACTION_ORDER.equals(action)) {
                                    // Reordering posts two events: a cart event tagged
                                    // "orderagain" and the global cart refresh.
                                    EventBus.getDefault().post(new MessageEvent("orderagain", MessageEvent.Type.SHOPCART_EVENT));
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,true);
                                }

                            } else if ("1000".equals(errorNo) || "1002".equals(errorNo) || "1004".equals(errorNo)) {
                                new CustomToast(context, model.getErrorMsg()).show();
                                AnalyticsTracker.getInstance().trackCart(context,shopId,
                                        "","","","",
                                        "","","","",
                                        false,false);

                            } else if ("1001".equals(errorNo) || "1003".equals(errorNo)) {
                                new CustomToast(context, model.getErrorMsg()).show();
                                AnalyticsTracker.getInstance().trackCart(context,shopId,
                                        "","","","",
                                        "","","","",
                                        false,false);
                            } else {
                                //其他错误
                                if (!TextUtils.isEmpty(model.getErrorMsg())) {
                                    new CustomToast(context, model.getErrorMsg()).show();
                                    AnalyticsTracker.getInstance().trackCart(context,shopId,
                                            "","","","",
                                            "","","","",
                                            false,false);
                                }
                            }

                            // Runs for success and error codes alike: release the key, reset
                            // counters if nothing is pending, then refresh listeners.
                            pendingKeys.remove(sign);
                            // 重置
                            synchronized (ShopCarManager2.class) {
                                if (!CommonUtils.isListNotEmpty(pendingKeys)) {
                                    sequence = 0;
                                    lastAppliedSequence = 0;
                                }
                            }

                            // 结果刷新
                            if (listener != null) {
                                listener.onCartChanged();
                            }

                            // 执行任务队列中的下一个请求
                            synchronized (ShopCarManager2.class) {
                                // Each reply starts the next queued request, which keeps requests
                                // serial and in enqueue order.
                                ShoppingCartRequest next = requestQueue.poll();
                                if (next != null) {
                                    next.execute();
                                }
                            }

                        }
                    }

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        // 状态恢复
                        pendingKeys.remove(sign);

                        AnalyticsTracker.getInstance().trackCart(context,shopId,
                                "","","","",
                                "","","","",
                                false,false);

                        // 结果刷新
                        if (listener != null) {
                            listener.onCartChanged();
                        }

                        // 执行任务队列中的下一个请求
                        synchronized (ShopCarManager2.class) {
                            ShoppingCartRequest next = requestQueue.poll();
                            if (next != null) {
                                next.execute();
                            }
                        }
                    }
                }, context, shopId, si_id, getCartState(shopId).getOriginalPrice(), pocket, spread, action,
                showAnimation, typeFlag);

        synchronized (ShopCarManager2.class) {
            // If this request's key is the only pending one, nothing is running, so the head of
            // the queue is started now. Otherwise it waits for a running request's callback to
            // poll it.
            if (requestQueue.offer(request)) { // 将一个请求放入任务队列
                if (pendingKeys.size() == 1) {
                    ShoppingCartRequest next = requestQueue.poll(); // 从任务队列中取出一个请求
                    if (next != null) {
                        next.execute();
                    }
                }
            } else { // 达到队列上限,失败
                // The request is dropped, and its key is released so later attempts with the same
                // key are not blocked.
                pendingKeys.remove(sign);
            }
        }

    }

    /**
     * Copies the reply's price, tip, count and message fields into the shop's CartState, stores
     * the total in quantities, then rebuilds the item list with pocket header rows.
     */
    private void updateCartState(String shopId, ShoppingCartModel model) {
        CartState cartState = getCartState(shopId);
        cartState.setRemark(model.getCurrent_price());
        cartState.setPackageTip(model.getDiff_takeout_price());
        cartState.setQuantity(model.getNumber());
        setQuantity(shopId, model.getNumber());
        cartState.setSendTime(model.getOrigin_price());
        cartState.setCouponCode(model.getPackage_price());
        cartState.setOriginalPrice(model.getProducts());
        cartState.setMinPrice(model.getTakeoutCost());
        cartState.setMaxPrice(model.getTakeoutCostTipOrig());
        cartState.setTip(model.getPrompt());
        cartState.setSubtitle(String.valueOf(model.getFillup()));
        cartState.setTotalText(String.valueOf(model.getFillup()));
        cartState.setPopup(model.getTips());
        cartState.setMessage(model.getDiffPrice());
        cartState.setSubtitle(model.getOverWeightString());
        cartState.setMianInfo(model.getManmianTip());

        List<ShoppingCartModel.PocketInfo> pockets = model.getPocketList();
        int pocketId = 0;
        List<CartItemModel> items = new ArrayList<CartItemModel>();
        // Example: pockets with ids 1 and 2 give [header 0, header 1, dishes of 1, header 2,
        // dishes of 2, header 3]. A header is added only when an id is larger than the last one,
        // while dishes always carry their own pocket id.
        if (CommonUtils.isListNotEmpty(pockets)) {
            items.add(new CartItemModel(null, pocketId, shopId));
            for (ShoppingCartModel.PocketInfo pi : pockets) {
                int newId = pi.getPocket_id();
                if (newId > pocketId) {
                    pocketId = newId;
                    items.add(new CartItemModel(null, pocketId, shopId));
                }
                List<ShoppingCartModel.DishItem> dishes = pi.getItem();
                if (CommonUtils.isListNotEmpty(dishes)) {
                    for (ShoppingCartModel.DishItem i : dishes) {
                        items.add(new CartItemModel(i, newId, shopId));
                    }
                }
            }
            // While the highest pocket id is below 3, one extra empty pocket header is appended
            // after the last pocket.
            if (pocketId < 3) {
                ++pocketId;
                items.add(new CartItemModel(null, pocketId, shopId));
            }

        } else {
            // With no pockets, the count is set to 0 and the cart becomes an empty list, not null.
            cartState.setCount(0);
        }
        cartState.setCartItems(items);
    }


    /**
     * Menu items kept for the menu screens; resetState clears both.
     */
    public ShopMenuContentItemModel currentItem;
    public ShopMenuContentItemModel pendingItem;
    /**
     * Menu models cached by shop id. The getters below read this cache only and never fetch.
     */
    public  HashMap<String, ShopMenuModel> shopMenus = new HashMap<>();

    public void setCurrentItem(ShopMenuContentItemModel currentItem) {
        this.currentItem = currentItem;
    }

    public ShopMenuContentItemModel getCurrentItem() {
        return currentItem;
    }

    public void setPendingItem(ShopMenuContentItemModel pendingItem) {
        this.pendingItem = pendingItem;
    }

    public ShopMenuContentItemModel getPendingItem() {
        return pendingItem;
    }

    public ShopMenuModel getShopMenu(String id) {
        return shopMenus.get(id);
    }

    public void putShopMenu(String id, ShopMenuModel model) {
        shopMenus.put(id, model);
    }

    public void removeShopMenu(String id) {
        shopMenus.remove(id);
    }

    public List<ShopMenuModel.TakeoutMenu> getTakeoutMenu(String shopId) {
        // Returns null unless both the menu and its shop info are cached, even though the menu
        // list itself is read from the model.
        ShopMenuModel shopMenuModel = getShopMenu(shopId);
        List<ShopMenuModel.TakeoutMenu> result = null;
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            result = shopMenuModel.getTakeoutMenu();
        } else {
            result = null;
        }
        return result;
    }

    public String getShopBrand(String shopId) {
        // Falls back to "" only when the menu or its shop info is missing; otherwise whatever the
        // shop info returns is passed through.
        ShopMenuModel shopMenuModel = getShopMenu(shopId);
        String result = null;
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            result = shopMenuModel.getShopInfo().getShopBrand();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * The cached menu's shop_template name, or null when the menu or its template is missing.
     */
    public String getShopTemplateType(String shopId) {
        ShopMenuModel shopMenuModel = getShopMenu(shopId);
        if (shopMenuModel != null && shopMenuModel.mKATemplate != null) {
            return shopMenuModel.mKATemplate.getName();
        }
        return null;
    }

    public ShopMenuModel.ShopInfo.AllZheDiscountInfo getAllZheDiscountInfo(String shopId) {
        ShopMenuModel shopMenuModel = getShopMenu(shopId);
        ShopMenuModel.ShopInfo.AllZheDiscountInfo result = null;
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            result = shopMenuModel.getShopInfo().getAllZheDiscountInfo();
        } else {
            result = null;
        }
        return result;
    }

    public boolean isStarChoiceShop(String shopId) {
        // False when the menu or its shop info is not cached.
        ShopMenuModel shopMenuModel = getShopMenu(shopId);
        boolean result = false;
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            result = shopMenuModel.getShopInfo().getIsStarChoiceShop();
        }
        return result;
    }

    /**
     * Callbacks fired by this manager on whatever thread delivers the request callbacks; the
     * animation methods get the shop's current item count.
     */
    public interface ShopCarListener {
        void onCartChanged();

        void onAddAnimation(View view, int count);

        void onMinusAnimation(View view, int count);
    }

    public SpellInfoModel spellInfoModel;

    public void setSpellInfoModel(SpellInfoModel spellInfoModel) {
        this.spellInfoModel = spellInfoModel;
    }

    public SpellInfoModel getSpellInfoModel() {
        return spellInfoModel;
    }

    public boolean listModeChanged; // 最近一次setModeCode切换了列表模式

    public void setModeCode(String modeCode) {
        // TextUtils.equals handles nulls. Example: "0" to "1" sets the flag, and "1" to "1" clears
        // it again.
        listModeChanged = !TextUtils.equals(this.modeCode, modeCode);
        this.modeCode = modeCode;
    }

    public boolean isListModeChanged() {
        return listModeChanged;
    }


    public String getModeCode() {
        return modeCode;
    }

    /**
     * SharedPreferences file name holding one JSON entry per shop id.
     */
    private static final String PREFS_SHOP_CAR = "shop_car";
    public String canOrder; // 健身仓

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }

    /**
     * Returns the same value set through setCanOrder.
     */
    public String getJianshencanId() {
        return canOrder;
    }

    // 购物车请求未完成时不能结算
    public boolean isSubmitting() {
        return hasPendingKeys();
    }

    public boolean overlayEnabled; // 加购动画放在单独的窗口

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    /**
     * Also true for the empty states getCartState creates on lookup, so it shows an entry exists,
     * not that it holds items.
     */
    public boolean hasShopCar(String shopId) {
        return cartStates.containsKey(shopId);
    }

    // 本地购物车: 每家店的菜品存入SharedPreferences
    public void saveShopCar(String shopId) {
        Context context = UserSession.getContext();
        // Only saves a shop already in memory; this check also stops getCartState from creating an
        // empty state just to save it.
        if (context == null || TextUtils.isEmpty(shopId) || !hasShopCar(shopId))
            return;
        List<CartItemModel> items = getCartState(shopId).getCartItems();
        context.getSharedPreferences(PREFS_SHOP_CAR, Context.MODE_PRIVATE).edit()
                .putString(shopId, CommonUtils.isListNotEmpty(items) ? GsonUtils.toJson(items) : null).apply();
    }

    public void loadShopCar(String shopId) {
        Context context = UserSession.getContext();
        // Loads only when the shop has no in-memory state, so saved items never overwrite state
        // already applied from the server.
        if (context == null || TextUtils.isEmpty(shopId) || hasShopCar(shopId))
            return;
        String json = context.getSharedPreferences(PREFS_SHOP_CAR, Context.MODE_PRIVATE).getString(shopId, null);
        List<CartItemModel> items = TextUtils.isEmpty(json) ? null
                : GsonUtils.<List<CartItemModel>>fromJsonWithType(json, new TypeToken<List<CartItemModel>>() {}.getType());
        // With nothing saved or an empty string, no state is created and hasShopCar stays false.
        if (items != null) {
            getCartState(shopId).setCartItems(items);
        }
    }

    public void resetState() {
        // Drops in-flight keys and queued requests but not the sequence counters or the cart
        // states. A request already executing still runs its callbacks afterwards.
        pendingKeys.clear();
        requestQueue.clear();
        busy = false;
        currentItem = null;
        pendingItem = null;
    }
}
