/*
 * Types a word into the search screen's title bar and polls the bar's presenter model until the
 * back end's suggestions arrive. It then checks that the suggestion list is visible and holds one
 * shop and two dishes. The back end is started once for the class and stopped after it.
 */
package com.baidu.lbs.waimai.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;
import com.baidu.lbs.waimai.search.rxsugtitlebar.View.SearchSugTitleBar;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search suggestions: typing into the search screen's box asks the back end and shows the shops
 * and dishes whose names hold the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionTest {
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
    public void typingShowsTheBackEndsSuggestions() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchSugTitleBar titleBar = (SearchSugTitleBar) activity.findViewById(R.id.title_bar);

        // setText notifies the box's text watchers just as typing would, so no key events are
        // needed.
        titleBar.getActionbarEditText().setText("dumpling");

        SearchSugShopDishModel model = null;
        // At most 100 passes, 50 ms apart. The model stays null until the answer has been handed
        // to the main looper.
        for (int i = 0; i < 100 && model == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            model = titleBar.mPresenter.mModel;
        }

        // The list's visibility is checked only after the model arrives, since the answer is what
        // shows it.
        assertEquals(View.VISIBLE, titleBar.getmSugListView().getVisibility());
        assertEquals(1, model.getShopSug().size());
        assertEquals("Dumpling Corner", model.getShopSug().get(0).getShop_name());
        assertEquals(2, model.getDishSug().size());
    }
}
