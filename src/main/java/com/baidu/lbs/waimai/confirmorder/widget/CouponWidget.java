/*
 * Draws the coupon row of the order confirmation screen from values its CouponPresenter supplies.
 * notifyWidgetDataChanged first sets visibility, enabled state, colours and the arrow from the
 * coupon state. It then sets the text from the show type and records which click action applies.
 * onClick uses that recorded state to ask the presenter to open coupon selection with true or
 * false, and it sends a matching statistic.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

public class CouponWidget extends BaseConfirmWidget<CouponPresenter> {
    private LinearLayout couponLayout;
    private TextView couponText;
    private ImageView arrowView; // 箭头图片
    private SimpleDraweeView couponIconView; // 优惠券图标
    private TextView couponNameText; // 优惠券名字
    private String payType = "0"; //支付类型
    /**
     * Stays -1 until notifyWidgetDataChanged sets it from the show type; while it is -1, or after
     * an unknown show type, taps do nothing.
     */
    private int couponClickState = -1;    // 点击状态

    public CouponWidget(Context context) {
        super(context);
        initView(context);
    }

    public CouponWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.coupon_widget, this);
        couponLayout = (LinearLayout)findViewById(R.id.confirmorder_coupon);
        couponLayout.setOnTouchListener(new ButtonTouchListener());
        couponLayout.setOnClickListener(this);
        couponText = (TextView) findViewById(R.id.confirmorder_coupon_text);
        couponText.setTypeface(Typeface.DEFAULT);
        arrowView = (ImageView) findViewById(R.id.confirmorder_coupon_arrow);
        couponIconView = (SimpleDraweeView) findViewById(R.id.confirmorder_coupon_icon);
        couponNameText = (TextView) findViewById(R.id.coupon_name);
    }

    @Override
    public void notifyWidgetDataChanged() {
        // State 0 hides the row. State 1 shows it disabled, with light grey text and no arrow.
        // State 2 shows it tappable, with darker grey text and the arrow. Any other value leaves
        // the row as it was.
        switch (presenter.getCouponState()) {
            case 0:
                couponLayout.setVisibility(GONE);
                break;
            case 1:
                couponLayout.setVisibility(View.VISIBLE);
                couponLayout.setEnabled(false);
                couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                couponText.setTextColor(Color.parseColor("#CCCCCC"));
                setCouponIcon(couponIconView);
                arrowView.setVisibility(View.GONE);
                break;
            case 2:
                couponLayout.setVisibility(View.VISIBLE);
                couponLayout.setEnabled(true);
                couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                couponText.setTextColor(Color.parseColor("#999999"));
                setCouponIcon(couponIconView);
                arrowView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        switch (presenter.getCouponShowType()) {
            case 0:
                couponText.setText("");
                // When both a notice and a tip exist, the tip wins because it is set last; with
                // neither, the text stays empty. In every case taps then open selection with
                // false.
                if (!TextUtils.isEmpty(presenter.getCouponNotice())) {
                    couponText.setText(getRedStyle(presenter.getCouponNotice()));
                    setCouponIcon(couponIconView);
                }
                if (!TextUtils.isEmpty(presenter.getCouponTip())) {
                    couponText.setText(presenter.getCouponTip());
                    setCouponIcon(couponIconView);
                }
                couponClickState = 1;
                break;

            case 1:
                // The whole "-amount" text is coloured red, and the coupon is reported as shown to
                // both the statistics and the presenter.
                StyledTextBuilder builder = new StyledTextBuilder()
                        .append("-")
                        .append(Utils.formatPrice((CharSequence) presenter.getDiscountAmount()));
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.waimai_red)),
                        0, builder.length(), StyledTextBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                couponText.setText(builder);
                setCouponIcon(couponIconView);
                couponClickState = 0;

                StatUtils.sendStatistic("submitorderpg.couponbtn", "show");
                presenter.onCouponShown();
                break;
        }
    }
    private void setCouponIcon(SimpleDraweeView couponIcon) {
        couponIcon.setImageURI(Uri.parse(presenter.getCouponIconUrl()
                .replace(".png", "@2x.png")));
        couponNameText.setText(presenter.getCouponName());
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        requestFocus();

        // State 0 comes from the discount view and passes true; state 1 comes from the notice view
        // and passes false.
        switch (couponClickState) {
            case 0:
                presenter.openCouponSelect(true);
                StatUtils.sendStatistic("submitorderpg.couponbtn", "click");
                break;

            case 1:
                presenter.openCouponSelect(false);
                StatUtils.sendStatistic("submitorderpg.coupontip.unuseful", "click");
                break;
        }
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns null for empty input. The text before the first '#' is red and the next part is
     * plain, so "满20#可用" gives a red "满20" and "可用". Text after a second '#' is dropped. The
     * plain part is empty when nothing follows the first '#'.
     */
    public StyledTextBuilder getRedStyle(String couponNotice) {
        StyledTextBuilder builder = null;
        if (!TextUtils.isEmpty(couponNotice)) {
            builder = new StyledTextBuilder();
            if (couponNotice.contains("#")) {
                // The -1 limit keeps the trailing empty element, so "满20#" still yields temp[1]; a
                // default split would drop it and indexing would fail.
                String []temp = couponNotice.split("#", -1);
                builder.appendSpan(temp[0], new ForegroundColorSpan(Color.RED));
                builder.append(temp[1]);
            } else {
                builder.append(couponNotice);
            }
        }
        return builder;
    }
}
