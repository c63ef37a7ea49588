/*
 * Checks the update flow end to end against a local HTTP server that serves a fixed byte package.
 * A start-up answer parsed from JSON points its upgrade URL at that server. The manager, given
 * that answer, must show a dialog, and clicking the dialog's update button starts the download.
 * The test then polls the destination file, running the main looper between checks, and finally
 * compares its bytes with the served ones. The server field is shared with the after-method, which
 * stops it.
 */
package com.baidu.lbs.waimai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.ele.star.waimaihostutils.model.StartUpModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Update check: a new version in the start-up answer is offered, and taking it downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * The bytes the server returns. The downloaded file must equal them byte for byte, and their
     * length is both the response's Content-Length and the poll's stop condition: this text is 24
     * ASCII bytes.
     */
    private final byte[] apk = "package of version 9.9.9".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @After
    public void stop() {
        // A delay of 0 closes the server at once, so its port and thread end with the test.
        server.stop(0);
    }

    @Test
    public void offeredVersionIsDownloadedWhenTheUserTakesIt() throws Exception {
        // Port 0 lets the system choose any free port, and a backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Giving the length up front sends a fixed Content-Length; closing the body stream
            // ends the exchange.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // Gson fills the model from this JSON. The version 9.9.9 in it is what the file name is
        // checked against below.
        StartUpModel model = new Gson().fromJson("{\"error_no\":\"0\",\"result\":{\"app_upgrade\":{\"url\":\"" + url
                + "\",\"upgrade_version_code\":\"9.9.9\",\"force_update\":\"0\",\"remind_message\":\"new\"}}}", StartUpModel.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateManager manager = new UpdateManager(activity);
        manager.updateIfFastNetWork(false, model);
        // getLatestDialog returns the most recently shown dialog, so the notice must be the last
        // one shown.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // If no view carries that text, find returns null and the click throws, failing the test.
        find(notice.getWindow().getDecorView(), "立即更新").performClick();

        File file = new File(manager.request.getDestinationPath());
        // The destination name must end with the offered version, _9.9.9.apk.
        assertTrue(file.getName(), file.getName().endsWith("_9.9.9.apk"));
        // Up to 100 rounds of idling plus 30 ms sleep, about 3 s. The loop stops early once the
        // file exists with all 24 bytes.
        for (int i = 0; i < 100 && !(file.exists() && file.length() == apk.length); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one; contentEquals
     * also matches styled text. Returns null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
