/*
 * Shows one member-only coupon card that is bought with gold coins. setData fills in the amount,
 * the gold price and the spend threshold, then bindExchangeState switches between a clickable
 * exchange button and an exchanged state. A click runs handleExchangeClick, which checks the
 * network, the coupon's shop id and the login state before startGoldExchange picks one of three
 * outcomes from the user's gold info. The two helpers are built lazily and cleared on each
 * setData.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

/**
 * 大红包
 */
public class ShopMenuBigPrivilegeCouponView extends RelativeLayout {
    
    private LinearLayout couponLayout;
    private TextView leftUnitView;
    private NumberTextView leftAmountView;
    private TextView rightTitleView;
    private TextView rightContentView;
    private TextView limitAmountView;
    private TextView exchangeButton;
    private TextView dividerView;
    
    /**
     * One touch listener instance is shared across binds; it is attached only in the exchangeable
     * state and removed otherwise.
     */
    private AlphaOnTouchListener alphaTouchListener = new AlphaOnTouchListener();
    
    private String shopId;
    private CouponExchangeHelper exchangeHelper;
    private ShopMenuModel.PrivilegeInfo privilegeInfo;
    
    private CouponExchanger goldGuideHelper;

    public ShopMenuBigPrivilegeCouponView(Context context) {
        super(context);
        initViews(context);
    }

    public ShopMenuBigPrivilegeCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopMenuBigPrivilegeCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shop_menu_big_privilege_coupon_view, this);
        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.privilege_coupon_layout);
        leftUnitView = (TextView) findViewById(ShopMenuResources.IdRes.card_coupon_left_unit);
        leftAmountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.privileg_coupon_left_amount);
        rightTitleView = (TextView) findViewById(ShopMenuResources.IdRes.privileg_coupon_right_title);
        rightContentView = (TextView) findViewById(ShopMenuResources.IdRes.privileg_coupon_right_content);
        limitAmountView = (TextView) findViewById(ShopMenuResources.IdRes.privileg_coupon_limit_amount);
        exchangeButton = (TextView) findViewById(ShopMenuResources.IdRes.coupon_get);
        dividerView = (TextView)findViewById(ShopMenuResources.IdRes.privilege_coupon_divider);
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * privilegeInfo and its coupon info are read without null checks, so callers must pass both
     * non-null. A limit of 0 or below shows the no-threshold text, while a limit of 20 shows the
     * 满20元使用 text.
     */
    public void setData(String style, String shopId, ShopMenuModel.PrivilegeInfo privilegeInfo) {
        this.shopId = shopId;
        this.privilegeInfo = privilegeInfo;
        exchangeHelper = null;
        goldGuideHelper = null;
        rightTitleView.setText("会员专享红包");
        setCouponAmount(privilegeInfo.getCouponInfo().getCouponAmount()+"");
        rightContentView.setText("需"+privilegeInfo.getCouponInfo().getRequiredGoldAmount()+"个金币");
        if (privilegeInfo.getCouponInfo().getCouponLimitAmount()>0) {
            limitAmountView.setText("满"+privilegeInfo.getCouponInfo().getCouponLimitAmount()+"元使用");
        } else {
            limitAmountView.setText("无使用门槛");
        }
        bindExchangeState(privilegeInfo);
    }

    /**
     * 绑定兑换状态
     */
    private void bindExchangeState(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // Both branches set every property the other branch changes (visibility, backgrounds,
        // text, colour and listeners), so rebinding a reused view never keeps state from an
        // earlier coupon. The else branch also drops the click listener, so an exchanged coupon
        // cannot be clicked again.
        if (privilegeInfo.getCouponInfo().isCanDraw()) {
            rightContentView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            couponLayout.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_coupon_privilege_yellow_bg_roundconor));
            exchangeButton.setText("兑换");
            exchangeButton.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.custom_white));
            exchangeButton.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_coupon_privilege_black_bg));
            exchangeButton.setOnTouchListener(alphaTouchListener);
            exchangeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the bind argument, so the click always acts on
                    // the data from the latest setData.
                    handleExchangeClick(ShopMenuBigPrivilegeCouponView.this.privilegeInfo);
                    StatUtils.sendTraceStatistic("shopmenupage.exchangebtn", "click");
                }
            });
        } else {
            rightContentView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            couponLayout.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_coupon_privilege_yellow_bg_round_strok));
            exchangeButton.setBackground(null);
            exchangeButton.setText("已兑换");
            exchangeButton.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            exchangeButton.setBackground(null);
            exchangeButton.setOnTouchListener(null);
            exchangeButton.setOnClickListener(null);
        }
    }

    /**
     * A network status of 0 only shows the network-error toast. With a network, an empty shop id
     * on the coupon makes the click do nothing. A logged-out user is logged out of the host, has a
     * login listener registered and is sent to the login screen; this click does not start the
     * exchange in that case.
     */
    private void handleExchangeClick(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        Context context = getContext();
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            new CustomToast(context, getResources().getString(ShopMenuResources.StringRes.waimai_showtips_net_error)).show(Toast.LENGTH_SHORT);
        } else {
            if (!TextUtils.isEmpty(privilegeInfo.getCouponInfo().getShopId())) {
                if (HostBridge.isLogin()) {
                    startGoldExchange();
                } else {
                    GlobalListenerManager.LoginListener listener = new GlobalListenerManager.LoginListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    };
                    GlobalListenerManager.getInstance().registerLoginListener(listener);
                    HostBridge.logout();
                    HostBridge.toLoginActivity(getContext());
                }
            }
        }
    }


    /**
     * There are three outcomes. If user gold info is present and getNeedGold is exactly the string
     * "0", the exchange helper runs. If gold info is present but the need value is anything else,
     * such as "30", a toast says 30 more coins are needed. If the user info is missing or the gold
     * amount is empty, the gold guide helper is shown instead. Only the literal "0" counts as
     * enough, so a value like "0.0" falls into the toast branch.
     */
    private void startGoldExchange() {
        if (privilegeInfo != null && privilegeInfo.getUserPrivilegeInfo() != null && !TextUtils.isEmpty(privilegeInfo.getUserPrivilegeInfo().getGoldAmount())) {
            // 是否已到达兑换标准
            if ("0".equals(privilegeInfo.getUserPrivilegeInfo().getNeedGold())) {
                // Both helpers are created on demand and keep the privilegeInfo from that moment.
                // setData clears them so the next use picks up the new privilegeInfo.
                if (exchangeHelper == null) {
                    exchangeHelper = new CouponExchangeHelper(getContext(), couponLayout, null, privilegeInfo);
                }
                exchangeHelper.exchange();
            } else {
                new CustomToast(getContext(), "还差" + privilegeInfo.getUserPrivilegeInfo().getNeedGold() + "个金币才可兑换会员红包" + "\n" + "尊享会员下单即可获得金币").show();
            }
        } else {
            if (goldGuideHelper == null) {
                goldGuideHelper = new CouponExchanger(getContext(), couponLayout, null, privilegeInfo);
            }
            goldGuideHelper.show();
        }
    }
    
    /**
     * Renders the integer part in the large style, and the decimal point plus up to two decimals
     * in the small style, cutting extra decimals rather than rounding them. Example: "12.345" has
     * its dot at 2 and length 6; 6 - 2 = 4 > 3, so it is cut to "12.34" (end 5). ".34" then gets
     * the small span over 2..5 and "12" the large span over 0..2. "12.5" is not cut, so only the
     * spans change. With no dot, or a dot at index 0 as in ".5", the whole string gets the large
     * style.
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
                    // Keeps the dot and two digits; dot index + 2 + 1 is the exclusive end.
                    spanAmount = (SpannableString) spanAmount.subSequence(0,digits+2+1);
                    cursor_end = spanAmount.length();
                }
                spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_coupon_text_little), digits, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The large span then stops where the decimal part begins.
                cursor_end = digits;
            }
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_coupon_text_large), cursor_start, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftAmountView.setText(spanAmount);
        }catch (Exception e){
            leftAmountView.setText(amount);
            e.printStackTrace();
        }
    }
}
