package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.manager.HomeStartUpManager;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;

import app.network.UserSession;

import backend.WaimaiBackend;
import backend.HomeWidgetsEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The care campaign: when the back end's start-up answer carries one to show at once, the home
 * screen pops up its dialog with the campaign's text over its picture, and tapping it opens the
 * campaign's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplosionCareDialogTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void takeDownCampaign() {
        HomeWidgetsEndpoints.setCareCampaign(null, null);
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    @Test
    public void homeShowsTheCareCampaignAndItsTapOpensTheLink() throws Exception {
        HomeWidgetsEndpoints.setCareCampaign("Contact-free delivery today", "bdwm://native?pageName=shopMenu&shopId=1002");
        // Fresco fetches over the network only with its Android native library, so the picture is
        // one the device already holds
        ImageRequest picture = ImageRequest.fromUri(HomeWidgetsEndpoints.careImage(backend.url()));
        CloseableReference<CloseableImage> bitmap = CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(
                Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888), b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0));
        CloseableReference.closeSafely(Fresco.getImagePipelineFactory().getBitmapMemoryCache()
                .cache(DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(picture, null), bitmap));
        bitmap.close();
        // the device is at the back end's first place, the address too
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        UserSession.setAddress(address);

        ActivityController<WaimaiActivity> controller = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = controller.get();
        HomeStartUpManager startUp = activity.getWaimaiFragment().mHomeFragment.mPresenter.mStartUpManager;
        // the start-up answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && (startUp.mExplosionCareDialog == null || !startUp.mExplosionCareDialog.mDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExplosionCareDialog care = startUp.mExplosionCareDialog;
        assertNotNull(care);
        assertEquals(true, care.mDialog.isShowing());
        assertEquals("Contact-free delivery today", ((TextView) care.mDialog.findViewById(R.id.content)).getText().toString());
        assertEquals(1.5f, care.mDialogImage.getAspectRatio(), 0.01f);

        care.mDialog.findViewById(R.id.layout).performClick();
        assertFalse(care.mDialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getStringExtra("shop_id") == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("1002", next.getStringExtra("shop_id"));
        controller.pause().stop().destroy();
    }
}
