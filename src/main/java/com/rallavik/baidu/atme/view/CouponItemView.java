/*
 * Binds one CouponItemModel to a list row. setItemModel turns the model's string flags into
 * booleans and dims, and disables clicks on, any used, expired or unavailable coupon. It then
 * splits the amount into two text sizes and fills in the title, the spending limit and the expiry
 * text. The expand state of the use-condition details lives on the model, not the view, so a
 * reused row shows each model's own state. Both detail click listeners flip that model flag and
 * then call processArrow. processArrow reads mModel and the status flags, so setItemModel must
 * assign them before calling it.
 */
package com.rallavik.baidu.atme.view;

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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources.Color2;
import com.rallavik.baidu.atme.AtmeResources.Drawable2;
import com.rallavik.baidu.atme.AtmeResources.Id;
import com.rallavik.baidu.atme.AtmeResources.Layout;
import com.rallavik.baidu.atme.AtmeResources.Str;
import com.rallavik.baidu.atme.AtmeResources.Style;
import com.rallavik.baidu.atme.model.CouponItemModel;

public class CouponItemView extends BaseListItemView<CouponItemModel> {
    private Context mContext;
    private Resources mRes;
    private NumberTextView couponHowmuch;
    private TextView couponTitle;
    private TextView couponLeftdays;
    private TextView limit;
    private TextView onlyOnline;
    private TextView mRMBIcon;
    private LinearLayout mCouponRow;
    private TextView mDetailTv;
    private LinearLayout mDetailTextLinear;
    private ImageView mArrow;
    private LinearLayout mCouponAmountContainer;           // 金额容器
    private SimpleDraweeView mCouponIcon;           // 代金券图标
    private LinearLayout couponRootContainer;
    /**
     * The bound model. The click listeners and processArrow read it, so setItemModel replaces it
     * first on every bind.
     */
    private CouponItemModel mModel;
    private boolean shopCouponOn;
    /**
     * Set afresh on each bind and true only for an is_used value of exactly "1". Null or any other
     * string counts as not used.
     */
    private boolean used;
    private boolean expired;
    /**
     * True only for an is_available value of exactly "0", so a null flag counts as available.
     * processArrow reads this together with used and expired.
     */
    private boolean unAvaiable;

    /**
     * Compared with getUse_get_source to switch the row to the theme text color and the yellow
     * dashed background.
     */
    private static final String PRIVILEGE_CARD = "privilege_card"; //代表红包来自特权卡

    public CouponItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The constructor runs this once, so the cached child references stay valid for every later
     * setItemModel call on this recycled view.
     */
    private void init(Context context) {
        mContext = context;
        mRes = context.getResources();
        inflate(context, Layout.atme_coupon_item, this);
        couponRootContainer = (LinearLayout) findViewById(Id.coupon_root_container);
        couponHowmuch = (NumberTextView) findViewById(Id.coupon_howmuch);
        couponTitle = (TextView) findViewById(Id.coupon_title);
        couponLeftdays = (TextView) findViewById(Id.coupon_leftdays);
        limit = (TextView) findViewById(Id.limit);
        onlyOnline = (TextView) findViewById(Id.only_online_notice);
        mRMBIcon = (TextView) findViewById(Id.rmb_icon);
        mCouponRow = (LinearLayout) findViewById(Id.coupon_row);
        mDetailTv = (TextView) findViewById(Id.detail_txt);
        mDetailTextLinear = (LinearLayout)findViewById(Id.detail_txt_linear);
        mCouponAmountContainer = (LinearLayout) findViewById(Id.ll_coupon_amount_container);
        mCouponIcon = (SimpleDraweeView)findViewById(Id.deliver_coupon_icon);
        mArrow = (ImageView) findViewById(Id.iv_arrow);
    }

    @Override
    public void setItemModel(final CouponItemModel itemModel, int pos) {
        mModel = itemModel;
        // equals is called on the literal, so a null flag from the model yields false instead of
        // throwing.
        unAvaiable = "0".equals(mModel.getIs_available());
        shopCouponOn = "1".equals(mModel.getIs_shopcoupon());
        used = "1".equals(mModel.getIs_used());
        expired = "1".equals(mModel.getIs_expired());
        if(shopCouponOn) {
            processArrow();
        }
        // The three inactive states get the same treatment: a dimmed amount, no row click and a
        // neutral expiry color. The listener is set to null so a row reused from an active coupon
        // does not keep its old click handler.
        if(used) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(mModel.getExpire_msg());
            processArrow();
        } else if(expired) {
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(mModel.getExpire_msg());
            processArrow();
        } else if(unAvaiable){
            setViewAlpha(0.4f);
            mCouponRow.setOnClickListener(null);
            couponLeftdays.setTextColor(Color.parseColor("#333333"));
            couponLeftdays.setText(mModel.getExpire_msg());
            processArrow();
        } else {
            // Only the active branch restores full alpha and attaches a row click handler.
            setViewAlpha(1F);
            processArrow();
            mCouponRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a COUPON_CLOSURE MessageEvent carrying the model's use condition and
                    // passes it to de.greenrobot.event.c.a().e.
                    de.greenrobot.event.c.a().e(new MessageEvent("", MessageEvent.Type.COUPON_CLOSURE, mModel.getUseCondition()));
                }
            });
            // An expire_msg_alert of 0 keeps the neutral color. Any other value, for example 1,
            // shows the same message in the alert color.
            if (itemModel.getExpire_msg_alert() == 0) {
                couponLeftdays.setTextColor(Color.parseColor("#333333"));
                couponLeftdays.setText(itemModel.getExpire_msg());
            } else {
                couponLeftdays.setTextColor(Color.parseColor("#f0142d"));
                couponLeftdays.setText(itemModel.getExpire_msg());
            }
        }
        String[] use_condition_msgs = itemModel.getUse_condition_msg();
        // With no condition messages, the toggle label is hidden and the arrow stops reacting to
        // clicks. mDetailTextLinear is still shown or hidden below, from the model flag.
        if(use_condition_msgs == null || use_condition_msgs.length == 0) {
            onlyOnline.setVisibility(View.GONE);
            mArrow.setOnClickListener(null);
        } else {
            onlyOnline.setVisibility(View.VISIBLE);
            mDetailTv.setText(mModel.getUseConditionDisplay());
            onlyOnline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the model, not the view, so the choice survives when
                    // the list later rebinds this row to the same model.
                    mModel.setIsExpand(!mModel.getIsExpand());
                    if(mModel.getIsExpand()) {
                        mDetailTextLinear.setVisibility(View.VISIBLE);
                    } else {
                        mDetailTextLinear.setVisibility(View.GONE);
                    }
                    processArrow();
                }
            });
            mArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mModel.setIsExpand(!mModel.getIsExpand());
                    if(mModel.getIsExpand()) {
                        mDetailTextLinear.setVisibility(View.VISIBLE);
                    } else {
                        mDetailTextLinear.setVisibility(View.GONE);
                    }
                    processArrow();
                }
            });
        }
        // The stored state is reapplied on every bind, so a recycled row never keeps the previous
        // model's panel open.
        if(mModel.getIsExpand()) {
            mDetailTextLinear.setVisibility(View.VISIBLE);
        } else {
            mDetailTextLinear.setVisibility(View.GONE);
        }
        processArrow();
        final String amount = itemModel.getAmount();
        try {
            SpannableString str = new SpannableString(amount);
            int length = amount.length();
            int sIndex;
            // A dot at index 0, as in ".5", fails the > 0 test, so the whole string is treated as
            // the integer part and gets the large style.
            if (amount.indexOf(".") > 0) {
                sIndex = amount.indexOf(".");
                // Keeps at most two decimals. For "12.345", sIndex is 2 and the length is 6, and 6
                // - 2 = 4 > 3, so the text becomes "12.34". ".34" then gets the small style and
                // "12" the large one. For "20", sIndex is 2 and the large style covers all of it.
                if (length - sIndex > 3) {
                    str = (SpannableString) str.subSequence(0, sIndex + 3);
                    length = str.length();
                }
                str.setSpan(
                        new TextAppearanceSpan(mContext, Style.coupon_amount_text_little),
                        sIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sIndex = length;
            }
            str.setSpan(
                    new TextAppearanceSpan(mContext, Style.coupon_amount_text_large),
                    0, sIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHowmuch.setText(str);
        } catch (Exception ex) {
            couponHowmuch.setText(amount);
            ex.printStackTrace();
        }
        couponTitle.setText(itemModel.getName());
        // A value of 20, for example, is formatted into coupon_limit. Zero or a negative result
        // shows the no-limit string instead.
        final int limit_amount = TypeUtil.parseInt(itemModel.getLimit_amount());
        if(limit_amount > 0) {
            limit.setText(String.format(mContext.getResources().getString(Str.coupon_limit), limit_amount));
        } else {
            limit.setText(Str.coupon_no_limit);
        }

        // Each branch sets both visibilities, so a recycled row never shows the icon and the
        // amount block together.
        if ("1".equals(itemModel.getIsDeliverCoupon())) {
            mCouponAmountContainer.setVisibility(View.GONE);
            mCouponIcon.setVisibility(View.VISIBLE);
            mCouponIcon.setImageURI(Uri.parse(itemModel.getDeliverCouponIcon()));
        } else {
            mCouponAmountContainer.setVisibility(View.VISIBLE);
            mCouponIcon.setVisibility(View.GONE);
        }
        // The privilege-card and normal branches each set all four colors and the background, so
        // nothing carries over from the previous model.
        if (PRIVILEGE_CARD.equals(itemModel.getUse_get_source())) {
            couponHowmuch.setTextColor(getResources().getColor(Color2.waimai_theme_text_title_333333));
            mRMBIcon.setTextColor(getResources().getColor(Color2.waimai_theme_text_title_333333));
            onlyOnline.setTextColor(getResources().getColor(Color2.waimai_theme_text_title_333333));
            mDetailTv.setTextColor(getResources().getColor(Color2.waimai_theme_text_title_333333));
            Utils.setBackground(couponRootContainer, getResources().getDrawable(Drawable2.atme_coupon_item_dashline_yellow_bg));
        } else {
            couponHowmuch.setTextColor(getResources().getColor(Color2.waimai_red));
            mRMBIcon.setTextColor(getResources().getColor(Color2.waimai_red));
            onlyOnline.setTextColor(getResources().getColor(Color2.waimai_theme_text_subtitle_999999));
            mDetailTv.setTextColor(getResources().getColor(Color2.waimai_theme_text_subtitle_999999));
            Utils.setBackground(couponRootContainer, getResources().getDrawable(Drawable2.atme_coupon_item_dashline_bg));
        }
        // Attaches the bound model to the view, so code holding only the view can reach the model.
        setTag(itemModel);
    }

    /**
     * Fades only the RMB icon and the amount. f is boxed to a Float for the equals check, so 1F
     * matches. Both branches set the down arrow, and processArrow replaces it afterward.
     */
    private void setViewAlpha(float f) {
        mRMBIcon.setAlpha(f);
        couponHowmuch.setAlpha(f);
        if(Float.valueOf(1).equals(f)) {
            mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_down));
        } else {
            mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_down));
        }
    }

    /**
     * Picks the arrow from the model's isExpand flag. The status flags choose between branches
     * that load the same drawables, so the image depends on isExpand alone.
     */
    private void processArrow() {
        if(mModel.getIsExpand()) {
            if(unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_up));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_up));
            }
        } else {
            if(unAvaiable || used || expired) {
                mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_down));
            } else {
                mArrow.setBackgroundDrawable(mRes.getDrawable(Drawable2.gray_arrow_down));
            }
        }
    }
}
