/*
 * Places phone calls from order screens. Each entry point checks a status string and either asks
 * the server for a number first or shows a confirmation dialog for a number it already has. When
 * status equals "1", a ShortNumberRequest or ShopShortNumberRequest is executed. On errorNo "0"
 * its success callback opens showCallDialog or showContactDialog with the returned phone;
 * otherwise a toast reports the failure. Apart from the constructors, each method first asks
 * InstantFixClassMap for an IncrementalChange and, when one is returned, hands the call to it
 * instead of running its own body. The class also holds a shop-name map that is seeded on first
 * lookup, and can submit an order cancel that posts CANCEL_SUCCESS on EventBus.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.OverTimeCancelSubmitRequest;
import app.network.ShortNumberRequest;
import app.network.ShopShortNumberRequest;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.order.model.ShortNumberModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

//联系人工具类
public class OrderContactHelper {


    /**
     * Maps a shop id to a display name. It is public, static and mutable, so every caller shares
     * it. It stays empty until the first getShopName call seeds it. Seeding is guarded only by
     * isEmpty, so any entry put here by other code before that call prevents the seed entry from
     * ever being added.
     */
    public static HashMap<String, String> shopNames = new HashMap<>();


    /**
     * Private, so the only instance is the one built in InstanceHolder. The result of
     * InstantFixClassMap.get is discarded here, so construction is never redirected.
     */
    private OrderContactHelper() {
        InstantFixClassMap.get(133, 740);
    }

    /**
     * INSTANCE is built when this nested class is first initialized, for example by getInstance.
     * JVM class-initialization locking makes that construction happen once, even when several
     * threads race to it.
     */
    public static class InstanceHolder {
        public static final OrderContactHelper INSTANCE = new OrderContactHelper();

        private InstanceHolder() {
            InstantFixClassMap.get(132, 738);
        }
    }

    public static OrderContactHelper getInstance() {
        // When a replacement IncrementalChange is registered under this method's key, its result
        // is returned instead of the holder's instance. The same check-and-forward step opens the
        // methods below.
        IncrementalChange change = InstantFixClassMap.get(133, 741);
        if (change != null) {
            return (OrderContactHelper) change._access$dispatch(741);
        }
        return InstanceHolder.INSTANCE;

    }


    /**
     * Status "1" means the number must be fetched, so realUserPhone goes to requestRiderPhone as
     * the request argument. Any other status, including null, shows the call dialog for userPhone
     * directly. For example, status "2" with userPhone "123" opens a dialog showing "123" with
     * cancel and call buttons. The null check keeps equals from throwing.
     */
    public void callOrder(Context context, String status, String userPhone, String realUserPhone) {
        IncrementalChange change = InstantFixClassMap.get(133, 742);
        if (change != null) {
            change._access$dispatch(742, this, context, status, userPhone, realUserPhone);
        } else if (status != null && status.equals("1")) {
            requestRiderPhone(context, realUserPhone);
        } else {
            showCallDialog(context, userPhone);
        }
    }

    /**
     * Status "1" fetches the shop's number by orderNo, and realShopPhone becomes the text shown in
     * the resulting dialog. Any other status shows realShopPhone and hands userPhone to the right
     * button for dialing, with the button labelled "打给商家".
     */
    public void callWithTarget(Context context, String status, String userPhone, String
            realShopPhone, String
                                       orderNo) {
        IncrementalChange change = InstantFixClassMap.get(133, 743);
        if (change != null) {
            change._access$dispatch(743, this, context, status, userPhone, realShopPhone, orderNo);
        } else if (status != null && status.equals("1")) {
            requestMerchantPhone(context, orderNo, realShopPhone);
        } else {
            showContactDialog(context, realShopPhone, userPhone, "打给商家");
        }
    }

    /**
     * Branches the same way as callOrder. Status "1" fetches through requestPhoneAndCall, passing
     * realUserPhone in that method's orderNo parameter, and the fetched number is both shown and
     * dialed.
     */
    public void dispatchCall(Context context, String status, String userPhone, String realUserPhone) {
        IncrementalChange change = InstantFixClassMap.get(133, 744);
        if (change != null) {
            change._access$dispatch(744, this, context, status, userPhone, realUserPhone);
        } else if (status != null && status.equals("1")) {
            requestPhoneAndCall(context, realUserPhone);
        } else {
            showCallDialog(context, userPhone);
        }
    }

    /**
     * Status "1" calls requestPhoneAndDial, which looks the number up by orderNo, shows phone and
     * uses the fixed label "打给骑士", so terminateLabelName is ignored in that branch. Any other
     * status shows phone, hands realPhone to the right button and uses terminateLabelName as that
     * button's text. The shown/dialed order is the reverse of callWithTarget's fallback call.
     */
    public void dispatchCallWithLabel(Context context, String status, String realPhone, String phone, String orderNo, String terminateLabelName) {
        IncrementalChange change = InstantFixClassMap.get(133, 745);
        if (change != null) {
            change._access$dispatch(745, this, context, status, realPhone, phone, orderNo, terminateLabelName);
        } else if (status != null && status.equals("1")) {
            requestPhoneAndDial(context, orderNo, phone);
        } else {
            showContactDialog(context, phone, realPhone, terminateLabelName);
        }
    }

    /**
     * phone is only the text shown in the dialog; realPhone is what the right-button listener
     * receives, so the two can differ. An empty or null phone stops with the toast "获取电话失败" before
     * any dialog is built, even when realPhone is set. realPhone itself is not checked here.
     */
    public void showContactDialog(final Context context, final String phone, final String
            realPhone, final String rightText) {
        IncrementalChange change = InstantFixClassMap.get(133, 746);
        if (change != null) {
            change._access$dispatch(746, this, context, phone, realPhone, rightText);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            CustomToast toast = new CustomToast(context, "获取电话失败");
            toast.show();
            return;
        }
        // These keys go into the Bundle handed to the CommonDialog constructor. Both buttons are
        // flagged red here, whereas showCallDialog flags only the right one.
        Bundle builder = CommonDialog.createArguments();
        builder.putString("infoText", phone);
        builder.putString("leftText", "再看看");
        builder.putString("rightText", rightText);
        builder.putBoolean("rightRed", true);
        builder.putBoolean("leftRed", true);
        final CommonDialog dialog = new CommonDialog(context, builder);
        // The left "再看看" button gets a listener that only holds the dialog. The right button's
        // listener gets the context, realPhone and the dialog, so it can dial and then close it.
        dialog.setButtonClickListeners(new DismissDialogListener(dialog), new
                DialPhoneListener(context, realPhone, dialog));
        dialog.show();
    }

    /**
     * Static helper that only dismisses the dialog; the View argument is ignored.
     */
    public static final void closeDialog(CommonDialog dialog, View view) {
        IncrementalChange change = InstantFixClassMap.get(133, 758);
        if (change != null) {
            change._access$dispatch(758, dialog, view);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Dials before dismissing. If CommonUtils.callPhone throws, dismiss is never reached and the
     * dialog stays open. The View argument is ignored.
     */
    public static final void dialPhoneAndDismiss(Context context, String phone, CommonDialog dialog, View view) {
        IncrementalChange change = InstantFixClassMap.get(133, 757);
        if (change != null) {
            change._access$dispatch(757, context, phone, dialog, view);
        } else {
            CommonUtils.callPhone(context, phone);
            dialog.dismiss();
        }
    }

    /**
     * Unlike showContactDialog, the same phone is both shown and handed to the right button, and
     * the button texts are fixed to "取消" and "呼叫". An empty or null phone gives the toast "获取电话失败"
     * and no dialog. This is also where an empty number returned by a successful fetch ends up.
     */
    public void showCallDialog(final Context context, final String phone) {
        IncrementalChange change = InstantFixClassMap.get(133, 747);
        if (change != null) {
            change._access$dispatch(747, this, context, phone);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            CustomToast toast = new CustomToast(context, "获取电话失败");
            toast.show();
            return;
        }
        Bundle builder = CommonDialog.createArguments();
        builder.putString("infoText", phone);
        builder.putString("leftText", "取消");
        builder.putString("rightText", "呼叫");
        builder.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(context, builder);
        // The left button gets a listener that holds only the dialog. The right button's listener
        // gets the context, phone and dialog.
        dialog.setButtonClickListeners(new CloseDialogListener(dialog), new
                CallPhoneListener(context, phone, dialog));
        dialog.show();
    }

    /**
     * Same behaviour as closeDialog: it dismisses, and the View is ignored.
     */
    public static final void dismissDialog(CommonDialog dialog, View view) {
        IncrementalChange change = InstantFixClassMap.get(133, 756);
        if (change != null) {
            change._access$dispatch(756, dialog, view);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same order as dialPhoneAndDismiss: dial first, then dismiss, so a throwing callPhone leaves
     * the dialog open.
     */
    public static final void callPhoneAndDismiss(Context context, String phone, CommonDialog dialog, View view) {
        IncrementalChange change = InstantFixClassMap.get(133, 755);
        if (change != null) {
            change._access$dispatch(755, context, phone, dialog, view);
        } else {
            CommonUtils.callPhone(context, phone);
            dialog.dismiss();
        }
    }


    /**
     * Submits a cancel for orderNo through OverTimeCancelSubmitRequest. The trailing 1 is passed
     * through as that request's last constructor argument. The outcome is handled only inside the
     * callback below.
     */
    public void requestCancelOrder(final Context context, final String orderNo) {
        IncrementalChange change = InstantFixClassMap.get(133, 748);
        if (change != null) {
            change._access$dispatch(748, this, context, orderNo);
            return;
        }
        new OverTimeCancelSubmitRequest(new HttpCallBack() {
            {
                // Instance initializer of the callback. The get result is discarded, so nothing is
                // redirected at construction.
                InstantFixClassMap.get(127, 718);
            }

            @Override
            public void onStart(HttpTask task) {
                // onStart does no work of its own beyond the forwarding check.
                IncrementalChange change = InstantFixClassMap.get(127, 719);
                if (change != null) {
                    change._access$dispatch(719, this, task);
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(127, 720);
                if (change != null) {
                    change._access$dispatch(720, this, task);
                    return;
                }
                // The task is cast back to the request type to read its parsed model. A null model
                // ends the callback with no toast and no event.
                OverTimeCancelModel model = ((OverTimeCancelSubmitRequest) task).getModel();
                if (model != null) {
                    // Success needs errorNo "0". The toast message is shown only when it is not
                    // empty. Only the success branch posts CANCEL_SUCCESS on the default
                    // EventBus.
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            new CustomToast(context, model.getToastMsg()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        // Any errorNo other than "0", including null, shows the server's errorMsg
                        // as a toast.
                        new CustomToast(context, model.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exType, Exception e) {
                // With no replacement registered, a network failure ends here silently: no toast
                // and no event.
                IncrementalChange change = InstantFixClassMap.get(127, 721);
                if (change != null) {
                    change._access$dispatch(721, this, task, exType, e);
                }
            }
        }, context, orderNo, 1).execute();
    }

    /**
     * Looks up a number by orderNo with ShortNumberRequest. On errorNo "0" it opens showCallDialog
     * with the fetched phone, which is then both shown and dialed.
     */
    public void requestPhoneAndCall(final Context context, final String orderNo) {
        IncrementalChange change = InstantFixClassMap.get(133, 749);
        if (change != null) {
            change._access$dispatch(749, this, context, orderNo);
            return;
        }
        new ShortNumberRequest(new HttpCallBack() {
            {
                InstantFixClassMap.get(128, 722);
            }

            @Override
            public void onStart(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(128, 723);
                if (change != null) {
                    change._access$dispatch(723, this, task);
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(128, 724);
                if (change != null) {
                    change._access$dispatch(724, this, task);
                    return;
                }
                // A null model shows nothing. A non-"0" errorNo shows "获取号码失败".
                ShortNumberModel model = ((ShortNumberRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        showCallDialog(context, model.getPhone());
                    } else {
                        new CustomToast(context, "获取号码失败").show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exType, Exception e) {
                IncrementalChange change = InstantFixClassMap.get(128, 725);
                if (change != null) {
                    change._access$dispatch(725, this, task, exType, e);
                    return;
                }
                // A network failure gives the same toast as a server-side error, so the user
                // cannot tell the two apart.
                new CustomToast(context, "获取号码失败").show();
            }
        }, context, orderNo).execute();
    }

    /**
     * Uses the same request as requestPhoneAndCall, but feeds the result into showContactDialog:
     * the caller's phone is shown and the fetched number is dialed under "打给骑士". If phone is
     * empty, the contact dialog still stops with "获取电话失败" even after a successful fetch.
     */
    public void requestPhoneAndDial(final Context context, final String orderNo, final
    String phone) {
        IncrementalChange change = InstantFixClassMap.get(133, 750);
        if (change != null) {
            change._access$dispatch(750, this, context, orderNo, phone);
            return;
        }
        new ShortNumberRequest(new HttpCallBack() {
            {
                InstantFixClassMap.get(129, 726);
            }

            @Override
            public void onStart(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(129, 727);
                if (change != null) {
                    change._access$dispatch(727, this, task);
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(129, 728);
                if (change != null) {
                    change._access$dispatch(728, this, task);
                    return;
                }
                // A null model ends silently; a non-"0" errorNo shows "获取号码失败".
                ShortNumberModel model = ((ShortNumberRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        showContactDialog(context, phone, model.getPhone(), "打给骑士");
                    } else {
                        new CustomToast(context, "获取号码失败").show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exType, Exception e) {
                IncrementalChange change = InstantFixClassMap.get(129, 729);
                if (change != null) {
                    change._access$dispatch(729, this, task, exType, e);
                    return;
                }
                new CustomToast(context, "获取号码失败").show();
            }
        }, context, orderNo).execute();
    }


    /**
     * Keys a ShopShortNumberRequest by orderNo. On success the caller's phone is shown and the
     * fetched number is handed to the "打给商家" button.
     */
    public void requestMerchantPhone(final Context context, final String orderNo, final String
            phone) {
        IncrementalChange change = InstantFixClassMap.get(133, 751);
        if (change != null) {
            change._access$dispatch(751, this, context, orderNo, phone);
            return;
        }
        new ShopShortNumberRequest(new HttpCallBack() {
            {
                InstantFixClassMap.get(130, 730);
            }

            @Override
            public void onStart(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(130, 731);
                if (change != null) {
                    change._access$dispatch(731, this, task);
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(130, 732);
                if (change != null) {
                    change._access$dispatch(732, this, task);
                    return;
                }
                // A null model ends silently; a non-"0" errorNo shows "获取号码失败", as does a network
                // failure below.
                ShortNumberModel model = ((ShopShortNumberRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        showContactDialog(context, phone, model.getPhone(), "打给商家");
                    } else {
                        new CustomToast(context, "获取号码失败").show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exType, Exception e) {
                IncrementalChange change = InstantFixClassMap.get(130, 733);
                if (change != null) {
                    change._access$dispatch(733, this, task, exType, e);
                    return;
                }
                new CustomToast(context, "获取号码失败").show();
            }
        }, context, orderNo).execute();
    }

    /**
     * Also uses ShopShortNumberRequest, but passes the phone parameter as the request argument.
     * Success opens showCallDialog with the fetched number, which is both shown and dialed.
     */
    public void requestRiderPhone(final Context context, String phone) {
        IncrementalChange change = InstantFixClassMap.get(133, 752);
        if (change != null) {
            change._access$dispatch(752, this, context, phone);
            return;
        }
        new ShopShortNumberRequest(new HttpCallBack() {
            {
                InstantFixClassMap.get(131, 734);
            }

            @Override
            public void onStart(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(131, 735);
                if (change != null) {
                    change._access$dispatch(735, this, task);
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange change = InstantFixClassMap.get(131, 736);
                if (change != null) {
                    change._access$dispatch(736, this, task);
                    return;
                }
                // A null model ends silently. Otherwise the outcome is the call dialog on errorNo
                // "0", or the failure toast for any other errorNo.
                ShortNumberModel model = ((ShopShortNumberRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        showCallDialog(context, model.getPhone());
                    } else {
                        new CustomToast(context, "获取号码失败").show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exType, Exception e) {
                IncrementalChange change = InstantFixClassMap.get(131, 737);
                if (change != null) {
                    change._access$dispatch(737, this, task, exType, e);
                    return;
                }
                new CustomToast(context, "获取号码失败").show();
            }
        }, context, phone).execute();
    }

    /**
     * Returns null for any id not in the map. For example, the first call with "677057" finds the
     * map empty, seeds it, and returns that id's entry; later calls skip the seeding because the
     * map is no longer empty.
     */
    public static String getShopName(String shopId) {
        IncrementalChange change = InstantFixClassMap.get(133, 753);
        if (change != null) {
            return (String) change._access$dispatch(753, shopId);
        } else {
            // Seeding depends only on emptiness, so a map that other code has cleared is seeded
            // again on the next lookup.
            if (shopNames.isEmpty()) {
                initShopNames();
            }
            return shopNames.get(shopId);
        }
    }

    private static void initShopNames() {
        IncrementalChange change = InstantFixClassMap.get(133, 754);
        if (change != null) {
            change._access$dispatch(754);
        } else {
            // The only entry this method adds; lookups for any other id return null unless other
            // code has put them into shopNames.
            shopNames.put("677057", "examplebrand");
        }
    }
}
