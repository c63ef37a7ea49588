package com.baidu.lbs.waimai.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;

import java.util.List;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search: a keyword handed to the search screen lists the shops whose name or dishes hold it.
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

    @Test
    public void keywordListsTheShopsThatSellIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "dumpling");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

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
}
