package com.baidu.lbs.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.widget.HomeFilterBar;

import java.time.Duration;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home feed: the shop list on the home screen sorts by the filter bar's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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
    public void salesButtonSortsTheHomeShopListByMonthSales() {
        WaimaiActivity activity = Robolectric.buildActivity(WaimaiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = activity.getWaimaiFragment().mHomeFragment;
        HomeFilterBar bar = home.getHeaderView().getHomeFilterTabView().getHomeFilterBar();

        bar.sortbySalesText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(ShopFilterView.SORT_MONTH_SALES, home.mPresenter.getShopListParams().getSortby());
    }
}
