/*
 * Renders one cash coupon card; on tap it queries the server and either shows the returned error
 * or opens the returned URL. setData picks the card width and name length from the table flag and
 * the gold or regular theme from the coupon's source. It then formats the amount to at most two
 * decimals and fills the limit and validity lines. A tap runs requestCoupon, which checks
 * connectivity first and then builds a CouponClosureRequest, kept in couponRequest so its callback
 * can read the parsed model.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.CouponClosureRequest;
import app.network.HttpTask;
import app.network.PressAlphaTouchListener;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.CouponClosureModel;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.SlowResponseHandle;
import me.ele.star.waimaihostutils.utils.Utils;

public class AtmeCashCouponItemView extends LinearLayout {

    public RelativeLayout rootContainer;

    public CurrencyTextView amountView;

    public TextView nameView;

    public TextView limitView;

    public TextView validityView;

    /**
     * Most recent request; onSuccess reads the model from this field, and each tap replaces it.
     */
    public CouponClosureRequest couponRequest;

    public Context context;

    public AtmeCashCouponItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * All three constructors call this, so the child fields are set before setData runs.
     */
    private void initViews() {
        inflate(context, AtmeResource.layout.atme_cash_coupon_item_layout, this);
        rootContainer = (RelativeLayout) findViewById(AtmeResource.id.root_container);
        amountView = (CurrencyTextView) findViewById(AtmeResource.id.coupon_amount);
        nameView = (TextView) findViewById(AtmeResource.id.coupon_name);
        limitView = (TextView) findViewById(AtmeResource.id.coupon_limit);
        validityView = (TextView) findViewById(AtmeResource.id.coupon_validity);
    }

    /**
     * A null item leaves the view exactly as it was.
     */
    public void setData(final UserCenterInfoModel.CashQouponModel.CashQouponItemModel item, boolean isHasTable) {
        if (item != null) {
            // With the table flag the card spans the screen width minus 30dp and the name may
            // reach 15 ems; otherwise the card is a fixed 205dp wide with room for 7 ems.
            if (isHasTable) {
                ViewGroup.LayoutParams lp = rootContainer.getLayoutParams();
                lp.width = Utils.getScreenWidth(this.context) - Utils.dip2px(this.context, 30.0F);
                rootContainer.setLayoutParams(lp);
                nameView.setMaxEms(15);
            } else {
                ViewGroup.LayoutParams lp = rootContainer.getLayoutParams();
                lp.width = Utils.dip2px(this.context, 205.0F);
                rootContainer.setLayoutParams(lp);
                nameView.setMaxEms(7);
            }
            // Coupons whose source is "privilege_card" get the gold background and one shared dark
            // text color; all other coupons get the regular background and colors.
            if ("privilege_card".equals(item.getUse_get_source())) {
                rootContainer.setBackground(getResources().getDrawable(AtmeResource.drawable.atme_cash_coupon_gold_item_bg));
                amountView.setTextColor(Color.parseColor("#CC40210A"));
                amountView.setSymbolColor(Color.parseColor("#CC40210A"));
                nameView.setTextColor(Color.parseColor("#CC40210A"));
                limitView.setTextColor(Color.parseColor("#CC40210A"));
                nameView.setTextColor(Color.parseColor("#CC40210A"));
                validityView.setTextColor(Color.parseColor("#CC40210A"));
            } else {
                rootContainer.setBackground(getResources().getDrawable(AtmeResource.drawable.atme_cash_coupon_item_bg));
                amountView.setTextColor(Color.parseColor("#F0142D"));
                amountView.setSymbolColor(Color.parseColor("#F0142D"));
                nameView.setTextColor(Color.parseColor("#333333"));
                limitView.setTextColor(Color.parseColor("#333333"));
                nameView.setTextColor(Color.parseColor("#333333"));
                validityView.setTextColor(Color.parseColor("#333333"));
            }
            //max显示2位小数
            String amount = item.getAmount();
            // Trims the amount to two decimals and enlarges it with the large coupon text style;
            // any exception falls back to the raw string. Example "8.505": the dot is at 1 and 5 -
            // 1 > 3, so the text is cut to "8.50", and the style is applied over 1..4 and then
            // over 0..1, which covers the whole text. "20" has no dot, so start is 2 and the whole
            // string gets the style. A null amount throws when the SpannableString is built and
            // lands in the catch.
            try {
                SpannableString sp = new SpannableString(amount);
                int end = amount.length();
                int start;
                if (amount.indexOf(".") > 0) {
                    int dot = amount.indexOf(".");
                    if ((end - dot) > 3) {
                        sp = (SpannableString) sp.subSequence(0, dot + 3);
                        end = sp.length();
                    }
                    start = amount.indexOf(".");
                    sp.setSpan(new TextAppearanceSpan(this.context, AtmeResource.style.atme_coupon_amount_text_large), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    start = amount.length();
                }
                sp.setSpan(new TextAppearanceSpan(this.context, AtmeResource.style.atme_coupon_amount_text_large), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountView.setText(sp);
            } catch (Exception e) {
                amountView.setText(amount);
                e.printStackTrace();
            }

            if (item.getName() != null) {
                nameView.setText(item.getName());
            } else {
                nameView.setText("");
            }

            // The limit is parsed as a float; a positive value shows the minimum-spend label with
            // the raw limit text, and zero or a negative value shows the no-limit string.
            if (NumberUtils.parseFloat(item.getLimit_amount()) > 0.0f) {
                limitView.setText(String.format("满%s元可用", item.getLimit_amount()));
            } else {
                limitView.setText(AtmeResource.string.coupon_no_limit);
            }

            // Alert flags 0 and 1 differ only in text color; any other value leaves the validity
            // text unchanged and keeps the color set by the theme step above.
            if (item.getExpire_msg_alert() == 0) {
                validityView.setTextColor(Color.parseColor("#CC40210A"));
                if (item.getExpire_msg() != null) {
                    validityView.setText(item.getExpire_msg());
                } else {
                    validityView.setText("");
                }
            } else if (item.getExpire_msg_alert() == 1) {
                validityView.setTextColor(Color.parseColor("#f0142d"));
                if (item.getExpire_msg() != null) {
                    validityView.setText(item.getExpire_msg());
                } else {
                    validityView.setText("");
                }
            }
            rootContainer.setOnTouchListener(new PressAlphaTouchListener());
            rootContainer.setOnClickListener(new OnClickListener() {
                @Override
                @SlowResponseHandle
                public void onClick(View v) {
                    // Taps that the long-interval throttle reports as repeated are ignored.
                    // Otherwise the coupon's use_condition is sent as the coupon id and the click
                    // is logged with a one-based slot, so position 0 gives
                    // "wodepg.redpacketclick1".
                    if (!ClickThrottle.isFastLongClick(v)) {
                        requestCoupon(item.getUse_condition());
                        StatReporter2.sendStatistic(String.format("wodepg.redpacketclick%s", String.valueOf(item.getPosition() + 1)), "click");
                    }
                }
            });
        }
    }

    /**
     * Network type 0 is treated as offline: a toast is shown and no request is made.
     */
    private void requestCoupon(String couponId) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            CustomToast customToast = new CustomToast(context, "当前网络不可用，请稍后重试");
            customToast.show();
        } else {

            couponRequest = new CouponClosureRequest(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                    CouponClosureModel model = couponRequest.getModel();
                    // A server error is shown only when errorNo is not "0" and the message is
                    // non-empty; an error with an empty message falls through to the URL check, so
                    // a result URL is still followed.
                    if (model != null && !model.getErrorNo().equals("0") && !TextUtils.isEmpty(model.getErrorMsg())) {
                        CustomToast customToast = new CustomToast(context, model.getErrorMsg());
                        customToast.show();
                    } else if (model != null && model.getResult() != null && !TextUtils.isEmpty(model.getResult().getUrl())) {
                        UrlRouter.route(model.getResult().getUrl(), context);
                    }
                }

                // Any transport failure shows a generic network-error toast, and the request is
                // not retried.
                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE etype, Exception ex) {
                    CustomToast customToast = new CustomToast(context, "当前网络异常，请稍后重试");
                    customToast.show();
                }
            }, context, couponId);
            couponRequest.execute();
        }
    }

}
