/*
 * Presenter for the normal shop menu screen. It turns a deep-linked dish, category or multi-dish
 * id into positions in the menu and, after a 100 ms delay, can add that dish to the cart. It also
 * locates items from tag arrays, scrolls to categories, and handles order submission and the
 * one-time guide or special-tips display. The fields categoryIndex2, itemIndex and flatIndex hold
 * the last located position and are shared by handleDeepLinkDish, locateItem and scrollToCategory;
 * resetIndexes sets them back to -1. Most view calls are guarded by isViewAttached.
 */
package me.ele.star.shopmenu.normal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import app.network.ShopStatLogger;
import app.network.SharedPrefsUtil2;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuNormalPresenter2 extends ShopMenuBasePresenter<ShopMenuNormalView2> {

    public static final String INDENT = "    ";
    public static final String CATEGORY_FLAG_KEY = "category_flag";

    /**
     * Values for picMode; only MODE_PICMODE changes behaviour here, adding a click statistic in
     * onSubmitOrder.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PICMODE = 1;

    public int picMode = MODE_NORMAL;

    /**
     * Last located dish: category index, item index inside that category, and flat index counting
     * items across all categories; -1 means not located.
     */
    public int categoryIndex2 = -1;
    public int itemIndex = -1;
    public int flatIndex = -1;

    /**
     * Returns the stored picMode value, which is MODE_NORMAL or MODE_PICMODE unless setPicMode
     * stored another number.
     */
    public int updateShopOpenStatus() {
        return picMode;
    }

    public void setPicMode(int picMode) {
        this.picMode = picMode;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    // Locates the requested dish in the menu and, if still pending, adds it to the cart.
    @Override
    public void handleDeepLinkDish() {
        // needDeal becomes true only when both the category and the item are found; every other
        // path calls onShow at the end without waiting.
        boolean needDeal = false;
        if (!TextUtils.isEmpty(dishId)) {
            // An activity-id match wins at once, while a category-id match counts only if
            // categoryIndex2 is still negative, so an index left by an earlier call can only be
            // replaced by an activity-id match.
            for (int i = 0; i < takeoutMenus.size(); i++) {
                if (!TextUtils.isEmpty(dishActivityId) && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId())) {
                    categoryIndex2 = i;
                    break;
                } else if (categoryIndex2 < 0 && !TextUtils.isEmpty(categoryId) && categoryId.equals(takeoutMenus.get(i).getCategoryId())) {
                    categoryIndex2 = i;
                    break;
                }
            }

            if (categoryIndex2 >= 0) {
                // flatIndex starts at the item count of earlier categories and grows by one per
                // non-matching item, so it ends on the dish's flat position; with sizes 3 and 4
                // and the dish at index 2 of category 1, it ends at 3 + 2 = 5.
                flatIndex = getCategoryOffset(categoryIndex2);
                ShopMenuModel.TakeoutMenu takeoutMenu = takeoutMenus.get(categoryIndex2);
                if (takeoutMenu != null && Utils.isNotEmpty(takeoutMenu.getData())) {
                    for (int itemsIndex = 0; itemsIndex < takeoutMenu.getData().size(); itemsIndex++) {
                        if (dishId.equals(takeoutMenu.getData().get(itemsIndex).getItemId())) {
                            itemIndex = itemsIndex;
                            break;
                        }
                        flatIndex++;
                    }
                }
            }

            // Both indexes found: the view scrolls, counts refresh, and after 100 ms the dish is
            // added only if addToShopcart is set and canAddToShopCar accepts it.
            if (categoryIndex2 >= 0 && itemIndex >= 0) {
                needDeal = true;
                if (isViewAttached()) {
                    getViewInterface().setOffset(categoryIndex2, itemIndex);
                }
                refreshDishCount();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads categoryIndex2 and itemIndex from the fields when it
                        // runs, not when it is posted.
                        ShopMenuContentItemModel itemData = takeoutMenus.get(categoryIndex2).getData().get(itemIndex);
                        if (addToShopcart && canAddToShopCar(itemData)) {
                            ShopCarManager2.getInstance().addItem(getActivity(), new CartItemModel(itemData), null);
                        } else {
                            addToShopcart = false;
                        }

                        if (isViewAttached()) {
                            getViewInterface().onShow();
                        }
                    }
                }, 100);
            } else if (categoryIndex2 >= 0) {
                if (isViewAttached()) {
                    getViewInterface().setPageIndex(categoryIndex2);
                }
                addToShopcart = false;
                requestGame(2);
            } else if (categoryIndex2 == -1 && itemIndex == -1 && TextUtils.isEmpty(categoryId)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CartItemModel tmpModel = new CartItemModel();
                        tmpModel.setShopId(shopId);
                        tmpModel.setSi_id(ShopCarManager2.getInstance().getCartState(shopId).getCartKey() + ":" + dishId);

                        tmpModel.setRealId(String.valueOf((dishId).hashCode()));
                        if (addToShopcart) {
                            ShopCarManager2.getInstance().addItem(getActivity(), tmpModel, null, 0, 0, false);
                        } else {
                            addToShopcart = false;
                        }

                        if (isViewAttached()) {
                            getViewInterface().onShow();
                        }
                    }
                }, 100);
            } else {
                addToShopcart = false;
                requestGame(2);
            }

        } else if (!TextUtils.isEmpty(multiDishId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartItemModel tmpModel = new CartItemModel();
                    tmpModel.setShopId(shopId);
                    tmpModel.setSi_id(multiDishId);
                    tmpModel.setRealId(String.valueOf((multiDishId).hashCode()));
                    if (addToShopcart) {
                        ShopCarManager2.getInstance().addItem(getActivity(), tmpModel, null, 0, 0, false);
                    } else {
                        addToShopcart = false;
                    }
                    if (isViewAttached()) {
                        getViewInterface().onShow();
                    }
                }
            }, 100);
        }
        // On the paths that post a runnable, onShow runs here and may run again when the runnable
        // fires 100 ms later.
        if (!needDeal && isViewAttached()) {
            getViewInterface().onShow();
        }
    }

    /**
     * Sums the item counts of the categories before categoryMark, counting null categories or null
     * data as zero; for sizes [3, null, 4] and categoryMark 3 it returns 7.
     */
    public int getCategoryOffset(int categoryMark) {
        int offset = 0;
        for (int i = 0; i < categoryMark; i++) {
            ShopMenuModel.TakeoutMenu takeoutMenu = takeoutMenus.get(i);
            if (takeoutMenu == null || takeoutMenu.getData() == null) {
                continue;
            }
            offset += takeoutMenu.getData().size();
        }

        return offset;
    }

    @Override
    public void bindMenuViews() {
    }

    @Override
    public void trackEvent(String page, String event) {
        // Passes the previous page name and the fixed mode label "normal" to the logger.
        ShopStatLogger.logShutteringEvent(page, event, PageNameManager.getInstance().getPreviousPageName(), "normal", shopId);
    }

    @Override
    public void showCartAfterSave() {
        SharedPreferences sharedPreferences = SharedPrefsUtil2.getDefaultPrefs(getActivity());
        // The guide is shown only while the preference flag is unset and the special topic has no
        // first entry with child dishes. The flag is written only when the view is attached, so a
        // detached call leaves the guide pending. Otherwise, non-empty special tips go to
        // setAdapter.
        if (!SharedPrefsUtil2.getBoolean(sharedPreferences, "key_shopmenu_guide_show", false) &&
                (shopMenuModel.getDishSpecialTopic() == null ||
                !Utils.isNotEmpty(shopMenuModel.getDishSpecialTopic().getTopicData()) ||
                shopMenuModel.getDishSpecialTopic().getTopicData().get(0) == null ||
                !Utils.isNotEmpty(shopMenuModel.getDishSpecialTopic().getTopicData().get(0).getChildTopicDish()))) {
            if (isViewAttached()) {
                SharedPrefsUtil2.putBoolean(sharedPreferences, "key_shopmenu_guide_show", true);
                getViewInterface().showShare();
            }
        } else if (!TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips()) && isViewAttached()) {
            getViewInterface().setAdapter(shopMenuModel.getShopInfo().getSpecialTips());
        }
    }

    @Override
    public void onSubmitOrder() {
        // A network type of 0 is treated as offline and only shows a toast. An order is submitted
        // only when shop info is shown and an active cart exists.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), getActivity().getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
        } else if (shopInfoShown && ShopCarManager2.getInstance().hasActiveCart()) {
            if (picMode == MODE_PICMODE) {
                StatReporter2.sendStatistic("shopmenupage.picmode.toconfirmorder.btn", "click");
            }
            checkAndConfirmOrder();
        }
    }

    @Override
    public void resetIndexes() {
        flatIndex = -1;
        categoryIndex2 = -1;
        itemIndex = -1;
    }

    @Override
    public void updateDishDetails(String[] tagArray) {
        locateItem(tagArray);
        if (isViewAttached()) {
            getViewInterface().setTabTitles(categoryIndex2, itemIndex, tagArray);
        }
    }

    /**
     * tagArray holds the category id at [0], the item id at [1] and, for categories without an id,
     * the fake category id at [2]. flatIndex restarts at -1, adds each earlier category's size,
     * then steps once per item up to the match; with sizes 3 then a match at j=1 it gives -1+3+2 =
     * 4. categoryIndex2 and itemIndex are not cleared first, so with no match they keep earlier
     * values. A short array or null entry throws, which is caught and printed, leaving the fields
     * partly updated.
     */
    public void locateItem(String[] tagArray) {
        if (tagArray == null) {
            return;
        }

        try {
            flatIndex = -1;
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                String categoryId = shopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                if (TextUtils.isEmpty(categoryId)) {
                    if (tagArray[2] != null && tagArray[2].equals(shopMenuModel.getTakeoutMenu().get(i).getFakeCategoryId())) {
                        categoryIndex2 = i;
                        ShopMenuModel.TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(categoryIndex2);
                        // An empty matched category sets categoryIndex2 but leaves itemIndex
                        // unchanged.
                        if (takeoutMenu == null || takeoutMenu.getData() == null || takeoutMenu.getData().size() <= 0) {
                            return;
                        }

                        for (int j = 0; j < takeoutMenu.getData().size(); j++) {
                            flatIndex++;
                            if (tagArray[1].equals(takeoutMenu.getData().get(j).getItemId())) {
                                itemIndex = j;
                                return;
                            }
                        }
                        return;
                    } else {
                        ShopMenuModel.TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(i);
                        if (takeoutMenu == null || takeoutMenu.getData() == null) {
                            continue;
                        }
                        flatIndex += takeoutMenu.getData().size();
                    }
                } else {
                    if (tagArray[0].equals(categoryId)) {
                        ShopMenuModel.TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(i);
                        categoryIndex2 = i;
                        if (takeoutMenu == null || takeoutMenu.getData() == null || takeoutMenu.getData().size() <= 0) {
                            return;
                        }

                        for (int j = 0; j < takeoutMenu.getData().size(); j++) {
                            flatIndex++;
                            if (tagArray[1].equals(takeoutMenu.getData().get(j).getItemId())) {
                                itemIndex = j;
                                return;
                            }
                        }
                        return;
                    } else {
                        ShopMenuModel.TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(i);
                        if (takeoutMenu == null || takeoutMenu.getData() == null) {
                            continue;
                        }
                        flatIndex += takeoutMenu.getData().size();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needsCartRefresh() {
        // A refresh is needed only when the cart manager's current key is the ShopMenuFragment
        // class name.
        return ShopMenuFragment.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey());
    }

    @Override
    public void refreshDishCount() {
        // Posting runs the list refresh on a later turn of the current thread's looper instead of
        // inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getViewInterface().refreshList();
                }
            }
        });
    }

    @Override
    public void scrollToCategory(String categoryId) {
        // This checks only that the view is non-null, not isViewAttached.
        if (TextUtils.isEmpty(categoryId) || getViewInterface() == null) {
            return;
        }

        // The loop has no break, so with duplicate category ids the last match sets the indexes
        // and setPageIndex runs once per match.
        for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
            if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                categoryIndex2 = i;
                flatIndex = getCategoryOffset(i);
                getViewInterface().setPageIndex(i);
            }
        }
    }
}
