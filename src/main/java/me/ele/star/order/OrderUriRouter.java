/*
 * Routes named actions of the order component to screens and shared state. onCall reads the action
 * name and parameters from a RouteBuilder, parses an optional key_param_url into a Uri and hands
 * it to SpmTracker, then dispatches through a switch to one private static helper per action. Some
 * actions take their values from the Uri's query string, others from named builder parameters.
 * Most helpers check their required values and silently return when one is empty, so an incomplete
 * link opens nothing. Whatever happens, exactly one CallResult is sent back for the call id:
 * empty, carrying fragment data, a code-1 error, or a caught exception.
 */
package me.ele.star.order;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.IComponent;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.SpmTracker;

import java.util.Map;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.activity.AddCommentActivity;
import me.ele.star.order.activity.AddCommentDialogActivity;
import me.ele.star.order.activity.ComplainShopActivity;
import me.ele.star.order.activity.RiderLocationActivity;
import me.ele.star.order.activity.ScreenShotPopActivity;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.fragment.AddressSelectFragment;
import me.ele.star.order.fragment.CancelOrderFragement;
import me.ele.star.order.fragment.CashierFragment;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.fragment.OnlineServiceJoinFragment;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.OrderListFragment;
import me.ele.star.order.fragment.PartialRefundFragment;
import me.ele.star.order.fragment.ShopComplainEntryFragment;
import me.ele.star.order.model.ConfirmCouponModel;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.waimaihostutils.model.gson.GsonConverter;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderUriRouter implements IComponent {

    @Override
    public String getName() {
        return "order";
    }

    @Override
    public boolean onCall(RouteBuilder builder) {
        String action = builder.getActionName();
        Map<String, Object> args = builder.getParams();
        Uri uri = null;
        // key_param_url is optional. When it is absent, uri stays null, so actions that read query
        // parameters from it throw, and the catch below turns that exception into the result.
        // Tracking runs before dispatch on every parsed link, even for an action that matches no
        // case.
        if (args.containsKey("key_param_url")) {
            uri = Uri.parse(builder.getString("key_param_url"));
            SpmTracker.trackFromUri(uri);
        }
        String callbackId = builder.getCallId();
        Context context = builder.getContext();
        // Starts empty. Most actions only launch UI and leave it so, while getBaseFragment adds
        // data and cashier or a caught exception replace it.
        CallResult result = CallResult.empty();
        try {
            // An action matching no case falls to default and still returns the empty result. A
            // null action makes the string switch throw, and that is reported like any other
            // exception.
            switch (action) {
                case "orderDetail":
                    // Opens the same screen as orderDetail2, but the id comes from the link and
                    // from is always the empty string.
                    openOrderDetail(context, uri.getQueryParameter("orderId"), "");
                    break;
                case "orderDetail2":
                    // from defaults to an empty string when the caller omits it.
                    openOrderDetail(context, builder.getString("order_id"), builder.getString("from", ""));
                    break;
                case "confirmOrder": {
                    openConfirmOrder(context, uri);
                    break;
                }
                case "spell2ConfirmOrder": {
                    String shopId = builder.getString("shopId");
                    String products = builder.getString("products");
                    String pindanId = builder.getString("spell_id");
                    String pindanUserList = builder.getString("spell_list");
                    String orderType = builder.getString("order_jianshencan");

                    openConfirmOrderWithSpell(context, shopId, products, pindanId, pindanUserList, orderType);
                    break;
                }
                case "shopmenu2ConfirmOrder": {
                    String shopId = builder.getString("shopId");
                    String products = builder.getString("products");
                    String finalOrderId = builder.getString("order_id");
                    String orderType = builder.getString("order_jianshencan");
                    openShopMenuConfirmOrder(context, shopId, products, finalOrderId, orderType);
                    break;
                }
                case "feedback":
                    openFeedback(context, uri);
                    break;
                case "getBaseFragment":
                    // Hands a new list fragment instance back to the caller under the key fragment
                    // instead of starting a screen.
                    result.putData("fragment", new OrderListFragment());
                    break;
                case "complain_shop":
                    String complainTitle = builder.getString("complain_title");
                    String complainType = builder.getString("complain_type");
                    openComplainShop(context, complainTitle, complainType);
                    break;
                case "riderLocation":
                    openRiderLocation(context, uri);
                    break;
                case "overtimecancel":
                    openCancelOrder(context, uri);
                    break;
                case "orderComment":
                    openOrderComment(context, uri);
                    break;
                case "onlinecancel":
                    openPartialRefund(context, uri);
                    break;
                // Both branches open the same entry screen, but the link form reads shopIconUrl
                // and shopName, while the parameter form reads shop_logo and shop_name.
                case "shopComplain":
                    if (uri != null) {
                        openShopComplain(context, uri);
                    } else {
                        openShopComplainEntry(context, builder);
                    }
                    break;
                case "onLineServiceJoin":
                    openOnlineServiceJoin(context, uri);
                    break;
                case "screen_shot":
                    String path = builder.getString("path");
                    String reasonId = builder.getString("reasonId");
                    boolean isShowSpell = builder.getBoolean("isShowSpell");
                    // The cast requires an Activity context. Any other context throws
                    // ClassCastException, which becomes the call result.
                    openScreenShotPop((Activity) context, path, reasonId, isShowSpell);
                    break;
                case "cashier":
                    if (args.containsKey("pay_params")) {
                        String payParams = builder.getString("pay_params");
                        openCashier(context, payParams);
                    } else {
                        // Without pay_params an error result with code 1 becomes the call result, and
                        // the cashier is not opened.
                        result = CallResult.withCodeMessage(1, "no params found!");
                    }
                    break;
                case "refresh_Address_Id":
                    String currentAddressId = builder.getString("refresh_Address_Id");
                    String inTheRegion = builder.getString("address_in_region");
                    // Both values go into ConfirmAddressWidget's static state; no screen is
                    // opened.
                    refreshAddress(currentAddressId, inTheRegion);
                    break;
                case "select_Address_Id":
                    // An absent flag is read as false.
                    ConfirmAddressWidget.setSelectAddressFlag(builder.getBoolean("select_address_flag", false));
                    break;
                case "orderList":
                    openOrderList(context);
                    break;
                case "selectCoupon":
                    String couponInfoJson = builder.getString("couponInfo");
                    String couponTip = builder.getString("couponTip");
                    // The value under couponId is passed on as the coupon list's from type.
                    String fromType = builder.getString("couponId");
                    openCouponList(context, couponInfoJson, couponTip, fromType);
                    break;
                case "selectAddress":
                    String shopId = builder.getString("shopId");
                    String floatAddressId = builder.getString("addressId");
                    openAddressSelect(context, shopId, floatAddressId);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from a helper, including the RuntimeException rethrown by
            // openCouponList, is reported to the caller instead of propagating out of onCall.
            result = CallResult.fromThrowable(e);
        } finally {
            // Runs on success and failure alike, so whoever waits on this call id always gets an
            // answer.
            RouteBuilder.sendCallResult(callbackId, result);
        }
        // The result always goes back through the call id.
        return false;
    }

    private static void openOrderDetail(Context context, String orderId, String from) {
        // The last argument is always null for both detail actions.
        OrderDetailFragment.startOrderDetail(context, orderId, from, null);
    }

    private static void openCashier(Context context, String payParams) {
        CashierFragment.startCashierActivity(context, payParams);
    }

    private static void openFeedback(Context context, Uri uri) {
        String orderId = uri.getQueryParameter("orderId");
        String phone = uri.getQueryParameter("phone");
        String reason = uri.getQueryParameter("defaultReason");
        String reasonId = uri.getQueryParameter("defaultReasonId");
        // Without orderId nothing opens. phone and the default reason fields may be null and are
        // passed as they are, together with a fixed title and a fixed source tag.
        if (!TextUtils.isEmpty(orderId)) {
            ComplainShopActivity.startComplainWithReason(context,
                    orderId, phone,
                    "投诉", reason,
                    reasonId, "user_service_complain");
        }
    }

    private static void openComplainShop(Context context, String complainTitle, String complainType) {
        ComplainShopActivity.startFeedback(context,
                complainTitle,
                complainType);
    }

    private static void openConfirmOrder(Context context, Uri uri) {
        String shopId = uri.getQueryParameter("shopId");
        String products = uri.getQueryParameter("products");
        String guestId = uri.getQueryParameter("guest_id");

        // shopId and products are both required. guest_id is optional and may be null.
        if (CommonUtils.isStringEmpty(shopId) || CommonUtils.isStringEmpty(products)) {
            return;
        }

        ConfirmOrderFragment.openConfirmOrder(context, new ConfirmOrderParameter()
                .setShopId(shopId)
                .setProducts(products)
                .setGuestId(guestId));
    }

    private static void openOrderComment(Context context, Uri uri) {//唤醒评价
        String orderId = uri.getQueryParameter("orderId");

        // When the network type is reported as 0, a toast is shown and the comment screen is not
        // launched.
        if (NetworkUtils.getNetworkType(context) == 0) {
            new CustomToast(context, "当前网络不可用，请稍后重试").showFor(0);
            return;
        }

        // The callback lets the comment screen open the reward dialog, either the normal or the
        // refund variant. Both methods start it with the context captured from this call.
        AddCommentActivity.launch(context, orderId, new AddCommentActivity.DashangDialogCallback() {
            @Override
            public void showDashang(String orderStatus, String orderId, String shopId,
                                    String shopImage, String shopName, String dashangRate, String defaultFul) {
                AddCommentDialogActivity.start(context, orderStatus, orderId, shopId, shopImage, shopName,
                        dashangRate, defaultFul);
            }

            @Override
            public void showRefundDashang(String shopId, String title, String content) {
                AddCommentDialogActivity.startWithRefund(context, shopId, title, content);
            }
        });
    }

    private static void openShopMenuConfirmOrder(Context context, String
            shopId, String products, String orderId, String orderType) {
        // Only shopId is checked here. products, order_id and the order type pass through even
        // when empty or null.
        if (!TextUtils.isEmpty(shopId)) {
            ConfirmOrderFragment.openConfirmOrder(context, new ConfirmOrderParameter()
                    .setShopId(shopId)
                    .setProducts(products)
                    .setSelectedOrderId(orderId)
                    .setOrderType(orderType));
        }
    }

    private static void openConfirmOrderWithSpell(Context context, String shopId, String products,
                                                  String pindanId, String pindanUserList, String orderType) {
        // Spell orders need shopId, products and spell_id. The spell user list and the order type
        // are optional.
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(products) && !TextUtils.isEmpty(pindanId)) {
            ConfirmOrderFragment.openConfirmOrder(context, new ConfirmOrderParameter()
                    .setShopId(shopId)
                    .setProducts(products)
                    .setPindanId(pindanId)
                    .setPindanUserList(pindanUserList)
                    .setOrderType(orderType));
        }
    }

    private static void openRiderLocation(Context context, Uri uri) {
        // 参数：orderId
        String orderId = uri.getQueryParameter("orderId");
        // Without orderId nothing opens.
        if (!TextUtils.isEmpty(orderId)) {
            RiderLocationActivity.start(context, orderId);
        }
    }

    private static void openCancelOrder(Context context, Uri uri) {
        // 参数：orderId
        String orderId = uri.getQueryParameter("orderId");
        String reasonList = uri.getQueryParameter("reason_list");
        String isSecondary = uri.getQueryParameter("apply_second");
        String cancelType = uri.getQueryParameter("cancel_type");
        // An apply_second value of exactly 1 takes the secondary path, which requests the cancel
        // through OrderContactHelper without checking orderId. Otherwise the cancel screen needs
        // both orderId and reason_list, while cancel_type may be null.
        if ("1".equals(isSecondary)) {
            OrderContactHelper.getInstance().requestCancelOrder(context, orderId);
        } else if (!TextUtils.isEmpty(orderId)
                && !TextUtils.isEmpty(reasonList)) {
            CancelOrderFragement.start(context, orderId, reasonList, cancelType);
        }
    }

    private static void openPartialRefund(Context context, Uri uri) {
        //orderId,cancel_type,titleBar
        PartialRefundFragment.start(context, uri.getQueryParameter("orderId"),
                uri.getQueryParameter("cancel_type"),
                uri.getQueryParameter("titleBar"));
    }

    private static void openShopComplain(Context context, Uri uri) {
        String shopId = uri.getQueryParameter("shopId");
        String shopLogo = uri.getQueryParameter("shopIconUrl");
        String shopName = uri.getQueryParameter("shopName");
        // All three values must be non-empty, or nothing opens.
        if (!TextUtils.isEmpty(shopId)
                && !TextUtils.isEmpty(shopName)
                && !TextUtils.isEmpty(shopLogo)) {
            ShopComplainEntryFragment.start(context, shopId, shopName, shopLogo);
        }
    }

    private static void openShopComplainEntry(Context context, RouteBuilder params) {
        String shopId = params.getString("shopId");
        String shopLogo = params.getString("shop_logo");
        String shopName = params.getString("shop_name");
        if (!TextUtils.isEmpty(shopId)
                && !TextUtils.isEmpty(shopName)
                && !TextUtils.isEmpty(shopLogo)) {
            ShopComplainEntryFragment.start(context, shopId, shopName, shopLogo);
        }
    }

    private static void openOnlineServiceJoin(Context context, Uri uri) {
        String orderId = uri.getQueryParameter("orderId");
        String isOrderCancel = uri.getQueryParameter("isrefundappeal");

        // Both values are required. isrefundappeal becomes true only for the exact lowercase
        // string true, so True or 1 both mean false.
        if (CommonUtils.isStringEmpty(orderId) || CommonUtils.isStringEmpty(isOrderCancel)) {
            return;
        }

        OnlineServiceJoinFragment.start(context, orderId, isOrderCancel.equals("true"));
    }

    private static void openCouponList(Context context, String couponInfoJson, String couponTip, String fromType) {
        try {
            // The caller's JSON array is wrapped under coupon_info before conversion. For example,
            // an array of two coupons becomes an object whose coupon_info holds those same two
            // coupons, and Gson maps that object onto ConfirmCouponModel.
            JSONArray couponArray = new JSONArray(couponInfoJson);
            JSONObject couponObject = new JSONObject();
            couponObject.put("coupon_info", couponArray);
            ConfirmCouponModel confirmCouponModel = (ConfirmCouponModel) new GsonConverter<>()
                    .from(couponObject.toString(), ConfirmCouponModel.class);
            confirmCouponModel.setmCouponListTip(couponTip);
            // The model goes into ConfirmModelHolder's static slot before the list screen is
            // launched, so it is already set when launch runs.
            ConfirmModelHolder.setCouponModel(confirmCouponModel);
            ConfirmOrderCouponListFragment.launchFromWebview(context, fromType, "shop_coupon_list");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static void openOrderList(Context context) {
        OrderListFragment.startOrderListActivity(context);
    }

    private static void openAddressSelect(Context context, String shopId, String floatAddress) {
        AddressSelectFragment.launch(context, shopId, floatAddress);
    }

    private static void openScreenShotPop(Activity activity, String path, String reasonId, boolean isShowSpell) {
        ScreenShotPopActivity.launch(activity, path, reasonId, isShowSpell);
    }

    private static void refreshAddress(String Id, String inTheRegion) {
        // Nothing is validated, and null values are passed on as given.
        ConfirmAddressWidget.setAddressIdAndMode(Id, inTheRegion);
    }
}
