package com.baidu.lbs.waimai.plugmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import backend.PlatformEndpoints;
import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plug-in download: launching a plug-in that is not there asks the back end for it and downloads
 * the published file with its checksum, through the app's download service.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugManagerTest {
    private static final String PLUG = "com.baidu.lbs.waimai.plugs.service";
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void missingPlugInIsDownloadedFromTheBackEnd() throws Exception {
        byte[] apk = "customer service plug-in".getBytes(StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();

        launchUntilDownloaded(app, PLUG, apk);

        File file = new File(app.getCacheDir() + File.separator + "plugs" + File.separator + PLUG + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        assertEquals(md5, PreferenceManager.getDefaultSharedPreferences(app).getString(PLUG, ""));
    }

    @Test
    public void plugInIsKeptInTheAppsOwnFilesWhenSharedStorageIsMounted() throws Exception {
        String plug = PLUG + ".mounted";
        byte[] apk = "plug-in on a phone with a card".getBytes(StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        launchUntilDownloaded(app, plug, apk);

        File file = new File(app.getFilesDir() + File.separator + "plugs" + File.separator + plug + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    private static void launchUntilDownloaded(Application app, String plug, byte[] apk) throws Exception {
        PlatformEndpoints.publishPlugin(plug, apk);
        // the system binds the app's own download service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadPlugService.class),
                new DownloadPlugService().onBind(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PlugManager.launch(activity, plug);
        // the check answers on the HTTP client's thread, the file comes on the download thread
        for (int i = 0; i < 200 && PlugDownloadStateStore.getDownloadState(plug) != DownloadFileState.DOWNLOADED.value; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(DownloadFileState.DOWNLOADED.value, PlugDownloadStateStore.getDownloadState(plug));
    }
}
