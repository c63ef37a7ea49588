/*
 * Renders one coupon row in a list and rebinds it each time setItemModel is called with a new
 * model. The constructor's init step inflates the layout and caches every child view, so
 * setItemModel can only run after it. setItemModel turns the model's string flags into the four
 * status booleans and mModel, which processArrow and the click lambdas read later. It then applies
 * dimming, the row click, the expiry text color, the expandable usage-rule detail, the formatted
 * amount, the limit text, the delivery icon and the color scheme.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.ExceptionReporter;

public class CouponItemView extends BaseListItemView<CouponItemModel> {

    private TextView limit;

    private TextView onlyOnline;

    private NumberTextView couponHowmuch;

    private TextView couponTitle;

    private TextView couponLeftdays;

    private TextView mRMBIcon;

    private ImageView mArrow;

    private LinearLayout couponRootContainer;
    private LinearLayout mCouponRow;
    private TextView mDetailTv;
    private LinearLayout mDetailTextLinear;
    private LinearLayout mCouponAmountContainer;
    private SimpleDraweeView mCouponIcon;

    private CouponItemModel mModel;

    private Resources mRes;
    private Context mContext;

    /**
     * Set on every bind from exact "0"/"1" string matches, so a null or unexpected flag value
     * leaves the matching boolean false.
     */
    private boolean unAvaiable;
    private boolean shopCouponOn;
    private boolean used;
    private boolean expired;

    public CouponItemView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Fills every view field; setItemModel and processArrow assume these are non-null.
     */
    private void init(Context context) {
        mContext = context;
        mRes = context.getResources();
        inflate(context, R.layout.coupon_item, this);
        couponRootContainer = (LinearLayout) findViewById(R.id.coupon_root_container);
        couponHowmuch = (NumberTextView) findViewById(R.id.coupon_howmuch);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        couponLeftdays = (TextView) findViewById(R.id.coupon_leftdays);
        limit = (TextView) findViewById(R.id.limit);
        onlyOnline = (TextView) findViewById(R.id.only_online_notice);
        mRMBIcon = (TextView) findViewById(R.id.rmb_icon);
        mCouponRow = (LinearLayout) findViewById(R.id.coupon_row);
        mDetailTv = (TextView) findViewById(R.id.detail_txt);
        mDetailTextLinear = (LinearLayout) findViewById(R.id.detail_txt_linear);
        mCouponAmountContainer = (LinearLayout) findViewById(R.id.ll_coupon_amount_container);
        mCouponIcon = (SimpleDraweeView) findViewById(R.id.deliver_coupon_icon);
        mArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public void setItemModel(final CouponItemModel model) {
        mModel = model;
        // Only the exact string "0" marks a coupon unavailable; null or any other value counts as
        // available.
        unAvaiable = "0".equals(model.getIs_available());
        shopCouponOn = "1".equals(model.getIs_shopcoupon());
        used = "1".equals(model.getIs_used());
        expired = "1".equals(model.getIs_expired());
        // processArrow reads mModel, so mModel must be assigned above before it is called.
        if(shopCouponOn) {
            processArrow();
        }
        // Checks run in the order used, then expired, then unavailable, and each of these branches
        // does the same thing: it dims the amount, drops the row click and shows the expiry
        // message in dark grey.
        if(used) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
        } else if(expired){
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
        } else if (unAvaiable) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(model.getExpire_msg());
            processArrow();
        } else {
            setViewAlpha(1.0f);
            processArrow();
            // The listener reads mModel when clicked, not when bound, so after a rebind it posts
            // the newly bound model's use condition on the default EventBus.
            mCouponRow.setOnClickListener(view -> EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_CLOSURE, mModel.getUseCondition())));
            if (model.getExpire_msg_alert() == 0) { //0,代表正常 1,代表，内容需要高亮的
                couponLeftdays.setTextColor(Color.parseColor("#333333"));
                couponLeftdays.setText(model.getExpire_msg());
            } else {
                couponLeftdays.setTextColor(Color.parseColor("#f0142d"));
                couponLeftdays.setText(model.getExpire_msg());
            }
        }
        //使用规则
        String[] conditionArray = model.getUse_condition_msg();
        // A null or empty rule array hides the notice and clears the arrow's listener; the
        // notice's old listener stays but cannot be tapped while the view is gone.
        if (conditionArray != null && conditionArray.length != 0) {
            onlyOnline.setVisibility(View.VISIBLE);
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setOnClickListener(v -> {
                // Expansion state lives on the model rather than the view, so it survives this
                // view being recycled for other rows.
                mModel.setIsExpand(!mModel.getIsExpand());
                if(mModel.getIsExpand()){
                    mDetailTextLinear.setVisibility(View.VISIBLE);
                } else {
                    mDetailTextLinear.setVisibility(View.GONE);
                }
                processArrow();
            });
            mArrow.setOnClickListener(v -> {
                mModel.setIsExpand(!mModel.getIsExpand());
                if(mModel.getIsExpand()){
                    mDetailTextLinear.setVisibility(View.VISIBLE);
                } else {
                    mDetailTextLinear.setVisibility(View.GONE);
                }
                processArrow();
            });
        } else {
            onlyOnline.setVisibility(View.GONE);
            mArrow.setOnClickListener(null);
        }
        // Reapplies the model's stored expansion on every bind, because a recycled view may still
        // show the detail from the previous model.
        if(mModel.getIsExpand()) {
            mDetailTextLinear.setVisibility(View.VISIBLE);
        } else {
            mDetailTextLinear.setVisibility(View.GONE);
        }

        // Final arrow sync after all state is set; earlier calls are overwritten by this one.
        processArrow();

        // Example: "12.345" has its point at index 2 and length 6; 6 minus 2 is 4, which is more
        // than 3, so it is cut to "12.34". The small style covers ".34" (2 to 5) and the large
        // style covers "12" (0 to 2). "5" has no point and gets the large style throughout. A
        // leading point (index 0) fails the check, and the whole string gets the large style.
        String amount = model.getAmount();
        try {
            SpannableString spannableString = new SpannableString(amount);
            int length = amount.length();
            if (amount.indexOf(".") > 0) {
                int indexOfThePoint = amount.indexOf(".");
                if((length-indexOfThePoint)>3){
                    spannableString = (SpannableString) spannableString.subSequence(0, indexOfThePoint + 3);
                    length = spannableString.length();
                }

                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_little),
                        indexOfThePoint, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                length = indexOfThePoint;
            }
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_large),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            couponHowmuch.setText(spannableString);
        } catch (Exception e){
            couponHowmuch.setText(amount);
            ExceptionReporter.report(e);
        }
        couponTitle.setText(model.getName());
        int limitAmount = NumberUtils.parseInt(model.getLimit_amount());
        // Only a positive parsed limit shows the formatted minimum; zero or negative shows the
        // no-limit text.
        if (limitAmount > 0) {
            limit.setText(String.format(mContext.getResources().getString(R.string.coupon_limit), limitAmount));
        } else {
            limit.setText(R.string.coupon_no_limit);
        }

        // Delivery coupons replace the amount block with an image loaded from the model's icon
        // address.
        if ("1".equals(model.getIsDeliverCoupon())) {
            mCouponAmountContainer.setVisibility(View.GONE);
            mCouponIcon.setVisibility(View.VISIBLE);
            mCouponIcon.setImageURI(Uri.parse(model.getDeliverCouponIcon()));
        } else {
            mCouponAmountContainer.setVisibility(View.VISIBLE);
            mCouponIcon.setVisibility(View.GONE);
        }

        // Privilege-card coupons use dark text and a yellow dashed background. All other coupons
        // get a red amount, grey notice and detail, and the plain dashed background. Both branches
        // set every color, so no color carries over from a recycled row.
        if(PRIVILEGE_CARD.equals(model.getUse_get_source())){
            couponHowmuch.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            mRMBIcon.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
            mDetailTv.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));

            Utils.setBackground(couponRootContainer, getResources().getDrawable(R.drawable.coupon_item_dashline_yellow_bg));
        }else{
            couponHowmuch.setTextColor(getResources().getColor(R.color.waimai_red));
            mRMBIcon.setTextColor(getResources().getColor(R.color.waimai_red));
            onlyOnline.setTextColor(getResources().getColor(R.color.waimai_theme_text_subtitle_999999));
            mDetailTv.setTextColor(getResources().getColor(R.color.waimai_theme_text_subtitle_999999));

            Utils.setBackground(couponRootContainer, getResources().getDrawable(R.drawable.coupon_item_dashline_bg));
        }

        // Tags the view with its bound model so code holding only the view can read the model
        // back.
        setTag(model);
    }

    /**
     * Dims only the currency sign and the amount; the title, limit and expiry text stay fully
     * opaque. Both branches set the down arrow, which the later processArrow calls replace.
     */
    private void setViewAlpha(float alpha) {
        mRMBIcon.setAlpha(alpha);
        couponHowmuch.setAlpha(alpha);
        if(1 == alpha) {
            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
        } else {
            mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
        }
    }

    private static final String PRIVILEGE_CARD = "privilege_card";

    /**
     * Picks the up arrow when the model is expanded and the down arrow otherwise; the status flags
     * do not change which drawable is chosen. Needs mModel set before it is called.
     */
    private void processArrow() {
        if(mModel.getIsExpand()) {
            if(unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_up));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_up));
            }
        } else {
            if(unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(R.drawable.gray_arrow_down));
            }
        }
    }
}
