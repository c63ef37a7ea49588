/*
 * Finds where a deep-linked dish or category sits in the menu's category list, tells the view
 * where to scroll, and may add the dish to the cart after a 100 ms delay. The fields
 * categoryIndex3, itemIndex and flatItemIndex hold the result and are shared by
 * handleDeepLinkDish, findIndexes, scrollToCategory and resetIndexes. flatItemIndex is the dish's
 * position counted across all categories: the item count of earlier categories (getItemOffset)
 * plus its position inside its own category. The rest logs stats, decides between a one-time guide
 * and the shop's special tips after the cart is saved, and gates order submission on network and
 * cart state.
 */
package me.ele.star.shopmenu.starbucks;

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
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Presenter for StarbucksShopMenu.
 *
 */

public class StarbucksShopMenuPresenter extends ShopMenuBasePresenter<StarbucksShopMenuView>
{

    public static final String INDENT = "    ";
    public static final String CATEGORY_FLAG = "category_flag";
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PIC    = 1;
    /**
     * Read through getMode and setMode; in onSubmitOrder, MODE_PIC adds a click stat before the
     * order check.
     */
    public int mode = MODE_NORMAL;
    /**
     * Position of the matched category in the menu list, or -1 when none has been matched.
     */
    public int categoryIndex3 = -1;
    /**
     * Position of the matched dish inside the category at categoryIndex3, or -1 when none.
     */
    public int itemIndex = -1;
    // 菜品索引
    public int flatItemIndex = -1;

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    @Override
    public String getShopId()
    {
        return shopId;
    }

    /**
     * Does not reset the indexes first, so values from an earlier call can affect which branch
     * runs. The outcome depends on what is matched: dish and category are found, only a category
     * is found, or nothing is found. In the last case no categoryId was given, or only multiDishId
     * was given, so a cart item is built directly from the id.
     */
    @Override
    public void handleDeepLinkDish()
    {
        // 为 true 时由延迟任务负责通知视图
        boolean shouldConfirmAfterDeepLink = false;
        if(!TextUtils.isEmpty(dishId))
        {
            // The first category matching either test ends the loop. A categoryId match counts
            // only while categoryIndex3 is still negative, so an index left from before is kept
            // unless a dishActivityId matches.
            for (int i=0;i < takeoutMenus.size();i++)
            {
                if(!TextUtils.isEmpty(dishActivityId) && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId()))
                {
                    categoryIndex3 = i;
                    break;
                }
                else if(categoryIndex3 < 0 && !TextUtils.isEmpty(categoryId) && categoryId.equals(takeoutMenus.get(i).getCategoryId()))
                {
                    categoryIndex3 = i;
                    break;
                }
            }

            if(categoryIndex3 >= 0)
            {
                // Example: categories of 3 and 4 dishes, target at position 2 of category 1. The
                // offset is 3, two non-matching dishes add 2, and flatItemIndex ends at 5.
                flatItemIndex = getItemOffset(categoryIndex3);
                ShopMenuModel.TakeoutMenu taTakeoutMenu = takeoutMenus.get(categoryIndex3);
                if(taTakeoutMenu != null && Utils.isNotEmpty(taTakeoutMenu.getData()))
                {
                    for(int index = 0; index < taTakeoutMenu.getData().size(); index ++)
                    {
                        if(dishId.equals(taTakeoutMenu.getData().get(index).getItemId()))
                        {
                            itemIndex = index;
                            break;
                        }
                        flatItemIndex++;
                    }
                }
            }

            if(categoryIndex3 >= 0 && itemIndex >= 0)
            {
                if (isViewAttached())
                {
                    getViewInterface().setOffset(categoryIndex3, itemIndex);
                }

                refreshDishCount();
                // The delayed task calls onShow, so the immediate onShow at the end of this method
                // is skipped.
                shouldConfirmAfterDeepLink = true;
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run()
                    {
                        // Runs 100 ms later and reads categoryIndex3 and itemIndex as they are
                        // then, not as they were when posted.
                        ShopMenuContentItemModel shopMenuContentItemModel =
                                takeoutMenus.get(categoryIndex3).getData().get(itemIndex);
                        // addToShopcart is cleared whenever no add happens.
                        if(addToShopcart && canAddToShopCar(shopMenuContentItemModel))
                        {
                            ShopCarManager2.getInstance().addItem(getActivity(), new CartItemModel(shopMenuContentItemModel),null);
                        }
                        else
                        {
                            addToShopcart = false;
                        }
                        if(isViewAttached())
                            getViewInterface().onShow();
                    }
                },100);
            }
            else if(categoryIndex3 >= 0)
            {
                // The category matched but the dish did not: only the category page is shown, and
                // no cart add happens.
                if(isViewAttached())
                {
                    getViewInterface().setPageIndex(categoryIndex3);
                }
                addToShopcart = false;
                requestGame(2);
            }
            else
            {
                // This runs only when neither index was found and no categoryId was given. The
                // cart item is then built straight from dishId.
                if(categoryIndex3 == -1 && itemIndex == -1 && TextUtils.isEmpty(categoryId))
                {
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run()
                        {
                            CartItemModel payloadAdd = new CartItemModel();
                            payloadAdd.setShopId(shopId);
                            // si_id is "<cart prefix>:<dishId>" and the real id is the decimal
                            // hashCode of dishId.
                            payloadAdd.setSi_id(ShopCarManager2.getInstance().getCartState(shopId).getCartKey() + ":" + dishId);
                            payloadAdd.setRealId(String.valueOf(dishId.hashCode()));
                            if(addToShopcart)
                                ShopCarManager2.getInstance().addItem(getActivity(), payloadAdd,null,0,0,false);
                            else
                            {
                                addToShopcart = false;
                            }

                            if(isViewAttached())
                                getViewInterface().onShow();
                        }
                    },100);
                }
                else
                {
                    // A categoryId was given but matched no category, so nothing is added.
                    addToShopcart = false;
                    requestGame(2);
                }
            }
        }
        else if(!TextUtils.isEmpty(multiDishId))
        {
            // With only multiDishId, the cart item is built from it, using multiDishId's hashCode as the real
            // id.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run()
                {
                    CartItemModel payloadAdd = new CartItemModel();
                    payloadAdd.setShopId(shopId);
                    payloadAdd.setSi_id(multiDishId);
                    payloadAdd.setRealId(String.valueOf(multiDishId.hashCode()));
                    if(addToShopcart)
                        ShopCarManager2.getInstance().addItem(getActivity(), payloadAdd, null, 0, 0, false);
                    else
                    {
                        addToShopcart = false;
                    }

                    if (isViewAttached())
                        getViewInterface().onShow();

                }
            }, 100);
        }


        // In the dishId-only and multiDishId paths this runs now, and the delayed task calls
        // onShow again.
        if (!shouldConfirmAfterDeepLink && isViewAttached())
        {
            getViewInterface().onShow();
        }
    }

    /**
     * Sums the dish counts of every category before categoryIndex; a null category or null data
     * counts as zero. Example: sizes 3, null, 4 with categoryIndex 2 give 3.
     */
    public int getItemOffset(int categoryIndex)
    {
        int result=0;
        for(int index = 0;index<categoryIndex;index++)
        {
            ShopMenuModel.TakeoutMenu taTakeoutMenu = takeoutMenus.get(index);
            if(taTakeoutMenu != null && taTakeoutMenu.getData() != null)
                result+=taTakeoutMenu.getData().size();
        }
        return result;
    }

    @Override
    public void bindMenuViews(){

    }

    @Override
    public void trackEvent(final String stat, final String pageKey){
        // Sends the previous page name and the fixed mode "normal" along with the stat and page
        // key.
        ShopStatLogger.logShutteringEvent(stat, pageKey, PageNameManager.getInstance().getPreviousPageName(), "normal", shopId);
    }

    @Override
    public void showCartAfterSave()
    {
        // The guide flag is persisted only when the view is attached and the guide is actually
        // shown, so it appears at most once per stored preferences.
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(getActivity());
        boolean isShowGuide = SharedPrefsUtil2.getBoolean(sp, "key_shopmenu_guide_show", false);
        // The guide is shown only if it has never been shown and there are no special-topic child
        // dishes. Otherwise the shop's special tips go to the view, if there are any.
        if(!isShowGuide && (shopMenuModel.getDishSpecialTopic() == null || !Utils.isNotEmpty(shopMenuModel.getDishSpecialTopic().getTopicData()) ||
                shopMenuModel.getDishSpecialTopic().getTopicData().get(0) == null || !Utils.isNotEmpty(shopMenuModel.getDishSpecialTopic().getTopicData().get(0).getChildTopicDish())))
        {
            if(isViewAttached())
            {
                SharedPrefsUtil2.putBoolean(sp, "key_shopmenu_guide_show", true);
                getViewInterface().showShare();
            }
        }
        else if(!android.text.TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips()))
        {
            if(isViewAttached())
                getViewInterface().setAdapter(shopMenuModel.getShopInfo().getSpecialTips());
        }
    }

    @Override
    public void resetIndexes(){
        flatItemIndex = -1;
        categoryIndex3 = -1;
        itemIndex = -1;
    }

    /**
     * findIndexes leaves categoryIndex3 and itemIndex unchanged when nothing matches, so the view
     * then receives their previous values.
     */
    @Override
    public void updateDishDetails(final String[] ids){
        findIndexes(ids);
        if(isViewAttached())
        {
            getViewInterface().setTabTitles(categoryIndex3, itemIndex, ids);
        }
    }

    /**
     * ids[0] is compared with real category ids, ids[1] with dish item ids, and ids[2] with the
     * fake id of categories that have no categoryId. A null array does nothing. An exception, such
     * as an array shorter than three or a null ids[1], is printed and leaves the fields partly
     * updated.
     */
    public void findIndexes(String[] ids)
    {
        if(ids != null)
        {

            try
            {
                // Starts at -1 because each dish is counted before it is compared, the matching
                // one included. Example: sizes 3 and 4, match at position 2 of category 1 gives -1
                // + 3 + 3 = 5, the same as getItemOffset plus the position.
                flatItemIndex = -1;
                for(int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++)
                {
                    String categoryId = shopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                    if(TextUtils.isEmpty(categoryId))
                    {
                        if(ids[2] != null && ids[2].equals(shopMenuModel.getTakeoutMenu().get(i).getFakeCategoryId()))
                        {
                            categoryIndex3 = i;
                            ShopMenuModel.TakeoutMenu shopMenuTa = shopMenuModel.getTakeoutMenu().get(i);
                            if(shopMenuTa != null && shopMenuTa.getData() != null && shopMenuTa.getData().size() > 0)
                            {
                                for(int index = 0; index < shopMenuTa.getData().size(); index++)
                                {
                                    flatItemIndex++;
                                    if(ids[1].equals(shopMenuTa.getData().get(index).getItemId()))
                                    {
                                        itemIndex = index;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        else
                        {
                            ShopMenuModel.TakeoutMenu shopMenuTa = shopMenuModel.getTakeoutMenu().get(i);
                            // A category that does not match adds all its dishes to the running
                            // flat count.
                            if(shopMenuTa != null && shopMenuTa.getData() != null)
                                flatItemIndex += shopMenuTa.getData().size();
                        }
                    }
                    else
                    {
                        if(ids[0].equals(categoryId))
                        {
                            ShopMenuModel.TakeoutMenu shopMenuTa = shopMenuModel.getTakeoutMenu().get(i);
                            categoryIndex3 = i;
                            if(shopMenuTa != null && shopMenuTa.getData() != null && shopMenuTa.getData().size() > 0)
                            {
                                for(int index = 0; index < shopMenuTa.getData().size(); index++)
                                {
                                    flatItemIndex++;
                                    if(ids[1].equals(shopMenuTa.getData().get(index).getItemId()))
                                    {
                                        itemIndex = index;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        else
                        {
                            ShopMenuModel.TakeoutMenu shopMenuTa = shopMenuModel.getTakeoutMenu().get(i);
                            if(shopMenuTa != null && shopMenuTa.getData() != null)
                                flatItemIndex += shopMenuTa.getData().size();
                        }
                    }
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean needsCartRefresh()
    {
        // True only when the cart manager's current key is the fully qualified class name of
        // ShopMenuFragment.
        return ShopMenuFragment.class.getName()
                .equals(ShopCarManager2.getInstance().getCurrentKey());
    }

    @Override
    public void refreshDishCount()
    {
        // Posted rather than run directly, so the view refresh happens after the current message.
        // Attachment is checked when the task runs.
        new Handler().post(new Runnable(){
            @Override
            public void run()
            {
                if(isViewAttached())
                    getViewInterface().refreshDishCount();
            }
        });
    }

    @Override
    public void scrollToCategory(final String categoryId)
    {
        // Returns without change for an empty id or a missing view.
        if(TextUtils.isEmpty(categoryId) || getViewInterface() == null) return;

        // The loop does not break, so every match calls setPageIndex and the last matching
        // category wins.
        for(int index = 0; index < shopMenuModel.getTakeoutMenu().size(); index++)
        {
            if(categoryId.equals(shopMenuModel.getTakeoutMenu().get(index).getCategoryId()))
            {
                categoryIndex3 = index;
                flatItemIndex = getItemOffset(index);
                getViewInterface().setPageIndex(index);
            }
        }

    }

    @Override
    public void onSubmitOrder()
    {
        // A network type of 0 only shows the error toast. Otherwise the order goes ahead only if
        // shop info has been shown and there is an active cart; in any other case nothing happens.
        if(NetworkUtils.getNetworkType(getActivity()) == 0)
        {
            new CustomToast(getActivity(), getActivity().getResources()
                    .getString(ShopMenuResources.string.waimai_showtips_net_error))
                    .showFor(0);
        }
        else if(shopInfoShown && ShopCarManager2.getInstance().hasActiveCart())
        {
            if (mode == MODE_PIC)
            {
                StatReporter2.sendStatistic("shopmenupage.picmode.toconfirmorder.btn",
                        "click");
            }
            checkAndConfirmOrder();
        }

    }


}
