/*
 * Binds one coupon model to a list row: the amount with split font sizes, title, minimum-spend
 * limit, expiry text, a delivery-coupon icon, a selected mark and an expandable usage-condition
 * panel. The expanded state lives in the model, so a recycled row re-renders the same open or
 * closed panel and arrow. Availability dims the amount and switches the notice label, while a
 * privilege-card source changes colours and background. Later steps in setItemModel overwrite
 * colours and arrow drawables set by earlier helpers, so their order decides the final look.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ErrorLogger;

public class ConfirmOrderCouponItemView extends BaseListItemView<CouponItemModel> {
    private Resources mRes;
    private TextView couponTitle;
    private TextView couponLeftdays;
    private NumberTextView couponHowmuch;
    private TextView limit;
    private TextView onlyOnline;
    private boolean unAvaiable;
    private boolean shopCouponOn;
    private Context mContext;
    private SimpleDraweeView mSelectedIcon;
    private LinearLayout mCouponAmountContainer;
    private SimpleDraweeView mCouponIcon;
    private ImageView mArrow;
    private TextView mRMBIcon;
    private LinearLayout couponItemRoot;
    private TextView mDetailTv;
    private CouponItemModel mModel;
    private LinearLayout mDetailTextLinear;
    private static final String PRIVILEGE_CARD = "privilege_card";   // 优惠券类型为特权卡

    public ConfirmOrderCouponItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mRes = context.getResources();
        mContext = context;
        inflate(context, R.layout.confirm_order_coupon_item, this);
        couponItemRoot = (LinearLayout) findViewById(R.id.coupon_root_container);
        couponHowmuch = (NumberTextView) findViewById(R.id.coupon_howmuch);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        couponLeftdays = (TextView) findViewById(R.id.coupon_leftdays);
        limit = (TextView) findViewById(R.id.limit);
        onlyOnline = (TextView) findViewById(R.id.only_online_notice);
        mRMBIcon = (TextView) findViewById(R.id.rmb_icon);
        mDetailTv = (TextView) findViewById(R.id.detail_txt);
        mDetailTextLinear = (LinearLayout) findViewById(R.id.detail_txt_linear);
        mSelectedIcon = (SimpleDraweeView) findViewById(R.id.coupon_selected);
        mCouponAmountContainer = (LinearLayout) findViewById(R.id.ll_coupon_amount_container);
        mCouponIcon = (SimpleDraweeView) findViewById(R.id.deliver_coupon_icon);
        mArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public void setItemModel(final CouponItemModel model) {
        mModel = model;
        // A coupon is unavailable only when is_available is exactly "0"; any other value,
        // including null, counts as available.
        unAvaiable = "0".equals(mModel.getIs_available());
        shopCouponOn = "1".equals(mModel.getIs_shopcoupon());

        if (shopCouponOn) {
            processArrow();
        }

        if (unAvaiable) {
            // setViewAlpha also sets the notice label and a down arrow; processArrow right after
            // corrects the arrow to match the stored expand state.
            setViewAlpha(0.4f);
            processArrow();
        } else {
            setViewAlpha(1);
            processArrow();
        }

        // 如果优惠券渲染被选中，则显示说明
        if (model.isSelected()) {
            // A selected model is opened once and its selected flag cleared, so later renders keep
            // whatever expand state the user left.
            mModel.setIsExpand(true);
            mModel.setSelected(false);
        }
        if (model.getUse_condition_msg() != null && model.getUse_condition_msg().length != 0) {
            onlyOnline.setVisibility(VISIBLE);
            // The notice toggles the model's expand flag and updates the panel and arrow in place,
            // without a full rebind.
            onlyOnline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mModel.setIsExpand(!mModel.getIsExpand());
                    if (mModel.getIsExpand()) {
                        mDetailTextLinear.setVisibility(VISIBLE);
                    } else {
                        mDetailTextLinear.setVisibility(GONE);
                    }
                    processArrow();
                }
            });
        } else {
            onlyOnline.setVisibility(GONE);
        }
        if (mModel.getIsExpand()) {
            mDetailTextLinear.setVisibility(VISIBLE);
        } else {
            mDetailTextLinear.setVisibility(GONE);
        }
        // Final arrow pass after the expand state may have changed, so the arrow agrees with the
        // panel.
        processArrow();

        // 券的金额数字：整数和小数点前后使用不同的字号
        String amount = model.getAmount();
        try {
            SpannableString s = new SpannableString(amount);
            int end = amount.length();
            // 注意不在一开头
            if (amount.indexOf(".") > 0) {
                int dotPosition = amount.indexOf(".");
                // 小数点后最多显示2位数字。
                if (end - dotPosition > 3) {
                    s = (SpannableString) s.subSequence(0, dotPosition + 3);
                    end = s.length();
                }
                s.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_little), dotPosition, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = dotPosition;
            }
            s.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_large), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHowmuch.setText(s);
        } catch (Exception e) {
            // On any failure, such as a null amount, the raw amount is shown without spans.
            couponHowmuch.setText(amount);
            ErrorLogger.log(e);
        }

        couponTitle.setText(model.getName());
        int l = NumberUtils.toInt(model.getLimit_amount());
        // A limit of zero or below, or one NumberUtils cannot read as positive, shows the no-limit
        // text.
        if (l > 0) {
            limit.setText(String.format(mContext.getResources().getString(R.string.coupon_limit), l));
        } else {// 无限制
            limit.setText(R.string.coupon_no_limit);
        }

        // 如果是免运费券，则显示免运费图标
        if ("1".equals(model.getIsDeliverCoupon())) {
            mCouponAmountContainer.setVisibility(GONE);
            mCouponIcon.setVisibility(VISIBLE);
            ImageLoader.displayImage(model.getDeliverCouponIcon(), mCouponIcon);
        } else {// 非免运费券
            mCouponAmountContainer.setVisibility(VISIBLE);
            mCouponIcon.setVisibility(GONE);

        }


        if (model.isCouponSelected()) {
            mSelectedIcon.setVisibility(VISIBLE);
        } else {
            mSelectedIcon.setVisibility(GONE);
        }

        // Zero means no expiry warning and shows dark grey; any other value shows the expiry text
        // in red.
        if (model.getExpire_msg_alert() == 0) {
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
        } else {
            couponLeftdays.setTextColor(Color.parseColor("#ff2d4b"));
            couponLeftdays.setText(model.getExpire_msg());
        }

        // 如果是现金券，则字体颜色为红色；如果是特权卡，字体则颜色为深灰色
        if (PRIVILEGE_CARD.equals(model.getUse_get_source())) {
            couponHowmuch.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            mRMBIcon.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            mDetailTv.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            Utils.setBackground(couponItemRoot , getResources().getDrawable(R.drawable.coupon_item_dashline_yellow_bg));
        } else {
            couponHowmuch.setTextColor(getResources().getColor(R.color.waimai_red));
            mRMBIcon.setTextColor(getResources().getColor(R.color.waimai_red));
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_theme_text_subtitle_999999));
            mDetailTv.setTextColor(getResources().getColor(R.color.waimai_theme_text_subtitle_999999));
            Utils.setBackground(couponItemRoot , getResources().getDrawable(R.drawable.coupon_item_dashline_bg));
        }
        if (unAvaiable) {
            // Reapplied last because the colour branch above overwrote the grey that setViewAlpha
            // gave the notice of an unavailable coupon.
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_text_gray));
        }
        // The bound model is kept as the view's tag for code that holds only the view.
        setTag(model);
    }

    private void setViewAlpha(float alpha) {
        mRMBIcon.setAlpha(alpha);
        couponHowmuch.setAlpha(alpha);
        // Only an alpha of exactly 1 picks the rules label; any other value shows the
        // unused-reason label in grey.
        if (1.0f == alpha) {
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setText(R.string.coupon_rule);
            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
        } else {
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setText(R.string.coupon_unused_reason);
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_text_gray));
            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
        }

    }

    private void processArrow() {
        if (mModel.getIsExpand()) {

            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_up));
        } else {
            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
        }
    }
}
