/*
 * Routes named actions from the bumblebee routing framework to shop-menu screens and shop-cart
 * queries. onCall reads the action, an optional "key_param_url" URI and the callback id from the
 * RouteBuilder. It then either calls a private opener or answers a cart query from the
 * ShopCarManager2 singleton, and posts a CallResult for the callback id on every path. Openers
 * read their arguments from URI query parameters, turn missing optional ones into empty strings,
 * and skip navigation when the required ids are absent. Each method first asks InstantFixClassMap
 * for an IncrementalChange and, when one is returned, hands the call to it instead of running its
 * own body.
 */
package me.ele.star.shopmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;
import com.rallavik.bumblebee.RouteHandler;

import app.network.CallbackRegistry;
import app.network.SpmTracker;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.Map;

import me.ele.star.shopmenu.comment.MyCommentListFragment;
import me.ele.star.shopmenu.comment.ShopCommentFragment;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainFragment;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import me.ele.star.shopmenu.ka.KAShopMenuFragment;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.shopcar.ShopCarListFragment;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopdetail.ShopDetailFragment;
import me.ele.star.shopmenu.starbucks.StarbucksShopMenuFragment;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopMenuHandler implements RouteHandler {
    /**
     * Query parameter name whose value picks the shop-menu template; only its part before the
     * first underscore is compared with the type constants below.
     */
    public static final String TPL_TYPE = "tpl";  //分类类型
    /**
     * Template prefix that sends the menu and order-again routes to the KA screens; the comparison
     * is case-sensitive.
     */
    public static final String KA_TYPE = "KA";
    /**
     * Template prefix that sends the menu and order-again routes to the Starbucks screens.
     */
    public static final String STARBUCKS_TYPE = "starbucks";

    /**
     * The handler keeps no instance state; only clearShopCar is an instance method, and every
     * other opener is static.
     */
    public ShopMenuHandler() {
        InstantFixClassMap.get(1807, 10888);
    }

    @Override
    public String getName() {
        // Reports "shopmenu" as the handler name unless a non-null IncrementalChange answers
        // instead.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10889);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(10889, this) : "shopmenu";
    }

    @Override
    public boolean onCall(RouteBuilder builder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10890);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(10890, this, builder);
        }
        String action = builder.getAction();
        Map<String, Object> params = builder.getParams();
        // uri stays null when the params carry no "key_param_url"; openers that read query
        // parameters then throw NullPointerException, which the catch below turns into an error
        // result.
        Uri uri = null;
        if (params.containsKey("key_param_url")) {
            uri = Uri.parse(builder.getString("key_param_url"));
            SpmTracker.trackFromUri(uri);
        }
        String callbackId = builder.getCallbackId();
        Context context = builder.getContext();
        CallResult callResult = CallResult.empty();
        try {
            // An action that matches no case leaves callResult empty. A null action makes the
            // string switch throw NullPointerException, which also ends as an error result.
            switch (action) {
                case "shopMenu":
                    openShopMenu(context, uri);
                    break;
                case "shopDetail":
                    openShopDetail(context, uri);
                    break;
                case "shopComment":
                    openShopComment(context, uri);
                    break;
                case "shopMenuOrderAgain":
                    openShopMenuOrderAgain(context, uri);
                    break;
                case "ecochainShopMenu":
                    openEcologicalChainShopMenu(context, uri);
                    break;
                case "ecochainOrderAgain":
                    openEcologicalChainOrderAgain(context, uri);
                    break;
                case "globalShopCart":
                    openGlobalShopCart(context, uri);
                    break;
                case "shopspell":
                    openShopSpell(context);
                    break;
                case "myComment":
                    openMyComment(context);
                    break;
                case "big_image":
                    showBigImage(context, builder);
                    break;
                case "get_products":
                    // When shopId is missing or empty, the reply data is an empty string and no
                    // cart lookup happens.
                    String string = builder.getString("shopId");
                    if (!TextUtils.isEmpty(string)) {
                        // The reply is the original price from that shop's cart state.
                        callResult.setData(ShopCarManager2.getInstance().getCartState(string).getOriginalPrice());
                    } else {
                        callResult.setData("");
                    }
                    break;
                case "clear_shopcar":
                    clearShopCar(context, builder);
                    break;
                case "isshow_spell":
                    // When no spell info is held, data stays unset and the empty result is sent.
                    // Otherwise isSupportSpell() is sent as text, so 1 becomes "1".
                    SpellInfoModel spell = ShopCarManager2.getInstance().getSpellInfoModel();
                    if (spell != null) {
                        callResult.setData(spell.isSupportSpell() + "");
                    }
                    break;
                case "get_dish_num":
                    // Unlike get_products, shopId is not checked before the lookup. The quantity
                    // is sent as text, so 3 becomes "3".
                    callResult.setData(ShopCarManager2.getInstance().getCartState(builder.getString("shopId")).getQuantity() + "");
                    break;
            }
            // Returns false on every path, including after a successful dispatch; the outcome
            // reaches the caller only through the callback result.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            callResult = CallResult.error(e);
            return false;
        } finally {
            // the caller always gets a result, the error result if an exception was caught
            RouteBuilder.sendResult(callbackId, callResult);
        }
    }

    private void clearShopCar(Context context, RouteBuilder builder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10891, this, context, builder);
        } else {
            // shopId goes to clearCart exactly as read from the builder, without an emptiness
            // check.
            String shopId = builder.getString("shopId");
            ShopCarManager2.getInstance().clearCart(context, shopId);
        }

    }

    private static void showBigImage(Context context, RouteBuilder builder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10892);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10892, context, builder);
            return;
        }
        // Only the ArrayList type is checked by this cast at runtime; the String element type is
        // not.
        ArrayList<String> imageUrls = (ArrayList<String>) builder.getObject("urls");
        String currentTitle = builder.getString("title");
        int currentImagePosition = builder.getInt("index");
        boolean isZoom = builder.getBoolean("isZoom");
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("urls", imageUrls);
        intent.putExtra("index", currentImagePosition);
        intent.putExtra("title", currentTitle);
        intent.putExtra("isZoom", isZoom);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK on Android, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private static void openShopSpell(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10893);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10893, context);
            return;
        }
        SpellInfoModel spell = ShopCarManager2.getInstance().getSpellInfoModel();
        // The spell screen opens only when spell info exists and isSupportSpell() equals 1;
        // otherwise the call does nothing.
        if (spell != null && spell.isSupportSpell() == 1) {
            ShopSpellFragment.startSpellActivity(context, spell.getShopId(), spell.getSpellId());
        }
    }


    private static void openShopMenu(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10894);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10894, context, uri);
            return;
        }
        String shopId = uri.getQueryParameter("shopId");
        String categoryId = uri.getQueryParameter("categoryId");
        String dishId = uri.getQueryParameter("dishId");
        String groupId = uri.getQueryParameter("multiDishId");
        String activityId = uri.getQueryParameter("dishActivityId");
        String add2Shopcart = uri.getQueryParameter("addToCart");
        String tpl = uri.getQueryParameter(TPL_TYPE);
        String gameId = uri.getQueryParameter("gameId");
        String zhinanFromDishId = uri.getQueryParameter("from_zhinan_dish_ids");
        // Missing optional parameters become empty strings, so the fragments never receive null
        // for them. shopId keeps its raw value and is checked below.
        categoryId = TextUtils.isEmpty(categoryId) ? "" : categoryId;
        dishId = TextUtils.isEmpty(dishId) ? "" : dishId;
        groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        activityId = TextUtils.isEmpty(activityId) ? "" : activityId;
        add2Shopcart = TextUtils.isEmpty(add2Shopcart) ? "" : add2Shopcart;
        tpl = TextUtils.isEmpty(tpl) ? "" : tpl;
        gameId = TextUtils.isEmpty(gameId) ? "" : gameId;
        zhinanFromDishId = TextUtils.isEmpty(zhinanFromDishId) ? "" : zhinanFromDishId;
        String categoryYup = uri.getQueryParameter("order");
        // fromPage comes from the "order" parameter and defaults to "0".
        String fromPage = TextUtils.isEmpty(categoryYup) ? "0" : categoryYup;
        if (!CommonUtils.isStringEmpty(shopId)) {
            // Only the exact value "1" enables adding to the cart; "true" or "01" leave it false.
            boolean add2ShopCart = add2Shopcart.equals("1");
            if (TextUtils.isEmpty(tpl)) {
                ShopMenuFragment.startShopMenuFull(context, shopId, categoryId, dishId, groupId, add2ShopCart, activityId, gameId, zhinanFromDishId, fromPage);
            } else {
                // Only the part before the first underscore selects the template, so "KA_abc"
                // becomes "KA". "_KA" keeps its full value because arrays[0] is empty, and it
                // falls to the default menu. A tpl of just "_" splits into an empty array, which
                // the length check guards.
                if (tpl.contains("_")) {
                    String[] arrays = tpl.split("_");
                    if (arrays != null && arrays.length > 0) {
                        if (!TextUtils.isEmpty(arrays[0])) {
                            tpl = arrays[0];
                        }
                    }
                }

                // Matching is exact and case-sensitive, so "ka" or any unknown template opens the
                // standard ShopMenuFragment.
                switch (tpl) {
                    case STARBUCKS_TYPE:
                        StarbucksShopMenuFragment.start(context, shopId, categoryId, dishId, groupId, add2ShopCart,
                                activityId, gameId, zhinanFromDishId, fromPage);
                        break;
                    case KA_TYPE:
                        KAShopMenuFragment.launchShopMenu(context, shopId, categoryId, dishId, groupId, add2ShopCart, activityId, gameId, zhinanFromDishId, fromPage);
                        break;
                    default:
                        ShopMenuFragment.startShopMenuFull(context, shopId, categoryId, dishId, groupId,
                                add2ShopCart, activityId, gameId, zhinanFromDishId, fromPage);
                        break;
                }
            }
        }
    }

    private static void openMyComment(final Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10895, context);
            return;
        }
        // A logged-in user goes straight to the comment list; otherwise login is started first.
        if (UserSession.isLogin()) {
            MyCommentListFragment.openCommentList(context);
        } else {
            // The callback is registered before login starts, so it is in place when login reports
            // back. On success it opens the list with the captured context. onFailure does nothing
            // beyond its delegation check, so a failed login leaves the user where they were.
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                {
                    InstantFixClassMap.get(1806, 10885);
                }

                @Override
                public void onSuccess() {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(1806, 10886);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(10886, this);
                    } else {
                        MyCommentListFragment.openCommentList(context);
                    }
                }

                @Override
                public void onFailure() {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(1806, 10887);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(10887, this);
                    }
                }
            });
            UserSession.login(context);
        }
    }

    private static void openShopDetail(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10896);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10896, context, uri);
            return;
        }
        String shopId = uri.getQueryParameter("shopId");
        // No detail screen opens when shopId is missing or empty.
        if (!TextUtils.isEmpty(shopId)) {
            ShopDetailFragment.startShopDetail(context, shopId);
        }
    }

    private static void openShopComment(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10897);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10897, context, uri);
            return;
        }
        String shopId = uri.getQueryParameter("shopId");
        // The comment screen opens only when CommonUtils.isStringEmpty reports shopId as
        // non-empty.
        if (!CommonUtils.isStringEmpty(shopId)) {
            ShopCommentFragment.start(context, shopId, true);
        }
    }

    private static void openShopMenuOrderAgain(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10898);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10898, context, uri);
            return;
        }
        String shopId = uri.getQueryParameter("shopId");
        String orderId = uri.getQueryParameter("orderId");
        String tpl = uri.getQueryParameter(TPL_TYPE);
        // Both shopId and orderId are required, and nothing opens if either is missing. tpl is cut
        // to its prefix before the first underscore, as in openShopMenu.
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(orderId)) {
            if (TextUtils.isEmpty(tpl)) {
                ShopMenuFragment.startOrderShopMenu(context, shopId, orderId, "", false);
            } else {
                if (tpl.contains("_")) {
                    String[] arrays = tpl.split("_");
                    if (arrays != null && arrays.length > 0) {
                        if (!TextUtils.isEmpty(arrays[0])) {
                            tpl = arrays[0];
                        }
                    }
                }

                // All three order-again launchers get the same trailing arguments, an empty string
                // and false.
                switch (tpl) {
                    case KA_TYPE:
                        KAShopMenuFragment.launchOrderAgain(context, shopId, orderId, "", false);
                        break;
                    case STARBUCKS_TYPE:
                        StarbucksShopMenuFragment.startOrderAgain(context, shopId, orderId, "", false);
                        break;
                    default:
                        ShopMenuFragment.startOrderShopMenu(context, shopId, orderId, "", false);
                        break;
                }
            }
        }
    }

    private static void openEcologicalChainShopMenu(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10899);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10899, context, uri);
            return;
        }
        // Exceptions are caught, printed and rethrown here, so a failure inside this method becomes
        // an error result in onCall.
        try {
            String shopId = uri.getQueryParameter("shopId");
            String categoryId = uri.getQueryParameter("categoryId");
            String dishId = uri.getQueryParameter("dishId");
            String activityId = uri.getQueryParameter("dishActivityId");
            String add2Shopcart = uri.getQueryParameter("addToCart");
            categoryId = TextUtils.isEmpty(categoryId) ? "" : categoryId;
            dishId = TextUtils.isEmpty(dishId) ? "" : dishId;
            activityId = TextUtils.isEmpty(activityId) ? "" : activityId;
            add2Shopcart = TextUtils.isEmpty(add2Shopcart) ? "" : add2Shopcart;
            // addToCart counts only when it equals "1". The multi-dish, game, template and order
            // parameters read by openShopMenu are not used on this path.
            if (!CommonUtils.isStringEmpty(shopId)) {
                EcologicalChainFragment.EcologicalChainInfo info = new EcologicalChainFragment.EcologicalChainInfo();
                info.setShopId(shopId);
                info.setDishId(dishId);
                info.setCategoryId(categoryId);
                info.setDishActivityId(activityId);
                info.setAdd2Shopcart(add2Shopcart.equals("1"));
                EcologicalChainFragment.toEcologicalChain(context, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    private static void openEcologicalChainOrderAgain(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10900);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10900, context, uri);
            return;
        }
        // Exceptions in this method are rethrown so the caller gets an error result.
        try {
            String shopId = uri.getQueryParameter("shopId");
            String orderId = uri.getQueryParameter("orderId");
            // orderId falls back to an empty string, so only shopId decides whether the chain
            // opens; the info is marked as an order-again request.
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            if (!CommonUtils.isStringEmpty(shopId)) {
                EcologicalChainFragment.EcologicalChainInfo info = new EcologicalChainFragment.EcologicalChainInfo();
                info.setShopId(shopId);
                info.setLastOrderId(orderId);
                info.setOrderAgain(true);
                EcologicalChainFragment.toEcologicalChain(context, info);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    private static void openGlobalShopCart(Context context, Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1807, 10901);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10901, context, uri);
        } else if (uri != null) {
            String shopId = uri.getQueryParameter("shopId");
            if (TextUtils.isEmpty(shopId)) {
                ShopCarListFragment.launch(context);
            } else {
                ShopCarListFragment.launchForShop(context, shopId);
            }
        } else {
            ShopCarListFragment.launch(context);
        }
    }
}
