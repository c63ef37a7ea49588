/*
 * Shows the shop-coupon row of the confirm-order page from an OrderPayment and the order result.
 * setWidgetData copies the coupon fields into ConfirmCouponModel, uses getCouponAvailable to
 * choose hidden, disabled or enabled, and then shows either the discount amount or a notice or
 * tip. A tap opens the coupon list with the coupon id kept in couponData's payTime field and the
 * shop id, so setWidgetData must have been given non-null values first.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import app.network.OrderPayment;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;
import me.ele.star.order.model.ConfirmCouponModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 确认订单页优惠券组件
 */
public class ConfirmShopCouponWidget extends LinearLayout implements View.OnClickListener {

    public TextView nameText;
    public TextView couponText;

    public ImageView arrowImage;

    /**
     * Both references are set only by setWidgetData. onClick and hasUsableCoupon read result, and
     * onClick also reads couponData.
     */
    public OrderPayment couponData;
    public ConfirmOrderTaskModel.Result result;

    public ConfirmShopCouponWidget(Context context) {
        super(context);
        initView();
    }

    public ConfirmShopCouponWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConfirmShopCouponWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.order_coupon_widget, this);
        nameText = (TextView) findViewById(R.id.coupon_name);
        couponText = (TextView) findViewById(R.id.confirmorder_coupon_text);
        couponText.setTypeface(Typeface.DEFAULT);
        arrowImage = (ImageView) findViewById(R.id.confirmorder_coupon_arrow);

        // Taps give press-alpha feedback and are then handled by onClick.
        setOnTouchListener(new PressAlphaTouchListener());
        setOnClickListener(this);
    }

    public void setWidgetData(OrderPayment data, ConfirmOrderTaskModel.Result _result) {
        // A missing payment or result hides the row and leaves the earlier data and model
        // untouched.
        if (data == null || _result == null) {
            setVisibility(View.GONE);
            return;
        }

        this.couponData = data;
        this.result = _result;

        // 同步数据到本地模型
        ConfirmCouponModel couponModel = ConfirmModelHolder.getCouponModel();
        couponModel.setCoupon_explain_url(result.getCoupon_explain_url());
        couponModel.setCoupon_info(result.getCouponInfos());
        couponModel.setmCouponListTip(result.getCoupon_select_tip());
        couponModel.setCouponDesc(result.getCoupon_desc());

        // 存储默认勾选的优惠券id，没有则为"-1"
        try {
            // A null getCouponUsed() throws here, and the catch stores "-1" to mean that no coupon
            // is preselected.
            couponModel.setCurCouponId(result.getCouponUsed().getId());
        } catch (Exception e) {
            couponModel.setCurCouponId("-1");
        }

        if ("0".equals(result.getCouponAvailable())) {  // 隐藏优惠券
            setVisibility(View.GONE);

        } else if ("3".equals(result.getCouponAvailable())) {  // 无可用券，不可点击
            setVisibility(View.VISIBLE);
            // Availability "3" keeps the row visible but disabled. Because a disabled view does
            // not run its click listener, the list cannot be opened, and the grey text and hidden
            // arrow show this.
            setEnabled(false);
            couponText.setTextColor(Color.parseColor("#CCCCCC"));
            arrowImage.setVisibility(View.GONE);

        } else {  // 有可用券
            setVisibility(View.VISIBLE);
            setEnabled(true);
            couponText.setTextColor(Color.parseColor("#999999"));
            arrowImage.setVisibility(View.VISIBLE);
        }

        refreshDescText();

        if (hasUsableCoupon()) {
            SpanTextBuilder spanText = new SpanTextBuilder();
            // Builds a string such as "-" followed by the formatted amount, all coloured red by
            // the span over the full length.
            spanText.appendText("-").appendText(Utils.formatAmount((CharSequence) result.getCouponUsed().getAmout()));
            spanText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.waimai_red)), 0,
                    spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            couponText.setText(spanText);
            StatReporter2.sendStatistic("submitorderpg.couponbtn", "show");

            // The payTime field holds the chosen coupon id that onClick passes to the list. A
            // value of "-1" is kept as it is, and any other value is replaced by the used coupon's
            // id.
            if (!"-1".equals(couponData.getPayTime())) {
                couponData.setPayTime(result.getCouponUsed().getId());
            }

        } else {
            couponText.setText("");
            // When both are present, the tips text is set after the notice and replaces it.
            if (!TextUtils.isEmpty(result.getCouponNotice())) {
                couponText.setText(buildNoticeText(result.getCouponNotice()));
            }
            if (!TextUtils.isEmpty(result.getCoupon_tips())) {
                couponText.setText(result.getCoupon_tips());
            }
        }
    }

    private boolean hasUsableCoupon() {
        // A coupon counts as usable only when one is attached, its amount is neither empty nor
        // "0", and availability is not "3".
        return !(result.getCouponUsed() == null
                || TextUtils.isEmpty(result.getCouponUsed().getAmout())
                || "0".equals(result.getCouponUsed().getAmout())
                || "3".equals(result.getCouponAvailable()));
    }

    private void refreshDescText() {
        nameText.setText(result.getCoupon_desc());
    }

    @Override
    public void onClick(View v) {
        StatReporter2.sendStatistic("confirmpg.coupon.click", "click");
        // The current coupon id and the shop id go to the list page, and the host context is cast
        // to Activity for the launch.
        ConfirmOrderCouponListFragment.launch((Activity) getContext(), couponData.getPayTime(), "shop_coupon_list",
                result.getCfShopInfo().getShopId());

        // 按是否有可用券分别统计点击
        if (hasUsableCoupon()) {
            StatReporter2.sendStatistic("submitorderpg.couponbtn", "click");
        } else {
            StatReporter2.sendStatistic("submitorderpg.coupontip.unuseful", "click");
        }
    }

    public SpanTextBuilder buildNoticeText(String notice) {
        if (TextUtils.isEmpty(notice)) {
            return null;
        }
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        // The text before the first "#" is coloured red and the text after it is plain; any
        // further segments are dropped. Example: "满减#已使用" gives a red "满减" followed by "已使用".
        // Because split discards trailing empty strings, "A#" yields only the red "A".
        if (notice.contains("#")) {
            String[] noticeGroup = notice.split("#");
            if (0 < noticeGroup.length) {
                spanTextBuilder.appendWithSpan(noticeGroup[0], new ForegroundColorSpan(Color.RED));
            }

            if (1 < noticeGroup.length) {
                spanTextBuilder.appendText(noticeGroup[1]);
            }

        } else {
            spanTextBuilder.appendText(notice);
        }

        return spanTextBuilder;
    }
}
