package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabItemViewTest {

    @Test
    public void selectingTheTabSelectsItsIconAndText() {
        Context context = RuntimeEnvironment.getApplication();
        TabItemView tab = new TabItemView(context, Robolectric.buildAttributeSet().build());
        ImageView icon = new ImageView(context);
        TextView text = new TextView(context);
        tab.addView(icon);
        tab.addView(text);
        FrameLayout strip = new FrameLayout(context);
        strip.addView(tab);
        // the framework hands a parent's selection down to the tab
        strip.setSelected(true);
        assertTrue(icon.isSelected());
        assertTrue(text.isSelected());
        tab.setSelected(false);
        assertFalse(icon.isSelected());
        assertFalse(text.isSelected());
    }
}
