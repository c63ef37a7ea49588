/*
 * Renders the platform-coupon row on the confirm-order page and opens the coupon list when tapped.
 * setWidgetData stores the presenter and result, hands the coupon info to
 * ConfirmSendInfoModelFactory and styles the row by availability code. It then shows either the
 * used coupon's discount in red or the notice or tips text, and a shown discount also makes the
 * presenter select the used coupon. Tapping hides the keyboard and launches
 * ConfirmOrderCouponListFragment with the current selection, shop id and user gold amount.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmOrderCouponListFragment;
import com.rallavik.order.model.ConfirmOrderTaskModel;

import gpt.CouponPresenter;

public class ConfirmPlatCouponWidget extends LinearLayout implements View.OnClickListener {

    private TextView couponText;

    private TextView nameText;
    private ImageView arrowView;
    private SimpleDraweeView iconView;
    private CouponPresenter presenter;
    private ConfirmOrderTaskModel.Result result;
    private ConfirmOrderTaskModel.Result.PlatCouponInfo couponInfo;

    public ConfirmPlatCouponWidget(Context context) {
        super(context);
        initViews();
    }

    public ConfirmPlatCouponWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConfirmPlatCouponWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), OrderResources.Layout.order_coupon_widget, this);
        couponText = (TextView) findViewById(OrderResources.Id.confirmorder_coupon_text);
        couponText.setTypeface(Typeface.DEFAULT);
        arrowView = (ImageView) findViewById(OrderResources.Id.confirmorder_coupon_arrow);
        iconView = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_coupon_icon);
        nameText = (TextView) findViewById(OrderResources.Id.coupon_name);
        // The row is clickable from construction, but onClick reads the presenter and result, so
        // setWidgetData must be called before any tap.
        setOnTouchListener(new AlphaOnTouchListener());
        setOnClickListener(this);
    }

    public void setWidgetData(CouponPresenter presenter, ConfirmOrderTaskModel.Result result) {
        // Missing presenter, result or coupon info hides the row and leaves the fields stored by
        // an earlier call unchanged.
        if (presenter == null || result == null || result.getPlat_coupon_info() == null) {
            setVisibility(GONE);
            return;
        }
        UTVisualEvent.setViewVisualEvent(this, "Button_Coupon");
        ConfirmSendInfoModelFactory.getInstance().setPlatCouponInfo(result.getPlat_coupon_info());
        this.presenter = presenter;
        this.result = result;
        couponInfo = result.getPlat_coupon_info();

        // Availability "0" hides the row, "3" shows it gray and disabled, and any other value
        // shows it enabled with the arrow; a disabled view gets no clicks, so in state "3" the
        // list cannot be opened. Work goes on after hiding, so the text and selection steps below
        // still run for "0".
        if ("0".equals(couponInfo.getPlat_coupon_available())) {
            // 不可用
            setVisibility(GONE);
        } else if ("3".equals(couponInfo.getPlat_coupon_available())) {
            // 灰色禁用
            setVisibility(VISIBLE);
            setEnabled(false);
            setBackgroundColor(Color.parseColor("#FFFFFF"));
            couponText.setTextColor(Color.parseColor("#CCCCCC"));
            updateCouponInfo();
            arrowView.setVisibility(GONE);
        } else {
            // 可用
            setVisibility(VISIBLE);
            setEnabled(true);
            setBackgroundColor(Color.parseColor("#FFFFFF"));
            couponText.setTextColor(Color.parseColor("#999999"));
            updateCouponInfo();
            arrowView.setVisibility(VISIBLE);
        }

        // hasDiscount is false for state "3", so a disabled row never shows an amount.
        if (hasDiscount()) {
            // 有优惠
            Spanny sp = new Spanny().append("-").append(Utils.formatPriceSmall(couponInfo.getPlat_coupon_used().getAmout()));
            // The amount is formatted by Utils.formatPriceSmall and prefixed with "-", and the red
            // span covers the whole string.
            sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.Colors.waimai_red)), 0, sp
                    .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            couponText.setText(sp);
            updateCouponInfo();
            StatUtils.sendStatistic("submitorderpg.couponbtn", "show");
            // The used coupon is selected unless the presenter's selected id is "-1"; in that case
            // the presenter's selection is left as is.
            if(!"-1".equals(this.presenter.getSelectedCouponId())) {
                this.presenter.selectCoupon(couponInfo.getPlat_coupon_used().getId());
            }
        } else {
            // When both notice and tips are non-empty, tips overwrite the notice; when both are
            // empty the text from the previous call stays.
            if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_notice())) {
                couponText.setText(buildNotice(couponInfo.getPlat_coupon_notice()));
                updateCouponInfo();
            }
            if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_tips())) {
                couponText.setText(couponInfo.getPlat_coupon_tips());
                updateCouponInfo();
            }
        }
    }

    /**
     * A missing used coupon, a null amount, an amount of "0" or availability "3" each count as no
     * discount.
     */
    private boolean hasDiscount() {
        return couponInfo.getPlat_coupon_used() != null &&
                couponInfo.getPlat_coupon_used().getAmout() != null &&
                !"0".equals(couponInfo.getPlat_coupon_used().getAmout()) && !"3".equals(couponInfo.getPlat_coupon_available());
    }

    /**
     * The icon is only replaced for a non-empty URL, so an empty one leaves the previous image in
     * place.
     */
    private void updateCouponInfo() {
        if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_url())) {
            String couponUrl = couponInfo.getPlat_coupon_url();
            iconView.setImageURI(Uri.parse(couponUrl));
        }
        nameText.setText(couponInfo.getPlat_coupon_desc());
    }

    /**
     * Splits on '#' and colors only the first piece red: "A#B" gives red "A" then "B", "A#B#C"
     * drops "C", and "#" alone splits to an empty array, which the length check guards. Returns
     * null for an empty notice.
     */
    public Spanny buildNotice(String notice) {
        Spanny sp = null;
        if (!TextUtils.isEmpty(notice)) {
            sp = new Spanny();
            if (notice.contains("#")) {
                String[] ss = notice.split("#");
                if (ss.length > 0) {
                    sp.append(ss[0], new ForegroundColorSpan(Color.RED));
                }
                if (1 < ss.length) {
                    sp.append(ss[1]);
                }
            } else {
                sp.append(notice);
            }
        }
        return sp;
    }

    @Override
    public void onClick(View v) {
        // Same keyboard hiding as ConfirmOrderAbstractWidget.onClick, plus a check for a null
        // manager; any failure is printed and the launch below still happens.
        try {
            // 点击红包区域收起键盘
            InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            v.setFocusable(true);
            getRootView().requestFocus();
            if (manager != null) {
                manager.hideSoftInputFromWindow(((Activity) getContext()).getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // widget做页面跳转的请求焦点处理
        requestFocus();
        // Focus moves to this widget before the page change. The launch uses the presenter and
        // result from the last setWidgetData, and the context must be an Activity for the cast.
        ConfirmOrderCouponListFragment.launchForResult((Activity) getContext(), presenter.getSelectedCouponId(), "plat_coupon_list", result.getCfShopInfo().getShopId(), result.getUser_gold_amount());
        StatUtils.sendStatistic("submitorderpg.platcouponpg", "click");
    }

}
