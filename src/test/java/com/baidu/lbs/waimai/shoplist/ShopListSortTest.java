package com.baidu.lbs.waimai.shoplist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.widget.HomeFilterBar;

import java.time.Duration;
import java.util.List;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop list: a sort picked from the list's sort menu and the category page the user turns to are
 * sent to the back end, and the list shows the shops it answers, in its order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListSortTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void sortAndCategoryChangeTheShopsListed() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShopListFragment.toDishStoreList(home, "", "", "All", "7");
        Intent intent = shadowOf(home).getNextStartedActivity();
        DishStoreActivity activity = Robolectric.buildActivity(DishStoreActivity.class, intent).setup().get();

        ShopListSingleFragment single = activity.getShopListFragment().getCurrentFragment();
        List<ShopItemModel> shops = waitForShops(single, null);
        assertEquals("1001", shops.get(0).getShopId());

        // the sort bar heads the list
        java.lang.reflect.Field barField = ShopListSingleFragment.class.getDeclaredField("mFilterBar");
        barField.setAccessible(true);
        HomeFilterBar bar = (HomeFilterBar) barField.get(single);
        bar.sortbyText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShopFilterView filter = (ShopFilterView) single.getView().findViewById(R.id.shop_list_filter_new);
        int fastest = 0;
        while (!ShopFilterView.SORT_DTIME.equals(((ShopFilterModel.Sortby) filter.mFilterListView.getAdapter().getItem(fastest)).getType())) {
            fastest++;
        }
        filter.mFilterListView.performItemClick(null, fastest, fastest);

        shops = waitForShops(single, "1001");
        assertEquals(ShopFilterView.SORT_DTIME, single.mPresenter.mParams.getSortby());
        assertEquals("1002", shops.get(0).getShopId());

        // the categories of the first answer are pages; the drinks page lists only the shop that sells them
        ShopListFragment list = activity.getShopListFragment();
        int drinks = 0;
        while (!"Drinks".equals(list.mClassifies.get(drinks).getName())) {
            drinks++;
        }
        ((ViewPager) list.getView().findViewById(R.id.shop_list_pager)).setCurrentItem(drinks);
        ShopListSingleFragment drinksPage = list.mSingleFragments.get(drinks);
        shops = waitForShops(drinksPage, null);
        assertEquals("Drinks", drinksPage.mPresenter.mParams.getTaste());
        assertEquals(1, shops.size());
        assertEquals("1001", shops.get(0).getShopId());
    }

    @Test
    public void aSecondLoadBeforeThePageIsDrawnIsKeptForIt() {
        ShopListSingleFragment page = new ShopListSingleFragment(null);
        ShopListParams drinks = new ShopListParams();
        drinks.setTaste("Drinks");
        page.updateData(new ShopListFragment.SingleFragmentData(new ShopListParams(), null, null, null), true);
        page.updateData(new ShopListFragment.SingleFragmentData(drinks, null, null, null), true);
        assertEquals("Drinks", page.mParams.getTaste());
    }

    private static List<ShopItemModel> waitForShops(ShopListSingleFragment single, String oldFirst) throws Exception {
        List<ShopItemModel> shops = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shops = single.mPresenter.getDataSetController().getData();
            if (shops != null && !shops.isEmpty() && !shops.get(0).getShopId().equals(oldFirst)) {
                break;
            }
        }
        return shops;
    }
}
