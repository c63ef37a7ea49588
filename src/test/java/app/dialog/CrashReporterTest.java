package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.baidu.lbs.waimai.woodylibrary.LogConfig;
import com.baidu.lbs.waimai.woodylibrary.WoodyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Crash collection: the woody log's crash reporter, as WaimaiApplication installs it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtCrashIsLoggedWithItsSiteThenPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        WoodyManager.init(RuntimeEnvironment.getApplication(), true);
        File[] before = new File(LogConfig.getLogPath()).listFiles((dir, name) -> name.endsWith(".log"));
        for (File file : before == null ? new File[0] : before) {
            file.delete();
        }

        RuntimeException crash = new RuntimeException("cart total broke");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] logs = new File(LogConfig.getLogPath()).listFiles((dir, name) -> name.endsWith(".log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("ERROR: "));
        assertTrue(log, log.contains("subsys[Crash] module[CrashReporterTest]"));
        assertTrue(log, log.contains("errmsg[cart total broke" + crash.getStackTrace()[0]));
    }

    @Test
    public void crashIsHandedToTheUploaderWhichStoresItUntilItCanBeSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        WoodyManager.init(RuntimeEnvironment.getApplication(), true);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("menu lost"));

        String records = new String(Files.readAllBytes(Paths.get(com.baidu.crashsupport.CrashLog.getLogPath())),
                StandardCharsets.UTF_8);
        assertTrue(records, records.contains(",java.lang.IllegalStateException: menu lost,"));
    }
}
