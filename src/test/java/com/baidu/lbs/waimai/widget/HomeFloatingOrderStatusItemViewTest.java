/*
 * Creates a paid order through the back end's own HTTP endpoints before the home screen opens. It
 * then builds WaimaiActivity at a faked GPS fix and polls the main looper until the floating
 * order-status text fills in. The test checks the floating view's visibility and its state text,
 * taps it, and drains the started intents until one carries the booked order's id. The post helper
 * reads the host from the waimai.api.host system property, so that property must name the back end
 * before post runs.
 */
package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.network.UserSession;
import backend.WaimaiBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Order on its way: home shows the user's paid order with its state, and tapping it opens the
 * order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFloatingOrderStatusItemViewTest {
    /**
     * Shared by the class and stopped after all of its tests.
     */
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void forgetAddress() {
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    /** Posts a form to the back end as the app does and answers its body. */
    private static String post(String name, String form) throws Exception {
        // The URL is the host plus /mobileui/ plus the endpoint name, for example
        // /mobileui/bookorder.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("waimai.api.host") + "/mobileui/" + name).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token. An empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void paidOrderShowsOnHomeAndOpensItsDetail() throws Exception {
        // the user booked two beef noodles at the Noodle House earlier and paid
        String address = post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=North+Station&e_lat=39.945&e_lng=116.41");
        // Puts two of item 0:11 from shop 1001 in the cart before booking.
        post("shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
        // The same regex trick pulls order_id out of the booking reply.
        String orderId = post("bookorder", "shop_id=1001&address_id=" + address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"))
                .replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
        // The order is marked paid directly on the back end, so no payment flow runs.
        backend.setPaid(orderId);

        // the device is at the back end's first place
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = screen.get();
        View floating = activity.findViewById(R.id.home_order_status_view_layout);
        TextView state = (TextView) activity.findViewById(R.id.floating_order_status_tv);
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && state.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals("Noodle House is preparing your order", state.getText().toString());

        floating.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents from start-up are skipped until one carries this order's id. A null means none
        // did, and the assert fails.
        while (next != null && !orderId.equals(next.getStringExtra("order_id"))) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Ends the activity's lifecycle so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
