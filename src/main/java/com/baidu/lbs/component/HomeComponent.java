/*
 * A route component named "home" whose onCall maps a route name to a navigation call into home,
 * shop list, search, splash, address, order and sub-category screens. Arguments come from the
 * RouteBuilder or, when key_param_url is present, from that parsed URI. Every method first asks
 * InstantFixClassMap for an IncrementalChange under its own id. When one is returned, the call is
 * handed to its _access$dispatch with the same arguments and the method's own body does not run.
 * onCall reports the outcome through RouteBuilder.finish in a finally block, so the local body
 * finishes each request id once, with an empty result or the caught exception.
 */
package com.baidu.lbs.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.OpenLocationActivity;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.address.AddressListFragment;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.fragment.ChangeFragment;
import com.baidu.lbs.waimai.fragment.FindSimilarFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.WaimaiFragment;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.homenavisubcategory.HomeNaviSubCategoryFragment;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.Component;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CallbackRegistry;
import app.network.SpmTracker;
import app.network.UserSession;

import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class HomeComponent implements Component {
    public HomeComponent() {
        // The returned entry is not kept; the constructor sets up no state.
        InstantFixClassMap.get(3829, 25454);
    }

    @Override
    public String getName() {
        IncrementalChange change = InstantFixClassMap.get(3829, 25455);
        if (change != null) {
            return (String) change._access$dispatch(25455, this);
        }
        // The component name matches one of its own route names, "home".
        return "home";
    }

    @Override
    public boolean onCall(RouteBuilder routeBuilder) {
        // The local body returns false on every path; the outcome travels through
        // RouteBuilder.finish instead.
        IncrementalChange change = InstantFixClassMap.get(3829, 25456);
        if (change != null) {
            return ((Boolean) change._access$dispatch(25456, this, routeBuilder)).booleanValue();
        }
        String methodName = routeBuilder.getRouteName();
        Uri uri = null;
        // When key_param_url is present it is parsed once and passed to SpmTracker. The resulting
        // uri feeds the shopList, search, splash and homeNaviSubCategory branches, and stays null
        // otherwise.
        if (routeBuilder.getParams().containsKey("key_param_url")) {
            String urlString = routeBuilder.getString("key_param_url");
            Uri parsedUri = Uri.parse(urlString);
            uri = parsedUri;
            SpmTracker.trackFromUri(parsedUri);
        }
        String requestId = routeBuilder.getRequestId();
        Context ctx = routeBuilder.getContext();
        // Stays empty unless a branch throws, in which case the catch replaces it.
        CallResult callResult = CallResult.empty();
        try {
            // A null route name makes the string switch throw, and that failure is reported like
            // any other.
            switch (methodName) {
                case "home":
                    toHome(ctx);
                    break;
                case "second_home":
                    String name = routeBuilder.getString("poi_name");
                    String lng = routeBuilder.getString("poi_lng");
                    String lat = routeBuilder.getString("poi_lat");
                    // The Activity cast throws when the route carries a non-Activity context; the
                    // exception ends up in callResult. Latitude is passed before longitude here
                    // even though the keys are read in the other order.
                    toHome((Activity) ctx, lat, lng, name);
                    break;
                case "three_home":
                    String name2 = routeBuilder.getString("poi_name");
                    String lng2 = routeBuilder.getString("poi_lng");
                    String lat2 = routeBuilder.getString("poi_lat");
                    String addressId = routeBuilder.getString("addressId");
                    String cityId = routeBuilder.getString("city_id");
                    String city = routeBuilder.getString("city_name");
                    toHome((Activity) ctx, lat2, lng2, name2, addressId, cityId, city);
                    break;
                case "guide":
                    toRank(ctx);
                    break;
                // A URL takes precedence; without one, the shoplist_* keys are read from the
                // builder.
                case "shopList":
                    if (uri != null) {
                        toShopList(ctx, uri);
                        break;
                    } else {
                        toShopList(ctx, routeBuilder);
                        break;
                    }
                // Both route names open the same order list.
                case "orderList":
                case "home_order_list":
                    toOrderList(ctx);
                    break;
                case "changeAddress":
                    toChangeAddress((Activity) ctx);
                    break;
                case "search":
                    // Resolution order: a parsed URL first, then a non-null, non-empty
                    // message_shopid, then a plain keyword search.
                    if (uri != null) {
                        toGlobalSearch(ctx, uri);
                        break;
                    } else {
                        String shopId = routeBuilder.getString("message_shopid");
                        if (shopId != null && !"".equals(shopId)) {
                            toGlobalSearch(ctx, routeBuilder, shopId);
                            break;
                        } else {
                            toGlobalSearch(ctx, routeBuilder);
                            break;
                        }
                    }
                case "splash":
                    // toSplash ignores a null uri, so a splash route without key_param_url
                    // finishes without navigating.
                    toSplash(ctx, uri);
                    break;
                case "splash1":
                    // message_data must be a JSONObject; any other type fails the cast and is
                    // reported through the catch.
                    toSplash(ctx, routeBuilder.getString("message_tag"), (JSONObject) routeBuilder.getObject("message_data"));
                    break;
                case "similiar_shops":
                    toSimilarShops(ctx, routeBuilder.getString("shopId"));
                    break;
                case "homeNaviSubCategory":
                    toHomeNaviSubCategoryPage(ctx, uri);
                    break;
                case "superMarket":
                    // the host's link handler knows the non-catering shop's page
                    BdwmUrlHandler.handleUrl(routeBuilder.getString("key_param_url"), ctx);
                    break;
                case "myAddress":
                    toMyAddress(ctx);
                    break;
                case "addAddress":
                    toEditAddressFromWeb(ctx, routeBuilder.getString("shopId"));
                    break;
                case "editAddress":
                    toEditAddress(ctx, routeBuilder.getString("shopId"), routeBuilder.getInt("request_code"));
                    break;
                case "editAddress_order":
                    toEditAddressForOrder(ctx, (AddressItemModel) routeBuilder.getObject("address_item_model"), routeBuilder.getString("shopId"), routeBuilder.getInt("request_code"));
                    break;
                case "editAddress2":
                    toEditAddress2(ctx, (AddressItemModel) routeBuilder.getObject("address_item_model"), routeBuilder.getString("shopId"), routeBuilder.getInt("request_code"));
                    break;
                case "refresh_Home_Page":
                    // Only sets a static flag on WaimaiFragment; nothing is opened here.
                    WaimaiFragment.setNeedRefreshHomePage(routeBuilder.getBoolean("refresh_home_data"));
                    break;
                case "mapView":
                // mapView and any unknown route name do nothing and finish with the empty result.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is not rethrown; the caller learns of it only through the finished
            // result.
            callResult = CallResult.fromThrowable(e);
        } finally {
            // Runs on success and failure alike, so a waiting caller of this request id is always
            // answered.
            RouteBuilder.finish(requestId, callResult);
        }
        return false;
    }

    /**
     * Does nothing for a null uri. Otherwise data is parsed as JSON only when non-empty, and a
     * parse failure keeps the fresh empty object. For example, a URI with tag=t and no data gives
     * toNextPage the tag t and an empty JSONObject.
     */
    private static void toSplash(Context context, Uri uri) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25457);
        if (change != null) {
            change._access$dispatch(25457, context, uri);
        } else if (uri != null) {
            String tag = uri.getQueryParameter("tag");
            String data = uri.getQueryParameter("data");
            JSONObject dataJo = new JSONObject();
            try {
                if (!CommonUtils.isStringEmpty(data)) {
                    dataJo = new JSONObject(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SplashActivity.toNextPage(context, tag, dataJo);
        }
    }

    /**
     * Passes tag and data through unchanged, so data may reach toNextPage as null here.
     */
    private static void toSplash(Context context, String tag, JSONObject data) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25458);
        if (change != null) {
            change._access$dispatch(25458, context, tag, data);
            return;
        }
        SplashActivity.toNextPage(context, tag, data);
    }

    private void toHome(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25459);
        if (change != null) {
            change._access$dispatch(25459, this, context);
        } else {
            // The empty string is passed as HomeFragment.toHome's second argument.
            HomeFragment.toHome(context, "");
        }
    }

    private void toRank(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25460);
        if (change != null) {
            change._access$dispatch(25460, this, context);
        } else {
            HomeFragment.jumpToRank(context);
        }
    }

    public static void toHome(Activity ctx, String lat, String lng, String addr) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25461);
        if (change != null) {
            change._access$dispatch(25461, ctx, lat, lng, addr);
        } else {
            // Public entry that forwards latitude, longitude and address text unchanged.
            HomeFragment.toHome(ctx, lat, lng, addr);
        }
    }

    public static void toHome(Activity ctx, String lat, String lng, String addr, String addressId, String cityId, String city) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25462);
        if (change != null) {
            change._access$dispatch(25462, ctx, lat, lng, addr, addressId, cityId, city);
        } else {
            // Same as the four-argument form plus address id, city id and city name, routed to
            // toHomeWithAddressId.
            HomeFragment.toHomeWithAddressId(ctx, lat, lng, addr, addressId, cityId, city);
        }
    }

    /**
     * Missing or empty query parameters become "", so toDishStoreList never receives null from
     * this path. Example: a URI with only title=Noodles gives taste "", promotion "", title
     * "Noodles" and dishStoreId "".
     */
    private void toShopList(Context ctx, Uri uri) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25463);
        if (change != null) {
            change._access$dispatch(25463, this, ctx, uri);
        } else if (uri != null) {
            String taste = uri.getQueryParameter("taste");
            String promotion = uri.getQueryParameter("promotion");
            String title = uri.getQueryParameter("title");
            String dishStoreId = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(promotion)) {
                promotion = "";
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            if (TextUtils.isEmpty(taste)) {
                taste = "";
            }
            if (TextUtils.isEmpty(dishStoreId)) {
                dishStoreId = "";
            }
            ShopListFragment.toDishStoreList(ctx, taste, promotion, title, dishStoreId);
        }
    }

    /**
     * Unlike the URI form, values are passed exactly as the builder returns them, with no
     * empty-string defaults.
     */
    private void toShopList(Context ctx, RouteBuilder builder) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25464);
        if (change != null) {
            change._access$dispatch(25464, this, ctx, builder);
            return;
        }
        String promotion = builder.getString("shoplist_promotion");
        String title = builder.getString("shoplist_title");
        String taste = builder.getString("shoplist_taste");
        String dishStoreId = builder.getString("shoplist_id");
        ShopListFragment.toDishStoreList(ctx, taste, promotion, title, dishStoreId);
    }

    /**
     * Forwards to HomeFragment.jumpToAtme.
     */
    private static void toAtMe(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25465);
        if (change != null) {
            change._access$dispatch(25465, context);
        } else {
            HomeFragment.jumpToAtme(context);
        }
    }

    /**
     * Logged-in users go straight to the address list. Otherwise a result callback is registered
     * before UserSession.login is started.
     */
    private static void toMyAddress(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25466);
        if (change != null) {
            change._access$dispatch(25466, context);
        } else if (UserSession.isLogin()) {
            AddressListFragment.toAddressList(context);
        } else {
            // open the address list once the login succeeds
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                {
                    InstantFixClassMap.get(3828, 25451);
                }

                @Override
                public void onSuccess() {
                    IncrementalChange callbackChange = InstantFixClassMap.get(3828, 25452);
                    if (callbackChange != null) {
                        callbackChange._access$dispatch(25452, this);
                    } else {
                        // Uses the context captured from toMyAddress, which the callback holds
                        // until it runs.
                        AddressListFragment.toAddressList(context);
                    }
                }
            
                @Override
                public void onFailure() {
                    // Failure only performs the dispatch check; no screen is opened.
                    IncrementalChange callbackChange = InstantFixClassMap.get(3828, 25453);
                    if (callbackChange != null) {
                        callbackChange._access$dispatch(25453, this);
                    }
                }
            });
            UserSession.login(context);
        }
    }

    /**
     * The uri must be non-null; onCall only uses this form when one was parsed. Its id and keyword
     * query parameters are passed with the fixed source "NativePage".
     */
    private static void toGlobalSearch(Context ctx, Uri uri) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25467);
        if (change != null) {
            change._access$dispatch(25467, ctx, uri);
        } else {
            MVPSearchFragment.toSearchWithTaste(ctx, "NativePage", uri.getQueryParameter("id"), uri.getQueryParameter("keyword"));
        }
    }

    private void toGlobalSearch(Context ctx, RouteBuilder builder, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25468);
        if (change != null) {
            change._access$dispatch(25468, this, ctx, builder, shopId);
        } else {
            // Same keys as the two-argument form, with the non-empty shop id passed as a fourth
            // argument.
            MVPSearchFragment.toSearch(ctx, builder.getString("search_keywords"), builder.getString("search_from"), shopId);
        }
    }

    private void toGlobalSearch(Context ctx, RouteBuilder builder) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25469);
        if (change != null) {
            change._access$dispatch(25469, this, ctx, builder);
        } else {
            MVPSearchFragment.toSearch(ctx, builder.getString("search_keywords"), builder.getString("search_from"));
        }
    }

    /**
     * Reads the viewList and title query parameters from a non-null uri for OpenLocationActivity.
     */
    private static void toMapView(Context ctx, Uri uri) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25470);
        if (change != null) {
            change._access$dispatch(25470, ctx, uri);
            return;
        }
        OpenLocationActivity.toOpenLocation(ctx, uri.getQueryParameter("viewList"), uri.getQueryParameter("title"));
    }

    private static void toOrderList(Context ctx) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25471);
        if (change != null) {
            change._access$dispatch(25471, ctx);
            return;
        }
        // Starts WaimaiActivity directly rather than through a fragment helper, carrying the int
        // extra jumpto.
        Intent intent = new Intent(ctx, WaimaiActivity.class);
        intent.putExtra("jumpto", 2);
        ctx.startActivity(intent);
    }

    private static void toEditAddressFromWeb(Context context, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25472);
        if (change != null) {
            change._access$dispatch(25472, context, shopId);
        } else {
            EditFragment.toEditFromWebViewConfirmOrder(context, shopId);
        }
    }

    /**
     * Casts the context to Activity, while the other address-edit helpers pass the Context as is.
     * The int request code is boxed for the dispatch call.
     */
    private static void toEditAddress(Context context, String shopId, int requestCode) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25473);
        if (change != null) {
            change._access$dispatch(25473, context, shopId, new Integer(requestCode));
        } else {
            EditFragment.toEditFromConfirmOrder((Activity) context, shopId, requestCode);
        }
    }

    /**
     * Serves editAddress2: the address model goes to the address-select editor.
     */
    private static void toEditAddress2(Context context, AddressItemModel addressItemModel, String shopId, int requestCode) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25474);
        if (change != null) {
            change._access$dispatch(25474, context, addressItemModel, shopId, new Integer(requestCode));
        } else {
            EditFragment.toEditFromAddressSelect(context, addressItemModel, shopId, requestCode);
        }
    }

    /**
     * Serves editAddress_order: same arguments as editAddress2, but routed to the confirm-order
     * editor overload that takes the model.
     */
    private static void toEditAddressForOrder(Context context, AddressItemModel addressItemModel, String shopId, int requestCode) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25475);
        if (change != null) {
            change._access$dispatch(25475, context, addressItemModel, shopId, new Integer(requestCode));
        } else {
            EditFragment.toEditFromConfirmOrder(context, addressItemModel, shopId, requestCode);
        }
    }

    private static void toSimilarShops(Context context, String shopid) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25476);
        if (change != null) {
            change._access$dispatch(25476, context, shopid);
        } else {
            FindSimilarFragment.toFindSimilarFragment(context, shopid);
        }
    }

    /**
     * Opens ChangeFragment with both boolean flags set to true.
     */
    private static void toChangeAddress(Activity context) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25477);
        if (change != null) {
            change._access$dispatch(25477, context);
        } else {
            ChangeFragment.toChange(context, true, true);
        }
    }

    /**
     * The uri is only tested for null; none of its parameters reach the page.
     */
    private void toHomeNaviSubCategoryPage(Context context, Uri uri) {
        IncrementalChange change = InstantFixClassMap.get(3829, 25478);
        if (change != null) {
            change._access$dispatch(25478, this, context, uri);
        } else if (uri != null) {
            HomeNaviSubCategoryFragment.toHomeNaviSubCategoryPage(context);
        }
    }
}
