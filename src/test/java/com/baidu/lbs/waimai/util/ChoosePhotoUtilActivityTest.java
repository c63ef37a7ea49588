/*
 * Walks the photo chooser's camera-permission path under Robolectric, which records permission
 * requests and started intents instead of acting on them. The test clicks take-photo and answers
 * the recorded request itself with a denial while the rationale is turned off. It then checks the
 * rationale dialog and clicks its positive button. Before the click, a resolver entry is
 * registered for the app-details settings intent, so that intent can resolve.
 */
package com.baidu.lbs.waimai.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.lbs.waimai.R;

import gpt.PermissionRationaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The permissions flow of the photo chooser: a camera permission denied for good leads, through
 * the rationale dialog, to this app's page in the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoUtilActivityTest {

    @Test
    public void blockedCameraLeadsThroughTheRationaleToTheAppSettings() {
        ChoosePhotoUtilActivity activity = Robolectric.buildActivity(ChoosePhotoUtilActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.take_pic).performClick();
        // The click makes the request; Robolectric keeps it for reading rather than showing a
        // system prompt.
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);

        // "don't ask again": the system offers no rationale any more
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // No system prompt exists under Robolectric, so the result is delivered by calling the
        // callback directly, with request code 0 and one denial.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // getLatestDialog returns the dialog shown most recently, which should be the one the
        // denial opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRationaleDialog);
        assertTrue(dialog.isShowing());

        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.InstalledAppDetails";
        // Robolectric's package manager resolves nothing it has not been told about, so a settings
        // activity is registered for exactly this intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(settings, settingsApp);

        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
        // The started intent is compared by action and data only; the data is the package: URI
        // that carries this app's package name.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(settings.getData(), started.getData());
    }
}
