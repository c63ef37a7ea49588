package com.baidu.waimai.permissions.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Permissions flow: missing permissions go to the system dialog, and its answer is split. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {

    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    private final PermissionsManager.PermissionCallbacks callbacks = new PermissionsManager.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            denied.addAll(perms);
        }
    };

    @Test
    public void systemAnswerIsSplitIntoGrantedAndDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsManager manager = new PermissionsManager();

        manager.requestPermissions(activity, callbacks, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        manager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), denied);
    }

    @Test
    public void heldPermissionsAreGrantedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        new PermissionsManager().requestPermissions(activity, callbacks, Manifest.permission.CAMERA);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
        assertEquals(0, denied.size());
    }

    @Test
    public void detachedFragmentIsNotGrantedAnything() {
        new PermissionsManager().requestPermissions(new android.support.v4.app.Fragment(), callbacks,
                Manifest.permission.CAMERA);

        assertEquals(0, granted.size());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), denied);
    }
}
