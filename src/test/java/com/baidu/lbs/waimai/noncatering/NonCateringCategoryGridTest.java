package com.baidu.lbs.waimai.noncatering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The non-catering shop header's category grid, refilled with fewer categories. */
@RunWith(RobolectricTestRunner.class)
public class NonCateringCategoryGridTest {

    @Test
    public void tappingACellLeftBlankByFewerCategoriesDoesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NonCateringShopMenuHeader header = new NonCateringShopMenuHeader(activity, (View.OnClickListener) null);
        GridView grid = (GridView) header.findViewById(R.id.category);
        header.setCategory(categories(5));
        View cell = grid.getAdapter().getView(4, null, grid);

        // two categories leave three cells; the fifth category's cell comes back as the blank third
        header.setCategory(categories(2));
        cell = grid.getAdapter().getView(2, cell, grid);
        assertEquals("", ((TextView) cell.findViewById(R.id.category_text)).getText().toString());
        cell.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static List<NonCateringCategoryInfoModel> categories(int count) throws Exception {
        List<NonCateringCategoryInfoModel> list = new ArrayList<NonCateringCategoryInfoModel>();
        for (int i = 1; i <= count; i++) {
            list.add(new NonCateringCategoryInfoModel(new JSONObject("{\"category_name\":\"Aisle " + i
                    + "\",\"category_id\":\"" + i + "\"}")));
        }
        return list;
    }
}
