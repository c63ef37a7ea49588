/*
 * Checks both ends of picking a photo. A takePhoto bridge link from a page must start
 * ChoosePhotoUtilActivity. Opening the chooser with a callback, starting it from the recorded
 * intent, and handing it a successful REQUEST_PICK result that points at a real cache file must
 * give the callback that file's absolute path and finish the chooser.
 */
package me.ele.star.router.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Image pick: a web page asks for a photo, and the gallery's pick comes back as a file path. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoTest {

    @Test
    public void pageTakePhotoOpensThePhotoChooser() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/comment.html"));
        BridgeWebView activity = Robolectric.buildActivity(BridgeWebView.class, page).setup().get();

        // The takePhoto action comes with callback name cb1, as a page would send it.
        UrlRouter.routeFromFragment("bdwm://websdk?action=takePhoto&callback=cb1", activity.webViewFragment);

        // Robolectric records started activities rather than launching them, and this reads the
        // next one recorded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePhotoUtilActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void galleryPickReachesTheCallerAsAPath() throws Exception {
        final String[] picked = new String[1];
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous callback cannot assign a local, so the path is kept in a one-element
        // array.
        ChoosePhotoUtilActivity.open(caller, new ChoosePhotoUtilActivity.PhotoCallback() {
            @Override
            public void onPhotoSelected(Activity activity, String filePath) {
                picked[0] = filePath;
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        ChoosePhotoUtilActivity chooser = Robolectric.buildActivity(ChoosePhotoUtilActivity.class, started).setup().get();
        // A three-byte file is written in the chooser's cache directory so the picked URI points
        // at a file that exists.
        File photo = new File(chooser.getCacheDir(), "pick.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();

        // The result the gallery would send back is passed in directly: the pick request code,
        // RESULT_OK, and a file URI as the data.
        chooser.onActivityResult(ChoosePhotoUtilActivity.REQUEST_PICK, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        assertEquals(photo.getAbsolutePath(), picked[0]);
        // After handing over the path, the chooser is expected to close itself.
        assertTrue(chooser.isFinishing());
    }
}
