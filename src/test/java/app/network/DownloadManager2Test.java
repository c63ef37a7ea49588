/*
 * Robolectric tests of DownloadManager2 against a local HttpServer that serves a 10000-byte body
 * at /app.apk and a 404 at /missing.apk. download() builds a DownloadRequest with a destination
 * and a listener and enqueues it on a manager. It then polls until the first event arrives, idling
 * the main looper each round so that listener calls posted there can run. Because the events are
 * returned in order, a result of "[complete]" or "[failed]" also shows that only one of these
 * callbacks fired.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check's package download (UpdateManager2 hands its request to DownloadManager2). */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final byte[] apk = new byte[10000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // The cast wraps, so the bytes cycle through 0..127, then -128..-1; for example, i =
            // 200 gives -56. A misplaced or missing chunk therefore shows up in the array
            // comparison.
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which download() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // With length -1, HttpServer sends headers only, with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<String> download(String path, File target) throws Exception {
        final List<String> events = new ArrayList<>();
        DownloadRequest request = new DownloadRequest(Uri.parse(
                "http://127.0.0.1:" + server.getAddress().getPort() + path))
                .setDestinationPath(target.getAbsolutePath())
                .setListener(new DownloadListener3() {
                    @Override
                    public void onDownloadComplete(DownloadRequest r) {
                        events.add("complete");
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest r) {
                        events.add("failed");
                    }

                    @Override
                    public void onProgress(DownloadRequest r, long total, long done, int progress) {
                    }
                });
        DownloadManager2 manager = new DownloadManager2(1);
        manager.enqueue(request);
        // Up to 200 rounds of 25 ms, about five seconds, before giving up with no events.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A finished request is expected to make remove return 0.
        assertEquals(0, manager.remove(request));
        return events;
    }

    @Test
    public void servedPackageIsWrittenToItsPathAndReportedComplete() throws Exception {
        // The update subfolder does not exist yet, so the download has to create it.
        File target = new File(folder.getRoot(), "update/app.apk");
        assertEquals("[complete]", download("/app.apk", target).toString());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingPackageIsReportedFailed() throws Exception {
        File target = new File(folder.getRoot(), "update/missing.apk");
        assertEquals("[failed]", download("/missing.apk", target).toString());
        // Either no file or an empty file is accepted after the 404.
        assertTrue(!target.exists() || target.length() == 0);
    }
}
