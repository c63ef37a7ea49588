/*
 * Robolectric tests of the crash path installed by WoodyManager.init. The default
 * uncaught-exception handler is wrapped by one that writes a crash log and stores a record for
 * upload, then hands the throwable on to the handler that was set before init. Each test sets its
 * own default handler first so that init chains to it. tearDown restores the handler captured when
 * the test instance was built, so later tests do not inherit the chain.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.baidu.lbs.waimai.woodylibrary.LogConfig;
import com.baidu.lbs.waimai.woodylibrary.WoodyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.PlatformEndpoints;
import backend.WaimaiBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Crash collection: the woody log's crash reporter, as WaimaiApplication installs it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * JUnit builds a new instance for each test, so this captures the handler before that test's
     * changes.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtCrashIsLoggedWithItsSiteThenPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        // Set before init so the reporter has a previous handler to pass on to. The one-element
        // array lets the lambda record what it received.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        WoodyManager.init(RuntimeEnvironment.getApplication(), true);
        // Old .log files are deleted so that the single-file assertion below counts only this
        // crash's log.
        File[] before = new File(LogConfig.getLogPath()).listFiles((dir, name) -> name.endsWith(".log"));
        for (File file : before == null ? new File[0] : before) {
            file.delete();
        }

        RuntimeException crash = new RuntimeException("cart total broke");
        // The handler is called directly rather than by letting a thread die, so the test thread
        // keeps running and can check the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] logs = new File(LogConfig.getLogPath()).listFiles((dir, name) -> name.endsWith(".log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("ERROR: "));
        assertTrue(log, log.contains("subsys[Crash] module[CrashReporterTest]"));
        // The message is expected to be followed at once by the first stack frame, with no
        // separator.
        assertTrue(log, log.contains("errmsg[cart total broke" + crash.getStackTrace()[0]));
    }

    @Test
    public void crashIsHandedToTheUploaderWhichStoresItUntilItCanBeSent() throws Exception {
        // Mounted external storage lets the uploader write its record file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A no-op previous handler, so the chained call ends quietly.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        WoodyManager.init(RuntimeEnvironment.getApplication(), true);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("menu lost"));

        // The stored records are expected to hold the exception as a comma-delimited field.
        String records = new String(Files.readAllBytes(Paths.get(com.baidu.crashsupport.CrashLog.getLogPath())),
                StandardCharsets.UTF_8);
        assertTrue(records, records.contains(",java.lang.IllegalStateException: menu lost,"));

        // on Wi-Fi with the back end up, the next crash goes with its (empty) logcat dump, and the stored one with it
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, the state in which the next crash is expected to be
        // sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The back end runs only around the second crash. finally stops it even if the handler
        // throws.
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("cart lost"));
        } finally {
            backend.stop();
        }
        // The sent records are expected to include both the stored first crash and the new one.
        // Each record is expected to carry the upload URL from the crashsupport.upload.url system
        // property, followed by "/crash_".
        String sent = String.join("\n", PlatformEndpoints.crashRecords());
        assertTrue(sent, sent.contains(",java.lang.IllegalStateException: menu lost,"));
        assertTrue(sent, sent.contains(",java.lang.IllegalStateException: cart lost,"));
        assertTrue(sent, sent.contains(System.getProperty("crashsupport.upload.url") + "/crash_"));
    }
}
