/*
 * A list item that shows one shop coupon and lets the user claim it. setData fills the texts and
 * styles the amount, then picks the claimed or unclaimed colours and backgrounds, with a separate
 * look when shopType is "starbucks". A click on the claim button sends a stat and then calls
 * receiveCoupon. receiveCoupon checks the network and shopId, then either sends the request at
 * once or sends the user to log in first and sends it after login succeeds. requestReceive runs
 * ReceiveCouponTask, shows a progress dialog while it runs and posts UPDATE_SHOP_COUPON on a
 * response. setData must run before any click, since the claim reads shopId and couponItem.
 */
package com.rallavik.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.ShopCouponItemModel;
import com.rallavik.shopmenu.net.task.ReceiveCouponTask;

import de.greenrobot.event.EventBus;
import gpt.ShopMenuStatSender;

/**
 * 优惠卷item组件
 *
 */
public class ShopMenuCouponView extends RelativeLayout {


    private LinearLayout layout;
    private TextView leftUnitView;
    private NumberTextView leftAmountView;
    private TextView rightContentView;
    private TextView rightTitleView;
    private TextView receiveButton;
    private Dialog progressDialog;
    /**
     * Holds the most recent claim task; each claim replaces it with a new one.
     */
    private ReceiveCouponTask receiveTask;
    /**
     * Set only by setData; while it is null or empty, a click sends the stat and does nothing
     * else.
     */
    private String shopId;
    /**
     * Gives the case id and sign for the claim request, and is read again in the login callback.
     */
    private ShopCouponItemModel couponItem;

    /**
     * Each constructor ends in init, so the child views and the dialog exist however the view is
     * created.
     */
    public ShopMenuCouponView(Context context) {
        super(context);
        init(context);
    }

    public ShopMenuCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopMenuCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the child views. The one progress dialog made
     * here is reused for every claim.
     */
    private void init(Context context) {

        inflate(context,
                R.layout.shop_menu_coupon_view, this);
        layout = (LinearLayout) findViewById(R.id.coupon_layout);
        leftUnitView = (TextView) findViewById(R.id.coupon_left_unit);
        leftAmountView = (NumberTextView) findViewById(R.id.coupon_left_amount);
        rightTitleView = (TextView) findViewById(R.id.coupon_right_title);
        rightContentView = (TextView) findViewById(R.id.coupon_right_content);
        receiveButton = (TextView) findViewById(R.id.coupon_get);
        receiveButton.setOnTouchListener(new AlphaOnTouchListener());
        receiveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stat is sent on every click, even when receiveCoupon then stops for no
                // network or an empty shopId.
                reportReceiveClick();
                receiveCoupon();
            }
        });
        progressDialog = CustomProgressDialog.createDialog(context);
    }

    // 上报领取优惠券点击
    protected void reportReceiveClick() {
        // The stat carries the last recorded reference and the current shopId, which may still be
        // null.
        ShopMenuStatSender.sendStat(
                "business.receive.click",
                "click",
                StatReferManager.getInstance().getLastReference(), "normal",
                shopId);
    }

    @SuppressWarnings("deprecation")
    private void receiveCoupon() {
        // A network status of 0 is handled as no connection: a short toast is shown and no request
        // is made.
        if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
            new CustomToast(getContext(), getResources().getString(R.string.waimai_showtips_net_error)).show(Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        if (HostBridge.isLogin()) {
            // Logged in, so the request goes out at once with the ids taken from the coupon set by
            // setData.
            requestReceive(shopId, couponItem.getCaseId(), couponItem.getSign());
        } else {
            // The listener sends the same request after login succeeds; a failed login leaves the
            // coupon unclaimed and does nothing.
            GlobalListenerManager.LoginListener listener = new GlobalListenerManager.LoginListener() {

                @Override
                public void onSuccess() {
                    requestReceive(shopId, couponItem.getCaseId(), couponItem.getSign());
                }

                @Override
                public void onFailure() {

                }
            };
            GlobalListenerManager.getInstance().registerLoginListener(listener);
            // The session is logged out before the login screen opens, and the listener registered
            // above waits for the result.
            HostBridge.logout();
            HostBridge.toLoginActivity(getContext());
        }
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * item.isGet() picks the state. False means claimable: white texts, an active button and the
     * claim background. True means already claimed: dark texts, a disabled button with no
     * background, and the amount in the shop-type colour.
     */
    public void setData(String shopType, String shopId, ShopCouponItemModel item) {
        this.shopId = shopId;
        this.couponItem = item;
        rightTitleView.setText(item.getActivity_name());
        rightContentView.setText(item.getLimitAmountText());
        setAmountText(item);
        if (!item.isGet()) {
            layout.setBackgroundResource(getEnabledBackgroundRes(shopType));
            receiveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_menu_get_coupon_bg));
            receiveButton.setText("领取");
            leftUnitView.setTextColor(getResources().getColor(R.color.custom_white));
            leftAmountView.setTextColor(getResources().getColor(R.color.custom_white));
            rightTitleView.setTextColor(getResources().getColor(R.color.custom_white));
            rightContentView.setTextColor(getResources().getColor(R.color.custom_white));
            receiveButton.setTextColor(getActiveTextColor(shopType));
            receiveButton.setEnabled(true);
        } else {
            layout.setBackgroundResource(getDisabledBackgroundRes(shopType));
            receiveButton.setBackgroundDrawable(null);
            receiveButton.setText("已领取");
            leftUnitView.setTextColor(getActiveTextColor(shopType));
            leftAmountView.setTextColor(getActiveTextColor(shopType));
            rightTitleView.setTextColor(getResources().getColor(R.color.shopmenu_color_333333));
            rightContentView.setTextColor(getResources().getColor(R.color.shopmenu_color_333333));
            receiveButton.setTextColor(getResources().getColor(R.color.shopmenu_color_333333));
            receiveButton.setEnabled(false);
        }
    }

    /**
     * Shows at most two decimals in a smaller style and the integer part in a larger one. Example:
     * "12.345" has its dot at 2 and length 6, and 6-2>3, so it is cut to "12.34". ".34" then gets
     * the small style over 2..5 and "12" the large style over 0..2. "10" has no dot, so the large
     * style covers all of it. A dot at index 0 fails the >0 test, so the whole string is large.
     * Any exception falls back to the plain string with no styling.
     */
    private void setAmountText(ShopCouponItemModel item) {
        String str = item.getAmount();
        try {
            SpannableString text = new SpannableString(str);
            int end = str.length();
            if (str.indexOf(".") > 0) {
                int start = str.indexOf(".");
                if (end - start > 3) {
                    CharSequence charSequence = text.subSequence(0, start + 3);
                    text = (SpannableString) charSequence;
                    end = text.length();
                }
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(
                        getContext(),
                        R.style.shopmenu_coupon_text_little);
                text.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // After the decimals are styled, end moves to the dot, so the large span covers
                // only the integer part.
                end = start;
            }
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(
                    getContext(),
                    R.style.shopmenu_coupon_text_large);
            text.setSpan(textAppearanceSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftAmountView.setText(text);
        } catch (Exception e) {
            leftAmountView.setText(str);
            e.printStackTrace();
        }

    }

    /**
     * Posted to the view's message queue so the dialog is handled on the UI thread whatever thread
     * the callback runs on. The isShowing check keeps a second show from stacking.
     */
    private void showProgress(final boolean isCanceledOnTouchOutside) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted like showProgress, so a hide queued after a show runs after it.
     */
    private void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The progress dialog appears on start and is hidden on both success and exception, so it does
     * not stay open after the request ends.
     */
    private void requestReceive(final String shopId, String couponId, final String sign) {
        receiveTask = new ReceiveCouponTask(getContext(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showProgress(false);
            }

            @Override
            public void onSuccess(HttpTask task) {
                hideProgress();
                JSONModel json = (JSONModel) ((ReceiveCouponTask) task).getModel();
                if (json != null) {
                    // A non-"0" errorNo shows the server message. The refresh event below is still
                    // posted either way.
                    if (!"0".equals(json.getErrorNo())) {
                        Toast.makeText(getContext(), json.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Posted for any non-null model, so listeners reload the coupons even after a
                    // server error. A null model only hides the dialog.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON));
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception ex) {
                hideProgress();
            }
        }, shopId, couponId, sign);
        receiveTask.execute();
    }

    /**
     * Like the two helpers below, it matches the exact string "starbucks". A null, empty or other
     * shopType gets the default resource.
     */
    public int getDisabledBackgroundRes(String shopType) {
        if (!TextUtils.isEmpty(shopType) && shopType.equals("starbucks")) {
            return R.drawable.shopmenu_starbucks_coupon_disableget_bg;
        }else{
            return R.drawable.shopmenu_coupon_disableget_bg;
        }
    }

    public int getEnabledBackgroundRes(String shopType) {
        if (!TextUtils.isEmpty(shopType) && shopType.equals("starbucks")) {
            return R.drawable.shopmenu_starbucks_coupon_canget_bg;
        }else{
            return R.drawable.shopmenu_coupon_canget_bg;
        }
    }

    /**
     * Returns a resolved colour value, not a resource id, so callers can pass it straight to
     * setTextColor.
     */
    public int getActiveTextColor(String shopType) {
        if (!TextUtils.isEmpty(shopType) && shopType.equals("starbucks")) {
            return getResources().getColor(R.color.shopmenu_starbucks_color);
        }else{
            return getResources().getColor(R.color.waimai_red);
        }
    }

}
