/*
 * Routes named actions from the bumblebee component bus to screens of the personal-center module.
 * onCall reads the action name, may forward a tracking URL to SpmTracker, then dispatches to a
 * private opener, and once the switch is reached the finally block posts one CallResult for the
 * call id. Most openers check UserSession first; for a logged-out user they register a
 * CallbackRegistry callback that repeats the same launch on success, then start login.
 * "get_atme_fragment" instead returns a new AtmeFragment in the result.
 */
package me.ele.star.atme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.Component;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CallbackRegistry;
import app.network.SpmTracker;
import app.network.UserSession;

import me.ele.star.atme.activity.MessageTypeActivity;
import me.ele.star.atme.activity.RefundDetailActivity;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.atme.fragment.CouponListFragment;
import me.ele.star.atme.fragment.FavListFragment;
import me.ele.star.atme.fragment.MealCardListFragment;
import me.ele.star.atme.fragment.MyBalanceSimpleFragment;
import me.ele.star.atme.fragment.MyWalletFragment;
import me.ele.star.atme.fragment.PaymentManageListFragment;
import me.ele.star.atme.fragment.RefundListFragment;

public class AtmeRouteHandler implements Component {

    @Override
    public String getName() {
        return "atme";
    }

    @Override
    public boolean onCall(RouteBuilder routeBuilder) {
        String methodName = routeBuilder.getActionName();

        // Optional tracking hook: when the caller passed key_param_url, it is parsed as a Uri and
        // handed to SpmTracker before dispatch. This runs outside the try block, so only failures
        // inside the switch become an error result.
        if (routeBuilder.getParams().containsKey("key_param_url")) {
            String value = (String) routeBuilder.getParam("key_param_url");

            Uri uri = Uri.parse(value);
            SpmTracker.trackFromUri(uri);
        }

        String requestKey = routeBuilder.getCallId();
        Context context = routeBuilder.getContext();
        // Starts empty, so actions that only open a screen, and action names matching no case,
        // still send a result with no data.
        CallResult result = CallResult.empty();
        try {
            // A null action name makes this string switch throw NullPointerException, which the
            // catch below turns into an error result like any other failure.
            switch (methodName) {
                case "userCenter":
                    openUserCenter(context);
                    break;
                case "myBalance":
                    openMyBalance(context);
                    break;
                case "myRefund":
                    openMyRefund(context);
                    break;
                case "refundDetail":
                    // Params are cast to String, so a non-String value throws ClassCastException
                    // and is caught below; a null param is passed on as a null extra.
                    openRefundDetail(context, (String) routeBuilder.getParam("refund_no"),
                            (String) routeBuilder.getParam("order_id"));
                    break;
                case "myMessage":
                    openMessages(context);
                    break;
                case "myFavorite":
                    openFavorites(context);
                    break;
                case "myMealCard":
                    openMealCards(context);
                    break;
                case "coupon":
                    // couponId may be null or empty; openCoupons then opens the plain list rather
                    // than passing an id.
                    openCoupons(context, (String) routeBuilder.getParam("coupon_id"));
                    break;
                case "myWithhold":
                    openWithhold(context);
                    break;
                case "myWallet":
                    openMyWallet(context);
                    break;
                case "get_atme_fragment":
                    // Nothing is launched here; the caller receives a fresh AtmeFragment under the
                    // "fragment" key to host itself.
                    AtmeFragment fragment = new AtmeFragment();
                    result.putData("fragment", fragment);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Replaces the empty result so the caller learns of the failure.
            result = CallResult.fromThrowable(e);
        } finally {
            // Runs on both the normal and the exception path, so the call id always gets a result
            // once dispatch has started.
            RouteBuilder.sendResult(requestKey, result);
        }
        return false;
    }

    private static void openUserCenter(Context context) {
        AtmeFragment.startAtmeActivity(context);
    }

    /**
     * Login gate shared by most openers below: a logged-in user goes straight to the screen;
     * otherwise the callback is registered before UserSession.login so it is in place when login
     * reports back, and only onSuccess repeats the launch. A failed login opens nothing.
     */
    private static void openMyBalance(final Context context) {
        if (UserSession.isLogin()) {
            MyBalanceSimpleFragment.launch(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    MyBalanceSimpleFragment.launch(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    private static void openMyRefund(final Context context) {
        if (UserSession.isLogin()) {
            RefundListFragment.startRefundList(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    RefundListFragment.startRefundList(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    /**
     * No login check: RefundDetailActivity gets both ids as extras, null included.
     */
    private static void openRefundDetail(final Context context, String refundNo, String orderId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_no", refundNo);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    private static void openMessages(final Context context) {
        if (UserSession.isLogin()) {
            MessageTypeActivity.start(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    MessageTypeActivity.start(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    private static void openFavorites(final Context context) {
        if (UserSession.isLogin()) {
            FavListFragment.startFavListActivity(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    FavListFragment.startFavListActivity(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    private static void openMealCards(final Context context) {
        if (UserSession.isLogin()) {
            MealCardListFragment.start(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    MealCardListFragment.start(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    /**
     * Both branches choose the same way: a null or empty couponId calls launch(context, "unused"),
     * any other id is passed on, e.g. "123" gives launchWithCouponId(context, "unused", "123").
     */
    private static void openCoupons(final Context context, final String couponId) {
        if (UserSession.isLogin()) {
            if (couponId == null || "".equals(couponId)) {
                CouponListFragment.launch(context, "unused");
            } else {
                CouponListFragment.launchWithCouponId(context, "unused", couponId);
            }

        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    // Repeats the null/empty check after login so the deferred launch matches what
                    // a logged-in user would get.
                    if (couponId == null || "".equals(couponId)) {
                        CouponListFragment.launch(context, "unused");
                    } else {
                        CouponListFragment.launchWithCouponId(context, "unused", couponId);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    private static void openWithhold(final Context context) {
        if (UserSession.isLogin()) {
            PaymentManageListFragment.openWithHoldList(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    PaymentManageListFragment.openWithHoldList(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }

    private static void openMyWallet(final Context context) {
        if (UserSession.isLogin()) {
            MyWalletFragment.startWallet(context);
        } else {
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    MyWalletFragment.startWallet(context);
                }

                @Override
                public void onFailure() {
                }
            });
            UserSession.login(context);
        }
    }
}
