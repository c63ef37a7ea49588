/*
 * Binds one coupon record into a list row. setItemModel reads the model's string flags into the
 * used, expired, unAvaiable and shopCouponOn fields, then sets fading, click handlers, expiry text
 * colour, the expandable usage-condition text, the formatted amount, the limit line, the colour
 * theme for the coupon source and an optional refund button. processArrow reads mModel and the
 * three state flags, so setItemModel must assign them before calling it. The expanded state is
 * stored on the model rather than on the view, so it follows the data when a row is reused. The
 * refund button opens one of two dialogs and passes them whatever callback setConfirmCallback
 * stored beforehand.
 */
package me.ele.star.atme.view;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List row for one coupon. The list reuses instances through repeated setItemModel calls, so every
 * bind must reset each view property that an earlier bind may have changed.
 */
public class CouponItemView extends BaseListItemView<CouponItemModel> {

    public Context mContext;

    /**
     * The record bound most recently. Click lambdas read it when the click happens, not when they
     * were created.
     */
    public CouponItemModel mModel;
    public NumberTextView couponHowmuch;
    public TextView couponTitle;
    public TextView couponLeftdays;
    public TextView limit;
    public TextView gotoUseButton;
    public TextView onlyOnline;
    public ImageView mArrow;
    public Resources mRes;
    public TextView mRMBIcon;
    public TextView mDetailTv;

    public LinearLayout mCouponRow;
    public LinearLayout mDetailTextLinear;
    public LinearLayout mCouponAmountContainer;
    public SimpleDraweeView mCouponIcon;
    /**
     * Passed unchanged to both refund dialogs. It stays null unless setConfirmCallback runs before
     * the refund button is tapped.
     */
    public CouponDialog.CouponCallback confirmCallback;
    public LinearLayout couponRootContainer;
    public TextView tvBackCounpon;
    /**
     * Value of the model's use_get_source that selects the yellow colour theme instead of the
     * default red one.
     */
    public static final String PRIVILEGE_CARD = "privilege_card";

    /**
     * True only when is_available is exactly "0", so a null or any other value counts as
     * available.
     */
    public boolean unAvaiable; // 是否不可用
    public boolean used; // 是否已用
    public boolean expired; // 是否过期
    public boolean shopCouponOn;

    public CouponItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the row layout into this view and caches its children. setItemModel depends on
     * these fields, so this must run first, which the constructor guarantees.
     */
    private void init(Context context) {
        mContext = context;
        mRes = context.getResources();

        inflate(context, AtmeResource.layout.atme_coupon_item, this);
        couponRootContainer = (LinearLayout) findViewById(AtmeResource.id.coupon_root_container);
        couponHowmuch = (NumberTextView) findViewById(AtmeResource.id.coupon_howmuch);
        couponTitle = (TextView) findViewById(AtmeResource.id.coupon_title);
        couponLeftdays = (TextView) findViewById(AtmeResource.id.coupon_leftdays);
        limit = (TextView) findViewById(AtmeResource.id.limit);
        onlyOnline = (TextView) findViewById(AtmeResource.id.only_online_notice);
        mRMBIcon = (TextView) findViewById(AtmeResource.id.rmb_icon);

        mCouponRow = (LinearLayout) findViewById(AtmeResource.id.coupon_row);

        mDetailTv = (TextView) findViewById(AtmeResource.id.detail_txt);
        mDetailTextLinear = (LinearLayout) findViewById(AtmeResource.id.detail_txt_linear);
        tvBackCounpon = findViewById(AtmeResource.id.tv_back_counpon);

        mCouponAmountContainer = (LinearLayout) findViewById(AtmeResource.id.ll_coupon_amount_container);
        mCouponIcon = (SimpleDraweeView) findViewById(AtmeResource.id.deliver_coupon_icon);
        mArrow = (ImageView) findViewById(AtmeResource.id.iv_arrow);
        gotoUseButton = findViewById(AtmeResource.id.go_to_use_button);

    }

    @Override
    public void setItemModel(final CouponItemModel model, int position) {
        // Each flag compares against a fixed string, so a null model field leaves that flag false.
        // These four fields must be set before any processArrow call below.
        mModel = model;
        //是否不可用
        unAvaiable = "0".equals(model.getIs_available());
        //是店铺红包
        shopCouponOn = "1".equals(model.getIs_shopcoupon());
        //是否已使用
        used = "1".equals(model.getIs_used());
        //是否已过期
        expired = "1".equals(model.getIs_expired());

        // For shop coupons this only refreshes the arrow early; each branch below refreshes it
        // again.
        if (shopCouponOn) {
            processArrow();
        }

        // 是否已经用了 || 过期 || 不可用,颜色处理
        if (used) {
            setViewAlpha(0.4f);
            // Clearing the listener stops a reused row from keeping the event-posting listener
            // that a usable coupon set earlier.
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
        } else if (expired) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
            // Only the expired state hides the go-to-use button here; the usable branch shows it
            // again.
            gotoUseButton.setVisibility(View.GONE);
        } else if (unAvaiable) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
        } else { // 能用的
            setViewAlpha(1.0f);
            gotoUseButton.setVisibility(View.VISIBLE);
            processArrow();

            // Tapping a usable row posts a COUPON_CLOSURE MessageEvent carrying the coupon's use
            // condition on the default EventBus. The handler that reacts to it lives elsewhere.
            mCouponRow.setOnClickListener(v -> EventBus.getDefault()
                    .post(new MessageEvent("", MessageEvent.Type.COUPON_CLOSURE, mModel.getUseCondition())));
            // 过期提醒的变色处理
            if (model.getExpire_msg_alert() == 0) {
                couponLeftdays.setTextColor(Color.parseColor("#333333"));
                couponLeftdays.setText(model.getExpire_msg());
            } else {
                couponLeftdays.setTextColor(Color.parseColor("#f0142d"));
                couponLeftdays.setText(model.getExpire_msg());
            }
        }

        // 使用限制处理
        if (model.getUse_condition_msg() == null || model.getUse_condition_msg().length == 0) {
            onlyOnline.setVisibility(GONE);
            mArrow.setOnClickListener(null);
        } else {
            onlyOnline.setVisibility(VISIBLE);
            mDetailTv.setText(mModel.getUseConditionDisplay());
            // Flips the expanded flag stored on the model, shows or hides the detail block to
            // match, and updates the arrow so it agrees with the new state.
            onlyOnline.setOnClickListener(v -> {
                mModel.setIsExpand(!mModel.getIsExpand());
                if (mModel.getIsExpand()) {
                    mDetailTextLinear.setVisibility(View.VISIBLE);
                } else {
                    mDetailTextLinear.setVisibility(View.GONE);
                }
                processArrow();
            });
            mArrow.setOnClickListener(v -> {
                mModel.setIsExpand(!mModel.getIsExpand());
                if (mModel.getIsExpand()) {
                    mDetailTextLinear.setVisibility(View.VISIBLE);
                } else {
                    mDetailTextLinear.setVisibility(View.GONE);
                }
                processArrow();
            });
        }

        // Applies the stored expanded state on every bind, because a reused row may still show the
        // previous record's detail block.
        if (mModel.getIsExpand()) {
            mDetailTextLinear.setVisibility(View.VISIBLE);
        } else {
            mDetailTextLinear.setVisibility(View.GONE);
        }
        processArrow();


        // Makes the integer part large and the decimal part small, keeping at most two decimals.
        // Example "12.345": length 6, dot at 2, 6-2=4>3, so it is cut to "12.34"; ".34" gets the
        // small style (2..5), then "12" the large style (0..2). "5" has no dot and is large as a
        // whole. ".5" has its dot at 0, which is not >0, so it is large as a whole too.
        String amount = model.getAmount();
        try {
            SpannableString s = new SpannableString(amount);
            int amountLength = amount.length();
            int zeroPosition = amount.indexOf(".");
            if (zeroPosition > 0) {
                // 小数部分最多保留两位
                if (amountLength - zeroPosition > 3) {
                    // SpannableString.subSequence returns a SpannableString, so the cast holds.
                    // amountLength is recomputed so the span end stays inside the shortened text.
                    s = (SpannableString) s.subSequence(0, zeroPosition + 3);
                    amountLength = s.length();
                }
                s.setSpan(new TextAppearanceSpan(mContext, AtmeResource.style.coupon_amount_text_little), zeroPosition, amountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // From here amountLength marks the end of the integer part, so the large span
                // covers only the digits before the dot.
                amountLength = zeroPosition;
            }
            s.setSpan(new TextAppearanceSpan(mContext, AtmeResource.style.coupon_amount_text_large), 0, amountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHowmuch.setText(s);
        } catch (Exception e) {
            couponHowmuch.setText(amount);
            e.printStackTrace();
        }

        couponTitle.setText(model.getName());

        // A limit that NumberUtils.toFloat turns into a value above zero is shown as a minimum
        // spend, e.g. "20" gives 满20元可用. Any other value shows the no-limit text.
        if (NumberUtils.toFloat(model.getLimit_amount()) > 0) {
            limit.setText(String.format("满%s元可用", model.getLimit_amount()));
        } else {
            limit.setText(AtmeResource.string.coupon_no_limit);
        }

        // The amount container is always shown and the icon always hidden here, so a reused row
        // starts from the same visible state.
        mCouponAmountContainer.setVisibility(VISIBLE);
        mCouponIcon.setVisibility(GONE);
        // Both theme branches set the same seven views, so switching a reused row between themes
        // leaves no colour or background from the previous record.
        if (PRIVILEGE_CARD.equals(model.getUse_get_source())) {
            couponHowmuch.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_title_333333));
            mRMBIcon.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_title_333333));
            onlyOnline.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_title_333333));
            mDetailTv.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_title_333333));
            tvBackCounpon.setTextColor(getResources().getColor(AtmeResource.color.color_8E601B));
            tvBackCounpon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(AtmeResource.drawable.counponback_privilege_card), null);
            Utils.setBackground(gotoUseButton,getResources().getDrawable(AtmeResource.drawable.atme_coupon_vip_go_use_bg));
            Utils.setBackground(couponRootContainer, getResources().getDrawable(AtmeResource.drawable
                    .atme_coupon_item_bg_yellow));
        } else {
            couponHowmuch.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
            mRMBIcon.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
            onlyOnline.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_subtitle_999999));
            mDetailTv.setTextColor(getResources().getColor(AtmeResource.color.waimai_theme_text_subtitle_999999));
            tvBackCounpon.setTextColor(getResources().getColor(AtmeResource.color.waimai_text_gray));
            tvBackCounpon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(AtmeResource.drawable.counponback_normal_card), null);
            Utils.setBackground(gotoUseButton,getResources().getDrawable(AtmeResource.drawable.atme_coupon_go_use_bg));
            Utils.setBackground(couponRootContainer, getResources().getDrawable(AtmeResource.drawable
                    .atme_coupon_item_dashline_bg));
        }

        // Stores the bound model as the view's tag so other code can get the record from the view.
        setTag(model);

        //红包退款情况
        if (model != null && model.getSuper_vip_coupon() != null) {
            if ("1".equals(model.getSuper_vip_coupon().getCan_refund())) {
                tvBackCounpon.setVisibility(View.VISIBLE);
                tvBackCounpon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps as ClickThrottle decides for this view, so one
                        // tap does not open two dialogs or send two events.
                        if (ClickThrottle.isFastClick(v)) {
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("coupon_id", model.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The click statistic carries the coupon id under "common", reported
                        // against the previous page name.
                        JSONObject js = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                        StatReporter2.sendEvent("my_hongbaobackbtn", PageNameManager.getInstance()
                                .getPreviousPageName(), "click", js.toString());

                        // Refund type "1" opens CouponDialog with the red-packet amount and type
                        // "2" opens CouponBackDialog with the bonus. Any other type only sends the
                        // click statistic.
                        if ("1".equals(model.getSuper_vip_coupon().getRefund_type())) {

                            showHongBaoDialog(model.getSuper_vip_coupon().getAmount(), model.getSuper_vip_coupon()
                                    .getHongbao_amount(), model.getSuper_vip_coupon().getName(), model.getId());

                        } else if ("2".equals(model.getSuper_vip_coupon().getRefund_type())) {

                            showBonusDialog(model.getSuper_vip_coupon().getAmount(), model.getSuper_vip_coupon()
                                    .getBonus(), model.getSuper_vip_coupon().getName(), model.getId());
                        }


                    }
                });
                // An exposure statistic is sent on every bind that shows the button, so scrolling
                // a row back into view reports it again.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("coupon_id", model.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject js = StatReporter2.putJsonValue(new JSONObject(), "common", jsonObject);
                StatReporter2.sendEvent("my_hongbaobackpg", PageNameManager.getInstance()
                        .getPreviousPageName(), "show", js.toString());

            } else {
                tvBackCounpon.setVisibility(View.GONE);
            }
        }else{
            tvBackCounpon.setVisibility(View.GONE);
        }


    }


    /**
     * Sets the amount and currency symbol to the given opacity. The other views keep their own
     * opacity, and the arrow is given the down-arrow drawable.
     */
    private void setViewAlpha(float alpha) {
        mRMBIcon.setAlpha(alpha);
        couponHowmuch.setAlpha(alpha);

        if (1.0f == alpha) {
            mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_down));
        } else {
            mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_down));
        }
    }

    /**
     * Chooses the up arrow when the model is expanded and the down arrow otherwise. It reads
     * mModel and the state flags, so it must not run before setItemModel assigns them.
     */
    private void processArrow() {
        if (mModel.getIsExpand()) {
            if (unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_up));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_up));
            }
        } else {
            if (unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_down));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(AtmeResource.drawable.gray_arrow_down));
            }
        }
    }

    /**
     * The dialog receives the refund amount, the red-packet amount, the name and the coupon id,
     * along with the stored confirm callback.
     */
    private void showHongBaoDialog(String amount, String hongBaoAmount, String shopName, String couponId) {

        CouponDialog couponDialog = new CouponDialog(mContext, amount, hongBaoAmount, shopName, couponId, confirmCallback);
        couponDialog.show();
    }

    private void showBonusDialog(String amount, String bonus, String shopName, String couponId) {

        CouponBackDialog couponDialog = new CouponBackDialog(mContext, amount, bonus, shopName, couponId, confirmCallback);
        couponDialog.show();
    }

    /**
     * Must be called before the user taps a refund button, because the dialogs receive whatever
     * value this field holds at that moment.
     */
    public void setConfirmCallback(CouponDialog.CouponCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }


}
