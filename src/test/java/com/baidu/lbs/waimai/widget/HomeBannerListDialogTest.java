package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.baidu.lbs.waimai.model.ShopListModel;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerListDialogTest {

    @Test
    public void aBannerWithoutPictureStillGetsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        ShopListModel.ActivityMobile banner = new ShopListModel.ActivityMobile(null, "bdwm://native?pageName=shopMenu&shopId=1002", "Lunch deals");
        HomeBannerListDialog dialog = new HomeBannerListDialog(activity, Collections.singletonList(banner), 100, null);

        assertNotNull(dialog.mAdapter.getView(0, null, dialog.mBannerListView));
    }
}
