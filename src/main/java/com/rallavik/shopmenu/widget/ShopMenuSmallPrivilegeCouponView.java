/*
 * Shows a member coupon card with an amount, a unit and an action label, filled from a
 * PrivilegeInfo by setPrivilegeCouponData. Only a drawable coupon makes the card clickable. A
 * click checks the network, the shop id and login, then doExchange picks a gold-based helper or a
 * general exchanger from the user's privilege fields. Both helpers are cached until new data is
 * set.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

public class ShopMenuSmallPrivilegeCouponView extends LinearLayout {

    public ShopMenuSmallPrivilegeCouponView(Context context) {
        this(context, null);
    }

    public ShopMenuSmallPrivilegeCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private NumberTextView amountView;
    private TextView unitView;
    private TextView getView;
    private LinearLayout layout;

    public ShopMenuSmallPrivilegeCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_small_privilege_coupon_view, this);
        layout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_unit);
        getView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_get);
    }

    /**
     * Data from the last setPrivilegeCouponData call; the click listener and doExchange read this
     * field at the time they run.
     */
    private ShopMenuModel.PrivilegeInfo privilegeInfo;
    /**
     * 设置卡券数据
     * @param privilegeInfo
     */
    public void setPrivilegeCouponData(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // privilegeInfo and its coupon info must be non-null. Cached helpers are dropped so the
        // next exchange builds them for this data.
        this.privilegeInfo = privilegeInfo;
        goldExchanger = null;
        exchanger = null;
        getView.setVisibility(VISIBLE);
        setAmountText(String.valueOf(privilegeInfo.getCouponInfo().getCouponAmount()));
        amountView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
        getView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
        unitView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
        updateExchangeButton(privilegeInfo.getCouponInfo().isCanDraw());
    }

    private void updateExchangeButton(boolean canDraw) {
        if (canDraw) {
            layout.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_coupon_privilege_yellow_bg));
            getView.setText("会员兑换");
            // The listener reads the field when clicked, so it acts on the latest data set.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onExchangeClick(privilegeInfo);
                    StatUtils.sendTraceStatistic("shopmenupage.memberredbagbtn","click");
                }
            });
        } else {
            // Setting a listener, even null, makes an Android view clickable again, so
            // clickability is switched off afterwards.
            layout.setOnClickListener(null);
            layout.setClickable(false);
            layout.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_small_coupon_black_bg));
            getView.setText("已兑换");
        }
    }

    private void onExchangeClick(ShopMenuModel.PrivilegeInfo privilegeInfo){
       // A status of 0 shows the network error toast and stops, and an empty shop id makes the
       // click do nothing.
       if(NetworkStatsUtil.checkNetStatus(getContext()) == 0){
            new CustomToast(getContext(),getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error)).show(0);
        } else if(!TextUtils.isEmpty(privilegeInfo.getCouponInfo().getShopId())){
            // When logged out, the session is cleared and the login screen opened; the registered
            // listener's callbacks are empty, so doExchange runs only on a later click while
            // logged in.
            if(HostBridge.isLogin()){
                doExchange();
            }else {
                GlobalListenerManager.LoginListener loginListener = new GlobalListenerManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {

                    }
                };
                GlobalListenerManager.getInstance().registerLoginListener(loginListener);
                HostBridge.logout();
                HostBridge.toLoginActivity(getContext());
            }
        }
    }

    private CouponExchangeHelper goldExchanger;
    private CouponExchanger exchanger;
    private void doExchange(){
        // The gold path is taken only when user privilege info has a non-empty gold amount. A
        // needGold of "0" opens the gold helper, and any other value shows a toast with the coins
        // still needed.
        if(privilegeInfo != null && privilegeInfo.getUserPrivilegeInfo() != null && !TextUtils.isEmpty(privilegeInfo.getUserPrivilegeInfo().getGoldAmount())){
            if("0".equals(privilegeInfo.getUserPrivilegeInfo().getNeedGold())){
                // Helpers are created once per data set and reused until new data is set.
                if(goldExchanger == null) {
                    goldExchanger = new CouponExchangeHelper(getContext(),layout,null,privilegeInfo);
                }
                goldExchanger.show();
            } else{
                new CustomToast(getContext(), "还差" + privilegeInfo.getUserPrivilegeInfo().getNeedGold() + "个金币才可兑换会员红包\n尊享会员下单即可获得金币").show();
            }
        }else{
            // Without gold information the general exchanger is used, built once per data set like
            // the gold helper.
            if(exchanger == null){
                exchanger = new CouponExchanger(getContext(),layout,null,privilegeInfo);
            }
            exchanger.show();
        }
    }

    /**
     * Keeps at most two digits after the first point: "12.345" has its point at 2 and length 6, 6
     * - 2 > 3, so it shows "12.34", while "12.5" and "12" stay unchanged. A point at index 0 is
     * not trimmed, and any exception falls back to the plain string.
     */
    private void setAmountText(String amount) {
        try {
            SpannableString amountSpan = new SpannableString(amount);
            int length = amount.length();
            if (amount.indexOf(".") > 0) {
                int pointpos = amount.indexOf(".");
                if (length - pointpos > 3) {
                    amountSpan = (SpannableString) amountSpan.subSequence(0, pointpos + 3);
                    length = amountSpan.length();
                }
                amountSpan.subSequence(pointpos, length);
            }
            amountSpan.subSequence(0, length);
            amountView.setText(amountSpan);
        } catch (Exception e) {
            amountView.setText(amount);
            e.printStackTrace();
        }
    }
}
