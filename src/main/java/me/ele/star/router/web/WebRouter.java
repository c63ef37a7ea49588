/*
 * Routes app URIs and web URLs either to native screens or to a BridgeWebView page. openUri reads
 * pageName from the query and records any src value with PageNameManager. It then hands the whole
 * URI to a Bumblebee module chosen by page name or, for "webview", builds WebPageParams2 from the
 * query in openUriPage. openWebUrl and openWebUrlWithTitle build those params directly, and
 * openPage or openPageFromActivity start the web view, inside a fragment when WebPageParams are
 * given. Each method first asks InstantFixClassMap for a replacement and, when one is returned,
 * dispatches the call to it and skips its own body.
 */
package me.ele.star.router.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.Bumblebee;

import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class WebRouter {
    public static final String SCHEME = "bdwm://native";

    public static final String PAGE_NAME_PARAM = "pageName";

    
    /**
     * Query parameter whose value, when present, is passed to PageNameManager.switchPage before
     * any routing happens.
     */
    public static final String SRC_PARAM = "src";

    public WebRouter() {
        InstantFixClassMap.get(2986, 19429);
    }

    
    /**
     * Page names not listed in the switch are ignored without any message. A URI with no pageName
     * reaches the switch with null, which throws a NullPointerException that the catch below only
     * prints. Even then, src is still recorded, because it is handled first.
     */
    public static void openUri(String uri, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19430);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19430, uri, context);
            return;
        }

        try {
            Uri wmUri = Uri.parse(uri) ;
            String pageName = wmUri.getQueryParameter(PAGE_NAME_PARAM);

            String src = wmUri.getQueryParameter(SRC_PARAM);
            if (!TextUtils.isEmpty(src)) {
                PageNameManager.getInstance().switchPage(src);
            }
            // Each group of page names maps to one Bumblebee module: home, atme, shopmenu or
            // order. The page name becomes the action, and the module receives the full original
            // URI.
            switch (pageName) {
                case "home":
                case "shopList":
                case "myAddress":
                case "search":
                case "orderList":
                case "guide":
                case "homeNaviSubCategory":
                case "superMarket"://非餐饮店铺
                    openModule(context, "home", pageName, uri);
                    break;
                case "userCenter":
                case "myBalance"://余额
                case "myRefund"://退款
                case "myMessage"://消息
                case "myFavorite"://收藏
                case "coupon"://优惠券
                case "myWithhold":
                case "myWallet"://我的钱包
                case "myMealCard"://我的饭卡
                    openModule(context, "atme", pageName, uri);
                    break;
                case "globalShopCart"://购物车
                case "myComment"://我的评价
                case "shopDetail"://店铺详情
                case "shopComment"://店铺评论
                case "shopMenu"://店铺菜单
                case "shopMenuOrderAgain"://再来一单中的店铺菜单
                case "ecochainShopMenu"://餐饮生态店铺菜单
                case "ecochainOrderAgain"://餐饮生态再来一单
                    openModule(context, "shopmenu", pageName, uri);

                    break;
                case "orderDetail"://订单详情
                case "feedback"://反馈
                case "shopComplain"://投诉店铺
                case "orderComment"://评论订单
                case "orderStatus"://订单状态
                case "confirmOrder"://订单确认页
                case "riderLocation"://骑手位置页
                case "overtimecancel"://超时取消
                case "onlinecancel"://在线取消
                case "mapView":
                case "onLineServiceJoin"://在线服务加入
                    openModule(context, "order", pageName, uri);
                    break;
                // Only this case passes the parsed Uri along, so the web view's options come from
                // its query parameters; no fragment params are supplied here.
                case "webview":
                    openUriPage(context, wmUri, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }
    }


    private static void openModule(Context context, String module, String pageName, String uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19431);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19431, context, module, pageName, uri);
            return;
        }

        // The raw URI string is sent under key_param_url, leaving the target module to read its
        // own parameters from it.
        Bumblebee.module(module).context(context).action(pageName).param("key_param_url", uri).build().call();
    }

    public static void openWebUrl(Context context, String webUrl) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19432);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19432, context, webUrl);
            return;
        }

        Uri wmUri = Uri.parse(webUrl);
        // The header comes from the URL's own query, and without one the page gets header "1".
        // Both branches apply the same defaults for background colour, status bar style, dialog
        // close position and page data.
        String header = wmUri.getQueryParameter(WebPageParams2.HEADER);

        if (!TextUtils.isEmpty(header)) {
            openPage(context, new WebPageParams2()
                    .setUrl(webUrl)
                        .setHeader(header)
                        .setBgColor("")
                        .setStatusBarStyle("1")
                        .setDialogCloseTop("-1")
                        .setPageData(""), null);
        } else {
            openPage(context, new WebPageParams2()
                    .setUrl(webUrl)
                            .setHeader("1")
                            .setBgColor("")
                            .setStatusBarStyle("1")
                            .setDialogCloseTop("-1")
                            .setPageData(""), null);
        }

    }

    /**
     * Unlike openWebUrl, no header is set here; only the title is supplied, alongside the same
     * defaults.
     */
    public static void openWebUrlWithTitle(Context context, String webUrl, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19433);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19433, context, webUrl, title);
            return;
        }

        openPage(context,  new WebPageParams2()
                .setUrl(webUrl)
                        .setTitle(title)
                        .setBgColor("")
                        .setStatusBarStyle("1")
                        .setDialogCloseTop("-1")
                        .setPageData(""), null);
    }

    /**
     * An empty URL opens nothing. Passing fragmentParams selects the fragment-based start;
     * otherwise the web view starts on its own. Exceptions from either start are printed and
     * swallowed.
     */
    public static void openPage(Context context, WebPageParams2 pageParams, WebPageParams fragmentParams){
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19434);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19434, context, pageParams, fragmentParams);
            return;
        }

        try {
            if (!CommonUtils.isStringEmpty(pageParams.getUrl())) {
                if (fragmentParams == null) {
                    BridgeWebView.start(pageParams, context);
                } else {
                    BridgeWebView.startInFragment(pageParams, context, fragmentParams);
                }
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Starts the page for a result, which needs an Activity. When context is not an Activity, or
     * the URL is empty, nothing opens and nothing is reported.
     */
    public static void openPageFromActivity(Context context, WebPageParams2 pageParams, WebPageParams fragmentParams){
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19435);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19435, context, pageParams, fragmentParams);
            return;
        }

        try {
            if (!CommonUtils.isStringEmpty(pageParams.getUrl())) {
                if( context instanceof Activity) {
                    if (fragmentParams == null) {
                        BridgeWebView.startForResult(pageParams, (Activity) context);
                    } else {
                        BridgeWebView.startForResultInFragment(pageParams, (Activity) context, fragmentParams );
                    }
                }
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Missing query values get defaults before the params are built: header, bgColor and pageData
     * become empty, setResult becomes "0", statusBarStyle becomes "1" and dialogCloseTop becomes
     * "-1". The url is passed on exactly as read from the query.
     */
    private static void openUriPage(Context context, Uri uri, WebPageParams params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19436);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19436, context, uri, params);
            return;
        }

        try {
            String url = uri.getQueryParameter(WebPageParams2.URL);
            String header = uri.getQueryParameter(WebPageParams2.HEADER);
            String bgColor = uri.getQueryParameter(WebPageParams2.BG_COLOR);
            String pageData = uri.getQueryParameter(WebPageParams2.PAGE_DATA);
            String canSetResult = uri.getQueryParameter("setResult");
            String statusBarStyle = uri.getQueryParameter(WebPageParams2.STATUS_BAR_STYLE);
            String dialogCloseTop = uri.getQueryParameter(WebPageParams2.DIALOG_CLOSE_TOP);

            String latitude = uri.getQueryParameter("latitude");
            String longitude = uri.getQueryParameter("longitude");

            if (CommonUtils.isStringEmpty(header)) {
                header = "";
            }

            if (CommonUtils.isStringEmpty(bgColor)) {
                bgColor = "";
            }

            if (CommonUtils.isStringEmpty(pageData)) {
                pageData = "";
            }

            if (CommonUtils.isStringEmpty(canSetResult)) {
                canSetResult = "0";
            }

            if (CommonUtils.isStringEmpty(statusBarStyle)) {
                statusBarStyle = "1";
            }
            if (CommonUtils.isStringEmpty(dialogCloseTop)) {
                dialogCloseTop = "-1";
            }

            WebPageParams2 param = new WebPageParams2().setUrl(url)
                    .setHeader(header)
                    .setBgColor(bgColor)
                    .setStatusBarStyle(statusBarStyle)
                    .setDialogCloseTop(dialogCloseTop)
                    .setPageData(pageData);

            // Coordinates are attached only as a pair, so a latitude without a longitude, or the
            // reverse, is dropped.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                param.setLatitude(latitude).setLongitude(longitude);
            }

            // Only the exact value "1" selects the for-result start; any other value, including
            // the default "0", uses openPage. Example: setResult=1 with a non-Activity context
            // opens nothing.
            if (canSetResult.equals("1")) {
                WebRouter.openPageFromActivity(context, param, params);
            } else {
                WebRouter.openPage(context, param, params);
            }

        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Lets a caller supply fragment params along with a URI string. The string goes straight to
     * openUriPage without openUri's pageName routing, so it is always treated as a web view URI,
     * and parsing happens outside any try block.
     */
    public static void openUriWithCallback(Context context, WebPageParams params, String uriString) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19437);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19437, context, params, uriString);
            return;
        }

        Uri uri = Uri.parse(uriString);
        openUriPage(context, uri, params);
    }

    /**
     * Page names for which getShopId reads a shop id. These are four of the shopmenu cases in
     * openUri; globalShopCart, myComment, shopDetail and shopComment are not among them.
     */
    private static final String SHOPMENU = "shopMenu";

    private static final String SHOPMENUORDERAGAIN = "shopMenuOrderAgain";

    private static final String ECOCHAINSHOPMENU = "ecochainShopMenu";

    private static final String ECOCHAINORDERAGAIN = "ecochainOrderAgain";

    private static final String KEY_SHOP_ID = "shopId";


    /**
     * Never returns null: a missing shopId, a pageName outside the four shop-menu names, or a
     * parse error all give an empty string. Example: pageName=shopMenu&shopId=42 returns "42",
     * while pageName=shopDetail&shopId=42 returns an empty string.
     */
    public static String getShopId(String uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2986, 19438);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19438, uri);
        }

        String shopId = "";
        try {
            Uri wmUri = Uri.parse(uri);
            String pageName = wmUri.getQueryParameter(PAGE_NAME_PARAM);

            if (SHOPMENU.equals(pageName) || SHOPMENUORDERAGAIN.equals(pageName) ||
                    ECOCHAINSHOPMENU.equals(pageName) || ECOCHAINORDERAGAIN.equals(pageName)) {
                shopId = wmUri.getQueryParameter(KEY_SHOP_ID);
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
        }

        if (TextUtils.isEmpty(shopId)) {
            shopId = "";
        }

        return shopId ;
    }


}
