package me.ele.star.router.web;

import android.content.Context;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.UtmTracker;

public class UrlRouter {

    public static final String HOME_SCHEME = "bdwm://waimai";

    public static boolean routeFromFragment(String url, BridgeWebViewFragment fragment) {
        if (!CommonUtils.isStringEmpty(url)) {
            // Checked before route, so bridge actions never reach the page or web routers.
            if (url.startsWith("bdwm://websdk")) {
                // bridge web
                WebBridgeHandler.handleAction(url, fragment);

                return true;
            } else {
                //  router of html
                return route(url, fragment.getActivity());
            }
        }

        return false;
    }

    public static boolean route(String url, Context context) {
        if (!CommonUtils.isStringEmpty(url)) {
            if (url.startsWith("bdwm://native")) {
                // native page
                WebRouter.openUri(url, context);
                // The second argument is false for native pages and true for plugin pages below.
                StatReporter2.trackOuterChannel(url, false);
                UtmTracker.loadFromUri(url);

                return true;
            } else if (url.startsWith("bdwm://plugin")) {
                // plugin page
                PluginRouter.open(context, null, url);
                StatReporter2.trackOuterChannel(url, true);
                UtmTracker.loadFromUri(url);

                return true;
            } else if (url.startsWith(HOME_SCHEME)) {

                // handled even if the home route call fails
                try {
                    // Any error from the home route is swallowed, and the URL still counts as
                    // handled.
                    RouteBuilder.obtain("home").setContext(context).setActionName("splash")
                            .addParam("key_param_url", url).build().call();
                } catch (Exception ignore) {
                }
                return true;
            } else if (url.startsWith("http") && !(context instanceof BridgeWebView)) {
                // normal url

                WebRouter.openWebUrl(context, url);

                return true;
            }
        }

        return false;
    }

    public static boolean routeNativePage(Context context, String param) {
        if (!CommonUtils.isStringEmpty(param)) {
            return route("bdwm://native?pageName=webview&url=" + param + "?&header=0&statusBarStyle=0&dialogCloseTop=0", context);
        }
        return false;
    }

}
