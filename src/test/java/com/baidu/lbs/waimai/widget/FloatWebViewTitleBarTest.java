package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWebViewTitleBarTest {

    @Test
    public void anActionColourThatIsNoColourFallsBackWhenTheHeaderScrolls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWebViewTitleBar titleBar = new FloatWebViewTitleBar(activity);
        titleBar.setActionList(new JSONArray("[{\"id\":\"share\",\"title\":\"Share\",\"endTitleColor\":\"dark grey\"}]"));

        // the page scrolls past half the header, so the end colours apply
        titleBar.setHeaderAlpha(150, 200);

        TextView share = (TextView) titleBar.actionContainer.getChildAt(0);
        assertEquals(activity.getResources().getColor(R.color.custom_title), share.getCurrentTextColor());
    }
}
