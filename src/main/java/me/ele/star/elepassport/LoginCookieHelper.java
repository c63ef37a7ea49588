/*
 * Writes or expires the ELEUID and ELEUSS login cookies in the WebView CookieManager for the shop
 * domains. setLoginCookies fills the values from LoginUser and SDKCookieManager, while
 * clearLoginCookies passes empty values. Both hand the list to syncCookies, which writes each
 * cookie and then flushes through CookieSyncManager.
 */
package me.ele.star.elepassport;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.signin.http.SDKCookieManager;
import me.ele.signin.model.LoginUser;

public class LoginCookieHelper {

  public LoginCookieHelper() {
    InstantFixClassMap.get(3102, 20141);
  }

  // Empty login cookies are expired right away, others are kept for a year
  private static void syncCookies(Context context, List<String> cookies) {

    IncrementalChange change = InstantFixClassMap.get(3102, 20142);
    if (change != null) {
      change._access$dispatch(20142, context, cookies);
      return;
    }

    // createInstance must run before CookieSyncManager.getInstance().sync() at the end, which
    // flushes the writes.
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    for (int i = 0; i < cookies.size(); i++) {
      // Only the exact empty strings match, so a login cookie with an empty user id, such as plain
      // ELEUID=, is expired too. 31536000 seconds is 365 days.
      if ("ELEUID=".equals(cookies.get(i)) || "ELEUSS=".equals(cookies.get(i))) {
        cookieManager.setCookie("shop.example", cookies.get(i) + ";Max-Age=0;Domain=shop.example;Path = /");
      } else {
        cookieManager.setCookie("shop.example", cookies.get(i) + ";Max-Age=31536000;Domain=shop.example;Path = /");
      }
      // Every cookie is also written to select.shop.example with Max-Age=0, so that domain's copy
      // is always removed, whether logging in or out.
      cookieManager.setCookie("select.shop.example", cookies.get(i) + ";Max-Age=0;Domain=select.shop.example;Path = /");
    }
    // A second pass applies the same expire-or-keep rule to shopnet.example.
    for (int i = 0; i < cookies.size(); i++) {
      if ("ELEUID=".equals(cookies.get(i)) || "ELEUSS=".equals(cookies.get(i))) {
        cookieManager.setCookie("shopnet.example", cookies.get(i) + ";Max-Age=0;Domain=shopnet.example;Path = /");
      } else {
        cookieManager.setCookie("shopnet.example", cookies.get(i) + ";Max-Age=31536000;Domain=shopnet.example;Path = /");
      }
    }
    CookieSyncManager.getInstance().sync();
  }

  public static void setLoginCookies(Context context) {

    IncrementalChange change = InstantFixClassMap.get(3102, 20143);
    if (change != null) {
      change._access$dispatch(20143, context);
      return;
    }

    List<String> cookies = new ArrayList<String>();

    String eleuid = "ELEUID=" + LoginUser.getInstance().getUserId();
    String eleuss = "ELEUSS=" + SDKCookieManager.getInstance().getEleussValue();

    cookies.add(eleuid);
    cookies.add(eleuss);
    syncCookies(context, cookies);
  }

  public static void clearLoginCookies(Context context) {

    IncrementalChange change = InstantFixClassMap.get(3102, 20144);
    if (change != null) {
      change._access$dispatch(20144, context);
      return;
    }

    List<String> cookies = new ArrayList<String>();
    // These exact strings are what the equality checks in syncCookies match, so both cookies get
    // Max-Age=0.
    cookies.add("ELEUID=");
    cookies.add("ELEUSS=");
    syncCookies(context, cookies);
  }
}
