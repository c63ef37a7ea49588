package com.baidu.lbs.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.baidu.lbs.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Avatar image: a photo picked from the gallery goes to cropping, and the crop's answer ends the picker. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @Test
    public void galleryPhotoIsCroppedThenThePickerReturns() {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();

        picker.findViewById(R.id.sapi_image_picker_item_pick_photo).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());

        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void takingAPhotoWithoutACameraAppSaysSoAndKeepsThePickerOpen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no app answers the capture intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityController<ImagePickerActivity> screen = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        try {
            screen.get().findViewById(R.id.sapi_image_picker_item_take_photo).performClick();

            assertEquals(screen.get().getString(R.string.wm_permissions_camera_description), ShadowToast.getTextOfLatestToast());
            assertFalse(screen.get().isFinishing());
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            screen.pause().stop().destroy();
        }
    }
}
