package com.baidu.lbs.waimai.waimaihostutils.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop list tags: a recycled row that is given a tag list with an empty tag again shows only the
 * non-empty tags, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShopListTagLabelLayoutTest {

    @Test
    public void emptyTagIsSkippedOnARecycledRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeShopListTagLabelLayout layout = new HomeShopListTagLabelLayout(activity);
        List<String> tags = Arrays.asList("New shop", "", "Free delivery");
        List<Integer> types = Arrays.asList(HomeShopListTagLabelLayout.CUSTOMIZE_RECOMMEND_TAG_TYPE,
                HomeShopListTagLabelLayout.CUSTOMIZE_RECOMMEND_TAG_TYPE,
                HomeShopListTagLabelLayout.RECOMMEND_TAG_TYPE);

        layout.setData(tags, types);
        layout.setData(tags, types);

        assertEquals(2, layout.getChildCount());
        assertEquals("New shop", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("Free delivery", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
