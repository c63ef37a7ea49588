/*
 * Shows the platform coupon row on the order confirmation page and opens the coupon list when
 * tapped. setWidgetData stores the order payment holder and result and pushes the coupon info into
 * ConfirmModelHolder's shared coupon model. It then sets visibility and enabled state from the
 * availability code and fills the text from the used coupon, an exchange notice, tips or a notice,
 * in that priority. hasUsedAmount decides between the amount branch and the text branches. onClick
 * reads dataHolder and orderResult, so setWidgetData must have stored them before a tap.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.OrderPayment;
import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources.ColorRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ConfirmPlatCouponWidget extends LinearLayout implements View.OnClickListener {

    public TextView couponName;
    public TextView couponText;
    public LinearLayout tipLayout;
    public TextView tipText;
    public ImageView arrowIcon;

    public OrderPayment dataHolder;
    public ConfirmOrderTaskModel.Result orderResult;
    public ConfirmOrderTaskModel.Result.PlatCouponInfo couponInfo;

    public ConfirmPlatCouponWidget(Context context) {
        super(context);
        initView();
    }

    public ConfirmPlatCouponWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ConfirmPlatCouponWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes2.order_coupon_widget, this);
        couponName = (TextView) findViewById(IdRes2.coupon_name);
        couponText = (TextView) findViewById(IdRes2.confirmorder_coupon_text);
        couponText.setTypeface(Typeface.DEFAULT);

        tipLayout = (LinearLayout) findViewById(IdRes2.member_get_coupon_tip_layout);
        tipText = (TextView) findViewById(IdRes2.member_get_coupon_tip);

        arrowIcon = (ImageView) findViewById(IdRes2.confirmorder_coupon_arrow);
        // The whole row is the click target, with a press-alpha effect on touch.
        setOnTouchListener(new PressAlphaTouchListener());
        setOnClickListener(this);
    }

    public void setWidgetData(OrderPayment orderPayment, ConfirmOrderTaskModel.Result result) {
        // Any null input, or a result without platform coupon info, hides the row and leaves the
        // stored fields as they were.
        if (orderPayment != null && result != null && result.getPlat_coupon_info() != null) {
            ConfirmModelHolder.getCouponModel().setPlatCouponInfo(result.getPlat_coupon_info());
            this.dataHolder = orderPayment;
            this.orderResult = result;
            couponInfo = result.getPlat_coupon_info();
            //平台券控制显示变更
            if ("0".equals(couponInfo.getPlat_coupon_available())) {
                setVisibility(GONE);
            } else if ("3".equals(couponInfo.getPlat_coupon_available())) {
                // 禁用
                setVisibility(VISIBLE);
                setEnabled(false);
                couponText.setTextColor(Color.parseColor("#CCCCCC"));
                arrowIcon.setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                setEnabled(true);
                couponText.setTextColor(Color.parseColor("#999999"));
                arrowIcon.setVisibility(VISIBLE);
            }

            couponName.setText(couponInfo.getPlat_coupon_desc());
            if (hasUsedAmount()) {
                // The used amount is shown as a minus sign followed by the formatted amount, with
                // the whole span colored red.
                SpanTextBuilder sb = new SpanTextBuilder().appendText("-").appendText(Utils.formatAmount((CharSequence) couponInfo.getPlat_coupon_used().getAmout()));
                sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ColorRes2.waimai_red)), 0, sb.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                couponText.setText(sb);
                // The holder's order number is replaced by the used coupon id unless it is "-1";
                // onClick later passes that value to the coupon list.
                if (!"-1".equals(dataHolder.getOrderNo())) {
                    dataHolder.setOrderNo(couponInfo.getPlat_coupon_used().getId());
                }
                couponText.setVisibility(VISIBLE);
                tipLayout.setVisibility(GONE);
                StatReporter2.sendStatistic("submitorderpg.couponbtn", "show");

            } else {
                // An exchange notice takes priority and swaps the coupon text for the tip layout;
                // otherwise tips, then the notice, fill the coupon text, and with neither the text
                // keeps its previous value.
                if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_exchange_notice())) {
                    couponText.setVisibility(GONE);
                    tipText.setText(couponInfo.getPlat_coupon_exchange_notice());
                    tipLayout.setVisibility(VISIBLE);
                } else {
                    couponText.setVisibility(VISIBLE);
                    tipLayout.setVisibility(GONE);
                    if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_tips())) {
                        couponText.setText(couponInfo.getPlat_coupon_tips());
                    } else if (!TextUtils.isEmpty(couponInfo.getPlat_coupon_notice())) {
                        // A notice with # is split so the part before it is red and the part after
                        // it plain, e.g. A#B shows red A then B; any further # sections are
                        // dropped.
                        if (couponInfo.getPlat_coupon_notice().contains("#")) {
                            SpanTextBuilder stb = new SpanTextBuilder();
                            String[] ss = couponInfo.getPlat_coupon_notice().split("#");
                            if (ss.length > 0) {
                                stb.appendStyled(ss[0], new ForegroundColorSpan(Color.RED));
                            }
                            if (1 < ss.length) {
                                stb.appendText(ss[1]);
                            }
                            couponText.setText(stb);
                        } else {
                            couponText.setText(couponInfo.getPlat_coupon_notice());
                        }
                    }
                }
            }
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * Needs a used coupon whose amount is present and not "0", and availability must not be "3",
     * so a disabled row never shows an amount.
     */
    private boolean hasUsedAmount() {
        return couponInfo.getPlat_coupon_used() != null
            && couponInfo.getPlat_coupon_used().getAmout() != null
            && !"0".equals(couponInfo.getPlat_coupon_used().getAmout())
            && !"3".equals(couponInfo.getPlat_coupon_available());
    }

    @Override
    public void onClick(View view) {
        // The context is cast to Activity, so the widget needs an Activity context; the shop id
        // comes from the stored result.
        ConfirmOrderCouponListFragment.launch((Activity) getContext(), dataHolder.getOrderNo(),
            "plat_coupon_list", orderResult.getCfShopInfo().getShopId());
        StatReporter2.sendStatistic("submitorderpg.platcouponpg", "click");
    }
}
