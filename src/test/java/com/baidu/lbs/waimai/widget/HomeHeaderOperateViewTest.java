package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeHeaderOperateViewTest {

    private HomeHeaderOperateView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        view = new HomeHeaderOperateView(activity);
    }

    private static List<HomeModel.ActivityItem> entries(int count) {
        List<HomeModel.ActivityItem> list = new ArrayList<HomeModel.ActivityItem>();
        for (int i = 0; i < count; i++) {
            list.add(new HomeModel.ActivityItem());
        }
        return list;
    }

    @Test
    public void theEntryRowFollowsTheNumberOfOperateEntries() {
        ViewGroup content = (ViewGroup) view.findViewById(R.id.linear_content);

        view.setData(entries(2));
        View twoItems = content.getChildAt(0);
        assertTrue(twoItems instanceof OperationEntry2ItemsView);

        // The same size reuses the row; another size replaces it.
        view.setData(entries(2));
        assertSame(twoItems, content.getChildAt(0));
        view.setData(entries(3));
        assertTrue(content.getChildAt(0) instanceof OperationEntry3ItemsView);
        assertEquals(1, content.getChildCount());

        // Rows exist for two to five entries only.
        view.setData(entries(6));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void theRowShowsAgainWhenEntriesComeBack() {
        view.setData(entries(6));
        assertEquals(View.GONE, view.getVisibility());

        view.setData(entries(3));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
