/*
 * Checks that a hot patch announced in a start-up answer is installed only when its digest
 * matches. Before each test, fixed patch bytes are served from a local HTTP server on a free port,
 * and the server is stopped after the test. check builds a StartUpModel whose bug_upgrade points
 * at that server, runs HotFixManager.check, and polls the patch engine's loaded version. The wrong
 * digest is tried first, while nothing is installed yet; swapping the two calls would leave the
 * null assertion facing an installed patch.
 */
package com.baidu.lbs.waimai.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import me.ele.star.waimaihostutils.model.StartUpModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Hot patch: the start-up answer's bug_upgrade is downloaded, checked and handed to the patch engine. */
@RunWith(RobolectricTestRunner.class)
public class HotFixManagerTest {

    /**
     * These are the bytes the server sends; md5 computes their digest for the matching case.
     */
    private final byte[] patch = "patch 1 for the cart".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which check reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bdwmPatch.zip", exchange -> {
            // The declared length equals the byte count, so the response is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, patch.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(patch);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void announcedPatchIsInstalledOnlyWhenItsMd5Matches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String md5 = md5(patch);

        // The first call uses a digest other than the served bytes', so the install must be
        // refused and currentVersion must stay null.
        check(app, "0123456789abcdef0123456789abcdef");
        assertNull(Tinker.with(app).getTinkerLoadResultIfPresent().currentVersion);

        check(app, md5);
        assertEquals(md5, Tinker.with(app).getTinkerLoadResultIfPresent().currentVersion);
    }

    private void check(Application app, String md5) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bdwmPatch.zip";
        StartUpModel model = new Gson().fromJson("{\"error_no\":\"0\",\"result\":{\"bug_upgrade\":{\"url\":\""
                + url + "\",\"filemd5\":\"" + md5 + "\"}}}", StartUpModel.class);
        HotFixManager manager = new HotFixManager(app);
        manager.check(model);
        // download thread -> handler on the main looper -> md5 check and install on another thread
        for (int i = 0; i < 100 && !md5.equals(Tinker.with(app).getTinkerLoadResultIfPresent().currentVersion); i++) {
            // The loop stops early once the loaded version equals the digest. For a wrong digest
            // it never does, so it runs all 100 rounds, about 3 s of sleeping, before returning.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Masking with 0xff keeps negative bytes from sign-extending, so byte -1 formats as ff;
        // the result is 32 lowercase hex digits.
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
