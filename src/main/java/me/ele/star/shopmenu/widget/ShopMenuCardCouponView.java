/*
 * Shows a coupon the user already holds as a read-only card. setData fills the name, validity date
 * and amount, then picks the background and amount colours from the shop id and sets a disabled
 * status label. Amounts are split the same way as on the privilege coupon card, with large integer
 * digits and small decimals cut to two places, but the text size is never changed. One special
 * shop id selects its own background and colour; every other id, empty or null included, gets the
 * default pair.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopCardModel;

public class ShopMenuCardCouponView extends RelativeLayout {
    public LinearLayout couponLayout;
    public TextView leftUnit;//货币单位
    public NumberTextView leftAmount;//货币金额
    public TextView rightTitle;//卡券条件
    public TextView rightContent;//截止时间
    public TextView statusView;//使用状态
    /**
     * Set to the shop name in setData and returned by getRecordTag.
     */
    public String tag;

    public ShopMenuCardCouponView(Context context) {
        super(context);
        initViews(context);
    }

    public ShopMenuCardCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopMenuCardCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout with this view as parent, so the lookups below only succeed after
        // it.
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_coupon_view_jidian, this);
        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.card_coupon_layout);
        leftUnit = (TextView) findViewById(ShopMenuResources.IdRes2.card_coupon_left_unit);
        leftAmount = (NumberTextView) findViewById(ShopMenuResources.IdRes2.card_coupon_left_amount);
        rightTitle = (TextView) findViewById(ShopMenuResources.IdRes2.card_coupon_right_title);
        rightContent = (TextView) findViewById(ShopMenuResources.IdRes2.card_coupon_right_content);
        statusView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_get_status);
    }

    public String getRecordTag() {
        return this.tag;
    }

    /**
     * shopId only chooses styling here. The coupon must be non-null, since its getters are called
     * directly.
     */
    public void setData(String shopId, String shopName, ShopCardModel.ShopCardCouponNew coupon) {
        this.tag = shopName;
        rightTitle.setText(coupon.getCoupon_name());
        rightContent.setText(coupon.getEffective_date());
        setAmount(coupon.getAmount());
        couponLayout.setBackgroundResource(getBackgroundRes(shopId));
        leftUnit.setTextColor(getTextColorRes(shopId));
        leftAmount.setTextColor(getTextColorRes(shopId));
        statusView.setText("已获得");
        statusView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        statusView.setTextColor(getResources().getColor(ShopMenuResources.Color2.gray_66));
        // The status label is disabled and marked as obtained, so the card offers no claim action.
        statusView.setEnabled(false);
    }

    /**
     * For "5.0", the dot is at 1 with 2 characters from the dot, so nothing is cut; ".0" (1 to 3)
     * gets the small style and "5" (0 to 1) the large. Any exception falls back to the raw value
     * as plain text.
     */
    private void setAmount(String amout) {
        try {
            SpannableString moneySpannable = new SpannableString(amout);
            int moneyBoundaryEndIndex = amout.length();
            if (amout.indexOf(".") > 0) {
                int moneyBoundaryIndex = amout.indexOf(".");
                int moneyDec = amout.length() - moneyBoundaryIndex;
                if (moneyDec > 3) { // 如果小数的长度大于2，只取前两位
                    moneySpannable = (SpannableString) moneySpannable.subSequence(0, moneyBoundaryIndex + 3);
                    moneyBoundaryEndIndex = moneySpannable.length();
                }
                moneySpannable.setSpan(
                        new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_coupon_text_little),
                        moneyBoundaryIndex, moneyBoundaryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyBoundaryEndIndex = moneyBoundaryIndex;
            }
            moneySpannable.setSpan(
                    new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_coupon_text_large),
                    0, moneyBoundaryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftAmount.setText(moneySpannable);
        } catch (Exception e) {
            leftAmount.setText(amout);
            e.printStackTrace();
        }
    }

    /**
     * Returns a drawable resource id for setBackgroundResource. The emptiness check keeps a null
     * id from reaching equals.
     */
    public int getBackgroundRes(String shopId) {
        int resId = ShopMenuResources.Drawable2.shopmenu_coupon_disableget_bg;
        if(!TextUtils.isEmpty(shopId) && shopId.equals("starbucks")) {
            resId = ShopMenuResources.Drawable2.shopmenu_starbucks_coupon_disableget_bg;
        }
        return resId;
    }

    /**
     * Returns a colour value already resolved through getColor, not a resource id, so setTextColor
     * uses it as is.
     */
    public int getTextColorRes(String shopId) {
        int resId = getResources().getColor(ShopMenuResources.Color2.waimai_red);
        if(!TextUtils.isEmpty(shopId) && shopId.equals("starbucks")) {
            resId = getResources().getColor(ShopMenuResources.Color2.shopmenu_starbucks_color);
        }
        return resId;
    }
}
