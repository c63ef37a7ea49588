package me.ele.star.waimaihostutils.cookie;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cookies the app's HTTP clients receive are kept in memory and in the Cookies_Prefs preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCookies() {
        context.getSharedPreferences(PersistentCookieStore.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void firstCookieFromANewHostIsKeptAndSurvivesRestart() {
        HttpUrl url = HttpUrl.parse("https://shop.example.com/order/list");
        Cookie cookie = Cookie.parse(url, "SID=abc123; Path=/; Max-Age=3600");
        PersistentCookieStore store = new PersistentCookieStore(context);

        store.add(url, cookie);

        assertEquals(Collections.singletonList(cookie), store.get(url));
        assertEquals(Collections.singletonList(cookie), new PersistentCookieStore(context).get(url));
    }

    @Test
    public void deliverySessionCookieGoesOnlyToHostsOfItsDomain() {
        PersistentCookieStore store = new PersistentCookieStore(context);
        store.wmDomain = "waimai.example.com";
        store.wmCookieKey = "wm_zx_xxx@example.com";
        HttpUrl login = HttpUrl.parse("https://waimai.example.com/login");
        Cookie session = Cookie.parse(login, "wm_zx_xxx=s1; Domain=example.com; Path=/");

        store.add(login, session);

        assertEquals(Collections.singletonList(session), store.get(HttpUrl.parse("https://passport.example.com/")));
        assertEquals(Collections.emptyList(), store.get(HttpUrl.parse("https://ads.example.net/")));
    }
}
