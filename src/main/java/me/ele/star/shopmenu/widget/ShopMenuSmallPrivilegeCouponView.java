/*
 * Shows one privilege coupon as a small card, with its amount and a background and label that
 * depend on whether the coupon can still be drawn. setPrivilegeCouponData stores the coupon list,
 * the index and a key, then fills the views and attaches the card's click listener through
 * updateButtonState. A card click forwards to the ShopCardLayout given with the data and reports a
 * stat event. A second path, onActionClick, picks a popup by coupon type, creates it on first use
 * and reuses it after that.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ShopMenuSmallPrivilegeCouponView extends LinearLayout {
    public LinearLayout cardLayout;
    public NumberTextView amountView;
    public TextView unitView;
    public TextView actionView;
    public String couponKey;
    public ShopCardLayout shopCardLayout;

    public PrivilegeOpenVipPopup tipPopup;
    public SvipCouponPopup drawPopup;
    public PrivilegeCouponGetPopup exchangePopup;
    public PrivilegeCouponPopup redeemPopup;

    public int couponIndex;
    public ShopMenuModel.PrivilegeInfo privilegeInfo;
    public LinearLayout leftBgView;
    public TextView rightBgView;

    public ShopMenuSmallPrivilegeCouponView(Context context) {
        this(context, null);

    }


    public ShopMenuSmallPrivilegeCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ShopMenuSmallPrivilegeCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_small_privilege_coupon_view, this);
        cardLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_unit);
        actionView = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_get);
        leftBgView = (LinearLayout) findViewById(ShopMenuResources.IdRes2.privilege_coupon_bg_left);
        rightBgView = (TextView) findViewById(ShopMenuResources.IdRes2.privilege_coupon_bg_right);
    }

    /**
     * couponIndex and privilegeInfo must be stored before updateButtonState runs, because it reads
     * both. The index must be valid for getCouponInfo(), or get() throws. The cardLayout parameter
     * is kept in shopCardLayout, not in the cardLayout field of the same name, which holds the
     * inflated card view.
     */
    public void setPrivilegeCouponData(final ShopMenuModel.PrivilegeInfo privilegeinfo, final int index, String currAddrId, ShopCardLayout cardLayout) {
        couponKey = currAddrId;
        couponIndex = index;
        privilegeInfo = privilegeinfo;
        actionView.setVisibility(VISIBLE);
        setAmountText(String.valueOf(privilegeinfo.getCouponInfo().get(couponIndex).getCouponAmount()));

        amountView.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_40210A));
        actionView.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_40210A));
        unitView.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_40210A));
        updateButtonState(privilegeinfo.getCouponInfo().get(couponIndex).isCanDraw());
        this.shopCardLayout = cardLayout;
    }

    /**
     * canDraw picks between the undrawn and drawn background pairs and the right-hand label. Both
     * branches attach a listener with the same click handling, so the card reacts to taps in
     * either state.
     */
    private void updateButtonState(boolean canDraw) {
        if (canDraw) {

            leftBgView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.privilege_coupon_bg_undraw_left));
            rightBgView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.privilege_coupon_bg_undraw_right));

            if (privilegeInfo.getCouponInfo().get(couponIndex).getCouponType() == 2 || privilegeInfo.getCouponInfo().get(couponIndex).getCouponType() == 3) {
                actionView.setText("无门槛");
            } else {
                actionView.setText("无门槛");
            }
            rightBgView.setText("兑换");
            cardLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCouponClick(privilegeInfo);
                    StatReporter2.sendEventSimple("shopmenupage.memberredbagbtn", "click");

                }
            });
        } else {
            leftBgView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.privilege_coupon_bg_drawed_left));
            rightBgView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.privilege_coupon_bg_drawed_right));
            if (privilegeInfo.getCouponInfo().get(couponIndex).getCouponType() == 2 || privilegeInfo.getCouponInfo().get(couponIndex).getCouponType() == 3) {
                actionView.setText("无门槛");
            } else {
                actionView.setText("无门槛");
            }
            cardLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCouponClick(privilegeInfo);
                    StatReporter2.sendEventSimple("shopmenupage.memberredbagbtn", "click");

                }
            });
            rightBgView.setText("已兑");
        }
    }

    /**
     * This does nothing until setPrivilegeCouponData has stored a ShopCardLayout. The stat key
     * uses a one-based position, so couponIndex 0 reports "shoppg.hongbaodhbtn1".
     */
    private void onCouponClick(final ShopMenuModel.PrivilegeInfo privilegeInfo) {
        if (shopCardLayout != null) {

            shopCardLayout.showPopup();
            StatReporter2.sendStatistic(String.format("shoppg.hongbaodhbtn%s", couponIndex + 1), "click");
        }
    }

    /**
     * If there is no privilege info, no user privilege, a user type of 0, or an empty coupon list,
     * the tip popup opens instead. Otherwise coupon types 1, 2 and 3 map to the draw, exchange and
     * redeem paths, and any other type does nothing.
     */
    private void onActionClick() {
        if (privilegeInfo == null
                || privilegeInfo.getUserPrivilegeInfo() == null
                || privilegeInfo.getUserPrivilegeInfo().getType() == 0
                || privilegeInfo.getCouponInfo() == null
                || privilegeInfo.getCouponInfo().size() <= 0) {

            if (tipPopup == null) {
                tipPopup = new PrivilegeOpenVipPopup(getContext(), cardLayout, null, privilegeInfo, couponIndex);
            }
            tipPopup.show();
            return;
        }

        // Reached only with a non-empty list, but couponIndex must still be inside it.
        ShopMenuModel.PrivilegeCouponInfo couponInfo = privilegeInfo.getCouponInfo().get(couponIndex);

        if (couponInfo.getCouponType() == 1) {
            showDrawPopup();
            return;
        }

        if (couponInfo.getCouponType() == 2) {
            // This check uses the coupon's own needGold, parsed as a float. Any positive value
            // shows a shortfall toast, while zero or a negative value continues to
            // showExchangePopup, which then checks the user-level needGold.
            if (couponInfo != null && Float.parseFloat(couponInfo.getNeedGold()) > 0) {
                new CustomToast(getContext(), "奖励金不足,还差" + couponInfo.getNeedGold() + "个奖励金才可兑换\n超级会员下单可获得奖励金").show();
            } else {
                showExchangePopup();
            }

            return;
        }

        if (couponInfo.getCouponType() == 3) {
            showRedeemPopup();
            return;
        }
    }

    /**
     * The popup is built once, with the info and index current at that moment, and is then reused
     * on later calls.
     */
    private void showDrawPopup() {
        if (drawPopup == null) {
            drawPopup = new SvipCouponPopup(getContext(), cardLayout, null, privilegeInfo, couponIndex);
        }
        drawPopup.show();
    }

    private void showExchangePopup() {
        // This is an exact string comparison, so a value such as "0.0" counts as not enough and
        // shows the toast.
        if ("0".equals(privilegeInfo.getUserPrivilegeInfo().getNeedGold())) {
            if (exchangePopup == null) {
                exchangePopup = new PrivilegeCouponGetPopup(getContext(), cardLayout, null, privilegeInfo, couponIndex, couponKey);
            }
            exchangePopup.show();
        } else {
            new CustomToast(getContext(), "还差" + privilegeInfo.getUserPrivilegeInfo().getNeedGold() + "个金币才可兑换会员红包\n尊享会员下单即可获得金币").show();
        }
    }


    private void showRedeemPopup() {
        if (redeemPopup == null) {
            redeemPopup = new PrivilegeCouponPopup(getContext(), cardLayout, null, privilegeInfo, couponIndex, couponKey);
        }
        redeemPopup.show();
    }

    // Shows the amount cut to at most two decimal places.
    private void setAmountText(String amount) {
        // For example, "12.345" has its dot at index 2 and length 6, and 6 - 2 = 4 > 3, so the
        // text is cut to subSequence(0, 5) = "12.34". "12.3" gives 4 - 2 = 2 and stays as it is. A
        // leading dot such as ".555" fails the indexOf > 0 test and is not cut.
        try {
            SpannableString ss = new SpannableString(amount);
            int length = amount.length();
            if (amount.indexOf(".") > 0) {
                int index = amount.indexOf(".");
                if (length - index > 3) {
                    ss = (SpannableString) ss.subSequence(0, index + 3);
                    length = ss.length();
                }
                ss.subSequence(index, length);
            }

            ss.subSequence(0, length);
            amountView.setText(ss);
        } catch (Exception e) {
            // If building the span fails, the raw string is shown instead.
            amountView.setText(amount);
            e.printStackTrace();
        }


    }
}
