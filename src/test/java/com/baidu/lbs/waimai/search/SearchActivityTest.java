package com.baidu.lbs.waimai.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.SearchOutOfRangeKAListActivity;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.fragment.searchFragment.SearchOutOfRangeListFragment;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.UserSession;

import backend.WaimaiBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Search: a keyword handed to the search screen lists the shops whose name or dishes hold it, and
 * the results' sales button reorders them, best selling first; the shops that hold it but don't
 * deliver to the address are counted on one row, which opens their list. A shop with more than two
 * dishes that hold the word shows two of them, and its 查看其它相关结果 row shows the others, 收起 hides them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The screens a test opened: closed after it, so that none answers in a later test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends ActivityController<?>> T open(T screen) {
        opened.add(screen);
        return screen;
    }

    @After
    public void closeScreensAndForgetAddress() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    @Test
    public void keywordListsTheShopsThatSellIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "dumpling");
        SearchActivity activity = open(Robolectric.buildActivity(SearchActivity.class, intent).setup()).get();

        List<SearchResultShopItemModel> shops = null;
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && (shops == null || shops.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shops = activity.mFragment.mPresenter.getDataSetController().getData();
        }

        assertEquals(1, shops.size());
        assertEquals("1002", shops.get(0).shop_id);
    }

    @Test
    public void turnedScreenKeepsOneSearchPageThatTakesTheBackPress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "dumpling");
        ActivityController<SearchActivity> screen = open(Robolectric.buildActivity(SearchActivity.class, intent).setup());
        screen.recreate();
        List<Fragment> pages = new ArrayList<>();
        for (Fragment each : screen.get().getSupportFragmentManager().getFragments()) {
            if (each instanceof MVPSearchFragment) {
                pages.add(each);
            }
        }
        assertEquals(1, pages.size());
        assertSame(pages.get(0), screen.get().mFragment);
    }

    @Test
    public void salesButtonPutsTheBestSellingFirst() throws Exception {
        // from North Station the nearer of the two pork sellers sells less
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.945);
        address.put("location_lng", 116.41);
        UserSession.setAddress(address);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "pork");
        SearchActivity activity = open(Robolectric.buildActivity(SearchActivity.class, intent).setup()).get();
        assertEquals("[1003, 1002]", shopIds(activity, null).toString());

        java.lang.reflect.Field filter = activity.mFragment.getClass().getDeclaredField("mFilterView");
        filter.setAccessible(true);
        ((SearchFilterView) filter.get(activity.mFragment)).mSaleLayout.performClick();
        assertEquals("[1002, 1003]", shopIds(activity, "1003").toString());
    }

    @Test
    public void outOfRangeRowCountsAndListsTheFarShops() throws Exception {
        // from Central Square the harbour's grill, in Shanghai, is out of range
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        UserSession.setAddress(address);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "harbour");
        SearchActivity activity = open(Robolectric.buildActivity(SearchActivity.class, intent).setup()).get();
        shopIds(activity, null);
        SearchResultShopItemModel row = activity.mFragment.mPresenter.getDataSetController().getTaskModel().getOutOfRangeShopList().get(0);
        assertEquals(1, row.getOOR_Num());

        SearchOutOfRangeListFragment.toOutOfRangeList(activity, row.getAlter_wd());
        SearchOutOfRangeKAListActivity list = open(Robolectric.buildActivity(SearchOutOfRangeKAListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup()).get();
        SearchOutOfRangeListFragment fragment = (SearchOutOfRangeListFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.search_oor_list_fragment);
        for (int i = 0; i < 100 && fragment.mDataSetController.getDataSize() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, fragment.mDataSetController.getDataSize());
        assertEquals("2001", fragment.mDataSetController.getData().get(0).getShopId());
    }

    @Test
    public void moreResultsRowShowsAndHidesTheShopsOtherDishes() throws Exception {
        // from South Market, where the coffee shop sells three coffees
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.848);
        address.put("location_lng", 116.352);
        UserSession.setAddress(address);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "coffee");
        SearchActivity activity = open(Robolectric.buildActivity(SearchActivity.class, intent).setup()).get();
        assertEquals("3002", shopIds(activity, null).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchResultSpecDishRecommendLayout dishes = (SearchResultSpecDishRecommendLayout) activity.findViewById(R.id.search_dishspec_dish_recommend_layout);
        assertEquals("查看其它相关结果(1)", dishes.mLookMoreText.getText().toString());
        assertEquals(View.GONE, dishes.mDishContainer.getChildAt(2).getVisibility());

        dishes.mLookMoreLayout.performClick();
        assertEquals(View.VISIBLE, dishes.mDishContainer.getChildAt(2).getVisibility());
        assertEquals("收起", dishes.mLookMoreText.getText().toString());
        dishes.mLookMoreLayout.performClick();
        assertEquals(View.GONE, dishes.mDishContainer.getChildAt(2).getVisibility());
    }

    /** The shops listed, once some are whose first is not oldFirst. */
    private static List<String> shopIds(SearchActivity activity, String oldFirst) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 100 && (ids.isEmpty() || ids.get(0).equals(oldFirst)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ids.clear();
            List<SearchResultShopItemModel> shops = activity.mFragment.mPresenter.getDataSetController().getData();
            for (int j = 0; shops != null && j < shops.size(); j++) {
                ids.add(shops.get(j).shop_id);
            }
        }
        return ids;
    }
}
