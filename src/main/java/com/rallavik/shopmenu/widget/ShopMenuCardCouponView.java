/*
 * Displays a shop card coupon with its name, expiry line and amount. setData fills the texts,
 * formats the amount with a large integer part and at most two small decimals, and then applies
 * the background and amount colors. Those colors come from getDisableBackground and
 * getDisableTextColor, where the style string starbucks selects an alternate look and any other
 * value selects the default.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopCardModel;

public class ShopMenuCardCouponView extends RelativeLayout {
    
    private LinearLayout couponLayout;
    private TextView leftUnitView;
    private NumberTextView leftAmountView;
    private TextView rightTitleView;
    private TextView rightContentView;
    
    private String shopId;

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

    /**
     * Inflates the layout and caches the child views; every constructor calls it, so setData can
     * rely on the fields.
     */
    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shop_menu_card_coupon_view, this);
        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.card_coupon_layout);
        leftUnitView = (TextView) findViewById(ShopMenuResources.IdRes.card_coupon_left_unit);
        leftAmountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.card_coupon_left_amount);
        rightTitleView = (TextView) findViewById(ShopMenuResources.IdRes.card_coupon_right_title);
        rightContentView = (TextView) findViewById(ShopMenuResources.IdRes.card_coupon_right_content);
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * data must be non-null; the title and expiry lines always use the fixed 333333 color, while
     * the unit and amount colors follow the style.
     */
    public void setData(String style, String shopId, ShopCardModel.ShopCardCouponNew data) {
        this.shopId = shopId;
        rightTitleView.setText(data.getCoupon_name());
        // The expiry line puts 有效期至 (valid until) in front of the date string exactly as given.
        rightContentView.setText("有效期至"+data.getEffective_date());
        setCouponAmount(data.getAmount());
        couponLayout.setBackgroundResource(getDisableBackground(style));
        leftUnitView.setTextColor(getDisableTextColor(style));
        leftAmountView.setTextColor(getDisableTextColor(style));
        rightTitleView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
        rightContentView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
    }

    /**
     * Splits at the first dot. For 9.999 the dot is at 1 and 5 - 1 = 4 exceeds 3, so the text
     * becomes 9.99 with .99 small and 9 large, while 9.9 keeps its one decimal. A string with no
     * dot, or starting with one, is large throughout, and any exception shows the raw string.
     */
    private void setCouponAmount(String amount) {
        SpannableString spanAmount;
        try{
            spanAmount = new SpannableString(amount);
            int cursor_start = 0;
            int cursor_end = amount.length();
            int digits = amount.indexOf(".");
            // 小数部分用小号字体，最多保留两位小数
            if (digits>0) {
                if (amount.length() - digits>3) {
                    spanAmount = (SpannableString) spanAmount.subSequence(0,digits+2+1);
                    cursor_end = spanAmount.length();
                }
                spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_coupon_text_little), digits, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cursor_end = digits;
            }
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_coupon_text_large), cursor_start, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftAmountView.setText(spanAmount);
        }catch (Exception e){
            leftAmountView.setText(amount);
            e.printStackTrace();
        }
    }
    
    /**
     * The comparison is case-sensitive; a null or empty style falls through to the default
     * drawable.
     */
    public int getDisableBackground(String style) {
        if (!TextUtils.isEmpty(style) && style.equals("starbucks")) {
            return ShopMenuResources.DrawableRes.shopmenu_starbucks_coupon_disableget_bg;
        }else {
            return ShopMenuResources.DrawableRes.shopmenu_coupon_disableget_bg;
        }
    }

    /**
     * Returns a resolved color value rather than a resource id, using the same starbucks check as
     * getDisableBackground and otherwise waimai_red.
     */
    public int getDisableTextColor(String style) {
        if (!TextUtils.isEmpty(style) && style.equals("starbucks")) {
            return getResources().getColor(ShopMenuResources.ColorRes.shopmenu_starbucks_color);
        }else {
            return getResources().getColor(ShopMenuResources.ColorRes.waimai_red);
        }
    }
}
