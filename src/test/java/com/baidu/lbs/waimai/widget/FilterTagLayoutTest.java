package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.lbs.waimai.model.ShopFilterModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTagLayoutTest {

    @Test
    public void aTagWithoutMessageLeavesNoOldTagBehind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterTagLayout layout = new FilterTagLayout(activity);
        layout.setData("", Arrays.asList(new ShopFilterModel.Welfare("1", "New customers"),
                new ShopFilterModel.Welfare("2", "Free delivery")));

        // The same number of tags, but the second one has no message
        layout.setData("", Arrays.asList(new ShopFilterModel.Welfare("3", "Discounts"),
                new ShopFilterModel.Welfare("4", "")));

        assertEquals(1, layout.mLinearLayout.getChildCount());
        assertEquals("Discounts", ((TextView) layout.mLinearLayout.getChildAt(0)).getText().toString());
    }
}
