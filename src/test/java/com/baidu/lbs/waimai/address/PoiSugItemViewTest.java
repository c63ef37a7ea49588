package com.baidu.lbs.waimai.address;

import static org.junit.Assert.assertEquals;

import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.widget.PoiSugItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A place suggestion row shows the place's name. */
@RunWith(RobolectricTestRunner.class)
public class PoiSugItemViewTest {

    @Test
    public void nameIsShownWithoutAKeyword() {
        PoiSugItemView row = new PoiSugItemView(RuntimeEnvironment.getApplication());
        PoiSugItem place = new PoiSugItem();
        place.setName("Central Park");
        row.setKeyword("");

        row.setItemModel(place, 0);

        assertEquals("Central Park", row.sugNameTextView.getText().toString());
    }
}
