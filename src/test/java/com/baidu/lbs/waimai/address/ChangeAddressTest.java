package com.baidu.lbs.waimai.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.ChangeActivity;
import com.baidu.lbs.waimai.CityInfoActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.change.AddressItemView;
import com.baidu.lbs.waimai.change.CurrentLocationAddressItemView;
import com.baidu.lbs.waimai.fragment.HomeFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.network.UserSession;
import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.router.web.UrlRouter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Change address: the route opens the address switch page, whose city list comes from the back
 * end; a saved address takes the user home at that address, and a searched place takes the user
 * home at that place.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAddressTest {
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
    public void signOut() {
        LoginUser.getInstance().logout();
        UserSession.clearLocation();
        UserSession.clearAddress();
    }

    @Test
    public void pickACityThenASavedAddress() throws Exception {
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        for (String place : new String[]{"sug_address=East+Gate&e_lat=39.93", "sug_address=West+Park&e_lat=39.92", "sug_address=North+Station&e_lat=39.945"}) {
            HttpURLConnection add = (HttpURLConnection) new URL(backend.url() + "/mobileui/addressadd").openConnection();
            add.setDoOutput(true);
            try (OutputStream out = add.getOutputStream()) {
                out.write(("user_name=Li&user_phone=13800000000&e_lng=116.41&" + place).getBytes(StandardCharsets.UTF_8));
            }
            add.getInputStream().close();
        }

        Application app = RuntimeEnvironment.getApplication();
        ChangeActivity change = openAtCentralSquare();

        // city list: the city label opens it, a city's name picks it
        change.mFragment.mSearchBar.mCityTextView.performClick();
        Intent toCities = shadowOf(change).getNextStartedActivity();
        assertEquals(CityInfoActivity.class.getName(), toCities.getComponent().getClassName());
        CityInfoActivity cities = Robolectric.buildActivity(CityInfoActivity.class, toCities).setup().get();
        View shanghai = await(() -> cityRow(cities, "Shanghai"));
        shanghai.performClick();
        assertEquals(CityInfoActivity.CITY_SWITCH_RESULT_SUCCESS_CODE, shadowOf(cities).getResultCode());
        shadowOf(change).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("Shanghai", change.mFragment.mSearchBar.mCityTextView.getText().toString());

        // the current location's place and the saved addresses, one under another; the third goes home there
        List<AddressItemView> rows = await(() -> {
            List<AddressItemView> found = new ArrayList<>();
            collect(laidOut(change), AddressItemView.class, found);
            return found.size() == 3 ? found : null;
        });
        AddressItemView saved = rows.get(2);
        assertEquals(rows.get(0).getWidth(), saved.getWidth());
        assertTrue(saved.getTop() > rows.get(1).getTop() && rows.get(1).getTop() > rows.get(0).getTop());
        CurrentLocationAddressItemView current = await(() -> {
            CurrentLocationAddressItemView row = find(laidOut(change), CurrentLocationAddressItemView.class);
            return row.mModel != null && UserSession.getLocationLat() != 0 ? row : null;
        });
        assertEquals("1 Central Road", current.addressTitle.getText().toString());
        String place = saved.address.getText().toString();
        saved.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent toHome = shadowOf(change).getNextStartedActivity();
        assertEquals(WaimaiActivity.class.getName(), toHome.getComponent().getClassName());
        assertEquals(place, toHome.getStringExtra(HomeFragment.POI_NAME));
        // home is singleTask: the choice goes to the open home's onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(toHome.getComponent(), 0).launchMode);
    }

    @Test
    public void aSearchedPlaceTakesTheUserHomeThere() throws Exception {
        ChangeActivity change = openAtCentralSquare();
        change.mFragment.mSearchBar.mActionbarLocal.setText("Station");
        ListView places = await(() -> change.mFragment.mSearchBar.mPoiListView.getAdapter().getCount() > 1 ? change.mFragment.mSearchBar.mPoiListView : null);
        places.performItemClick(null, 0, 0);
        Intent toHome = await(() -> shadowOf(change).getNextStartedActivity());
        assertEquals("North Station", toHome.getStringExtra(HomeFragment.POI_NAME));
    }

    /** The change page, opened by its route while the device stands at Central Square. */
    private static ChangeActivity openAtCentralSquare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the app forgets where earlier runs located it, so that the page locates the device anew
        UserSession.clearLocation();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=changeAddress", home);
        return Robolectric.buildActivity(ChangeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The name view of the city in the city list, once the list holds it. */
    private static View cityRow(CityInfoActivity cities, String name) {
        ExpandableListAdapter adapter = cities.mCityList.mCityListAdapter;
        FrameLayout parent = new FrameLayout(cities);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                TextView row = (TextView) adapter.getChildView(g, c, false, null, parent).findViewById(R.id.shoplist_citylist_list_name);
                if (name.equals(row.getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The page's address list, laid out so that it shows its rows. */
    private static View laidOut(ChangeActivity change) {
        View list = change.mFragment.mAddressAndHistory;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static <T> T await(Supplier<T> value) throws Exception {
        T result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }
}
