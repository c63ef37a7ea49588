/*
 * Shows one shop coupon as a card and lets the user claim it. The host calls setData to fill the
 * amount, expiry and limit text and to style the claim button by brand and claim state. A click on
 * the button logs a stat event and then runs receiveCoupon, which checks the network and login
 * before requestReceiveTask sends the claim request. While that request runs, a loading dialog is
 * shown and hidden through posted runnables. The result is announced to the rest of the app
 * through an EventBus message, not applied to this view directly.
 */
package me.ele.star.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import app.network.CallbackRegistry;
import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ShopStatLogger;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopCouponItemModel;
import me.ele.star.shopmenu.net.task.ShopCaseSignTask;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Relies on setData having been called before any click, because the claim path reads couponId and
 * couponItem from fields.
 */
public class ShopMenuCouponView extends RelativeLayout {

    /**
     * Loading dialog made once in initView and reused by every claim request from this view.
     */
    public Dialog dialog;

    public ShopCouponItemModel couponItem;

    public LinearLayout couponLayout;

    public TextView couponLeftUnitView, couponRightTitleView, couponRightContentView, couponGetView;

    public NumberTextView couponLeftAmountView;

    public String couponId;

    /**
     * Holds the most recently started claim request; each new claim replaces it.
     */
    public ShopCaseSignTask receiveTask;

    public ShopMenuCouponView(Context context) {
        super(context);

        initView(context);
    }

    public ShopMenuCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views and the dialog exist no matter how the
     * view is built.
     */
    private void initView(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_coupon_view, this);

        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.coupon_layout);
        couponLeftUnitView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_left_unit);
        couponLeftAmountView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.coupon_left_amount);
        couponRightTitleView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_right_title);
        couponRightContentView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_right_content);
        couponGetView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_get);
        couponGetView.setOnTouchListener(new PressAlphaTouchListener());
        couponGetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stat is logged before the claim checks run, so it is recorded even when the
                // claim stops early for lack of network or coupon id.
                reportReceiveClick();
                receiveCoupon();
            }
        });
        dialog = LoadingDialog.create(context);
    }

    /**
     * Reports the click against the previous page name, with couponId as the item id; couponId may
     * still be null if setData was never called.
     */
    public void reportReceiveClick() {
        ShopStatLogger.logShutteringEvent(
                "business.receive.click",
                "click",
                PageNameManager.getInstance().getPreviousPageName(),
                "normal",
                couponId);
    }

    /**
     * Stops at the first failing check: no network shows a toast, an empty id returns silently,
     * and a missing login sends the user to log in before the request is retried.
     */
    private void receiveCoupon() {

        // A network type of 0 is taken as no connection.
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            new CustomToast(
                    getContext(),
                    getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error))
                    .showFor(Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        if (UserSession.isLogin()) {
            requestReceiveTask(couponId, couponItem.getCaseId(),
                    couponItem.getSign());
        } else {
            // Registered on the shared registry, so a later successful login repeats the request.
            // It reads couponId and couponItem when it runs, not when it was made.
            CallbackRegistry.ResultCallback callback = new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    requestReceiveTask(couponId, couponItem.getCaseId(),
                            couponItem.getSign());
                }

                @Override
                public void onFailure() {
                }
            };
            CallbackRegistry.getInstance().setResultCallback(callback);
            // Logs out before opening login so the user starts a fresh session rather than keeping
            // a partial one.
            UserSession.logout();
            UserSession.login(getContext());
        }

    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * brandCode only picks the button colours and background; item must not be null, and neither
     * may its coupon, because both are read without checks.
     */
    public void setData(final String brandCode, String couponId, ShopCouponItemModel item) {
        this.couponId = couponId;
        this.couponItem = item;

        String title = "";
        // A missing expiry leaves the title empty rather than showing null.
        if (!TextUtils.isEmpty(item.getCoupon().getExpire())) {
            title = item.getCoupon().getExpire();
        }
        couponRightTitleView.setText(title);
        couponRightContentView.setText(item.getLimitAmountText());
        setAmountText(item);

        // An unclaimed coupon gets a brand-coloured, clickable button. A claimed one loses its
        // background, uses a grey normal-weight label and is disabled so it cannot be claimed
        // twice.
        if (!item.isGet()) {
            couponGetView.setBackgroundDrawable(getResources().getDrawable(
                    getEnabledBackground(brandCode)));
            couponGetView.setText("\u9886\u53d6");
            couponGetView.setTextColor(getCouponTextColor(brandCode));
            couponGetView.setEnabled(true);
        } else {
            couponGetView.setBackgroundDrawable(null);
            couponGetView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            couponGetView.setText("\u5df2\u9886\u53d6");
            couponGetView.setTextColor(getResources().getColor(ShopMenuResources.Color2.gray_66));
            couponGetView.setEnabled(false);
        }
    }

    /**
     * Splits the amount at the first dot: the integer part gets the large style and the decimals
     * the small one. For example "12.345" has its dot at 2 and length 6; since 6 - 2 > 3 it is cut
     * to "12.34", ".34" is styled small and "12" large. Text of 3 or more chars, counted after the
     * cut, sets the size to 32dp.
     */
    private void setAmountText(ShopCouponItemModel item) {
        String amount = item.getAmount();
        try {
            SpannableString spannableStr = new SpannableString(amount);
            int len = amount.length();
            // A dot at index 0, as in ".5", is treated as no dot, so the whole string gets the
            // large style.
            if (amount.indexOf(".") > 0) {
                int indexPoint = amount.indexOf(".");
                if (len - indexPoint > 3) { // 大于两位 保留两位小数
                    spannableStr = (SpannableString) spannableStr.subSequence(0, indexPoint + 3);
                    len = spannableStr.length();
                }

                spannableStr.setSpan(new TextAppearanceSpan(
                            getContext(),
                            ShopMenuResources.Style.shopmenu_coupon_text_little),
                        indexPoint,
                        len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Narrows the large span to end at the dot so the two spans do not overlap.
                len = indexPoint;
            }
            spannableStr.setSpan(new TextAppearanceSpan(
                        getContext(),
                        ShopMenuResources.Style.shopmenu_coupon_text_large),
                    0,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spannableStr.length() >= 3) {
                couponLeftAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(getContext(), 32.0F));
            }
            couponLeftAmountView.setText(spannableStr);
        } catch (Exception e) {
            // Any failure while styling falls back to the raw amount with no spans.
            couponLeftAmountView.setText(amount);
            e.printStackTrace();
        }
    }

    /**
     * Posting to the view's queue runs the dialog call on the UI thread, whichever thread the HTTP
     * callback uses.
     */
    private void showDialog(final boolean cancelable) {

        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isShowing check keeps a second request from showing the same dialog
                    // twice; errors from show are printed and dropped.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.setCanceledOnTouchOutside(cancelable);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void dismissDialog() {
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestReceiveTask(String couponId, String caseId, String sign) {

        // The dialog opens in onStart and is dismissed in both onSuccess and onException, so it
        // closes whatever the outcome.
        receiveTask = new ShopCaseSignTask(getContext(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showDialog(false);
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissDialog();
                JSONModel model = ((ShopCaseSignTask) httpTask).getModel();
                if (model != null) {
                    // Any error number other than "0" shows the server's message as a toast.
                    if (!"0".equals(model.getErrorNo())) {
                        Toast.makeText(getContext(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Posted whenever a model came back, even after an error, so listeners reload
                    // the coupon list and the list refreshes this view's claim state.
                    EventBus.getDefault().post(
                            new MessageEvent(
                                    "",
                                    MessageEvent.Type.UPDATE_SHOP_COUPON));
                }
            }

            @Override
            public void onException(
                    HttpTask httpTask,
                    HttpCallBack.EXCEPTION_TYPE type,
                    Exception exception) {
                dismissDialog();
            }
        },
                couponId,
                caseId,
                sign);
        receiveTask.execute();
    }

    /**
     * Only the exact brand name "starbucks" gets its own drawable; null, empty or any other name
     * gets the default.
     */
    public int getDisabledBackground(String brandname) {

        if (!TextUtils.isEmpty(brandname) && brandname.equals("starbucks")) {
            return ShopMenuResources.Drawable2.shopmenu_starbucks_coupon_disableget_bg;
        }
        return ShopMenuResources.Drawable2.shopmenu_coupon_disableget_bg;
    }

    public int getEnabledBackground(String brandName) {

        if (!TextUtils.isEmpty(brandName) && brandName.equals("starbucks")) {
            return ShopMenuResources.Drawable2.shopmenu_starbucks_coupon_canget_bg;
        }
        return ShopMenuResources.Drawable2.shopmenu_coupon_canget_bg;
    }

    /**
     * Same brand test as the background helpers, so text colour and background always switch
     * together for a given brand.
     */
    public int getCouponTextColor(String brandName) {
        if (!TextUtils.isEmpty(brandName) && brandName.equals("starbucks")) {
            return getResources().getColor(ShopMenuResources.Color2.shopmenu_starbucks_color);
        }
        return getResources().getColor(ShopMenuResources.Color2.white);
    }
}
