/*
 * Renders the platform coupon row of the order confirmation screen from state held by its
 * CouponPresenter2 and reports taps back to it. notifyWidgetDataChanged runs two passes: the show
 * type sets visibility and clickability, then the use type sets the text and records
 * currentCouponStyle. onClick later reads currentCouponStyle to choose the argument for
 * handleCouponClick. Both constructors call initViews, which assigns every view field before any
 * update can run.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ButtonTouchListener;

public class PlatCouponWidget extends BaseConfirmWidget<CouponPresenter2> {
    public PlatCouponWidget(Context context) {
        super(context);
        initViews(context);
    }

    private LinearLayout couponLayout;
    private TextView couponText;
    private ImageView couponIcon;
    private SimpleDraweeView oneSelectCouponSV;
    private TextView couponName;
    private View order_price_info_container_bottomline;

    public PlatCouponWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private String payType = "0";
    /**
     * The value -1 means no coupon text has been set yet; a click in that state sends only the
     * click statistic.
     */
    private int currentCouponStyle = -1;

    private void initViews(Context context) {
        inflate(context, R.layout.coupon_widget, this);
        couponLayout = (LinearLayout) findViewById(R.id.confirmorder_coupon);
        couponLayout.setOnTouchListener(new ButtonTouchListener());
        // Taps on the row are handled by this widget's onClick.
        couponLayout.setOnClickListener(this);
        couponText = (TextView) findViewById(R.id.confirmorder_coupon_text);
        Typeface tf = Typeface.DEFAULT;
        couponText.setTypeface(tf);
        couponIcon = (ImageView) findViewById(R.id.confirmorder_coupon_arrow);
        oneSelectCouponSV = (SimpleDraweeView) findViewById(R.id.confirmorder_coupon_icon);
        couponName = (TextView) findViewById(R.id.coupon_name);
        order_price_info_container_bottomline = findViewById(R.id.order_price_info_container_bottomline);
        // The bottom line starts hidden, and nothing in this class shows it again.
        order_price_info_container_bottomline.setVisibility(View.GONE);
    }

    /**
     * Show type values other than 0, 1 and 2 leave the row's visibility and enabled state as they
     * were, and use type values other than 0 and 1 leave the text and currentCouponStyle
     * unchanged.
     */
    @Override
    public void notifyWidgetDataChanged() {
        // 处理使用优惠券的展示
        switch (presenter.getCouponShowType()) {
            case 0:
                // 整体不显示
                couponLayout.setVisibility(View.GONE);
                break;
            case 1:
                // 显示不可点
                couponLayout.setVisibility(View.VISIBLE);
                couponLayout.setEnabled(false);
                couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                couponText.setTextColor(Color.parseColor("#CCCCCC"));
                setCouponIcon(oneSelectCouponSV);
                couponIcon.setVisibility(View.GONE);
                break;
            case 2:
                // 显示点击进入其它页
                couponLayout.setVisibility(View.VISIBLE);
                couponLayout.setEnabled(true);
                couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                couponText.setTextColor(Color.parseColor("#999999"));
                setCouponIcon(oneSelectCouponSV);
                couponIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // 处理优惠券状态
        switch (presenter.getCouponUseType()) {
            case 0:
                // 显示优惠券状态
                if (!TextUtils.isEmpty(presenter.getCouponNotice())) {
                    couponText.setText(getRedStyle(presenter.getCouponNotice()));
                    setCouponIcon(oneSelectCouponSV);
                }

                // When both notice and tip are non-empty, the tip is set second and replaces the
                // red-styled notice. When both are empty, the old text stays but the style still
                // becomes 1.
                if (!TextUtils.isEmpty(presenter.getCouponTip())) {
                    couponText.setText(presenter.getCouponTip());
                    setCouponIcon(oneSelectCouponSV);
                }
                currentCouponStyle = 1;
                break;
            case 1:
                // 使用优惠券
                StyledTextBuilder builder = new StyledTextBuilder();
                // For an amount "5" the text is "-" followed by the formatted price, and the span
                // covering the whole length colors both the sign and the amount red.
                builder.append("-").append(Utils.formatPrice((CharSequence) presenter.getCouponAmount()));
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.waimai_red)), 0,
                        builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                couponText.setText(builder);
                setCouponIcon(oneSelectCouponSV);
                currentCouponStyle = 0;
                // The statistic and onCouponShown fire on every refresh with use type 1, not just
                // the first.
                StatUtils.sendStatistic("submitorderpg.couponbtn", "show");
                presenter.onCouponShown();
                break;
            default:
                break;
        }
    }

    private void setCouponIcon(SimpleDraweeView simpleDraweeView) {
        simpleDraweeView.setImageURI(Uri.parse(presenter.getCouponIconUrl().replace(".png", "@2x.png")));
        couponName.setText(presenter.getCouponName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        requestFocus();
        // Style 0 means an amount is shown and passes true. Style 1 means a notice or tip is shown
        // and passes false.
        switch (currentCouponStyle) {
            case 0:
                presenter.handleCouponClick(true);
                break;
            case 1:
                presenter.handleCouponClick(false);
                break;
            default:
                break;
        }
        StatUtils.sendStatistic("submitorderpg.platcouponpg", "click");
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The part before "#" is shown in red, the part after it in the default color.
     */
    public StyledTextBuilder getRedStyle(final String coupon_notice) {
        // Null or empty input returns null, but the caller at 95 passes only non-empty notices.
        StyledTextBuilder builder = null;
        if (!TextUtils.isEmpty(coupon_notice)) {
            builder = new StyledTextBuilder();
            if (coupon_notice.contains("#")) {
                // A limit of -1 keeps trailing empty parts, so "abc#" yields ["abc", ""] and index
                // 1 always exists. With "a#b#c", "a" is red, "b" follows, and "c" is dropped.
                final String[] coupons_show = coupon_notice.split("#", -1);
                builder.appendWithSpan(coupons_show[0], new ForegroundColorSpan(0xFFFF0000));
                builder.append(coupons_show[1]);
            } else {
                builder.append(coupon_notice);
            }
        }
        return builder;
    }
}
