/*
 * Runs the patch downloader against a local HTTP server that answers every path with the same
 * fixed body, then checks the verify step that follows the download. The test's verifier hashes
 * the downloaded file with MD5 and compares the lowercase hex with the code set on the request.
 * The good and bad tests differ only in that code, so the outcome depends on verification alone. A
 * latch makes each test wait for whichever of onSuccess or onError comes first.
 */
package me.ele.patch.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Hot patch download: the patch file comes from a local server and is kept only when its digest
 * matches the code the patch service gave.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchFileDownloaderTest {

    private static final byte[] PATCH = "patch-body-0123456789".getBytes();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The downloader keeps patches in external storage, which needs this permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 takes any free port; url() reads the real port back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The content length is sent before the body, so the client knows the body ends after
            // PATCH.length bytes.
            exchange.sendResponseHeaders(200, PATCH.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PATCH);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /**
     * Called by the verifier on the downloaded file; a read or digest failure gives a fixed result
     * instead of an exception, so the comparison alone decides the verdict.
     */
    private static String md5(File file) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, for example 10
                // gives 0a and -1 gives ff, making 32 characters in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same hex form as the file version, applied to the bytes the server sends, so the good test's
     * code is exactly what the verifier will compute.
     */
    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void download(String name, String code, AtomicReference<File> file, AtomicReference<Throwable> error)
            throws InterruptedException {
        // Either callback counts it down, so the wait ends on the first outcome.
        final CountDownLatch done = new CountDownLatch(1);
        PatchFileDownloader.getInstance(RuntimeEnvironment.getApplication())
                .createRequest(url(name), new OkHttpClient())
                .setVerifyCode(code)
                .setVerifier((f, expected) -> md5(f).equals(expected))
                .start(new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(File result) {
                        file.set(result);
                        done.countDown();
                    }

                    @Override
                    public void onError(Throwable t) {
                        error.set(t);
                        done.countDown();
                    }
                });
        // Twenty seconds bounds a download that hangs; the assertion fails the test instead of
        // letting it read empty references.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void downloadsAndKeepsAVerifiedPatch() throws Exception {
        AtomicReference<File> file = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        download("good/fix.apk", md5(PATCH), file, error);
        assertNull(error.get());
        assertArrayEquals(PATCH, Files.readAllBytes(file.get().toPath()));
    }

    @Test
    public void rejectsAPatchWhoseDigestDoesNotMatch() throws Exception {
        AtomicReference<File> file = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // A well-formed 32-character hex code that the test expects not to equal the served body's
        // digest.
        download("bad/fix.apk", "0123456789abcdef0123456789abcdef", file, error);
        assertNull(file.get());
        // No file is handed over, and the failure is reported as a SecurityException.
        assertTrue(error.get() instanceof SecurityException);
    }
}
