/*
 * Shows one shop coupon (amount, name, limit text and a claim button) and claims it through the
 * network. The three-argument setData picks which coupon the row shows, or hides the row, and then
 * calls the two-argument setData, which fills the texts and styles them by claimed state. A click
 * on the button sends a stat and then calls getCoupon. getCoupon checks the network and shopId,
 * and runs a log-in first if needed. requestCoupon then runs ShopCaseSignTask behind a progress
 * dialog and, on a parsed reply, posts UPDATE_SHOP_COUPON on EventBus and calls onCouponUpdated.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCouponItemModel;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import me.ele.star.shopmenu.net.task.ShopCaseSignTask;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import app.network.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.DishStatSender;
import gpt.ExceptionLogger;
import gpt.LoginManager;
import gpt.TouchFeedbackListener;

public class ShopMenuCouponView extends RelativeLayout {

    /**
     * Gets the claimable or the claimed background in the two-argument setData.
     */
    private LinearLayout couponLayout;

    private TextView leftUnitView;
    /**
     * Holds the spanned amount text built by setAmount.
     */
    private TextView leftAmountView;
    private TextView rightTitleView;
    private TextView rightContentView;

    /**
     * Enabled only while the shown coupon is unclaimed.
     */
    private TextView getButton;

    /**
     * Replaced on every request; only the newest task is kept.
     */
    private ShopCaseSignTask couponTask;
    /**
     * Built once in initView and shown or dismissed only through post, so network callbacks can
     * call it.
     */
    private Dialog progressDialog;

    private String shopId;
    /**
     * Set only by the two-argument setData; getCoupon reads it, so that setData must run before
     * any claim.
     */
    private ShopCouponItemModel couponItem;

    /** The shop's coupons when this view is a shop menu's coupon row (see the three-argument setData). */
    private ShopCouponModel couponModel;
    /**
     * Handed on to every item view in the coupon list, so claims made there reach the same
     * listener.
     */
    private OnCouponListener onCouponListener;
    private View couponDialogAnchor;

    /**
     * Told when the row's coupons change, so that the views around and below it follow.
     */
    public interface OnCouponListener {
        /** The row got its coupons again (three-argument setData) and may have been shown or hidden. */
        default void onCouponChanged() {
        }

        /** A coupon was claimed through this view. */
        default void onCouponUpdated() {
        }
    }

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

    private void initView(final Context context) {
        // Inflates into this view as root, so the findViewById calls below find the layout's
        // children.
        inflate(context, R.layout.shop_menu_coupon_view, this);

        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);

        leftUnitView = (TextView) findViewById(R.id.coupon_left_unit);
        leftAmountView = (TextView) findViewById(R.id.coupon_left_amount);

        rightTitleView = (TextView) findViewById(R.id.coupon_right_title);
        rightContentView = (TextView) findViewById(R.id.coupon_right_content);

        getButton = (TextView) findViewById(R.id.coupon_get);
        getButton.setOnTouchListener(new TouchFeedbackListener());
        // The stat is sent before getCoupon, so it is counted even when the claim stops for lack
        // of network or shopId.
        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                sendCouponGetStat();
                // 领取优惠券
                getCoupon();
            }
        });

        progressDialog = CustomProgressDialog.createDialog(context);
    }

    protected void sendCouponGetStat() {
        String referPage = StatReferManager.getInstance().getLastReference();
        DishStatSender.sendStat("business.receive.click", "click", referPage, "normal", shopId);
    }

    protected void sendCouponShowStat() {
        DishStatSender.sendStat("business.receive", "show", StatReferManager.getInstance().getLastReference(), "normal", shopId);
    }

    protected void sendNoCouponShowStat() {
        DishStatSender.sendStat("business.receive.out", "show", StatReferManager.getInstance().getLastReference(), "normal", shopId);
    }

    public void setOnCouponListener(OnCouponListener listener) {
        onCouponListener = listener;
    }

    /**
     * The list of all the row's coupons drops down under this view; without one, under the row.
     */
    public void setCouponDialogRealAnchor(View anchor) {
        couponDialogAnchor = anchor;
    }

    public boolean isDisplay() {
        return couponModel != null && couponModel.isDisplay();
    }

    public boolean isCanGet() {
        return couponModel != null && couponModel.isCanGet();
    }

    /**
     * Coupon row of a shop menu: shows the first coupon not yet claimed (else the first one), or
     * hides itself when the shop shows no coupon. With more than one coupon a click on the row
     * lists them all. isAutoGetCoupon claims the shown coupon at once (a claim that waited for the
     * log-in).
     */
    public void setData(String shopId, ShopCouponModel data, boolean isAutoGetCoupon) {
        couponModel = data;
        this.shopId = shopId;
        // Any one of the four cases hides the row, and the listener is still told, so the views
        // around it can follow the hidden row.
        if (data == null || !data.isDisplay() || data.getActivity() == null || data.getActivity().isEmpty()) {
            setVisibility(GONE);
            sendNoCouponShowStat();
            if (onCouponListener != null) {
                onCouponListener.onCouponChanged();
            }
            return;
        }
        // Starts from the first coupon and takes the first unclaimed one instead; for [claimed A,
        // unclaimed B, unclaimed C] it shows B, and with all claimed it shows A.
        ShopCouponItemModel shown = data.getActivity().get(0);
        for (ShopCouponItemModel item : data.getActivity()) {
            if (!item.isGet()) {
                shown = item;
                break;
            }
        }
        setVisibility(VISIBLE);
        // Also sets couponItem, which getCoupon needs for the case id and sign.
        setData(shopId, shown);
        sendCouponShowStat();
        // With one coupon the listener is cleared, so a click handler left from an earlier call
        // with several coupons does not open the list.
        setOnClickListener(data.getActivity().size() < 2 ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponList();
            }
        });
        if (onCouponListener != null) {
            onCouponListener.onCouponChanged();
        }
        // Claims only an unclaimed coupon; when all are claimed the first one is shown and nothing
        // is sent.
        if (isAutoGetCoupon && !shown.isGet()) {
            getCoupon();
        }
    }

    private void showCouponList() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(getResources().getColor(R.color.custom_white));
        // Each item is a new view filled by the two-argument setData, so it has no couponModel, no
        // row click, and isDisplay returns false on it; its own button claims that item.
        for (ShopCouponItemModel item : couponModel.getActivity()) {
            ShopMenuCouponView itemView = new ShopMenuCouponView(getContext());
            itemView.setData(shopId, item);
            itemView.setOnCouponListener(onCouponListener);
            list.addView(itemView);
        }
        // The true argument makes the popup focusable, so it takes the touches meant for it.
        PopupWindow popup = new PopupWindow(list, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the list close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Falls back to this row when no anchor was set.
        popup.showAsDropDown(couponDialogAnchor != null ? couponDialogAnchor : this);
    }

    private void getCoupon() {
        int networkType = NetworkStatsUtil.checkNetStatus(getContext());
        // A status of 0 shows the network-error toast and stops the claim.
        if (networkType == 0) {
            new CustomToast(getContext(), getResources().getString(R.string.waimai_showtips_net_error)).show(0);

            return;
        }
        // An empty or null shopId stops the claim with no message.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }

        if (HostBridge.isLogin()) {
            requestCoupon(shopId, couponItem.getCaseId(), couponItem.getSign());
        } else {
            // couponItem is read when the log-in succeeds, not at the click, so a setData in
            // between changes which coupon is claimed; onFailure does nothing, so a failed log-in
            // drops the claim.
            LoginManager.LoginCallback callback = new LoginManager.LoginCallback() {

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {
                    requestCoupon(shopId, couponItem.getCaseId(), couponItem.getSign());
                }
            };
            // The callback is registered before the log-in starts, so its success is not missed.
            LoginManager.getInstance().addLoginCallback(callback);
            com.baidu.lbs.passport.PassportHelper.prepareLogin();
            HostBridge.login(getContext());
        }
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Sets only texts and styles; visibility and the row click are left to the three-argument
     * setData.
     */
    public void setData(String shopId, ShopCouponItemModel couponItem) {
        this.shopId = shopId;
        this.couponItem = couponItem;

        rightTitleView.setText(couponItem.getActivity_name());
        rightContentView.setText(couponItem.getLimitAmountText());

        setAmount(couponItem);

        // Unclaimed coupons get white text on the claimable background and a red, enabled button;
        // claimed ones get red amount text, dark text and a disabled button with no background.
        if (!couponItem.isGet()) {
            couponLayout.setBackgroundResource(R.drawable.shopmenu_coupon_canget_bg);

            getButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_menu_get_coupon_bg));
            getButton.setText("领取");

            leftUnitView.setTextColor(getResources().getColor(R.color.custom_white));
            leftAmountView.setTextColor(getResources().getColor(R.color.custom_white));

            rightTitleView.setTextColor(getResources().getColor(R.color.custom_white));
            rightContentView.setTextColor(getResources().getColor(R.color.custom_white));

            getButton.setTextColor(getResources().getColor(R.color.waimai_red));
            getButton.setEnabled(true);
        } else {
            couponLayout.setBackgroundResource(R.drawable.shopmenu_coupon_disableget_bg);

            getButton.setBackgroundDrawable(null);
            getButton.setText("已领取");

            leftUnitView.setTextColor(getResources().getColor(R.color.waimai_red));
            leftAmountView.setTextColor(getResources().getColor(R.color.waimai_red));

            rightTitleView.setTextColor(getResources().getColor(R.color.black_33));
            rightContentView.setTextColor(getResources().getColor(R.color.black_33));

            getButton.setTextColor(getResources().getColor(R.color.black_33));
            getButton.setEnabled(false);
        }
    }

    /**
     * 给优惠券设置字体大小
     * @param couponItem couponItem
     */
    private void setAmount(ShopCouponItemModel couponItem) {
        // Anything thrown while the spans are built falls back to the plain amount text in the
        // catch below.
        String amount = couponItem.getAmount();
        try {
            SpannableString spannableString = new SpannableString(amount);

            int mainFontLen = amount.length();
            // indexOf > 0 leaves a leading dot alone, so ".5" gets the large style on all of it.
            if (amount.indexOf(".") > 0) {// 如果优惠券金额包含小数部分，则将字体缩小一点
                int index = amount.indexOf(".");
                // Cuts to two decimals: for "12.345" the length is 6 and the dot is at 2; 6 - 2 =
                // 4 > 3, so the text becomes "12.34" and mainFontLen becomes 5.
                if (mainFontLen - index > 3) {
                    spannableString = (SpannableString) spannableString.subSequence(0, index + 3);
                    mainFontLen = spannableString.length();
                }
                TextAppearanceSpan small = new TextAppearanceSpan(getContext(), R.style.shopmenu_coupon_text_little);
                // The small style covers the dot and the decimals (".34" from 2 to 5); mainFontLen
                // then becomes the dot's index, so the large style covers only "12".
                spannableString.setSpan(small, index, mainFontLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mainFontLen = index;
            }
            TextAppearanceSpan big = new TextAppearanceSpan(getContext(), R.style.shopmenu_coupon_text_large);
            // With no dot, as in "15", the large style covers the whole amount.
            spannableString.setSpan(big, 0, mainFontLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftAmountView.setText(spannableString);
        } catch (Exception e) {
            leftAmountView.setText(amount);
            ExceptionLogger.log(e);
        }
    }

    /**
     * Posting runs the show on the UI thread; the isShowing check keeps a second call from showing
     * it twice, and an exception there is logged.
     */
    private void showProgressDialog(final boolean cancelable) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setCanceledOnTouchOutside(cancelable);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Posted like the show, so a dismiss queued after a show runs after it.
     */
    private void dismissProgressDialog() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    private void requestCoupon(String shopId, String caseId, String sign) {
        couponTask = new ShopCaseSignTask(getContext(), new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                // false keeps a touch outside the dialog from closing it while the request runs.
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissProgressDialog();
                JSONModel jsonModel = ((ShopCaseSignTask) task).getModel();
                if (jsonModel != null) {
                    // Any error number other than "0" shows the server's message, but the event
                    // and the listener below still fire; a null model does nothing after the
                    // dismiss.
                    if (!"0".equals(jsonModel.getErrorNo())) {
                        Toast.makeText(getContext(), jsonModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Broadcast so that other screens reload the shop's coupons.
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON));
                    if (onCouponListener != null) {
                        onCouponListener.onCouponUpdated();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                // A failed request only closes the dialog, with no message.
                dismissProgressDialog();
            }
        }, shopId, caseId, sign);
        couponTask.execute();
    }

}
