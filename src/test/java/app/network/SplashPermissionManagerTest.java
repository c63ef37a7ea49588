/*
 * Drives SplashPermissionManager through its permission groups on a Robolectric activity. The flow
 * asks one group at a time, waits for notifyResults, and then asks the next group. The callback
 * given to the constructor does not run while groups are still being asked. A denied result shows
 * a dialog, and its negative button moves on to the next group instead of ending the flow.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashPermissionManagerTest {

    @Test
    public void deniedGroupsAreAskedOneAfterAnotherThenTheSplashGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda, which cannot reassign a local variable, count how
        // often the finish callback runs.
        final int[] done = {0};
        SplashPermissionManager manager = new SplashPermissionManager(activity, () -> done[0]++);
        manager.configure(true);
        ShadowActivity shadow = shadowOf(activity);

        manager.startPermissionFlow();
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked);
        assertEquals(0, done[0]);

        // The grant is recorded on the Robolectric application before the result is reported, so
        // later permission checks see it as held, as hasRequiredPermissions does at the end.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // The request code and results are passed in by hand, as the activity would pass them on
        // from the system.
        manager.notifyResults(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, asked);
        assertEquals(0, done[0]);

        shadowOf(activity.getApplication()).grantPermissions(asked);
        manager.notifyResults(0, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        // With both groups granted, the finish callback has run exactly once.
        assertEquals(1, done[0]);
        assertEquals(true, manager.hasRequiredPermissions());
    }

    @Test
    public void cancellingTheRationaleOfADeniedGroupAsksForTheNextGroup() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        SplashPermissionManager manager = new SplashPermissionManager(activity, () -> { });
        manager.configure(true);
        manager.startPermissionFlow();
        // Reporting a denial shows a dialog instead of asking for the next group straight away.
        manager.notifyResults(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});

        ShadowDialog.getLatestDialog().findViewById(com.baidu.lbs.waimai.R.id.tv_negative).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Tears the activity down once the check is done.
        controller.pause().stop().destroy();
    }
}
