/*
 * Drives the KA template shop menu screen on top of ShopMenuBasePresenter. It reads from the
 * shared shopMenuModel and shopId and pushes results to the attached KAShopMenuView. Each method
 * first asks InstantFixClassMap for a replacement and, when one is returned, forwards the call to
 * it instead of running its own body. bindMenuViews hands over the KA template, updateDishDetails
 * turns a dish reference into tab and row positions, and trackEvent logs events under the previous
 * page name with the "newtemplet" tag. needsCartRefresh ties cart refreshes to the cart manager's
 * current key.
 */
package me.ele.star.shopmenu.ka;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.ShopStatLogger;

import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.stat.PageNameManager;

public class KAShopMenuPresenter extends ShopMenuBasePresenter<KAShopMenuView> {
    public KAShopMenuPresenter() {
        InstantFixClassMap.get(2046, 12484);
    }

    @Override
    public void bindMenuViews() {
        // A non-null IncrementalChange means a replacement body exists; the call is forwarded with
        // the same arguments and the code below is skipped. The same check opens every other
        // method in this class.
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12485);
        if (instantChange != null) {
            instantChange._access$dispatch(12485, this);
        } else if (isViewAttached()) {
            // Runs only while a view is attached, so a detached presenter drops the template
            // rather than touching a missing view.
            getViewInterface().showKATemplate(shopMenuModel.getKATemplate());
        }
    }

    @Override
    public void trackEvent(String action, String label) {
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12486);
        if (instantChange != null) {
            instantChange._access$dispatch(12486, this, action, label);
            return;
        }
        // The source page comes from PageNameManager, so the event records where the user arrived
        // from, together with this shop's id.
        String previousPageName = PageNameManager.getInstance().getPreviousPageName();
        ShopStatLogger.logShutteringEvent(action, label, previousPageName, "newtemplet", this.shopId);
    }

    @Override
    public void showCartAfterSave() {
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12487);
        if (instantChange != null) {
            instantChange._access$dispatch(12487, this);
        } else if (!TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips())) {
            if (getViewInterface() != null) {
                getViewInterface().setAdapter(shopMenuModel.getShopInfo().getSpecialTips());
            }
        }
    }

    /**
     * Finds the category and item position of a dish given as {categoryId, itemId, fakeCategoryId};
     * both positions are -1 when the dish is not found.
     */
    @Override
    public void updateDishDetails(String[] details) {
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12488);
        if (instantChange == null) {
            if (details != null) {
                try {
                    int categoryPosition = -1;
                    int selectedPosition = -1;
                    // Walks the categories in order and stops at the first whose id matches. A
                    // real categoryId is compared with details[0], while a category with an empty
                    // id is compared with the fake id in details[2].
                    for (int tabIndex = 0; tabIndex < shopMenuModel.getTakeoutMenu().size(); tabIndex++) {
                        String categoryId = shopMenuModel.getTakeoutMenu().get(tabIndex).getCategoryId();
                        boolean matches;
                        if (TextUtils.isEmpty(categoryId)) {
                            matches = details[2] != null && details[2].equals(shopMenuModel.getTakeoutMenu().get(tabIndex).getFakeCategoryId());
                        } else {
                            matches = details[0].equals(categoryId);
                        }
                        if (!matches) {
                            continue;
                        }
                        ShopMenuModel.TakeoutMenu category = shopMenuModel.getTakeoutMenu().get(tabIndex);
                        if (!(category == null || category.getData() == null || category.getData().size() <= 0)) {
                            for (int index = 0; index < category.getData().size(); index++) {
                                // For example, details {"12","34",null} with category "12" at tab
                                // 2 holding item "34" at index 5 gives positions (2, 5).
                                if (details[1].equals(category.getData().get(index).getItemId())) {
                                    categoryPosition = tabIndex;
                                    selectedPosition = index;
                                    break;
                                }
                            }
                        }
                        // Breaks after the first matching category even when no item in it
                        // matched, so both positions stay -1 in that case instead of searching
                        // later categories.
                        break;
                    }
                    if (isViewAttached()) {
                        getViewInterface().setTabTitles(categoryPosition, selectedPosition, details);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            instantChange._access$dispatch(12488, this, details);
        }
    }

    @Override
    public boolean needsCartRefresh() {
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12489);
        // True only when the cart manager's current key equals the KA fragment's class name, so
        // carts keyed to other screens report no refresh.
        return instantChange != null ? ((Boolean) instantChange._access$dispatch(12489, this)).booleanValue() : KAShopMenuFragment.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey());
    }

    @Override
    public void refreshDishCount() {
        IncrementalChange instantChange = InstantFixClassMap.get(2046, 12490);
        if (instantChange != null) {
            instantChange._access$dispatch(12490, this);
        }
    }
}
